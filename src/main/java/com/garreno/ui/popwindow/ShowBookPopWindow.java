/*
 * Shows the book names in a ListView inside a bottom popup half the screen high. The names are
 * built from mBooks in the same order, so a clicked position indexes straight back into mBooks to
 * find the book id. showPopupWindow toggles, so a call while the popup is showing closes it.
 */
package com.garreno.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garreno.app.R;
import com.garreno.app.edm.HomeActivity;
import com.garreno.bean.ProjectListBean;
import com.garreno.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 实验本筛选pop: lists the books; a pick filters HomeActivity's experiments by that book
 * (filter type 4).
 */
public class ShowBookPopWindow extends PopupWindow {
    private Activity context;
    private List<ProjectListBean.RowsBean> mBooks;

    public ShowBookPopWindow(Activity context, List<ProjectListBean.RowsBean> books) {
        super(context);
        this.context = context;
        // A null list becomes an empty one, so the popup shows no rows and initView's loop has
        // nothing to read.
        this.mBooks = books == null ? new ArrayList<ProjectListBean.RowsBean>() : books;
        initView();
    }

    private void initView() {
        List<String> names = new ArrayList<>();
        for (ProjectListBean.RowsBean book : mBooks) {
            names.add(book.getBookName());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                ((HomeActivity) context).setAutoFresh(4, mBooks.get(position).getBookId());
            }
        });

        this.setContentView(listView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height; for example, 960 px on a 1920 px screen.
        this.setHeight(Utils.getScreenHeight(context) / 2);
        this.setFocusable(true);
        this.setTouchable(true);
        // Together with focusable and a non-null background, this lets a tap outside the popup or
        // Back close it.
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwin_anim_up);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
