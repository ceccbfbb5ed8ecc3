// Stand-in for a registered component (not served; Firebase components).
package component

interface Component
