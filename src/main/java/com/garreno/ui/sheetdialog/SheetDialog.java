/*
 * Builds the sheet in code as a vertical column: a hidden title, a content column that
 * addSheetItem fills, and a cancel row. The column is hosted in a full-width, bottom-aligned
 * Dialog with no title bar. builder() creates the dialog and the views that every other method
 * uses, so it must run before setTitle, addSheetItem or show.
 */
package com.garreno.ui.sheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;
import com.garreno.util.Utils;

/**
 * A choice sheet at the bottom of the screen: an optional title, one row per item, and a cancel row.
 * Tapping an item closes the sheet and calls its listener with the item's position (1-based).
 * Usage: new SheetDialog(context).builder(), then setTitle / addSheetItem, then show().
 */
public class SheetDialog {
    private final Context context;
    /**
     * Created by builder() and null until then. The cancel row and each item dismiss it.
     */
    private Dialog dialog;
    private LinearLayout content;
    private TextView title;

    /**
     * Only one colour exists; a null colour passed to addSheetItem falls back to it.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public SheetDialog(Context context) {
        this.context = context;
    }

    public SheetDialog builder() {
        int pad = Utils.dpToPx(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        title.setTextColor(Color.GRAY);
        // Stays GONE unless setTitle is called, so a sheet without a title shows no empty row.
        title.setVisibility(View.GONE);
        root.addView(title);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);

        // Added to root after the content column, so cancel stays last however many items are
        // added later.
        TextView cancel = row(context.getString(R.string.cancel), Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);

        dialog = new Dialog(context);
        // Called before setContentView, since a window feature must be requested before content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Bottom gravity with a MATCH_PARENT width makes the sheet span the screen width at its
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public SheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public SheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Counted from the items already added, so it is 1-based: the first item gets 1 and the
        // third gets 3. It is captured once, so later additions do not change it.
        final int which = content.getChildCount() + 1;
        // Color.parseColor turns the enum's hex string into an int colour.
        TextView item = row(text, Color.parseColor((color == null ? SheetItemColor.Blue : color).getColor()));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(which);
                }
                // The listener runs first and the sheet closes after it; with a null listener, a
                // tap only closes the sheet.
                dialog.dismiss();
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int textColor) {
        // Gives every row, including cancel, 14 dp of padding on each side, converted for the
        // screen density.
        int pad = Utils.dpToPx(context, 14);
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(17);
        row.setTextColor(textColor);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
