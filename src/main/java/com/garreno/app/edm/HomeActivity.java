/*
 * Runs the app's four-tab home screen: a ViewPager of experiment, project, approval and profile
 * pages, where each list page loads paged Retrofit results. Most requests use this activity as
 * their raw Callback, so one onResponse/onFailure pair serves them all and tells them apart by
 * comparing the finished call with the field that last stored it. The experiment page also drives
 * a weighing flow. Select mode collects rows, lockExperiment asks the server to lock them, and
 * toWeigh then opens WeighListActivity or goes through a FastBle scan, connect and equipment
 * lookup before WeighActivity. The connection type returned by getConn decides which of these
 * paths runs and whether the weigh button is shown.
 */
package com.garreno.app.edm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.garreno.activity.EdmApplication;
import com.garreno.app.LoginActivity;
import com.garreno.app.R;
import com.garreno.bean.ApkVersionBean;
import com.garreno.bean.ApprovePageResponseBean;
import com.garreno.bean.ConnBean;
import com.garreno.bean.ExperimentPageResponseBean;
import com.garreno.bean.LockBean;
import com.garreno.bean.ProjectListBean;
import com.garreno.bean.ProjectPageResponseBean;
import com.garreno.bean.RequestBean;
import com.garreno.bean.UseInfoBean;
import com.garreno.bean.base.BaseResponse;
import com.garreno.bean.eqpt.EqptListBean;
import com.garreno.bean.pram.LockParm;
import com.garreno.ble.comm.ObserverManager;
import com.garreno.net.APIInterface;
import com.garreno.net.ServerGenerator;
import com.garreno.ui.CircleImageView;
import com.garreno.ui.badgeview.QBadgeView;
import com.garreno.ui.popwindow.ShowBookPopWindow;
import com.garreno.ui.popwindow.ShowSxPopWindow;
import com.garreno.util.SPUtil;
import com.garreno.util.UpdateOperationUtil;
import com.garreno.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.LogUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.T;
import zuo.biao.library.util.ToastUtils;

/**
 * The raw Callback type lets one pair of handlers serve many response types. A response whose call
 * is not held in any call field matches no branch in onResponse, so it only dismisses the progress
 * dialog; the unlock request sent from onResume is one such call.
 */
public class HomeActivity extends BaseActivity implements Callback {

    /**
     * Assigned in onCreate and used by the logout dialog to finish the screen. Because it is
     * static, it refers to the most recently created HomeActivity.
     */
    public static HomeActivity instance;
    private PagerAdapter mPagerAdapter;
    @BindView(R.id.ib_experiment_tab)
    ImageButton mIbExperimentTab;
    @BindView(R.id.tv_experiment_tab)
    TextView mTvExperimentTab;
    @BindView(R.id.ll_experiment_tab)
    LinearLayout mLlExperimentTab;
    @BindView(R.id.ib_project_tab)
    ImageButton mIbProjectTab;
    @BindView(R.id.tv_project_tab)
    TextView mTvProjectTab;
    @BindView(R.id.ll_project_tab)
    LinearLayout mLlProjectTab;
    @BindView(R.id.ib_approve_tab)
    ImageButton mIbApproveTab;
    @BindView(R.id.tv_approve_tab)
    TextView mTvApproveTab;
    @BindView(R.id.ll_approve_tab)
    LinearLayout mLlApproveTab;
    @BindView(R.id.ib_me_tab)
    ImageButton mIbMeTab;
    @BindView(R.id.tv_me_tab)
    TextView mTvMeTab;
    @BindView(R.id.ll_me_tab)
    LinearLayout mLlMeTab;
    @BindView(R.id.vp_home)
    ViewPager mVpHome;
    private View mExperimentListMask;
    @BindView(R.id.view_zz1)
    View mTabBarMask;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    /**
     * Each field keeps only the latest call of its kind. Starting another request of the same kind
     * overwrites the field, so if an older answer arrives afterwards it no longer matches by
     * identity and falls through every branch.
     */
    Call<ExperimentPageResponseBean> mExperimentPageResponseBeanCall;
    Call<ProjectPageResponseBean> mProjectPageResponseBeanCall;
    Call<ApprovePageResponseBean> mApprovePageResponseBeanCall;
    Call<ProjectListBean> mBookResponseBeanCall;
    ListView mLvExperiment;
    ListView mLvProject;
    ListView mLvApprove;
    RefreshLayout mExperimentRefreshLayout;
    RefreshLayout mProjectRefreshLayout;
    RefreshLayout mApproveRefreshLayout;
    /**
     * One-based page cursors. Load-more increments the cursor before the request, and both failure
     * paths step it back, so a failed page is asked for again on the next load-more.
     */
    int mExperimentCurrentPage = 1;
    int mExperimentTotalSize;
    int mProjectCurrentPage = 1;
    int mProjectTotalSize;
    int mApproveCurrentPage = 1;
    int mApproveTotalSize;
    /**
     * Recomputed from the server total after each successful page. Load-more stops advancing once
     * the cursor reaches this count.
     */
    int mExperimentTotalPage = 1;
    int mProjectTotalPage = 1;
    int mApproveTotalPage = 1;
    /**
     * Rows shown by each adapter. A page-1 response replaces the list with the response's own list
     * object, and later pages append to whatever list is current.
     */
    List<ExperimentPageResponseBean.RowsBean> mExperimentRowBeanList = new ArrayList<>();
    List<ProjectPageResponseBean.RowsBean> mProjectRowBeanList = new ArrayList<>();
    List<ApprovePageResponseBean.RowsBean> mApproveRowBeanList = new ArrayList<>();
    ExperimentListAdapter mExperimentListAdapter;
    ProjectListAdapter mProjectListAdapter;
    ApproveListAdapter mApproveListAdapter;
    private List<View> mViewArrayList = new ArrayList<>();
    private QBadgeView mQBadgeViewList;
    /**
     * Selected pager index, 0 to 3, in the order the pages are added to mViewArrayList.
     * onActivityResult reads it to pick which list to refresh after SIGN_SUB.
     */
    int currentIndex = 0;
    View experimentFootView;
    View projectFootView;
    View approveFootView;
    LayoutInflater mLayoutInflater;
    FootViewHolder experimentFootHolder;
    FootViewHolder projectFootHolder;
    FootViewHolder approveFootHolder;
    /**
     * Experiment page views copied out of ExperimentViewHolder in initExperimentPage, so the
     * weigh, filter and select-mode handlers can restyle them.
     */
    TextView tvWeigh;
    ImageView imgWeigh;
    LinearLayout lrWeigh;
    TextView tvCancel;
    TextView tvScreen;
    TextView searchHometitle;
    TextView mEtSearch;
    LinearLayout lrSearch;
    /**
     * True while the experiment list is in select mode. In that mode row markers are larger, row
     * clicks toggle selection instead of opening the experiment, and the weigh button locks the
     * selection.
     */
    private boolean isChoose = false;
    /**
     * Request codes for startActivityForResult. Any result that is not RESULT_OK resets the list
     * and leaves select mode, whichever of these codes it came with.
     */
    private static final int TO_SEARCH = 1134;
    private static final int RE_SET = 1135;
    private static final int SET_CONNECT = 1136;
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    private static final int SIGN_SUB = 1138;
    private ShowSxPopWindow showSxPopWindow;
    /**
     * Number of selected rows shown in the page title. Row clicks, chooseAll and cancelAll keep it
     * in step with the rows' own flags.
     */
    int chooseCount = 0;
    /**
     * Timestamp of the last accepted weigh-button tap, used by isDoubleClick.
     */
    private long lastClickTime;
    /**
     * 筛选状态
     */
    private int sxFlag = 0;
    /**
     * Connection type reported by getConn; it starts at -1, so onResume changes nothing until the
     * first answer arrives. A value of 1 shows the weigh button and takes the Bluetooth path in
     * toWeigh. A value of 2 shows the button and sends toWeigh to WeighListActivity, and 0 hides
     * the button.
     */
    private int weightConnect = -1;
    /**
     * Device name saved under the SPUtil key connected_device. When it is empty, toWeigh offers
     * the device list dialog; otherwise it is the name that scans filter on.
     */
    private String bleName = "";
    /**
     * Set when toWeigh starts the connection itself. A later successful connection then continues
     * into getBleInfo, and a failure is reported to the user, while connections started from
     * onResume or getConn stay silent. It is cleared once the equipment lookup answers with code
     * 0.
     */
    private boolean clickStatus = false;
    public AlertDialog alertDialog;
    public AlertDialog alertDialogLock;
    /**
     * 是否已点击过一次退出按钮
     **/
    private static boolean isExit = false;
    Call<BaseResponse<EqptListBean>> mBleEqptCall;
    Call<ApkVersionBean> mCheckVersionCall;
    Call<BaseResponse> mGetCountCall;
    Call<LockBean> mLockExperimentCall;
    /**
     * Selected rows copied in toWeigh and held until the asynchronous equipment lookup returns,
     * when they are passed to WeighActivity.
     */
    private List<ExperimentPageResponseBean.RowsBean> toWeighBle = new ArrayList<>();
    /**
     * Shared by three steps: lockExperiment fills its ids, the lock response saves it under
     * LOCK_PRAM, and onResume later reads that saved copy to unlock the same experiments.
     */
    LockParm lockParm = new LockParm();

