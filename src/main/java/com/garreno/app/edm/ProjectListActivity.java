/*
 * Shows the books of one project as a paged list and opens a book's experiment list when a row is
 * tapped. The projectId extra selects the project, and each request asks the API for one page of
 * ten rows for it. Pull-to-refresh resets to page 1 and load-more steps the page up. Both go
 * through the same call field, whose callbacks land in onResponse or onFailure on this activity.
 * Page 1 replaces the shared row list and later pages append to it, after which initFinisListdata
 * creates or refreshes the adapter over that list.
 */
package com.garreno.app.edm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreno.app.R;
import com.garreno.bean.ProjectListBean;
import com.garreno.bean.RequestBean;
import com.garreno.net.APIInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.T;

public class ProjectListActivity extends BaseActivity implements retrofit2.Callback {
    @BindView(R.id.tv_empty_hint)
    TextView mTvEmptyHint;
    @BindView(R.id.emptyView)
    FrameLayout mEmptyView;
    @BindView(R.id.iv_empty_pic)
    ImageView mIvEmptyPic;
    @BindView(R.id.lv_compound_wiki_info)
    ListView mLvCompoundWikiInfo;
    @BindView(R.id.srl_compound_wiki_info)
    SmartRefreshLayout mSrlCompoundWikiInfo; ///////////下拉刷新/////////
    @BindView(R.id.tv_titlebar_middle_textview)
    TextView mTvTitlebarMiddleTextview;
    /**
     * Created on the first result and reused afterwards; it is null until then.
     */
    ExperimentListAdapter mBookListAdapter;

    LayoutInflater mLayoutInflater;
    /**
     * After each page-1 result this is the same list instance the adapter holds, so rows appended
     * for later pages and the item-click lookup both see exactly what the list shows.
     */
    List<ProjectListBean.RowsBean> mlistFinishListData;

    /**
     * 1-based number of the page last requested, stepped back when a later page fails. onResponse
     * reads it to decide whether to replace or append.
     */
    int mFinishedCurrentPage = 1;

    /**
     * Total row count reported by the last successful response; set to 0 when page 1 fails.
     */
    int mFinishedTotalSize;

    /**
     * Starts at 1 so a load-more before any response finds current 1 not below total 1 and reports
     * loading finished instead of asking for page 2.
     */
    int mFinishedTotalPage = 1;
    /**
     * The most recent request. The callbacks compare the incoming call against it by identity and
     * change no rows for a call it has since replaced.
     */
    Call<ProjectListBean> mProjectPageResponseBeanCall;
    String projectId = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        title = intent.getStringExtra("title");
        // A missing or empty projectId aborts creation with an exception before any view setup or
        // request happens.
        if (TextUtils.isEmpty(projectId)) {
            throw new UnsupportedOperationException("projectId为空");
        }
        mTvTitlebarMiddleTextview.setText(title);
        mLayoutInflater = LayoutInflater.from(this);
        initListView();
        // Page 1 is asked for once here; the result arrives later through onResponse or onFailure.
        initListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The progress dialog shown here is dismissed by the callbacks, not by this method.
     */
    private void initListData() {
        mFinishedCurrentPage = 1;
        showProgressDialog(getString(R.string.loading_in_progress));
        RequestBean requestBean = new RequestBean(mFinishedCurrentPage);
        requestBean.setProjectId(projectId);
        mProjectPageResponseBeanCall = APIInterface.getAPIInterface().getProjectBook(requestBean);
        mProjectPageResponseBeanCall.enqueue(this);
    }

