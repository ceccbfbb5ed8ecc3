/*
 * ValueConsumer whose action is chosen by a. Case 0 ignores the Boolean it receives and calls b()
 * on an OnBackPressedDispatcher, but only when SdkCheck.isSupported() is true. Any other value
 * treats the input as an androidx.core.app.i_2 and passes its field a, with false, to
 * FragmentManager.m, but only when K() returns true.
 */
package androidx.activity;

import androidx.fragment.app.FragmentManager;

import compat.SdkCheck;

import function.ValueConsumer;

public final class j_2 implements ValueConsumer {
    public final int a;
    public final Object b;

    /**
     * The argument order is (target, kind).
     */
    public j_2(final Object omg, final int kind2) {
        this.a = kind2;
        this.b = omg;
    }

    @Override
    public void accept(final Object o) {
        switch (this.a) {
            default: {
                final androidx.core.app.i_2 modeInfo = (androidx.core.app.i_2)o;
                final FragmentManager fragmentManager = (FragmentManager)this.b;
                if (fragmentManager.K()) {
                    fragmentManager.m(modeInfo.a, false);
                    break;
                }
                break;
            }
            case 0: {
                final Boolean b = (Boolean)o;
                final OnBackPressedDispatcher onBackPressedDispatcher = (OnBackPressedDispatcher)this.b;
                onBackPressedDispatcher.getClass();
                if (SdkCheck.isSupported()) {
                    onBackPressedDispatcher.b();
                    break;
                }
                break;
            }
        }
    }
}
