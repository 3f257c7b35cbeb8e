package com.garreno.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.garreno.app.R;

/**
 * The user agreement shown before the first login. Accepting stores "acceptAgreement"=true in the
 * "userInfo" preferences, which the login screen checks, and then runs the accept listener so the
 * login goes on. Declining only closes the dialog.
 */
public class AgreementDialog extends DialogFragment {
    private OnAcceptListener onAcceptListener;

    public interface OnAcceptListener {
        void onAccept();
    }

    public void setOnAcceptListener(OnAcceptListener listener) {
        onAcceptListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "AgreementDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.AgreementDialog1)
                .setMessage(R.string.AgreementDialog2)
                .setPositiveButton(R.string.AgreementDialog3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                                .putBoolean("acceptAgreement", true).apply();
                        if (onAcceptListener != null) {
                            onAcceptListener.onAccept();
                        }
                    }
                })
                .setNegativeButton(R.string.AgreementDialog4, null)
                .create();
    }
}
