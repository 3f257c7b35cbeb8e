/*
 * Lists the rows of one experiment page by page. Tapping a row asks the server to lock the
 * experiment before it is opened for editing. onCreate requires an "experimentId" extra, and
 * onResume reloads page 1. If an earlier lock was saved in SPUtil under LOCK_PRAM, onResume also
 * sends an unlock request and clears the saved lock. Every request is enqueued with this activity
 * as the Retrofit callback, and onResponse tells page replies from lock replies by comparing the
 * call with mExperimentEditorBeanCall and mLockExperimentCall, so each new request must overwrite
 * the matching field. The preview screen is opened for result with code 5666, and the activity
 * finishes when that returns while the saved "signSubmitFlag" is 2.
 */
package com.garreno.app.edm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreno.app.R;
import com.garreno.bean.ExperimentEditorBean;
import com.garreno.bean.LockBean;
import com.garreno.bean.RequestBean;
import com.garreno.bean.pram.LockParm;
import com.garreno.net.APIInterface;
import com.garreno.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.T;

/**
 * Implementing the raw Callback type lets a single onResponse/onFailure pair serve page, lock and
 * unlock requests, with each response body cast by hand.
 */
public class ExperimentEditListActivity extends BaseActivity implements retrofit2.Callback {
    LayoutInflater mLayoutInflater;
    @BindView(R.id.srl_compound_wiki_info)
    SmartRefreshLayout mSrlCompoundWikiInfo;
    @BindView(R.id.lv_compound_wiki_info)
    ListView mLvCompoundWikiInfo;
    ExperimentListAdapter mExperimentListAdapter;
    @BindView(R.id.tv_titlebar_middle_textview)
    TextView mTvTitlebarMiddleTextview;
    @BindView(R.id.tv_titlebar_right_textview)
    TextView mTvTitlebarRightTextview;
    @BindView(R.id.pb_experiment_preview)
    ProgressBar mPbExperimentPreview;
    @BindView(R.id.tv_to_review)
    TextView tvToReview;

    @BindView(R.id.wb_experiment_preview)
    WebView mWvExperimentApprove;
    /**
     * Latest page request; a reply from an earlier page request that has since been replaced no
     * longer matches and is skipped in onResponse.
     */
    Call<ExperimentEditorBean> mExperimentEditorBeanCall;
    /**
     * Latest lock request, matched the same way in onResponse.
     */
    Call<LockBean> mLockExperimentCall;
    /**
     * 数据总条数
     */
    int mFinishedTotalSize;

    /**
     * 数据总页数
     */
    int mFinishedTotalPage = 1;
    /**
     * 当前页数
     */
    int mFinishedCurrentPage = 1;
    public AlertDialog alertDialog;

