package androidx.compose.ui.layout;

/** String-building helper the shrunk code reaches under this name. */
public final class s_2 {
    private s_2() {
    }

    /** Appends value and end to sb and returns the whole text. */
    public static String j(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
