package com.garreno.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garreno.app.R;

import zuo.biao.library.util.CommonOperationUtil;
import zuo.biao.library.util.T;

/**
 * Tells the user about a newer app version: its number, remark and download link, in a dialog whose
 * button opens the link. Closing the dialog calls the FinalDialogListener, read at that moment (the
 * login screen sets it right after fetchUpdateInfo). A forced upgrade cannot be closed.
 */
public class UpdateOperationUtil {
    private static UpdateOperationUtil instance;
    private FinalDialogListener finalDialogListener;

    public interface FinalDialogListener {
        void FinalDialogDismiss();
    }

    public static synchronized UpdateOperationUtil getInstance() {
        if (instance == null) {
            instance = new UpdateOperationUtil();
        }
        return instance;
    }

    public void setFinalDialogListener(FinalDialogListener listener) {
        finalDialogListener = listener;
    }

    /**
     * Shows nothing unless latestVersion is newer than the installed one; isManualCheck only adds a
     * "latest version" toast in that case.
     */
    public void fetchUpdateInfo(final Context context, String latestVersion, String remark,
                                final String downloadLinks, boolean isManualCheck, final boolean forceUpgrade) {
        if (!CommonOperationUtil.shouldUpdate(latestVersion, Utils.getVersion(context))) {
            if (isManualCheck) {
                T.s(R.string.UpdateOperationUtil4);
            }
            return;
        }
        String message = (TextUtils.isEmpty(remark) ? "" : remark + "\n\n")
                + context.getString(R.string.UpdateOperationUtil3, downloadLinks);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.UpdateOperationUtil1, latestVersion))
                .setMessage(message)
                .setCancelable(!forceUpgrade)
                .setPositiveButton(R.string.UpdateOperationUtil2, null);
        if (!forceUpgrade) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (finalDialogListener != null) {
                    finalDialogListener.FinalDialogDismiss();
                }
            }
        });
        dialog.show();
        // Set after show so that a forced upgrade keeps its dialog open after the link is opened.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(downloadLinks)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLinks));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            if (!forceUpgrade) {
                dialog.dismiss();
            }
        });
    }
}