    private void initListView() {
        mLvCompoundWikiInfo.setEmptyView(mEmptyView);
        mIvEmptyPic.setImageResource(R.drawable.data_empty);
        mTvEmptyHint.setText(getString(R.string.data_empty));
        mSrlCompoundWikiInfo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 before sending makes onResponse replace the list instead of
                // appending.
                mFinishedCurrentPage = 1;
                showProgressDialog(getString(R.string.loading_in_progress));
                RequestBean requestBean = new RequestBean(mFinishedCurrentPage);
                requestBean.setProjectId(projectId);
                mProjectPageResponseBeanCall = APIInterface.getAPIInterface().getProjectBook(requestBean);
                mProjectPageResponseBeanCall.enqueue(ProjectListActivity.this);
            }
        });
        mSrlCompoundWikiInfo.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: a total of 25 rows gives 3 pages. With current at 2, page 3 is
                // requested; at current 3 the finished message shows and the footer closes after
                // 500 ms.
                if (mFinishedCurrentPage < mFinishedTotalPage) {
                    // Raised before sending so onResponse sees a page above 1 and appends; a
                    // failure steps it back down.
                    mFinishedCurrentPage++;
                    showProgressDialog(getString(R.string.loading_in_progress));
                    RequestBean requestBean = new RequestBean(mFinishedCurrentPage);
                    requestBean.setProjectId(projectId);
                    mProjectPageResponseBeanCall = APIInterface.getAPIInterface().getProjectBook(requestBean);
                    mProjectPageResponseBeanCall.enqueue(ProjectListActivity.this);
                } else {
                    T.s(getString(R.string.loading_finished));
                    refreshlayout.finishLoadmore(500);
                }
            }
        });

        mLvCompoundWikiInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(ProjectListActivity.this,ExpermientListActivity.class);
                // Position i indexes the shared row list, which holds the same rows the adapter
                // shows. The book id and name are turned into strings by appending an empty
                // string.
                intent.putExtra("bookId",mlistFinishListData.get(i).getBookId()+"");
                intent.putExtra("projectId",projectId);
                intent.putExtra("title",mlistFinishListData.get(i).getBookName()+"");
                startActivity(intent);
            }
        });
    }

    public void initFinisListdata() {
        // Once the adapter exists it keeps that instance, takes the current list and notifies. On
        // page 1 the list is the one just taken from the response; on later pages it is the same
        // list grown by addAll.
        if (mBookListAdapter != null) {
            mBookListAdapter.setListData(mlistFinishListData);
            mBookListAdapter.notifyDataSetChanged();
        } else {
            mBookListAdapter = new ExperimentListAdapter(this, mlistFinishListData);
            mLvCompoundWikiInfo.setAdapter(mBookListAdapter);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initTitleBar() {
        // The title bar's back arrow finishes the activity.
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.experiment)).
                withLeftArrowShowDefault().
                setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            // A response to a replaced call changes no rows, but the progress dialog below is
            // still dismissed.
            if (call == mProjectPageResponseBeanCall) {
                // The body is cast to ProjectListBean because this class implements the raw
                // Callback type.
                List<ProjectListBean.RowsBean> rowBeans = ((ProjectListBean) response.body()).getRows();
                if (mFinishedCurrentPage == 1) {
                    // The response's own list is kept, not copied, so later addAll calls and the
                    // adapter work on that one instance.
                    mlistFinishListData = rowBeans;
                    mSrlCompoundWikiInfo.finishRefresh();
                } else {
                    mlistFinishListData.addAll(rowBeans);
                    mSrlCompoundWikiInfo.finishLoadmore();
                }
                mFinishedTotalSize = ((ProjectListBean) response.body()).getTotal();
                // Ten rows per page, rounded up: a total of 25 gives 3 pages, 20 gives 2, and a
                // total of 0 gives 0.
                mFinishedTotalPage = (mFinishedTotalSize + 9) / 10;
                initFinisListdata();
            }
        } else {
            // On an HTTP error a later page keeps the rows and is asked for again by the next
            // load-more; page 1 is replaced with an empty list, so the empty view appears.
            if (call == mProjectPageResponseBeanCall && mFinishedCurrentPage > 1) {
                mFinishedCurrentPage--;
                mSrlCompoundWikiInfo.finishLoadmore();
            } else if (call == mProjectPageResponseBeanCall) {
                mSrlCompoundWikiInfo.finishRefresh(false);
                mlistFinishListData = new ArrayList<>();
                mFinishedTotalSize = 0;
                initFinisListdata();
            }
        }
        dismissProgressDialog();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The dialog is closed first, then the throwable's message and the generic failure message
        // are both shown.
        dismissProgressDialog();
        T.s(t.getMessage());
        // Same checks for a superseded call and a later page as in onResponse. The dialog is
        // dismissed and the messages are shown in either case.
        if (call == mProjectPageResponseBeanCall && mFinishedCurrentPage > 1) {
            mFinishedCurrentPage--;
            mSrlCompoundWikiInfo.finishLoadmore();
        } else if (call == mProjectPageResponseBeanCall) {
            mSrlCompoundWikiInfo.finishRefresh(false);
            mlistFinishListData = new ArrayList<>();
            mFinishedTotalSize = 0;
            initFinisListdata();
        }
        T.s(R.string.loading_failure);
    }

    /**
     * Shows each row's book name and create time from the list it was given. getItemId returns the
     * position, so ids change when rows shift.
     */
    public class ExperimentListAdapter extends BaseAdapter {
        private List<ProjectListBean.RowsBean> mList;
        private LayoutInflater mInflater;

        public ExperimentListAdapter(Context context, List<ProjectListBean.RowsBean> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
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
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            ProjectListBean.RowsBean data = mList.get(position);
            // A recycled row already carries its ViewHolder in its tag, so only new rows are
            // inflated and bound.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_common_double_text, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTvBookName.setText(data.getBookName());
            holder.mTvCreateTime.setText(data.getCreateTime());
            return convertView;
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as
         * initFinisListdata does.
         */
        public void setListData(List<ProjectListBean.RowsBean> mList) {
            this.mList = mList;
        }

        class ViewHolder {
            @BindView(R.id.tv1)
            TextView mTvBookName;
            @BindView(R.id.tv2)
            TextView mTvCreateTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
