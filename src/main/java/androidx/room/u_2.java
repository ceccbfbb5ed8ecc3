package androidx.room;

/** A target type the room glue's runnables cast to; it carries no state of its own. */
public final class u_2 {
}
