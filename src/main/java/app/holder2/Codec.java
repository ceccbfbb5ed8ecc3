package app.holder2;

/** The codec that Providers holds for the app; nothing calls a member of it. */
public final class Codec {
}
