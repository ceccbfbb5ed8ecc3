/*
 * Type the activity's generated component is cast to; inject() runs the injection.
 */
package app.ui.verify;

public interface InjectionEntry {
	void inject();
}
