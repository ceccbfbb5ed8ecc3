// Stand-in for a media library's cue group (not served in this shape): the subtitle cues shown at one time.
package f9

class c_2(@JvmField val cues: List<Any>)
