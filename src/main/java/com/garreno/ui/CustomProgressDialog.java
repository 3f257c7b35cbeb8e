package com.garreno.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.garreno.app.R;

/**
 * Small "busy" dialog: a spinning ring in the middle of the screen, themed by the style given.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_dialog);
    }
}
