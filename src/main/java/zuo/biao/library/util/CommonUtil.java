package zuo.biao.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zuo.biao.library.R;

/**
 * Common dialogs: a confirm dialog, and the password / comment input dialog used to approve,
 * sign and recall (layout popup_ll_input).
 */
public class CommonUtil {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * onTvClick is the tap on the approver line; it gets the typed password and comment so the
     * caller can keep them while the approver picker is open.
     */
    public interface OnInputTvDialogClickListener {
        void onTvClick(String psw, String comment);

        void onCancel();

        void onConfirm(String psw, String comment);
    }

    public static void showConfirmDialog(Context context, String message, final OnDialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.notifyTitle)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.sure, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }

    /**
     * A dialog whose whole content is the given view.
     */
    public static Dialog createDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.AlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    public static void showInputDialog(Context context, String title, String passwordHint, String commentHint, String applyMan,
                                       String psw, String comment, int approverCount, OnInputTvDialogClickListener listener) {
        showInput(context, title, passwordHint, commentHint, applyMan, psw, comment, approverCount, listener);
    }

    /**
     * As showInputDialog, with an empty comment.
     */
    public static void showInputDialogSign(Context context, String title, String passwordHint, String commentHint, String applyMan,
                                           String psw, int approverCount, OnInputTvDialogClickListener listener) {
        showInput(context, title, passwordHint, commentHint, applyMan, psw, "", approverCount, listener);
    }

    /**
     * The approver line ("apply_man：A,B") shows only when applyMan is given; with fewer than two
     * candidates there is nothing to choose and a tap on it does nothing.
     */
    private static void showInput(Context context, String title, String passwordHint, String commentHint, String applyMan,
                                  String psw, String comment, final int approverCount, final OnInputTvDialogClickListener listener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_ll_input, null);
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        final EditText passwordInput = (EditText) layout.findViewById(R.id.content1);
        final EditText commentInput = (EditText) layout.findViewById(R.id.content2);
        TextView approverView = (TextView) layout.findViewById(R.id.content3);
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        Button ok = (Button) layout.findViewById(R.id.ok);
        passwordInput.setHint(passwordHint);
        commentInput.setHint(commentHint);
        passwordInput.setText(psw);
        commentInput.setText(comment);
        cancel.setText(context.getString(R.string.cancel));
        ok.setText(context.getString(R.string.sure));
        if (TextUtils.isEmpty(applyMan)) {
            approverView.setVisibility(View.GONE);
        } else {
            approverView.setText(context.getString(R.string.apply_man) + "：" + applyMan);
            approverView.setVisibility(View.VISIBLE);
        }
        final Dialog dialog = createDialog((Activity) context, layout);
        dialog.setCancelable(true);
        approverView.setOnClickListener(v -> {
            if (approverCount < 2) return;
            dialog.dismiss();
            listener.onTvClick(passwordInput.getText().toString(), commentInput.getText().toString());
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm(passwordInput.getText().toString(), commentInput.getText().toString());
        });
        dialog.show();
    }
}
