/*
 * Shows a paged, searchable list of experiments for one book and project, fetched from the server
 * through Retrofit. Page 1 is requested on every onResume, pull-to-refresh, change to the search
 * text and press of the search key. Load-more asks for the next page while mExperimentCurrentPage
 * is below mExperimentTotalPage. Each request replaces mExperimentPageResponseBeanCall, and the
 * callbacks update the list only for the call stored there, so the newest request wins. Tapping a
 * row opens either the edit page or the view/approve page, depending on that row's flags, and a
 * RESULT_OK return from the latter triggers a refresh.
 */
package com.garreno.app.edm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreno.app.R;
import com.garreno.bean.ExperimentPageResponseBean;
import com.garreno.bean.RequestBean;
import com.garreno.net.APIInterface;
import com.garreno.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.T;

/**
 * 实验列表页
 */
public class ExpermientListActivity extends BaseActivity implements retrofit2.Callback {
    //实验查看/审批页的请求码
    private final static int APPROVE_SUB = 1138;


    @BindView(R.id.tv_titlebar_middle_textview)
    TextView mTvTitlebarMiddleTextview;
    @BindView(R.id.lv_experiment)
    ListView mLvExperiment;
    @BindView(R.id.et_experiment_search)
    EditText mEtExperimentSearch;
    @BindView(R.id.iv_empty_pic)
    ImageView mIvEmptyPic;
    @BindView(R.id.tv_empty_hint)
    TextView mTvEmptyHint;
    @BindView(R.id.emptyView)
    FrameLayout mEmptyView;

    @BindView(R.id.srl_experiment)
    SmartRefreshLayout mSrlExperiment;

    /**
     * Holds the rows on screen. A page-1 response replaces this list with its own list, and later
     * pages append to it, so the adapter has to be re-pointed whenever the field changes.
     */
    List<ExperimentPageResponseBean.RowsBean> mExperimentRowBeanList = new ArrayList<>();
    ExperimentListAdapter mExperimentListAdapter;
    /**
     * Holds the newest request. Responses to any other call never change the list or the page
     * counters.
     */
    Call<ExperimentPageResponseBean> mExperimentPageResponseBeanCall;

    /**
     * This is a 1-based page number sent with each request. It drops back by one when a later page
     * fails, so the next load-more asks for that page again.
     */
    int mExperimentCurrentPage = 1;
    /**
     * Starts at 1, so a load-more before the first response only shows the "finished" toast. It is
     * recomputed from the total after each successful response.
     */
    int mExperimentTotalPage = 1;
    int mExperimentTotalSize;

    /**
     * getStringExtra returns null for an absent extra, so title and projectId can end up null
     * after onCreate.
     */
    String bookId="";
    String title="";
    String projectId="";


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiment_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        title = intent.getStringExtra("title");
        projectId = intent.getStringExtra("projectId");

        // A missing or empty bookId makes onCreate throw, so the activity cannot start without
        // one. Every request carries this value.
        if (TextUtils.isEmpty(bookId)) {
            throw new UnsupportedOperationException("bookId为空");
        }

        mTvTitlebarMiddleTextview.setText(title);

        mLayoutInflater = LayoutInflater.from(this);

