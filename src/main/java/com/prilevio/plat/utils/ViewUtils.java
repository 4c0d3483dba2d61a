/*
 * Builds one-off dialogs and passes their button taps to small callback interfaces. The text
 * dialog hands back the typed string, and the gift dialog hands back which button was pressed.
 * Each dialog is dismissed before its listener runs, and the listener must not be null.
 */
package com.prilevio.plat.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilevio.sdk.R;

public class ViewUtils {

    public interface OnDialogSelect {
        void onSelect(int position);
    }

    public interface OnDialogSelectStr {
        void onSelect(String text);
    }

    /** A dialog of layoutId with an edit field; confirm hands the typed text on and closes it. */
    public static void createToast(Context context, int layoutId, int styleId, final OnDialogSelectStr listener) {
        // The layout must contain the edit and confirm ids; if it lacks them, findViewById returns
        // null and later calls on that result throw.
        final Dialog dialog = new Dialog(context, styleId);
        dialog.setContentView(layoutId);
        final EditText edit = (EditText) dialog.findViewById(R.id.efun_pd_dialog_edit);
        dialog.findViewById(R.id.efun_pd_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The field is read after dismiss, which still works because the view keeps its
                // text.
                listener.onSelect(edit.getText().toString());
            }
        });
        dialog.show();
    }

    /** Shows a gift's serial; close reports 1, copy reports 2, both close the dialog. */
    public static void createGetGiftRewardToast(Context context, String serial, final OnDialogSelect listener) {
        final Dialog dialog = new Dialog(context, R.style.PF_Theme_AppCompat_Dialog_NoTitle);
        dialog.setContentView(R.layout.efun_pd_gift_reward_dialog);
        ((TextView) dialog.findViewById(R.id.efun_pd_gift_serial)).setText(serial);
        // The array order sets the reported choice: close at index 0 reports 1, and copy at index
        // 1 reports 2.
        int[] buttons = {R.id.efun_pd_gift_close, R.id.efun_pd_gift_copy};
        for (int i = 0; i < buttons.length; i++) {
            final int choice = i + 1;
            dialog.findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Nothing is copied here; what choice 2 does is left to the listener.
                    listener.onSelect(choice);
                }
            });
        }
        dialog.show();
    }
}
