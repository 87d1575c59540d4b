/*
 * A dialog button listener that dismisses its dialog on click. The action 0 branch and the default
 * branch do the same thing, so the action code never changes the behaviour.
 */
package app.hiragana.quiz;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