    /**
     * Receives the delayed message posted by exit and clears isExit, which closes the two-second
     * window for a second back press.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. ButterKnife must bind before any tab view is touched.
        // initViewPage assigns the list, refresh, search and weigh fields that initListView and
        // initWeigh then wire up. resetImg followed by initCurrentPage highlights tab 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        instance = this;
        mLayoutInflater = LayoutInflater.from(this);
        //ViewPage页面的适配器
        initViewPage();
        //初始化我的页面ListView
        initListView();
        //头部菜单 随ViewPage 变化 事件的监听
        initPageChangeListener();
        //定位到第一页
        mVpHome.setCurrentItem(0, false);
        //重置下方tab图片的改变
        resetImg();
        //改变图片
        initCurrentPage(currentIndex);
        initWeigh();
        initConnect();
        checkVersion();
        // Posted to the list's message queue so loading starts after onCreate returns. One
        // progress dialog covers all three requests, and the first response or failure to arrive
        // dismisses it.
        mLvExperiment.post(new Runnable() {
            @Override
            public void run() {
                initListData();
            }
        });
        // Badge on the approval tab icon. Its number comes from getExperimentCount, which is
        // requested after each successful approval page.
        mQBadgeViewList = new QBadgeView(getActivity());
        mQBadgeViewList.setBadgeTextSize(12, true);// 设置字体大小是
        // 字体不包含补白
        mQBadgeViewList.setBadgePadding(4, true); // 设置BadgeView
        // 里的数据据和边框的
        // 距离
        mQBadgeViewList.bindTarget(mIbApproveTab);
    }

    @Override
    protected void onResume() {
        // Re-reads the saved device name and reapplies the weigh-button rule for the last known
        // connection type. With type 1 and a saved name, this may start a background scan through
        // checkPermissions.
        super.onResume();
        LogUtil.getInstance().d("weightConnect====" + weightConnect);
        bleName = SPUtil.getString("connected_device");
        if (weightConnect == 1) {
            lrWeigh.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(bleName)) {
                checkPermissions();
            }
        } else if (weightConnect == 0) {
            lrWeigh.setVisibility(View.GONE);
        } else if (weightConnect == 2) {
            lrWeigh.setVisibility(View.VISIBLE);
        }
        // A lock parameter is saved only after a successful lock, just before weighing. Sending
        // the unlock and then clearing the saved value means the unlock is sent once, on the first
        // resume after returning.
        if (SPUtil.getObject(SPUtil.LOCK_PRAM) != null) {
            LockParm lockParm = (LockParm) SPUtil.getObject(SPUtil.LOCK_PRAM);
            Call<LockBean> unlockExperiment = APIInterface.getAPIInterface().unlockExperiment(lockParm);
            unlockExperiment.enqueue(this);
            SPUtil.putObject(SPUtil.LOCK_PRAM, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each pull-to-refresh resets its cursor to 1 so that onResponse replaces the rows. Each
     * load-more advances the cursor only while pages remain; otherwise it closes the footer after
     * 500 ms without a request.
     */
    private void initListView() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unchecks every row before the list is reloaded, so chooseCount and the title
                // return to zero and do not count rows from the old result.
                if (isChoose) {
                    cancelAll();
                }
                mExperimentCurrentPage = 1;
                getExperimentData();
            }
        });
        mExperimentRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isChoose) {
                    cancelAll();
                }
                mExperimentCurrentPage = 1;

                getExperimentData();

            }
        });
        mExperimentRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with 3 total pages and the cursor already at 3, no request is made and
                // the footer simply closes.
                if (mExperimentCurrentPage < mExperimentTotalPage) {
                    mExperimentCurrentPage++;
                } else {
                    refreshLayout.finishLoadmore(500);
                    return;
                }
                getExperimentData();
            }
        });
        mProjectRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mProjectCurrentPage = 1;
                getProjectData();
            }
        });
        mProjectRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (mProjectCurrentPage < mProjectTotalPage) {
                    mProjectCurrentPage++;
                } else {
                    refreshLayout.finishLoadmore(500);
                    return;
                }
                getProjectData();
            }
        });
        mApproveRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mApproveCurrentPage = 1;
                getApproveData();
            }
        });
        mApproveRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (mApproveCurrentPage < mApproveTotalPage) {
                    mApproveCurrentPage++;
                } else {
                    refreshLayout.finishLoadmore(500);
                    return;
                }
                getApproveData();
            }
        });

    }

    /**
     * {初始化列表数据}
     */
    private void initListData() {
        showProgressDialog(getString(R.string.loading_in_progress));
        getExperimentData();
        getProjectData();
        getApproveData();
    }

    /**
     * 审批列表
     */
    private void getApproveData() {
        // Uses the page-only RequestBean constructor, so the page size is whatever that
        // constructor sets. onResponse counts pages for this list by dividing the total by 10.
        mApprovePageResponseBeanCall = APIInterface.getAPIInterface().getApprovePage(new RequestBean(mApproveCurrentPage));
        mApprovePageResponseBeanCall.enqueue(this);
    }

    /**
     * 项目列表
     */
    private void getProjectData() {
        // Page size 20 is set explicitly here, matching the divisor of 20 used for the project
        // page count in onResponse.
        RequestBean requestBean = new RequestBean();
        requestBean.setPageIndex(mProjectCurrentPage);
        requestBean.setPageSize(20);
        mProjectPageResponseBeanCall = APIInterface.getAPIInterface().getProjectPage(requestBean);
        mProjectPageResponseBeanCall.enqueue(this);
    }

    /**
     * 获取我的实验列表数据
     */
    private void getExperimentData() {
        // Builds the request from shared filter state: sxFlag is always sent as the filter type,
        // bookId only when sxFlag is 4, plus the current search text. getConn runs on every call,
        // so the weigh button follows the server's connection type whenever this list reloads.
        RequestBean requestBean = new RequestBean(mExperimentCurrentPage);
        if (sxFlag == 4) {
            requestBean.setBookId(bookId);
        }
        requestBean.setFilterType(sxFlag);
        requestBean.setText(mEtSearch.getText().toString());
        getConn();

        mExperimentPageResponseBeanCall = APIInterface.getAPIInterface().getExperimentPage(requestBean);
        mExperimentPageResponseBeanCall.enqueue(this);
    }

    /**
     * Inflates the four pages in tab order. A load-more footer is attached to each list before any
     * adapter is set, which ListView requires on older platform versions.
     */
    private void initViewPage() {
        //加载的布局
        View experimentView = initExperimentPage();

        View projectView = initProjectPage();

        View approveView = initApprovePage();

        View meView = initMePage();

        //底部FootView 由FootViewHolder控制
        experimentFootView = LayoutInflater.from(this).inflate(R.layout.item_load_more, mLvExperiment, false);
        projectFootView = LayoutInflater.from(this).inflate(R.layout.item_load_more, mLvProject, false);
        approveFootView = LayoutInflater.from(this).inflate(R.layout.item_load_more, mLvApprove, false);
        experimentFootHolder = new FootViewHolder(experimentFootView);
        projectFootHolder = new FootViewHolder(projectFootView);
        approveFootHolder = new FootViewHolder(approveFootView);
        mLvExperiment.addFooterView(experimentFootView);
        mLvProject.addFooterView(projectFootView);
        mLvApprove.addFooterView(approveFootView);

        mViewArrayList.add(experimentView);
        mViewArrayList.add(projectView);
        mViewArrayList.add(approveView);
        mViewArrayList.add(meView);

        // Hands out the same four prebuilt views instead of creating new ones: a view is added to
        // the pager when instantiated and removed when destroyed. Each view is its own key object.
        mPagerAdapter = new PagerAdapter() {
            //销毁一个条目
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViewArrayList.get(position));
            }

            //实例化一个条目
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViewArrayList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                return mViewArrayList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        mVpHome.setAdapter(mPagerAdapter);
    }

    /**
     * Copies the page's views into activity fields. The empty view makes the list show the
     * placeholder whenever its adapter has no rows.
     */
    private View initExperimentPage() {
        View view = mLayoutInflater.inflate(R.layout.page_home_experiment, null);
        ExperimentViewHolder holder = new ExperimentViewHolder(view);
        mLvExperiment = holder.mLvExperiment;
        mEtSearch = holder.mEtExperimentSearch;
        mExperimentRefreshLayout = holder.mSrlExperiment;
        tvWeigh = holder.tvWeigh;
        imgWeigh = holder.imgWeigh;
        searchHometitle = holder.mHometitle;
        lrWeigh = holder.lrWeigh;
        tvScreen = holder.tvScreen;
        tvCancel = holder.tvCancel;
        lrSearch = holder.lrSearch;
        mExperimentListMask = holder.mExperimentListMask;
        mLvExperiment.setEmptyView(holder.mEmptyView);
        holder.mIvEmptyPic.setImageResource(R.drawable.ic_no_experiment);
        holder.mTvEmptyHint.setText(getString(R.string.data_empty));
        return view;
    }

    private View initProjectPage() {
        View view = mLayoutInflater.inflate(R.layout.page_home_project, null);
        ProjectViewHolder holder = new ProjectViewHolder(view);
        mLvProject = holder.mLvProject;
        mProjectRefreshLayout = holder.mSrlProject;
        mLvProject.setEmptyView(holder.mEmptyView);
        holder.mIvEmptyPic.setImageResource(R.drawable.ic_no_project);
        holder.mTvEmptyHint.setText(getString(R.string.data_empty));
        return view;
    }

    private View initApprovePage() {
        View view = mLayoutInflater.inflate(R.layout.page_home_approve, null);
        ApproveViewHolder holder = new ApproveViewHolder(view);
        mLvApprove = holder.mLvApporve;
        mApproveRefreshLayout = holder.mSrlApporve;
        mLvApprove.setEmptyView(holder.mEmptyView);
        holder.mIvEmptyPic.setImageResource(R.drawable.ic_no_approve);
        holder.mTvEmptyHint.setText(getString(R.string.data_empty));
        return view;
    }

    /**
     * Fills the profile header from static UseInfoBean fields once, when the page is created; the
     * photo falls back to the default drawable if loading fails.
     */
    private View initMePage() {
        View view = mLayoutInflater.inflate(R.layout.page_home_my, null);
        MeViewHolder holder = new MeViewHolder(view);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.defaults);
        Glide.with(this)
                .load(Utils.getHeadPic(UseInfoBean.AccountInfoBean.Photo))
                .apply(options)
                .into(holder.mCivPageMePhoto);
        holder.mTvPageMeUsername.setText(UseInfoBean.AccountInfoBean.RealName);
        holder.mTvPageMeDept.setText(UseInfoBean.OrgName);
        holder.mTvPageMeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, MyInfoActivity.class);
                startActivity(intent);
            }
        });
        holder.mTvPageMeHelpFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(HomeActivity.this, CallUsActivity.class);
                startActivity(callIntent);
            }
        });
        holder.mTvWeightConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(HomeActivity.this, WeighConnectActivity.class);
                startActivityForResult(callIntent, SET_CONNECT);
            }
        });
        // The language page reuses SET_CONNECT as its request code, so its result goes through the
        // same handling as the scale connection page.
        holder.tv_language_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(HomeActivity.this, SetLanguageActivity.class);
                startActivityForResult(callIntent, SET_CONNECT);
            }
        });
        holder.tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOutDialog();
            }
        });
        return view;
    }


    /**
     * {初始化事件1 根据滑动页面变化效果}
     */
    private void initPageChangeListener() {
        // Keeps the tab bar in step with swipes: all four tabs are reset first, then the newly
        // selected index is highlighted.
        mVpHome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //重置tab图片
                resetImg();
                //当前选中的
                currentIndex = i;
                initCurrentPage(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

    }

    /**
     * 重置标签按钮的图片为默认图片样式
     * 根据自己需求对应改变 图片和文字颜色
     */
    private void resetImg() {
        mIbExperimentTab.setImageResource(R.drawable.ic_proceing_experiment);
        mIbProjectTab.setImageResource(R.drawable.ic_my_project1);
        mIbApproveTab.setImageResource(R.drawable.ic_apprvel_center);
        mIbMeTab.setImageResource(R.drawable.ic_me_grey);

        mTvExperimentTab.setTextColor(Color.rgb(94, 94, 94));
        mTvProjectTab.setTextColor(Color.rgb(94, 94, 94));
        mTvApproveTab.setTextColor(Color.rgb(94, 94, 94));
        mTvMeTab.setTextColor(Color.rgb(94, 94, 94));

    }

    /**
     * 根据点击或滑动改变按钮样式
     *
     * @param i
     */
    public void initCurrentPage(int i) {
        // Only sets the highlight. Callers run resetImg first, or the previously selected tab
        // stays highlighted. An index outside 0 to 3 changes nothing.
        switch (i) {
            case 0:
                mIbExperimentTab.setImageResource(R.drawable.ic_proceding_experiment);
                mTvExperimentTab.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case 1:
                mIbProjectTab.setImageResource(R.drawable.ic_my_project);
                mTvProjectTab.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case 2:
                mIbApproveTab.setImageResource(R.drawable.ic_approve_center_blue);
                mTvApproveTab.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case 3:
                mIbMeTab.setImageResource(R.drawable.ic_me_blue);
                mTvMeTab.setTextColor(getResources().getColor(R.color.lightblue));
                break;
        }
    }

    @OnClick({R.id.ll_experiment_tab, R.id.ll_project_tab, R.id.ll_approve_tab, R.id.ll_me_tab})
    public void onViewClicked(View view) {
        // Tapping a list tab reloads that list from page 1 before switching; the profile tab only
        // switches. If the page actually changes, the ViewPager also fires onPageSelected, which
        // repeats the same restyling.
        int i = 0;
        resetImg();
        switch (view.getId()) {
            case R.id.ll_experiment_tab:
                mExperimentCurrentPage = 1;
                getExperimentData();
                break;
            case R.id.ll_project_tab:
                i = 1;
                mProjectCurrentPage = 1;
                getProjectData();
                break;
            case R.id.ll_approve_tab:
                i = 2;

                mApproveCurrentPage = 1;
                getApproveData();
                break;
            case R.id.ll_me_tab:
                i = 3;
                break;
        }
        mVpHome.setCurrentItem(i, false);
        currentIndex = i;
        initCurrentPage(currentIndex);

    }

    @Override
    public void onResponse(Call call, Response response) {
        // Dismisses the progress dialog, then picks a branch by call identity. For the three
        // lists, page 1 replaces the rows and ends the refresh, while later pages append and end
        // the load-more. The footer reads "load more" while fewer rows are held than the server
        // total.
        dismissProgressDialog();
        if (response.isSuccessful()) {
            if (call == mExperimentPageResponseBeanCall) {
                List<ExperimentPageResponseBean.RowsBean> rows = ((ExperimentPageResponseBean) response.body()).getRows();
                if (mExperimentCurrentPage == 1) {
                    mExperimentRowBeanList = rows;
                    mExperimentRefreshLayout.finishRefresh();
                } else {
                    mExperimentRowBeanList.addAll(rows);
                    mExperimentRefreshLayout.finishLoadmore();
                }
                mExperimentTotalSize = ((ExperimentPageResponseBean) response.body()).getTotal();
                if (mExperimentRowBeanList.size() < mExperimentTotalSize) {
                    experimentFootHolder.tv.setText(getString(R.string.click_load_more));
                    experimentFootHolder.iv.setVisibility(View.VISIBLE);
                } else {
                    experimentFootHolder.tv.setText(getString(R.string.loading_finished));
                    experimentFootHolder.iv.setVisibility(View.GONE);
                }
                // Page count is the total divided by 10, rounded up. A total of 25 gives (25 + 9)
                // / 10 = 3. A total of 0 gives 0, so the check in load-more never lets the cursor
                // advance.
                mExperimentTotalPage = (mExperimentTotalSize + 9) / 10;
                setExperimentListView();

            } else if (call == mProjectPageResponseBeanCall) {
                List<ProjectPageResponseBean.RowsBean> rows = ((ProjectPageResponseBean) response.body()).getRows();
                if (mProjectCurrentPage == 1) {
                    mProjectRowBeanList = rows;
                    mProjectRefreshLayout.finishRefresh();
                } else {
                    mProjectRowBeanList.addAll(rows);
                    mProjectRefreshLayout.finishLoadmore();
                }
                mProjectTotalSize = ((ProjectPageResponseBean) response.body()).getTotal();
                if (mProjectRowBeanList.size() < mProjectTotalSize) {
                    projectFootHolder.tv.setText(getString(R.string.click_load_more));
                    projectFootHolder.iv.setVisibility(View.VISIBLE);
                } else {
                    projectFootHolder.tv.setText(getString(R.string.loading_finished));
                    projectFootHolder.iv.setVisibility(View.GONE);
                }
                // Pages of 20, rounded up: a total of 41 gives (41 + 19) / 20 = 3.
                mProjectTotalPage = (mProjectTotalSize + 19) / 20;
                setProjectListView();
            } else if (call == mApprovePageResponseBeanCall) {
                List<ApprovePageResponseBean.RowsBean> rows = ((ApprovePageResponseBean) response.body()).getRows();
                if (mApproveCurrentPage == 1) {
                    mApproveRowBeanList = rows;
                    mApproveRefreshLayout.finishRefresh();
                } else {
                    mApproveRowBeanList.addAll(rows);
                    mApproveRefreshLayout.finishLoadmore();
                }
                mApproveTotalSize = ((ApprovePageResponseBean) response.body()).getTotal();
                if (mApproveRowBeanList.size() < mApproveTotalSize) {
                    approveFootHolder.tv.setText(getString(R.string.click_load_more));
                    approveFootHolder.iv.setVisibility(View.VISIBLE);
                } else {
                    approveFootHolder.tv.setText(getString(R.string.loading_finished));
                    approveFootHolder.iv.setVisibility(View.GONE);
                }
                mApproveTotalPage = (mApproveTotalSize + 9) / 10;
                setApproveListView();
                // The approval badge count is refreshed each time an approval page loads
                // successfully.
                mGetCountCall = APIInterface.getAPIInterface().getExperimentCount();
                mGetCountCall.enqueue(this);
            } else if (call == mBookResponseBeanCall) {
                List<ProjectListBean.RowsBean> rows = ((ProjectListBean) response.body()).getRows();
                ShowBookPopWindow showBookPopWindow = new ShowBookPopWindow(getActivity(), rows);
                showBookPopWindow.showPopupWindow(mLlRoot);
            } else if (call == mBleEqptCall) {
                BaseResponse<EqptListBean> baseResponse = (BaseResponse<EqptListBean>) response.body();
                if (baseResponse.getCode() != 0) {
                    T.s(baseResponse.getMessage());
                    return;
                }
                clickStatus = false;
                if (EdmApplication.currentStaticDevice == null) {
                    T.s(getString(R.string.HomeActivity1));
                    return;
                }
                if (baseResponse.getResult().getCollection().size() == 0) {
                    T.s(getString(R.string.HomeActivity2));
                    return;

                }
                Intent intent = new Intent(getActivity(), WeighActivity.class);
                intent.putExtra("currentCollectionBean", baseResponse.getResult().getCollection().get(0));
                intent.putExtra("rowsBeans", (Serializable) toWeighBle);
                startActivity(intent);
            } else if (call == mCheckVersionCall) {
                // The latest version, remark, links and forced-upgrade flag are passed straight to
                // the updater. A network failure of this call is deliberately excluded from the
                // toast in onFailure.
                ApkVersionBean apkVersionBean = (ApkVersionBean) response.body();
                if (apkVersionBean != null && apkVersionBean.getResponse() != null) {
                    UpdateOperationUtil.getInstance().fetchUpdateInfo(
                            this,
                            apkVersionBean.getResponse().getLatestVersionNumber(),
                            apkVersionBean.getResponse().getRemark(),
                            apkVersionBean.getResponse().getDownloadLinks(),
                            false,
                            apkVersionBean.getResponse().isForceUpgrade());
                }
            } else if (call == mLockExperimentCall) {
                LockBean lockBean = (LockBean) response.body();
                // Only result code 100 counts as an answer. If the server reports the experiments
                // as locked, its message is shown and weighing stops. Otherwise the lock parameter
                // is saved for the unlock in onResume, and toWeigh continues.
                if (lockBean != null && lockBean.getResultCode() == 100) {
                    if (lockBean.getResponse().isLocked()) {
                        showMyDialog(lockBean.getResultMessage());
                    } else {
                        SPUtil.putObject(SPUtil.LOCK_PRAM, lockParm);
                        toWeigh();
                    }
                } else {
                    T.s(lockBean != null ? lockBean.getResultMessage() : getString(R.string.net_error));
                }
            } else if (call == mGetCountCall) {
                BaseResponse countResponse = (BaseResponse) response.body();
                // The count arrives as an object whose text is parsed as a float and truncated, so
                // "3.0" shows 3. Empty or unparseable text sets the badge to 0.
                String count = countResponse.getResponse().toString();
                if (StringUtil.isEmpty(count)) {
                    mQBadgeViewList.setBadgeNumber(0);
                } else {
                    try {
                        mQBadgeViewList.setBadgeNumber((int) Float.parseFloat(count));

                    } catch (NumberFormatException e) {
                        mQBadgeViewList.setBadgeNumber(0);
                    }
                }
            }

        } else {
            // For an unsuccessful HTTP status, a failed load-more steps its cursor back so the
            // same page is requested next time. A failed first page empties the list, so the empty
            // view appears.
            if (call == mExperimentPageResponseBeanCall && mExperimentCurrentPage > 1) {
                mExperimentCurrentPage--;
                mExperimentRefreshLayout.finishLoadmore();
            } else if (call == mExperimentPageResponseBeanCall) {
                mExperimentRefreshLayout.finishRefresh(false);
                mExperimentRowBeanList = new ArrayList<>();
                mExperimentTotalSize = 0;
                setExperimentListView();
            } else if (call == mProjectPageResponseBeanCall && mProjectCurrentPage > 1) {
                mProjectCurrentPage--;
                mProjectRefreshLayout.finishLoadmore();
            } else if (call == mProjectPageResponseBeanCall) {
                mProjectRefreshLayout.finishRefresh(false);
                mProjectRowBeanList = new ArrayList<>();
                mProjectTotalSize = 0;
                setProjectListView();
            } else if (call == mApprovePageResponseBeanCall && mApproveCurrentPage > 1) {
                mApproveCurrentPage--;
                mApproveRefreshLayout.finishLoadmore();
            } else if (call == mApprovePageResponseBeanCall) {
                mApproveRefreshLayout.finishRefresh(false);
                mApproveRowBeanList = new ArrayList<>();
                mApproveTotalSize = 0;
                setApproveListView();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 拦截返回键，处理自己的逻辑
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
            //不再执行父类方法
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press shows a hint and arms isExit for 2000 ms through mHandler. A second press
     * within that window sends the user to the launcher home screen, leaving this activity in
     * place rather than finishing it.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            T.s(getString(R.string.HomeActivity3));
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 显示内容
     */
    private void setApproveListView() {
        // The adapter is created on the first result and only updated afterwards. The footer is
        // hidden only when that first result is empty; later calls leave its visibility as it is.
        if (mApproveListAdapter != null) {
            mApproveListAdapter.setListData(mApproveRowBeanList);
            mApproveListAdapter.notifyDataSetChanged();
        } else {
            mApproveListAdapter = new ApproveListAdapter(this, mApproveRowBeanList);
            mLvApprove.setAdapter(mApproveListAdapter);
            if (mApproveRowBeanList.size() == 0) {
                approveFootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示内容
     */
    private void setProjectListView() {
        if (mProjectListAdapter != null) {
            mProjectListAdapter.setListData(mProjectRowBeanList);
            mProjectListAdapter.notifyDataSetChanged();
        } else {
            mProjectListAdapter = new ProjectListAdapter(this, mProjectRowBeanList);
            mLvProject.setAdapter(mProjectListAdapter);
            if (mProjectRowBeanList.size() == 0) {
                projectFootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示内容
     */
    private void setExperimentListView() {
        if (mExperimentListAdapter != null) {
            mExperimentListAdapter.setListData(mExperimentRowBeanList);
            mExperimentListAdapter.notifyDataSetChanged();
        } else {
            mExperimentListAdapter = new ExperimentListAdapter(this, mExperimentRowBeanList);
            mLvExperiment.setAdapter(mExperimentListAdapter);
            if (mExperimentRowBeanList.size() == 0) {
                experimentFootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // For a network failure, the error is toasted unless the call was the version check. A
        // load-more cursor is rolled back or a refresh is ended as failed; unlike the HTTP-error
        // path, the rows already shown are kept.
        dismissProgressDialog();
        if (call != mCheckVersionCall) {
            T.s(t.getMessage());
        }
        if (call == mExperimentPageResponseBeanCall && mExperimentCurrentPage > 1) {
            mExperimentCurrentPage--;
            mExperimentRefreshLayout.finishLoadmore();
        } else if (call == mExperimentPageResponseBeanCall) {
            mExperimentRefreshLayout.finishRefresh(false);
        } else if (call == mProjectPageResponseBeanCall && mProjectCurrentPage > 1) {
            mProjectCurrentPage--;
            mProjectRefreshLayout.finishLoadmore();
        } else if (call == mProjectPageResponseBeanCall) {
            mProjectRefreshLayout.finishRefresh(false);
        } else if (call == mApprovePageResponseBeanCall && mApproveCurrentPage > 1) {
            mApproveCurrentPage--;
            mApproveRefreshLayout.finishLoadmore();
        } else if (call == mApprovePageResponseBeanCall) {
            mApproveRefreshLayout.finishRefresh(false);
        }
    }


    @OnClick(value = {R.id.ll_experiment_tab, R.id.ll_project_tab, R.id.ll_approve_tab, R.id.ll_me_tab})
    public void onViewClicked2(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * The weigh button works in two steps. Outside select mode, it restyles the page and enters
     * select mode. Inside select mode, it gathers the ids of the selected rows and asks the server
     * to lock them, or shows a hint when none are selected.
     */
    private void initWeigh() {
        lrWeigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come within 1500 ms of the last accepted tap, so one selection
                // cannot start two lock requests.
                if (isDoubleClick()) {
                    return;
                }
                if (isChoose) {
                    List<String> rowsBeans = new ArrayList<>();
                    for (ExperimentPageResponseBean.RowsBean rowsBean : mExperimentRowBeanList) {
                        if (rowsBean.isChoose()) {
                            rowsBeans.add(rowsBean.getExperimentId());
                        }
                    }
                    if (rowsBeans.size() == 0) {
                        T.s(getString(R.string.HomeActivity13));
                        return;
                    }
                   lockExperiment(rowsBeans);
                } else {
                    imgWeigh.setImageResource(R.drawable.icon_weigh2);
                    tvWeigh.setText(getString(R.string.HomeActivity10));
                    lrWeigh.setBackground(getResources().getDrawable(R.drawable.bg_weigh_btn2));
                    searchHometitle.setText(R.string.HomeActivity11);

                    tvScreen.setCompoundDrawables(null, null, null, null);
                    tvScreen.setText(R.string.HomeActivity12);
                    isChoose = true;
                    tvCancel.setVisibility(View.VISIBLE);
                    // Redraws the rows so the larger select-mode markers appear at once.
                    if (mExperimentListAdapter != null) {
                        mExperimentListAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        showSxPopWindow = new ShowSxPopWindow(getActivity());
        // In select mode this control acts as select-all. Otherwise it opens the filter popup and
        // shows the tab-bar and list masks with an up arrow, until the popup is dismissed. The
        // dismiss listener is set again on each open.
        tvScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChoose) {
                    chooseAll();
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_sx_up);
// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvScreen.setCompoundDrawables(null, null, drawable, null);
                    mTabBarMask.setVisibility(View.VISIBLE);
                    mExperimentListMask.setVisibility(View.VISIBLE);
                    showSxPopWindow.showPopupWindow(tvScreen);
                    showSxPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sx_down);
// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvScreen.setCompoundDrawables(null, null, drawable, null);
                            mTabBarMask.setVisibility(View.GONE);
                            mExperimentListMask.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSet();
            }
        });

        lrSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SearchActivity.class), TO_SEARCH);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After SIGN_SUB, the experiment list refreshes on any result when its tab is current, but
        // the approval list refreshes only on RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN_SUB) {
            if (currentIndex == 0) {
                mExperimentRefreshLayout.autoRefresh();
            } else if (currentIndex == 2) {
                if (resultCode == RESULT_OK) {
                    mApproveRefreshLayout.autoRefresh();
                }
            }
        }
        // Every result that is not RESULT_OK, for any request code, clears the search text;
        // through the TextWatcher this reloads experiments from page 1. It then scrolls to the top
        // and leaves select mode.
        if (resultCode != RESULT_OK) {
            //重置刷新
            mEtSearch.setText("");
            mLvExperiment.smoothScrollToPosition(0);
            reSet();
            return;
        }
        // Handling of OK results: the GPS settings return scans again if GPS is now on. The
        // connection or language page resets select mode when the weigh button is hidden. The
        // search page copies its text in and reloads all three lists.
        switch (requestCode) {
            case REQUEST_CODE_OPEN_GPS:
                if (checkGPSIsOpen()) {
                    setScanRule();
                    startScan();
                }
                break;
            case SET_CONNECT:
                if (weightConnect == 0) {
                    reSet();
                }
                break;
            case TO_SEARCH:
                mEtSearch.setText(data.getStringExtra("searchStr"));
                initListData();
                break;
        }
    }

    /**
     * Marks every row that is editable and a measurement, counting from zero, so rows that were
     * already selected are counted once. Example: 5 measurement rows of which 2 are read-only give
     * a count of 3.
     */
    private void chooseAll() {
        chooseCount = 0;
        for (int i = 0; i < mExperimentRowBeanList.size(); i++) {
            if (!mExperimentRowBeanList.get(i).isIsReadOnly()&&mExperimentRowBeanList.get(i).isMeasurement()) {
                mExperimentRowBeanList.get(i).setChoose(true);
                chooseCount++;
            }
        }
        searchHometitle.setText(getString(R.string.HomeActivity8) + chooseCount + getString(R.string.HomeActivity9));
        mExperimentListAdapter.notifyDataSetChanged();
    }

    /**
     * Unchecks all rows and shows a count of zero; the adapter may not exist yet when this runs
     * from the search watcher before the first load.
     */
    private void cancelAll() {
        for (int i = 0; i < mExperimentRowBeanList.size(); i++) {
            mExperimentRowBeanList.get(i).setChoose(false);
        }
        chooseCount = 0;
        searchHometitle.setText(getString(R.string.HomeActivity8) + chooseCount + getString(R.string.HomeActivity9));
        if (mExperimentListAdapter != null) {
            mExperimentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Continues after a successful lock. It collects the selected rows and, for connection type 1,
     * goes the Bluetooth way. Every other type opens WeighListActivity with the rows, and that
     * screen's non-OK result resets select mode.
     */
    private void toWeigh() {

        List<ExperimentPageResponseBean.RowsBean> rowsBeans = new ArrayList<>();
        for (ExperimentPageResponseBean.RowsBean rowsBean : mExperimentRowBeanList) {
            if (rowsBean.isChoose()) {
                rowsBeans.add(rowsBean);
            }
        }
        if (rowsBeans.size() == 0) {
            T.s(getString(R.string.HomeActivity13));
            return;
        }
        // Bluetooth path in order: Bluetooth must be on, a device name must be saved, and then the
        // held device decides the next step. No held device starts a user-driven scan, a connected
        // device goes straight to the equipment lookup, and a dropped device is released.
        if (weightConnect == 1) {
            if (getBleEnable()) {
                if (StringUtil.isEmpty(bleName)) {
                    showMyDialog(getString(R.string.HomeActivity14), 2);
                } else {
                    toWeighBle.clear();
                    toWeighBle.addAll(rowsBeans);
                    // With no held device, any running scan is cancelled. clickStatus is set so
                    // that the connection started through checkPermissions goes on to getBleInfo
                    // by itself.
                    if (EdmApplication.currentStaticDevice == null) {
                        T.s(getString(R.string.HomeActivity15));
                        BleManager.getInstance().cancelScan();
                        clickStatus = true;
                        checkPermissions();
                    } else if (BleManager.getInstance().isConnected(EdmApplication.currentStaticDevice)) {

                        getBleInfo(EdmApplication.currentStaticDevice.getName());
                    } else {
                        T.s(getString(R.string.HomeActivity16));
                        EdmApplication.currentStaticDevice = null;
                    }

                }
            }
        } else {
            startActivityForResult(new Intent(getActivity(), WeighListActivity.class).putExtra("rowsBeans", (Serializable) rowsBeans), RE_SET);
        }
    }

    /**
     * Called from outside this class; the response opens ShowBookPopWindow anchored to the root
     * layout with the returned rows.
     */
    public void getBookList() {
        RequestBean requestBean = new RequestBean();
        mBookResponseBeanCall = APIInterface.getAPIInterface().getBookList(requestBean);
        mBookResponseBeanCall.enqueue(this);
    }

    private String bookId;

    /**
     * Entry point for the filter popups. It stores the filter and book id, and autoRefresh then
     * fires the refresh listener, which resets to page 1 and requests with the new values.
     */
    public void setAutoFresh(int sxFlag, String bookId) {
        this.sxFlag = sxFlag;
        this.bookId = bookId;
        mExperimentRefreshLayout.autoRefresh();
    }

    /**
     * Leaves select mode by restoring the weigh button, the filter label and its down arrow. It
     * also unchecks all rows and restores the plain page title.
     */
    private void reSet() {
        imgWeigh.setImageResource(R.drawable.icon_weigh);
        tvWeigh.setText(getString(R.string.HomeActivity17));
        lrWeigh.setBackground(getResources().getDrawable(R.drawable.bg_weigh_btn));
        tvCancel.setVisibility(View.GONE);
        tvScreen.setText(getString(R.string.HomeActivity18));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_sx_down);
// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvScreen.setCompoundDrawables(null, null, drawable, null);
        isChoose = false;
        cancelAll();
        searchHometitle.setText(getString(R.string.experiment));
    }

    /**
     * 底部加载更多
     */
    class FootViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.iv)
        ImageView iv;

        FootViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 实验页面
     */
    static class ExperimentViewHolder {
        @BindView(R.id.img_weigh)
        ImageView imgWeigh;
        @BindView(R.id.tv_weigh)
        TextView tvWeigh;
        @BindView(R.id.lr_weigh)
        LinearLayout lrWeigh;
        @BindView(R.id.et_experiment_search)
        TextView mEtExperimentSearch;
        @BindView(R.id.hometitle)
        TextView mHometitle;
        @BindView(R.id.tv_screen)
        TextView tvScreen;
        @BindView(R.id.srl_experiment)
        SmartRefreshLayout mSrlExperiment;
        @BindView(R.id.lv_experiment)
        ListView mLvExperiment;
        @BindView(R.id.view_zz2)
        View mExperimentListMask;
        @BindView(R.id.iv_empty_pic)
        ImageView mIvEmptyPic;
        @BindView(R.id.tv_empty_hint)
        TextView mTvEmptyHint;
        @BindView(R.id.emptyView)
        FrameLayout mEmptyView;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.lr_search)
        LinearLayout lrSearch;

        ExperimentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holds the list reference it is given, not a copy. A caller that replaces the activity's list
     * must pass the new list through setListData before notifying.
     */
    public class ExperimentListAdapter extends BaseAdapter {
        private List<ExperimentPageResponseBean.RowsBean> mList;
        private LayoutInflater mInflater;

        public ExperimentListAdapter(Context context, List<ExperimentPageResponseBean.RowsBean> list) {
            this.mList = list;
            mInflater = LayoutInflater.from(context);
        }

        public void setListData(List<ExperimentPageResponseBean.RowsBean> list) {
            this.mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Derives each row's mode. Editable rows are status 1 with a pen icon. Read-only rows
            // are status 2 with an eye icon, or status 3 with an approve icon when a review button
            // is allowed.
            final ExperimentPageResponseBean.RowsBean rowsBean = mList.get(position);
            int experimentStatus = 1;
            int experimentStatusIcon = R.drawable.ic_pen;
            ExperimentItemViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_experiment_page, null);
                holder = new ExperimentItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ExperimentItemViewHolder) convertView.getTag();
            }
            // Status text, marker image and marker visibility are set on every call, because
            // recycled views would otherwise keep the previous row's state.
            holder.tvStatus.setText(getString(R.string.HomeActivity4));
            if (rowsBean.isChoose()) {
                holder.imgStatus.setImageResource(R.drawable.icon_on);

            } else {
                holder.imgStatus.setImageResource(R.drawable.icon_off);

            }
            if (rowsBean.isIsReadOnly()) {
                holder.tvStatus.setText(getString(R.string.HomeActivity5));
                if (rowsBean.isIsShowReviewBtn()) {
                    holder.tvStatus.setText(getString(R.string.HomeActivity6));
                    experimentStatus = 3;
                    experimentStatusIcon = R.drawable.ic_approve;
                } else {
                    experimentStatus = 2;
                    experimentStatusIcon = R.drawable.ic_eye;
                }
                holder.imgStatus.setVisibility(View.INVISIBLE);
            } else {
                holder.imgStatus.setVisibility(View.VISIBLE);
            }
            // Non-measurement rows never show a marker, even when editable, matching the click
            // handler that refuses to select them.
            if(!rowsBean.isMeasurement()){
                holder.imgStatus.setVisibility(View.INVISIBLE);
            }
            // Markers are 15 dp in select mode and 10 dp otherwise; both sizes are converted to
            // pixels for the current display.
            if (isChoose) {
                ViewGroup.LayoutParams para = holder.imgStatus.getLayoutParams();
                para.width = Utils.dpToPx(getActivity(), 15);
                para.height = Utils.dpToPx(getActivity(), 15);
                holder.imgStatus.setLayoutParams(para);
            } else {
                ViewGroup.LayoutParams para = holder.imgStatus.getLayoutParams();
                para.width = Utils.dpToPx(getActivity(), 10);
                para.height = Utils.dpToPx(getActivity(), 10);
                holder.imgStatus.setLayoutParams(para);
            }
            holder.mTvExperimentName.setText(rowsBean.getExperimentTitle());
            holder.mTvExperimentTime.setText(rowsBean.getCreateTime());
            holder.mTvExperimentCreator.setText(rowsBean.getCreatorName());
            Picasso.with(HomeActivity.this).load(experimentStatusIcon).into(holder.mIvExperimentIcon);

            final int finalExperimentStatus = experimentStatus;
            // In select mode, a click toggles an editable measurement row and updates the count
            // and title. Outside select mode, it stores the row's submit flag in preferences and
            // opens the editor or the approval page; canApprove is true only for status 3. All of
            // these open for SIGN_SUB.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (isChoose) {
                        if (rowsBean.isIsReadOnly()) {
                            return;
                        }
                        if(!rowsBean.isMeasurement()){
                            T.s(getString(R.string.HomeActivity7));
                            return;
                        }
                        if (rowsBean.isChoose()) {
                            rowsBean.setChoose(false);
                            chooseCount--;
                        } else {
                            chooseCount++;
                            rowsBean.setChoose(true);
                        }
                        searchHometitle.setText(getString(R.string.HomeActivity8) + chooseCount + getString(R.string.HomeActivity9));
                        notifyDataSetChanged();
                        return;
                    }
                    SPUtil.putInt("signSubmitFlag", rowsBean.getShowSubmitBtn());
                    switch (finalExperimentStatus) {
                        case 1:
                            intent = new Intent(HomeActivity.this, ExperimentEditListActivity.class);
                            intent.putExtra("experimentId", "" + rowsBean.getExperimentId());
                            intent.putExtra("title", "" + rowsBean.getExperimentTitle());
                            startActivityForResult(intent, SIGN_SUB);
                            break;
                        case 2:

                            intent = new Intent(HomeActivity.this, ExperimentApproveActivity.class);
                            intent.putExtra("experimentId", "" + rowsBean.getExperimentId());
                            intent.putExtra("applyId", "" + rowsBean.getApplyId());
                            intent.putExtra("title", "" + rowsBean.getExperimentTitle());
                            intent.putExtra("canApprove", false);
                            startActivityForResult(intent, SIGN_SUB);

                            break;
                        case 3:

                            intent = new Intent(HomeActivity.this, ExperimentApproveActivity.class);
                            intent.putExtra("experimentId", "" + rowsBean.getExperimentId());
                            intent.putExtra("applyId", "" + rowsBean.getApplyId());
                            intent.putExtra("title", "" + rowsBean.getExperimentTitle());
                            intent.putExtra("canApprove", true);
                            startActivityForResult(intent, SIGN_SUB);
                            break;
                    }
                }
            });
            return convertView;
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

        /**
         * Binds one experiment row; kept in the row view's tag so recycled views skip the bind.
         */
        class ExperimentItemViewHolder {
            @BindView(R.id.iv_experiment_icon)
            ImageView mIvExperimentIcon;
            @BindView(R.id.tv_experiment_name)
            TextView mTvExperimentName;
            @BindView(R.id.tv_experiment_time)
            TextView mTvExperimentTime;
            @BindView(R.id.tv_creator)
            TextView mTvExperimentCreator;
            @BindView(R.id.tv_experiment_icon)
            TextView tvStatus;
            @BindView(R.id.img_status)
            ImageView imgStatus;

            ExperimentItemViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * 项目
     */
    static class ProjectViewHolder {
        @BindView(R.id.hometitle)
        TextView mHometitle;
        @BindView(R.id.srl_project)
        SmartRefreshLayout mSrlProject;
        @BindView(R.id.lv_project)
        ListView mLvProject;
        @BindView(R.id.iv_empty_pic)
        ImageView mIvEmptyPic;
        @BindView(R.id.tv_empty_hint)
        TextView mTvEmptyHint;
        @BindView(R.id.emptyView)
        FrameLayout mEmptyView;

        ProjectViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Project rows show only the name. A click opens ProjectListActivity with the project id and
     * name as strings.
     */
    public class ProjectListAdapter extends BaseAdapter {
        private List<ProjectPageResponseBean.RowsBean> mList;
        private LayoutInflater mInflater;

        public ProjectListAdapter(Context context, List<ProjectPageResponseBean.RowsBean> list) {
            this.mList = list;
            mInflater = LayoutInflater.from(context);
        }

        public void setListData(List<ProjectPageResponseBean.RowsBean> list) {
            this.mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProjectPageResponseBean.RowsBean rowsBean = mList.get(position);
            ItemProjectViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_project_page, null);
                holder = new ItemProjectViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemProjectViewHolder) convertView.getTag();
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivity.this, ProjectListActivity.class);
                    intent.putExtra("projectId", "" + rowsBean.getProjectId());
                    intent.putExtra("title", "" + rowsBean.getProjectName());
                    startActivity(intent);
                }
            });
            holder.mTvProjectName.setText(rowsBean.getProjectName());
            return convertView;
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
    }

    /**
     * Binds the name view of a project row; reused through the row's tag like the other holders.
     */
    class ItemProjectViewHolder {
        @BindView(R.id.tv_project_name)
        TextView mTvProjectName;

        ItemProjectViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 审批
     */
    static class ApproveViewHolder {
        @BindView(R.id.hometitle)
        TextView mHometitle;
        @BindView(R.id.srl_apporve)
        SmartRefreshLayout mSrlApporve;
        @BindView(R.id.lv_apporve)
        ListView mLvApporve;
        @BindView(R.id.emptyView)
        FrameLayout mEmptyView;
        @BindView(R.id.iv_empty_pic)
        ImageView mIvEmptyPic;
        @BindView(R.id.tv_empty_hint)
        TextView mTvEmptyHint;

        ApproveViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Every approval row opens ExperimentApproveActivity with canApprove true for SIGN_SUB, after
     * storing the row's submit flag in preferences.
     */
    public class ApproveListAdapter extends BaseAdapter {
        private List<ApprovePageResponseBean.RowsBean> mList;
        private LayoutInflater mInflater;

        public ApproveListAdapter(Context context, List<ApprovePageResponseBean.RowsBean> list) {
            this.mList = list;
            mInflater = LayoutInflater.from(context);
        }

        public void setListData(List<ApprovePageResponseBean.RowsBean> list) {
            this.mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ApprovePageResponseBean.RowsBean rowsBean = mList.get(position);
            ItemApproveViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_approve_page, null);
                holder = new ItemApproveViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemApproveViewHolder) convertView.getTag();
            }

            holder.mTvApporveName.setText(rowsBean.getExperimentTitle());
            holder.mTvApproveTime.setText(rowsBean.getCreateTime());
            holder.mTvApproveCreator.setText(getString(R.string.creator) + rowsBean.getCreatorName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtil.putInt("signSubmitFlag", rowsBean.getShowSubmitBtn());
                    Intent intent = new Intent(HomeActivity.this, ExperimentApproveActivity.class);
                    intent.putExtra("experimentId", "" + rowsBean.getExperimentId());
                    intent.putExtra("applyId", "" + rowsBean.getApplyId());
                    intent.putExtra("title", "" + rowsBean.getExperimentTitle());
                    intent.putExtra("canApprove", true);
                    startActivityForResult(intent, SIGN_SUB);
                }
            });
            return convertView;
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

        class ItemApproveViewHolder {
            @BindView(R.id.tv_apporve_name)
            TextView mTvApporveName;
            @BindView(R.id.tv_approve_creator)
            TextView mTvApproveCreator;
            @BindView(R.id.tv_approve_time)
            TextView mTvApproveTime;

            ItemApproveViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * 我的
     */
    static class MeViewHolder {

        @BindView(R.id.hometitle)
        TextView mHometitle;
        @BindView(R.id.civ_page_me_photo)
        CircleImageView mCivPageMePhoto;
        @BindView(R.id.tv_page_me_username)
        TextView mTvPageMeUsername;
        @BindView(R.id.tv_page_me_dept)
        TextView mTvPageMeDept;
        @BindView(R.id.tv_page_me_about)
        TextView mTvPageMeAbout;
        @BindView(R.id.tv_page_me_community)
        TextView mTvPageMeCommunity;
        @BindView(R.id.tv_page_me_setting)
        TextView mTvPageMeSetting;
        @BindView(R.id.tv_language_setting)
        TextView tv_language_setting;
        @BindView(R.id.tv_page_me_help_feedback)
        TextView mTvPageMeHelpFeedback;
        @BindView(R.id.tv_weight_connect)
        TextView mTvWeightConnect;
        @BindView(R.id.tv_out)
        TextView tv_out;

        MeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Initialises FastBle once per onCreate with logging on, one reconnect attempt after 5000 ms,
     * a 20000 ms connect timeout and a 5000 ms operation timeout. It also loads the saved device
     * name.
     */
    private void initConnect() {
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        bleName = SPUtil.getString("connected_device");

    }

    @Override
    public Activity getActivity() {
        return this;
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
    public void initTitleBar() {

    }

    /**
     * EventBus subscriber on the main thread. Any posted ConnBean just triggers a fresh getConn;
     * the event's own content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EvenConn(ConnBean connBean) {
        getConn();
    }

    /**
     * Uses its own callback rather than the activity's, so its answers never pass through
     * onResponse. Only code 100 updates weightConnect and the weigh button. Type 1 with a saved
     * device name also starts the permission check that leads to a background scan, and any other
     * code or a failure shows a long toast.
     */
    public void getConn() {

        Call<ConnBean> conn = APIInterface.getAPIInterface().Conn();
        conn.enqueue(new Callback<ConnBean>() {
            @Override
            public void onResponse(Call<ConnBean> call, Response<ConnBean> response) {

                if (response.isSuccessful()) {
                    ConnBean connBean = response.body();
                    if (connBean != null && connBean.getCode() == 100) {
                        ConnBean.ResponseBean connResponse = connBean.getResponse();
                        weightConnect = connResponse.getConnType();
                        if (weightConnect == 1) {
                            lrWeigh.setVisibility(View.VISIBLE);
                            if (!StringUtil.isEmpty(bleName)) {
                                checkPermissions();
                            }
                        } else if (weightConnect == 0) {
                            lrWeigh.setVisibility(View.GONE);
                        } else if (weightConnect == 2) {
                            lrWeigh.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtils.showLongToast(connBean != null ? connBean.getMessage() : getString(R.string.net_error));
                    }
                }

            }

            @Override
            public void onFailure(Call<ConnBean> call, Throwable t) {
                ToastUtils.showLongToast(t.getMessage());
            }
        });


    }

    /**
     * Bluetooth must be on; otherwise a hint is shown and nothing else happens. Each permission
     * that is already granted proceeds at once, and the missing ones are requested together under
     * REQUEST_CODE_PERMISSION_LOCATION.
     */
    private void checkPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            T.s(getString(R.string.HomeActivity19));
            return;
        }

        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = permissionDeniedList.toArray(new String[permissionDeniedList.size()]);
            ActivityCompat.requestPermissions(this, deniedPermissions, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    /**
     * On Android 6.0 and later with GPS off, a non-cancellable dialog offers the location
     * settings; their return is handled under REQUEST_CODE_OPEN_GPS in onActivityResult. Otherwise
     * scanning starts at once.
     */
    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })

                            .setCancelable(false)
                            .show();
                } else {
                    startScan();
                }
                break;
        }
    }

    /**
     * Reports GPS as off when the location service cannot be obtained.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * Limits scans to devices named bleName, with fuzzy matching off, and stops a scan after 5000
     * ms.
     */
    private void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(false, bleName)
                .setScanTimeOut(5000)

                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Does nothing while a device is held app-wide. Otherwise the first matching device reported
     * during the scan stops it and is connected, so each scan leads to at most one connection
     * attempt.
     */
    private void startScan() {
        if (EdmApplication.currentStaticDevice != null) {
            return;
        }
        setScanRule();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                BleManager.getInstance().cancelScan();
                connect(result);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });
    }

    /**
     * On success the device becomes EdmApplication.currentStaticDevice, which startScan and
     * toWeigh check. Only a connection started by toWeigh (clickStatus) continues to the lookup or
     * reports failure. An unexpected disconnect shows a hint and notifies ObserverManager's
     * observers but keeps the held device; toWeigh later detects the drop with isConnected.
     */
    private void connect(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                if (clickStatus) {
                    T.s(getString(R.string.connect_fail));
                }

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                T.s(getString(R.string.BleListActivity7));
                EdmApplication.currentStaticDevice = bleDevice;
                if (clickStatus) {
                    getBleInfo(bleDevice.getName());
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (!isActiveDisConnected) {
                    T.s(getString(R.string.BleListActivity8));
                    ObserverManager.getInstance().notifyObserver(device);
                }
            }
        });
    }

    /**
     * Looks up the equipment record for the device name through the separate IDS interface; the
     * answer is handled under mBleEqptCall in onResponse.
     */
    private void getBleInfo(String bleNo) {
        mBleEqptCall = APIInterface.getIdsAPIInterface().getEqptsBle("", "", "", bleNo, 10, 1);
        mBleEqptCall.enqueue(this);
    }

    /**
     * Shows a non-dismissable notice. Type 1 has one acknowledge button, and type 2's confirm
     * opens BleListActivity for SET_CONNECT so the user can pick a device. Any other type just
     * closes on either button.
     */
    public void showMyDialog(String msg, int type) {
        alertDialog = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView tv_dialogtitle = (TextView) window
                .findViewById(R.id.tv_dialogtitle);
        TextView tvMsg = (TextView) window
                .findViewById(R.id.tv_msg);
        TextView cancel = (TextView) window
                .findViewById(R.id.cancel);
        TextView yes = (TextView) window
                .findViewById(R.id.yes);
        tv_dialogtitle.setText(getString(R.string.BleListActivity9));

        tvMsg.setText(msg);
        if (type == 1) {
            cancel.setVisibility(View.GONE);
            yes.setText(getString(R.string.known));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                if (type == 2) {
                    startActivityForResult(new Intent(getActivity(), BleListActivity.class), SET_CONNECT);
                }
            }
        });
    }

    /**
     * Queries the auth interface for the latest version; the response is handed to
     * UpdateOperationUtil in onResponse.
     */
    private void checkVersion() {
        mCheckVersionCall = APIInterface.getAuthAPIInterface().checkVersion("EDM", "Android");
        mCheckVersionCall.enqueue(this);
    }

    /**
     * Turned-off Bluetooth also releases the held device, so the next attempt after Bluetooth is
     * turned on scans and connects again.
     */
    private boolean getBleEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            EdmApplication.currentStaticDevice = null;
            showMyDialog(getString(R.string.HomeActivity20), 1);
            return false;
        }
        return true;
    }

    /**
     * Example: a first tap at time t is accepted and stored. A tap at t + 1000 is rejected without
     * updating the stored time, and a tap at t + 2000 is accepted. A clock that moved backwards
     * gives a negative difference and is accepted.
     */
    private boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Confirming logs out. It opens LoginActivity with clear-top and single-top and type "1",
     * resets ServerGenerator's stored time, clears the login flag and all preferences, and
     * finishes this screen. Cancel or an outside touch just closes the dialog.
     */
    public void showOutDialog() {
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView tv_dialogtitle = (TextView) window.findViewById(R.id.tv_dialogtitle);
        TextView tvMsg = (TextView) window.findViewById(R.id.tv_msg);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView yes = (TextView) window.findViewById(R.id.yes);
        tv_dialogtitle.setText(getString(R.string.BleListActivity9));
        tvMsg.setText(getString(R.string.is_out));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                startActivity(intent);
                ServerGenerator.setPreviousTimeMillis(0);
                HomeActivity.instance.finish();
                UseInfoBean.isLogin = false;
                SPUtil.clearAll();
                finish();
            }
        });
    }

    /**
     * Reuses the shared lockParm so that the same object, with these ids, is the one saved for
     * unlocking after a successful lock.
     */
    private void lockExperiment(List<String> experimentIds){
        lockParm.setExperimentIds(experimentIds);
        mLockExperimentCall = APIInterface.getAPIInterface().lockExperiment(lockParm);
        mLockExperimentCall.enqueue(this);
    }
    /**
     * Shown when the lock response says the experiments are already locked. It uses
     * alertDialogLock so it does not replace the dialog held in alertDialog, and its only visible
     * button closes it.
     */
    public void showMyDialog(String msg) {
        alertDialogLock = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialog).create();
        alertDialogLock.setCanceledOnTouchOutside(false);
        alertDialogLock.setCancelable(false);
        alertDialogLock.show();
        Window window = alertDialogLock.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView tvMsg = (TextView) window
                .findViewById(R.id.tv_msg);
        TextView cancel = (TextView) window
                .findViewById(R.id.cancel);
        TextView yes = (TextView) window
                .findViewById(R.id.yes);
        cancel.setVisibility(View.GONE);
        tvMsg.setText(msg);
        yes.setText(getString(R.string.known));
        cancel.setOnClickListener(v -> alertDialogLock.cancel());
        yes.setOnClickListener(v -> alertDialogLock.cancel());
    }
}
