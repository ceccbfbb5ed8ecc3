package app.hilt;

/**
 * Injects the application, called once from ComponentApplication.onCreate.
 */
public interface AppEntryPoint {
    void inject();
}
