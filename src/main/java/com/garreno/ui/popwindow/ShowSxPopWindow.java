/*
 * Shows a full-width filter popup with five option rows. Tapping a row sets every icon back to its
 * plain image, gives the tapped row's icon its alternate image, dismisses the popup and tells the
 * host HomeActivity to reload. The first four rows call setAutoFresh with codes 0 to 3 and the
 * last calls getBookList. showPopupWindow toggles the popup below an anchor. Unlike the sign
 * popup, this class never calls backgroundAlpha itself, so it does not dim the activity on its
 * own.
 */
package com.garreno.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreno.app.R;
import com.garreno.app.edm.HomeActivity;

/**
 * 筛选pop
 */

public class ShowSxPopWindow extends PopupWindow {
    /**
     * Must be a HomeActivity at runtime, because each row handler casts it to one; any other
     * activity causes a ClassCastException on the first tap.
     */
    private Activity context;
    private View mView;
    /**
     * Kept as a field rather than a local because resetIv reads it later from the click handlers.
     */
    private ViewHolder viewHolder;

    public ShowSxPopWindow(Activity context) {
        super(context);
        this.context = context;
        initView();

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.item_pop_sx, null);
        viewHolder = new ViewHolder(mView);

        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height follows the layout's content.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setAnimationStyle(R.style.popwin_anim_down);
        // Even a transparent drawable gives the popup a background, which outside-touch dismissal
        // needs.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Each handler keeps the same order: reset all icons first so only the tapped one keeps
        // its alternate image, then dismiss, then ask HomeActivity to refresh with that row's
        // code, here 0.
        viewHolder.lrAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIv();
                viewHolder.ivAll.setImageResource(R.drawable.icon_pop_all2);
                dismiss();
                ((HomeActivity) context).setAutoFresh(0, "");
            }
        });
        viewHolder.lrWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIv();
                viewHolder.ivWrite.setImageResource(R.drawable.icon_pop_wirte2);
                dismiss();
                ((HomeActivity) context).setAutoFresh(1, "");

            }
        });
        viewHolder.lrRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIv();
                viewHolder.ivRead.setImageResource(R.drawable.icon_pop_read2);
                dismiss();
                ((HomeActivity) context).setAutoFresh(2, "");
            }
        });
        viewHolder.lrReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIv();
                viewHolder.ivReview.setImageResource(R.drawable.icon_pop_review2);
                dismiss();
                ((HomeActivity) context).setAutoFresh(3, "");
            }
        });
        // The last row follows the same icon and dismiss steps but calls getBookList instead of
        // setAutoFresh.
        viewHolder.lrBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetIv();
                viewHolder.ivBook.setImageResource(R.drawable.icon_pop_book2);
                dismiss();
                ((HomeActivity) context).getBookList();
            }
        });
    }

    /**
     * Changes alpha and adds FLAG_DIM_BEHIND on the given activity's window; nothing in this class
     * calls it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Toggles the popup. The x offset is the anchor's LayoutParams width: a fixed 300 px gives
     * 300, while MATCH_PARENT or WRAP_CONTENT give -1 or -2.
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
        @BindView(R.id.iv_all)
        ImageView ivAll;
        @BindView(R.id.lr_all)
        LinearLayout lrAll;
        @BindView(R.id.iv_write)
        ImageView ivWrite;
        @BindView(R.id.lr_write)
        LinearLayout lrWrite;
        @BindView(R.id.iv_read)
        ImageView ivRead;
        @BindView(R.id.lr_read)
        LinearLayout lrRead;
        @BindView(R.id.iv_review)
        ImageView ivReview;
        @BindView(R.id.lr_review)
        LinearLayout lrReview;
        @BindView(R.id.iv_book)
        ImageView ivBook;
        @BindView(R.id.lr_book)
        LinearLayout lrBook;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets all five icons back to their plain images; together with the handlers above, after any
     * tap only the tapped row's icon shows its alternate image.
     */
    private void resetIv() {
        viewHolder.ivBook.setImageResource(R.drawable.icon_pop_book);
        viewHolder.ivAll.setImageResource(R.drawable.icon_pop_all);
        viewHolder.ivReview.setImageResource(R.drawable.icon_pop_review);
        viewHolder.ivRead.setImageResource(R.drawable.icon_pop_read);
        viewHolder.ivWrite.setImageResource(R.drawable.icon_pop_wirte);
    }
}
