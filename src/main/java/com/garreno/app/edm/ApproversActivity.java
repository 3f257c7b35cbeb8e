/*
 * Shows the candidate approvers in a ListView, flips a candidate's checked flag on tap, and
 * narrows the rows to names containing the typed text. Two lists share one set of bean objects:
 * approverBeans is fixed after onCreate, filter rebuilds shownBeans, and the adapter reads only
 * shownBeans. The ticks live on the beans themselves, so they survive any change of filter. The
 * confirm button checks and returns the full list, hidden rows included.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreno.app.R;
import com.garreno.bean.NextMansBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.StatusBarLayout;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.T;

/**
 * Picks the approvers of the next step. The candidates come in the extra "approverBeans" and go
 * back under the same name, with the ticked ones checked. The typed name filters the list.
 */
public class ApproversActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills every field below; each binding is required, so a layout
     * without one of these ids fails when the screen opens.
     */
    @BindView(R.id.et_approve)
    EditText etApprove;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.iv_titlebar_left_default_arrow)
    ImageView imback;
    @BindView(R.id.ll_titlebar_left_root)
    LinearLayout llTitlebarLeftRoot;
    @BindView(R.id.sb_titlebar_statusbar)
    StatusBarLayout sbTitlebarStatusbar;
    @BindView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @BindView(R.id.tv_titlebar_left_textview)
    TextView tvTitlebarLeftTextview;
    @BindView(R.id.tv_titlebar_middle_textview)
    TextView tvTitlebarMiddleTextview;
    @BindView(R.id.tv_left_switcher)
    TextView tvLeftSwitcher;
    @BindView(R.id.rl_left_switcher)
    RelativeLayout rlLeftSwitcher;
    @BindView(R.id.tv_right_switcher)
    TextView tvRightSwitcher;
    @BindView(R.id.rl_right_switcher)
    RelativeLayout rlRightSwitcher;
    @BindView(R.id.ll_titlebar_layout_switcher)
    LinearLayout llTitlebarLayoutSwitcher;
    @BindView(R.id.sv_actionbar_search)
    SearchView svActionbarSearch;
    @BindView(R.id.rl_actionbar_search)
    RelativeLayout rlActionbarSearch;
    @BindView(R.id.tv_titlebar_right_iconfont)
    TextView tvTitlebarRightIconfont;
    @BindView(R.id.tv_titlebar_right_textview)
    TextView tvTitlebarRightTextview;
    @BindView(R.id.iv_titlebar_right_default_save)
    ImageView ivTitlebarRightDefaultSave;
    @BindView(R.id.ll_titlebar_right_root)
    LinearLayout llTitlebarRightRoot;
    @BindView(R.id.iv_titlebar_right_indicator_msg)
    ImageView ivTitlebarRightIndicatorMsg;
    @BindView(R.id.rl_titlebar_relative_layout_container)
    RelativeLayout rlTitlebarRelativeLayoutContainer;
    @BindView(R.id.pb_titlebar_bottom_progressbar)
    ProgressBar pbTitlebarBottomProgressbar;
    @BindView(R.id.root_title_bar_builder)
    LinearLayout rootTitleBarBuilder;

    /**
     * All candidates, in the order received; the shown list holds the same objects.
     */
    List<NextMansBean.ResponseBean.ApproversBean> approverBeans = new ArrayList<>();
    /**
     * Rows currently displayed, a subset of approverBeans in the same order; list positions index
     * into this list, not into approverBeans.
     */
    List<NextMansBean.ResponseBean.ApproversBean> shownBeans = new ArrayList<>();
    ApproverAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvers);
        // Must follow setContentView, since the ids are looked up in the inflated layout.
        ButterKnife.bind(this);
        // The unchecked cast throws ClassCastException if the extra is some other Serializable; a
        // missing extra leaves the list empty, and then confirming always shows the warning.
        List<NextMansBean.ResponseBean.ApproversBean> list =
                (List<NextMansBean.ResponseBean.ApproversBean>) getIntent().getSerializableExtra("approverBeans");
        if (list != null) {
            approverBeans.addAll(list);
        }
        // The screen opens unfiltered, so every candidate is shown.
        shownBeans.addAll(approverBeans);
        adapter = new ApproverAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // position comes from the displayed rows, so it is looked up in shownBeans; with
            // filter "ab" over names "xab", "cd", "abc", position 1 is "abc".
            NextMansBean.ResponseBean.ApproversBean bean = shownBeans.get(position);
            bean.setChecked(!bean.isChecked());
            // Redraws so the row's CheckBox shows the new flag.
            adapter.notifyDataSetChanged();
        });
        etApprove.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces shows every candidate again.
                filter(s.toString().trim());
            }
        });
        tv_sure.setOnClickListener(v -> {
            boolean any = false;
            // Scans approverBeans, not shownBeans, so a tick hidden by the current filter still
            // counts.
            for (NextMansBean.ResponseBean.ApproversBean bean : approverBeans) {
                any |= bean.isChecked();
            }
            // The caller joins the checked names, so at least one must be ticked.
            if (!any) {
                T.s(getString(R.string.ApproversActivity3));
                return;
            }
            // Every candidate goes back, ticked or not; approverBeans is an ArrayList, so the
            // Serializable cast holds.
            setResult(RESULT_OK, new Intent().putExtra("approverBeans", (Serializable) approverBeans));
            finish();
        });
    }

    /**
     * Rebuilds shownBeans from approverBeans in their original order, with a case-sensitive
     * substring match. An empty name keeps every bean, including those whose user name is null;
     * any other name drops them. Example: names "xab", "cd", "Abc" with name "ab" keep only "xab".
     */
    private void filter(String name) {
        shownBeans.clear();
        for (NextMansBean.ResponseBean.ApproversBean bean : approverBeans) {
            if (name.isEmpty() || (bean.getUserName() != null && bean.getUserName().contains(name))) {
                shownBeans.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initTitleBar() {
        // The back arrow finishes without setResult, so the caller gets RESULT_CANCELED and no
        // list.
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.ApproversActivity1))
                .withLeftArrowShowDefault()
                .setLeftIconListener(v -> finish());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * All setup happens in onCreate, so these BaseActivity hooks stay empty.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    /**
     * Reads shownBeans from the enclosing activity on every call, so calling notifyDataSetChanged
     * after that list changes is enough to refresh.
     */
    class ApproverAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        ApproverAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return shownBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return shownBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions in the filtered list, so the same bean can get a different id
            // after filtering.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_approvers_activity, parent, false);
            }
            // Name and tick are both set on every call, so a recycled row keeps nothing from the
            // bean it showed before.
            NextMansBean.ResponseBean.ApproversBean bean = shownBeans.get(position);
            ((TextView) convertView.findViewById(R.id.ApproversActivity_tv_name)).setText(bean.getUserName());
            ((CheckBox) convertView.findViewById(R.id.ApproversActivity_cb)).setChecked(bean.isChecked());
            return convertView;
        }
    }
}
