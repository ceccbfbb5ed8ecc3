package modifierlocal

/** An input event that travels to the focused element and up its parents (what the predicates test). */
interface PropagatingEvent
