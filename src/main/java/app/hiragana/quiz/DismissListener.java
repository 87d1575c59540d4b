/*
 * Dialog button handler that dismisses its dialog; both switch branches do the same, so type makes
 * no difference.
 */
package app.hiragana.quiz;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        switch (type) {
            case 0:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
