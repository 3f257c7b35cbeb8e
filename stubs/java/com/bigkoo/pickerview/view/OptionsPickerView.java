// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a dialog with a wheel
// (NumberPicker) of the options; the submit button reports the option shown in the middle.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> items;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items) {
        items = options1Items;
    }

    public void show() {
        final NumberPicker wheel = new NumberPicker(options.context);
        if (!items.isEmpty()) {
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(labels);
            wheel.setMaxValue(labels.length - 1);
        }
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Colours and size need Android 10; the divider colour is kept by the builder only (the
        // platform wheel draws its own dividers).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Every row gets the centre colour here, and below Android 10 neither colour nor size
            // is set; the library colours the middle item apart from the others.
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    options.context.getResources().getDisplayMetrics()));
        }
        new AlertDialog.Builder(options.context)
                .setView(wheel)
                .setNegativeButton(options.cancelText != null ? options.cancelText
                        : options.context.getString(android.R.string.cancel), null)
                .setPositiveButton(options.submitText != null ? options.submitText
                        : options.context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!items.isEmpty()) {
                            options.listener.onOptionsSelect(wheel.getValue(), 0, 0,
                                    ((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .show();
    }
}