    /**
     * Rows loaded so far: a page-1 reply replaces this list and later pages append to it. The
     * adapter is handed this same list object, so appended rows show once notifyDataSetChanged
     * runs.
     */
    List<ExperimentEditorBean.RowsBean> mlistFinishListData;
    String experimentId = "";
    String title = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiment_edit_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        experimentId = intent.getStringExtra("experimentId");
        title= intent.getStringExtra("title");
        // Every page and lock request is keyed to this id, so a missing or empty extra stops the
        // activity at creation.
        if (TextUtils.isEmpty(experimentId)){
            throw new UnsupportedOperationException("experimentId为空");
        }
        mTvTitlebarMiddleTextview.setText(title);
        mLayoutInflater = LayoutInflater.from(this);
        initListView();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, which is why onCreate does not load
        // the list itself.
        initListData();
        //解锁实验
        if (SPUtil.getObject(SPUtil.LOCK_PRAM)!= null) {
            LockParm lockParm = (LockParm) SPUtil.getObject(SPUtil.LOCK_PRAM);
            Call<LockBean> mUnLockExperimentCall = APIInterface.getAPIInterface().unlockExperiment(lockParm);
            mUnLockExperimentCall.enqueue(this);
            SPUtil.putObject(SPUtil.LOCK_PRAM,null);
        }
    }

    private void initListData() {
        // The dialog is dismissed in onResponse after a page or lock reply, and in onFailure after
        // any failed call.
        showProgressDialog(getString(R.string.loading_in_progress));

        // Resetting to page 1 makes onResponse replace the list rather than append to it.
        mFinishedCurrentPage = 1;
        RequestBean requestBean = new RequestBean(mFinishedCurrentPage);
        requestBean.setExperimentId(experimentId);
        mExperimentEditorBeanCall = APIInterface.getAPIInterface().getExperimentEdit(requestBean);
        mExperimentEditorBeanCall.enqueue(this);
    }


    private void initListView() {
        // Pull-to-refresh repeats the page-1 request without the progress dialog.
        mSrlCompoundWikiInfo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mFinishedCurrentPage = 1;
                RequestBean requestBean = new RequestBean(mFinishedCurrentPage);
                requestBean.setExperimentId(experimentId);
                mExperimentEditorBeanCall = APIInterface.getAPIInterface().getExperimentEdit(requestBean);
                mExperimentEditorBeanCall.enqueue(ExperimentEditListActivity.this);
            }
        });

        mSrlCompoundWikiInfo.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with 25 rows in total there are 3 pages; once page 3 is loaded the
                // check fails, a toast shows and the footer closes after 500 ms.
                if (mFinishedCurrentPage < mFinishedTotalPage) {
                    mFinishedCurrentPage++;
                    RequestBean requestBean = new RequestBean(mFinishedCurrentPage);
                    requestBean.setExperimentId(experimentId);
                    mExperimentEditorBeanCall = APIInterface.getAPIInterface().getExperimentEdit(requestBean);
                    mExperimentEditorBeanCall.enqueue(ExperimentEditListActivity.this);
                } else {
                    T.s(getString(R.string.loading_finished));
                    refreshlayout.finishLoadmore(500);
                }
            }
        });
        // Only the position is stored. The row is opened later, from the lock reply, which indexes
        // the list with clickPos as it is at that moment. The lock is for the activity's
        // experimentId, not an id taken from the row.
        mLvCompoundWikiInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                clickPos = position;
                lockExperiment(experimentId);
            }
        });
    }
    /**
     * Read in onResponse when the lock reply arrives.
     */
    private int clickPos = 0;
    /**
     * Reused for every lock request, and saved to SPUtil after a successful lock so the next
     * onResume can send it back as the unlock request.
     */
    LockParm lockParm = new LockParm();

    /**
     * The first call creates and attaches the adapter; later calls hand it the current list and
     * redraw. Runs after every successful page reply and after a failed first page.
     */
    public void initFinisListdata() {
        if (mExperimentListAdapter != null) {
            mExperimentListAdapter.setListData(mlistFinishListData);
            mExperimentListAdapter.notifyDataSetChanged();
        } else {
            mExperimentListAdapter = new ExperimentListAdapter(this, mlistFinishListData);
            mLvCompoundWikiInfo.setAdapter(mExperimentListAdapter);
        }
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.experiment)).withLeftArrowShowDefault()
                .setRightTextView(getString(R.string.review_all)).setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExperimentEditListActivity.this,ExperimentEditListPreivewActivity.class);
                intent.putExtra("experimentId", ""+experimentId);
                intent.putExtra("title", ""+title);
                startActivityForResult(intent,5666);
            }
        }).setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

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
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A reply to any other call, such as the unlock call or a replaced page request, is
        // skipped entirely, including the dialog dismissal at the end.
        if (call == mExperimentEditorBeanCall || call == mLockExperimentCall) {
            if (call == mExperimentEditorBeanCall) {
                if (response.isSuccessful()) {
                    List<ExperimentEditorBean.RowsBean> temp = ((ExperimentEditorBean) response.body()).getRows();
                    // Page 1 comes from initListData or pull-to-refresh, and its rows replace the
                    // list; any later page comes from load-more and is appended.
                    if (mFinishedCurrentPage == 1) {
                        mlistFinishListData = temp;
                        mSrlCompoundWikiInfo.finishRefresh();
                    } else {
                        mlistFinishListData.addAll(temp);
                        mSrlCompoundWikiInfo.finishLoadmore();
                    }
                    mFinishedTotalSize = (((ExperimentEditorBean) response.body()).getTotal());
                    // Ten rows per page, rounded up: a total of 25 gives 3 pages, 20 gives 2, and
                    // 0 gives 0.
                    mFinishedTotalPage = (mFinishedTotalSize + 9) / 10;
                    initFinisListdata();
                    mSrlCompoundWikiInfo.setVisibility(View.VISIBLE);
                    // An empty result hides the list and makes tvToReview open the preview with
                    // plain startActivity, so returning from it does not run the request-code
                    // check in onActivityResult.
                    if (mFinishedTotalSize == 0){
                        mSrlCompoundWikiInfo.setVisibility(View.GONE);
                        tvToReview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ExperimentEditListActivity.this,ExperimentEditListPreivewActivity.class);
                                intent.putExtra("experimentId", ""+experimentId);
                                intent.putExtra("title", ""+title);
                                startActivity(intent);
                            }
                        });
                    }
                } else if (mFinishedCurrentPage > 1) {
                    // A failed later page keeps the rows and is asked for again by the next load-more.
                    mFinishedCurrentPage--;
                    mSrlCompoundWikiInfo.finishLoadmore();
                    T.s(R.string.loading_failure);
                } else {

                    // A failed first page ends the refresh as failed and shows an empty list.
                    mSrlCompoundWikiInfo.finishRefresh(false);
                    mlistFinishListData = new ArrayList<>();
                    mFinishedTotalSize = 0;
                    initFinisListdata();
                    T.s(R.string.loading_failure);
                }

            } else if (call == mLockExperimentCall) {
                if (response.isSuccessful()) {
                    LockBean lockBean = (LockBean) response.body();
                    // Only result code 100 goes on to the lock check; any other code shows the
                    // server's message, and a null body shows the network error text.
                    if (lockBean!= null && lockBean.getResultCode()==100) {
                        // If the experiment is already locked, the dialog offers the preview of
                        // all rows instead of opening the row.
                        if (lockBean.getResponse().isLocked() == true) {
                            showMyDialog(lockBean.getResultMessage());
                            return;
                        } else {
                            // Saving the parameters here marks the lock as held, so the next
                            // onResume sends the unlock.
                            SPUtil.putObject(SPUtil.LOCK_PRAM,lockParm);
                            // Rows of type 2 open BaseInfoActivity with their content. Other rows
                            // open ExperimentPageActivity unless they are read-only, in which case
                            // only a reminder shows. The lock was saved just above in every case,
                            // so the next onResume still releases it.
                            if (mlistFinishListData.get(clickPos).getType()!= null &&
                                        mlistFinishListData.get(clickPos).getType()==2){
                                // Each "" + value concatenation makes the extra a String; a null
                                // value becomes the text "null".
                                startActivity(new Intent(getActivity(), BaseInfoActivity.class)
                                        .putExtra("experimentId", ""+mlistFinishListData.get(clickPos).getExperimentId())
                                        .putExtra("modelId", ""+mlistFinishListData.get(clickPos).getModelId())
                                        .putExtra("content", ""+mlistFinishListData.get(clickPos).getContent())
                                        .putExtra("title", ""+mlistFinishListData.get(clickPos).getTitle()));

                            }else {
                                if ( mlistFinishListData.get(clickPos).isReadOnly()){
                                    T.s(getString(R.string.review_remind));
                                    return;
                                }
                                Intent intent = new Intent(this, ExperimentPageActivity.class);
                                intent.putExtra("experimentId", ""+mlistFinishListData.get(clickPos).getExperimentId());
                                intent.putExtra("modelId", ""+mlistFinishListData.get(clickPos).getModelId());
                                intent.putExtra("title", ""+mlistFinishListData.get(clickPos).getTitle());
                                startActivity(intent);
                            }

                        }
                    }else {
                        T.s(lockBean != null ? lockBean.getResultMessage() : getString(R.string.net_error));
                    }

                } else {
                    T.s(R.string.net_error);
                }
            }
            dismissProgressDialog();
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Runs for any failed call, the unlock included, so the dialog is always dismissed and the
        // exception message is shown.
        dismissProgressDialog();
        T.s(t.getMessage());
        // A failed later page keeps the rows and is asked for again by the next load-more. A failed
        // first page leaves an empty list rather than null, so the adapter can still count it.
        if (call == mExperimentEditorBeanCall && mFinishedCurrentPage > 1) {
            mFinishedCurrentPage--;
            mSrlCompoundWikiInfo.finishLoadmore();
        } else if (call == mExperimentEditorBeanCall) {
            mSrlCompoundWikiInfo.finishRefresh(false);
            mlistFinishListData = new ArrayList<>();
            mFinishedTotalSize = 0;
            initFinisListdata();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is read from SPUtil rather than from the result Intent, so resultCode and data
        // play no part.
        if (requestCode == 5666) {
            if (SPUtil.getInt("signSubmitFlag") == 2)
                finish();
        }
    }

    /**
     *
     * @param experimentId 实验id
     */
    private void lockExperiment(final String experimentId) {
        // The id list always holds exactly one entry, so the saved lockParm names the most
        // recently locked experiment.
        List<String> experimentIdLists = new ArrayList<>();
        experimentIdLists.add(experimentId);
        lockParm.setExperimentIds(experimentIdLists);
        mLockExperimentCall = APIInterface.getAPIInterface().lockExperiment(lockParm);
        mLockExperimentCall.enqueue(this);
    }

    public void showMyDialog(String msg){
        // The dialog cannot be cancelled by back or by an outside touch; it closes only through
        // its two buttons.
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView tv_dialogtitle = (TextView) window.findViewById(R.id.tv_dialogtitle);
        TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView yes = (TextView) window.findViewById(R.id.yes);
        tv_dialogtitle.setText(getString(R.string.notifyTitle));
        tv_msg.setText(msg);
        // The confirm button opens the same preview as the title bar, for result with code 5666.
        yes.setText(getString(R.string.review_all));

        cancel.setOnClickListener(v -> alertDialog.cancel());
        yes.setOnClickListener(v -> {
            Intent intent = new Intent(this,ExperimentEditListPreivewActivity.class);
            intent.putExtra("experimentId", ""+experimentId);
            intent.putExtra("title", ""+title);
            startActivityForResult(intent,5666);
            alertDialog.cancel();
        });
    }


    /**
     * Shows one row per list entry, with its title and an icon drawn at random from six drawables
     * each time getView runs. A row's icon can therefore change whenever the row is redrawn.
     */
    public class ExperimentListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<ExperimentEditorBean.RowsBean> mList;

        public ExperimentListAdapter(Context context, List<ExperimentEditorBean.RowsBean> list) {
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

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ExperimentEditorBean.RowsBean data = mList.get(position);
            // A recycled row already carries its ViewHolder in its tag, so the lookups are done
            // only once, when the row is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_common_single_text, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTvTitle.setText(data.getTitle());

            // 随机选取 ic_edit_1 ~ ic_edit_6 中的一个图标
            Random random = new Random();
            // nextInt(6) gives 0 to 5, so the suffix is 1 to 6; for example 0 gives ic_edit_1 and
            // 5 gives ic_edit_6.
            String iconStr = "ic_edit_" + (random.nextInt(6) + 1);
            // The drawable is found by name in this app's package at run time.
            int id = getResources().getIdentifier(iconStr, "drawable", getPackageName());
            holder.mIvIcon.setImageDrawable(getResources().getDrawable(id));
            return convertView;
        }

        /**
         * Only the reference is swapped; the caller must call notifyDataSetChanged afterwards, as
         * initFinisListdata does.
         */
        public void setListData(List<ExperimentEditorBean.RowsBean> list) {
            mList = list;
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        class ViewHolder {
            @BindView(R.id.tv1)
            TextView mTvTitle;
            @BindView(R.id.iv1)
            ImageView mIvIcon;

            /**
             * Binding through
             * ExperimentEditListActivity$ExperimentListAdapter$ViewHolder_ViewBinding fills
             * mTvTitle and mIvIcon from the inflated row.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }
}
