/*
 * Builds a full-width, half-screen-high popup from a layout with two text inputs and person, yes
 * and no text views, and dims the host activity while it is open. The constructor does all setup
 * at once, including setting the activity window's alpha to 0.5 before the popup is ever shown.
 * The dismiss listener sets alpha back to 1. showPopupWindow toggles: it shows the popup below an
 * anchor when hidden and dismisses it otherwise. The no view dismisses the popup.
 */
package com.garreno.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreno.app.R;
import com.garreno.ui.ClearEditText;
import com.garreno.util.Utils;

/**
 * 签约确认pop
 */

class ShowSignSubPopWindow extends PopupWindow {
    /**
     * The activity supplies the inflater and resources, and also owns the window whose alpha is
     * dimmed and restored.
     */
    private Activity context;
    private View mView;

    public ShowSignSubPopWindow(Activity context) {
        super(context);
        this.context = context;
        initView();

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_sign_submit, null);
        // ButterKnife fills the holder's fields from mView here, so the listeners attached further
        // down can reach the views.
        ViewHolder viewHolder = new ViewHolder(mView);

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_book);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer half of the screen height from Utils.getScreenHeight; for example, a 1920 px
        // screen gives a 960 px popup, and 1921 px also gives 960.
        this.setHeight(Utils.getScreenHeight(context) / 2);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Every dismissal, whether from the no view, an outside touch or the toggle, passes
        // through this listener and undoes the 0.5 alpha set below.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        this.update();
        this.setAnimationStyle(R.style.popwin_anim_up);
        // Even a transparent drawable gives the popup a background, which outside-touch dismissal
        // needs.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dimming happens when the popup is constructed, not when it is shown, so creating the
        // popup already darkens the activity.
        this.backgroundAlpha(context, 0.5f);

        viewHolder.tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        viewHolder.tvPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Edits the window's own attribute object and then passes it to setAttributes, which applies
     * the change; alpha runs from 0.0, transparent, to 1.0, opaque.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * The x offset is the anchor's LayoutParams width, so a fixed 200 px anchor shifts the popup
     * 200 px right, while MATCH_PARENT (-1) or WRAP_CONTENT (-2) shift it by only 1 or 2 px left.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Holds the popup's views, bound by id when the holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.edt_confirm_psw)
        EditText edtConfirmPsw;
        @BindView(R.id.edt_comment)
        ClearEditText edtComment;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.tv_yes)
        TextView tvYes;
        @BindView(R.id.tv_no)
        TextView tvNo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
