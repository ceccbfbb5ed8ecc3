package dev.shreyaspatil.MaterialDialog;

/**
 * A MaterialDialog button's tap as the dialog itself passes it on: the buttons are protected, so
 * glue outside the library reaches them from this package.
 */
public final class DialogButtonClick {

    private DialogButtonClick() {
    }

    /** Runs the positive button's listener with the dialog and BUTTON_POSITIVE. */
    public static void positive(AbstractDialog dialog) {
        dialog.mPositiveButton.getOnClickListener().onClick(dialog, AbstractDialog.BUTTON_POSITIVE);
    }
}