        initListView();
    }

    LayoutInflater mLayoutInflater;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the activity comes to the front, including right after
        // onCreate and after returning from an opened experiment. Either callback closes the
        // progress dialog.
        mExperimentCurrentPage = 1;
        showProgressDialog(getString(R.string.loading_in_progress));
        getExperimentData();

    }

    private void getExperimentData() {

        // Builds the request from the current page, book, project and search text, then enqueues
        // it with this activity as the callback. Once the stored call is replaced, a response
        // still pending for an earlier request no longer updates the list.
        RequestBean requestBean = new RequestBean(mExperimentCurrentPage);
        requestBean.setBookId(bookId);
        requestBean.setProjectId(projectId);
        requestBean.setText(mEtExperimentSearch.getText().toString());
        mExperimentPageResponseBeanCall = APIInterface.getAPIInterface().getExperimentPage(requestBean);
        mExperimentPageResponseBeanCall.enqueue(this);
    }


    private void initListView() {
        // 实验list
        mLvExperiment.setEmptyView(mEmptyView);

        mIvEmptyPic.setImageResource(R.drawable.ic_no_experiment);
        mTvEmptyHint.setText(getString(R.string.data_empty));

        mSrlExperiment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mExperimentCurrentPage = 1;

                getExperimentData();
            }
        });

        mSrlExperiment.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // For example, a total of 25 rows gives 3 pages. On page 3, load-more makes no
                // request; it shows a toast and closes the footer after 500 ms.
                if (mExperimentCurrentPage < mExperimentTotalPage) {
                    mExperimentCurrentPage++;
                    getExperimentData();
                } else {

                    T.s(getString(R.string.loading_finished));
                    refreshLayout.finishLoadmore(500);
                }
            }
        });
        mEtExperimentSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including each typed character, restarts from page 1. Requests can
                // overlap, and only the last one's response updates the list.
                mExperimentCurrentPage = 1;
                getExperimentData();
            }
        });

        mEtExperimentSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard and reloads. Returning false lets the
                // editor continue its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    mExperimentCurrentPage = 1;
                    getExperimentData();

                }
                return false;
            }
        });
    }


    //初始化试验列表数据
    public void initFinisListdata() {
        // Does the same as setExperimentListView: it hands the current list to the existing
        // adapter and redraws, or creates and attaches the adapter on first use. onFailure uses it
        // to show an emptied list.
        if (mExperimentListAdapter != null) {
            mExperimentListAdapter.setListData(mExperimentRowBeanList);
            mExperimentListAdapter.notifyDataSetChanged();
        } else {
            mExperimentListAdapter = new ExperimentListAdapter(this, mExperimentRowBeanList);
            mLvExperiment.setAdapter(mExperimentListAdapter);
        }
    }


    @Override
    public void initTitleBar() {
        // Builds the title bar with a back arrow whose tap finishes the activity.
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.experiment))
                .withLeftArrowShowDefault()
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only the newest call updates the list. A stale response or an HTTP error leaves the list
        // as it was but still closes the dialog; an HTTP error on the newest call also ends the
        // refresh or load-more, and a failed later page is asked for again by the next load-more.
        if (response.isSuccessful() && call == mExperimentPageResponseBeanCall) {
            // On page 1 the field takes this exact response list, so later pages append into the
            // list object the server response created.
            List<ExperimentPageResponseBean.RowsBean> rowsBeanList = ((ExperimentPageResponseBean) response.body()).getRows();
            if (mExperimentCurrentPage == 1) {
                mExperimentRowBeanList = rowsBeanList;
                mSrlExperiment.finishRefresh();
            } else {
                mExperimentRowBeanList.addAll(rowsBeanList);
                mSrlExperiment.finishLoadmore();
            }
            mExperimentTotalSize = ((ExperimentPageResponseBean) response.body()).getTotal();
            // Assumes 10 rows per page, rounded up. For example 25 gives 3, 30 gives 3 and 0
            // gives 0.
            mExperimentTotalPage = (mExperimentTotalSize + 9) / 10;

            // This step is needed because a page-1 response has just put a new list object in the
            // field, and the adapter still refers to the old one.
            setExperimentListView();

        } else if (call == mExperimentPageResponseBeanCall && mExperimentCurrentPage > 1) {
            mExperimentCurrentPage--;
            mSrlExperiment.finishLoadmore();
        } else if (call == mExperimentPageResponseBeanCall) {
            mSrlExperiment.finishRefresh(false);
        }
        dismissProgressDialog();

    }

    private void setExperimentListView() {

        if (mExperimentListAdapter != null) {
            // setListData only swaps the reference, so notifyDataSetChanged must follow for the
            // ListView to redraw with the new rows.
            mExperimentListAdapter.setListData(mExperimentRowBeanList);
            mExperimentListAdapter.notifyDataSetChanged();
        } else {
            mExperimentListAdapter = new ExperimentListAdapter(this, mExperimentRowBeanList);
            mLvExperiment.setAdapter(mExperimentListAdapter);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The dialog is closed for every failed call, including an older one that no longer owns
        // the list.
        dismissProgressDialog();

        T.s(t.getMessage());
        // When the newest call fails on page 1, the list is emptied so the empty view shows; a
        // failed later page keeps the rows and is asked for again by the next load-more. Two
        // toasts follow: the error text and a general failure message.
        if (call == mExperimentPageResponseBeanCall && mExperimentCurrentPage > 1) {
            mExperimentCurrentPage--;
            mSrlExperiment.finishLoadmore();
        } else if (call == mExperimentPageResponseBeanCall) {
            mSrlExperiment.finishRefresh(false);
            // A new empty list is assigned and the total is reset to 0. initFinisListdata then
            // hands this list to the adapter, so the next pull-to-refresh starts from nothing.
            mExperimentRowBeanList = new ArrayList<>();
            mExperimentTotalSize = 0;
            initFinisListdata();
        }
        T.s(R.string.loading_failure);
    }

    /**
     * 实验列表adapter
     */
    public class ExperimentListAdapter extends BaseAdapter {

        /**
         * mList is the same list object the activity holds until setListData replaces it, so
         * appending to the activity's list also changes what the adapter reports.
         */
        private LayoutInflater mInflater;
        private List<ExperimentPageResponseBean.RowsBean> mList;

        public ExperimentListAdapter(Context context, List<ExperimentPageResponseBean.RowsBean> list) {
            mList = list;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable across reloads or searches.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The status comes from two flags. A row that is not read-only gets 1 (pen icon, edit
            // page). A read-only row gets 2 (eye icon, approve page without approval). A read-only
            // row with the review button gets 3 (approve icon, approve page with canApprove true).
            // The review flag is read only for read-only rows.
            ExperimentPageResponseBean.RowsBean rowsBean = mList.get(position);
            ExperimentItemViewHolder holder = null;
            int experimentStatus = 1;
            int experimentStatusIcom = R.drawable.ic_pen;
            if (convertView == null) {
                // The holder is cached in the view's tag, so a recycled row skips the id lookups.
                // Inflating with a null parent means the row root's layout parameters are not
                // applied.
                convertView = mInflater.inflate(R.layout.item_experiment_page, null);
                holder = new ExperimentItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ExperimentItemViewHolder) convertView.getTag();
            }
            if (rowsBean.isIsReadOnly()) {
                experimentStatusIcom = R.drawable.ic_eye;
                experimentStatus = 2;
                //判断是否显示审批按钮
                if (rowsBean.isIsShowReviewBtn()) {
                    experimentStatusIcom = R.drawable.ic_approve;
                    experimentStatus = 3;
                }
            }


            holder.mTvExperimentName.setText(rowsBean.getExperimentTitle());
            holder.mTvExperimentTime.setText(rowsBean.getCreateTime());
            holder.mTvExperimentCreator.setText(getString(R.string.creator) + rowsBean.getCreatorName());
            Picasso.with(ExpermientListActivity.this).load(experimentStatusIcom).into(holder.mIvExperimentIcon);
            // The status is copied into an effectively final local so the anonymous click listener
            // can read it.
            int finalExperimentStatus = experimentStatus;

            // A new listener is set on every getView call and replaces the one from the row's
            // previous position, so a recycled view opens the experiment now shown in it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row's submit-button value is stored through SPUtil under the key
                    // signSubmitFlag before either page opens, and it overwrites the value left by
                    // any earlier tap.
                    SPUtil.putInt("signSubmitFlag",rowsBean.getShowSubmitBtn());

                    switch (finalExperimentStatus) {
                        case 1:
                            //pen
                            Intent experimentIntent = new Intent(ExpermientListActivity.this, ExperimentEditListActivity.class);
                            // Concatenating with "" turns the id into a String extra; a null id or
                            // title would become the text "null".
                            experimentIntent.putExtra("experimentId", "" + rowsBean.getExperimentId());
                            experimentIntent.putExtra("title", "" + rowsBean.getExperimentTitle());
                            startActivity(experimentIntent);
                            break;

                        case 2:
                            //eye
                            Intent  approveIntent = new Intent(ExpermientListActivity.this, ExperimentApproveActivity.class);
                            approveIntent.putExtra("experimentId", "" + rowsBean.getExperimentId());
                            approveIntent.putExtra("title", "" + rowsBean.getExperimentTitle());
                            approveIntent.putExtra("canApprove", false);
                            // This page is started for a result with APPROVE_SUB, so a RESULT_OK
                            // return refreshes the list in onActivityResult. The edit page is
                            // started without a result, but onResume reloads page 1 in both cases.
                            startActivityForResult(approveIntent, APPROVE_SUB);
                            break;

                        case 3:
                            Intent  readIntent = new Intent(ExpermientListActivity.this, ExperimentApproveActivity.class);
                            readIntent.putExtra("experimentId", "" + rowsBean.getExperimentId());
                            readIntent.putExtra("title", "" + rowsBean.getExperimentTitle());
                            readIntent.putExtra("canApprove", true);
                            startActivityForResult(readIntent, APPROVE_SUB);
                            break;
                    }
                }
            });


            return convertView;
        }

        public void setListData(List<ExperimentPageResponseBean.RowsBean> list) {
            // Only the reference is replaced here; the caller must call notifyDataSetChanged
            // afterwards.
            this.mList = list;
        }

        class ExperimentItemViewHolder {
            @BindView(R.id.tv_experiment_name)
            TextView mTvExperimentName;
            @BindView(R.id.iv_experiment_icon)
            ImageView mIvExperimentIcon;
            @BindView(R.id.tv_experiment_time)
            TextView mTvExperimentTime;
            @BindView(R.id.tv_creator)
            TextView mTvExperimentCreator;

            ExperimentItemViewHolder(View view) {
                // Binding fills the four row views from this row's view, and the lookups throw if
                // any of those ids is missing from the row layout.
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //查看/审批页返回成功后刷新列表
        if (resultCode == RESULT_OK) {

            if (requestCode == APPROVE_SUB) {
                // autoRefresh fires the refresh listener, which reloads page 1. onResume also
                // requests page 1 on return, and only the response to whichever request was made
                // later updates the list.
                mSrlExperiment.autoRefresh();
            }
        }
    }
}
