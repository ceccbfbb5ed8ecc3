package function;

/** Takes one value; the glue hands location fixes and other results through it. */
public interface ValueConsumer<T> {
    void accept(T value);
}
