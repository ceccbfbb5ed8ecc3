/*
 * Abstract type that only joins the interfaces it implements; it declares no members.
 */
package app.hilt;

import components.ComponentMarker;
import retained.RetainedComponent;

public abstract class ComponentFragmentBase implements
        RetainedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        ComponentMarker {
}
