/*
 * Drives one weighing step of an experiment flow: the screen shows a single measure detail, picked
 * by the 1-based indices currentEx and currentWeigh, from weighing lists that are either fetched
 * by experiment id or handed over in the starting intent. The Conn response sets the connection
 * type, and that decides where readings come from: a server fetch on refresh, or Bluetooth
 * notifications whose raw text goes to a parsing service, with the parsed values cached by read
 * id. A successful commit, or a step back, starts a new copy of this activity with the updated
 * indices and the in-memory lists, then finishes this one; committing the last detail of the last
 * experiment leads to exit instead. Leaving goes through exitBang, which outside Bluetooth mode
 * first sends a bangEqpt request. A handler sends a lock request every 15 seconds for the whole
 * life of the screen.
 */
package com.garreno.app.edm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.garreno.activity.CaptureActivity;
import com.garreno.activity.EdmApplication;
import com.garreno.app.R;
import com.garreno.bean.AnalyzeBleBean;
import com.garreno.bean.AnalyzeBlePram;
import com.garreno.bean.BottleBean;
import com.garreno.bean.ConnBean;
import com.garreno.bean.ExperimentPageResponseBean;
import com.garreno.bean.LockBean;
import com.garreno.bean.UseInfoBean;
import com.garreno.bean.base.ServiceListResponse;
import com.garreno.bean.eqpt.AnalysisBean;
import com.garreno.bean.eqpt.BangEqptBean;
import com.garreno.bean.eqpt.CollectionBean;
import com.garreno.bean.eqpt.InstrumentModelBean;
import com.garreno.bean.eqpt.InstrumentTemplateReadModelListBean;
import com.garreno.bean.pram.BangRequest;
import com.garreno.bean.pram.LockParm;
import com.garreno.bean.pram.WeighCommitPram;
import com.garreno.bean.pram.WeighListPram;
import com.garreno.bean.weigh.MeasureDetailsBean;
import com.garreno.bean.weigh.WeighListBean;
import com.garreno.ble.comm.Observer;
import com.garreno.ble.comm.ObserverManager;
import com.garreno.net.APIInterface;
import com.garreno.ui.CustomProgressDialog;
import com.garreno.util.SPUtil;
import com.garreno.util.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.LogUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtils;
import zuo.biao.library.util.languageLib.MultiLanguageUtil;

/**
 * 称量 WeighActivity
 */
@RuntimePermissions
public class WeighActivity extends Activity implements Callback,Observer {
    /**
     * Request code for the scanner started in scanning; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.btn_scan)
    TextView btnScan;
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_design_value)
    EditText etDesignValue;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_eqpt_num)
    TextView tvEqptNum;
    @BindView(R.id.tv_ex_name)
    TextView tvExName;
    @BindView(R.id.tv_ex_num)
    TextView tvExNum;
    @BindView(R.id.tv_ex_value)
    TextView tvExValue;
    @BindView(R.id.btn_above_do)
    TextView btnAboveDo;
    @BindView(R.id.btn_next_weigh)
    TextView btnNextWeigh;
    @BindView(R.id.btn_next_ex)
    TextView btnNextEx;
    @BindView(R.id.tv_jx)
    TextView tvJx;
    @BindView(R.id.tv_test_time)
    TextView tvTimeTest;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private InstrumentModelBean myInstrumentModelBean;
    private Activity activity;
    private List<InstrumentTemplateReadModelListBean> jxList;
    /**
     * Carries the instrument model and the read models, and is passed on unchanged to each new
     * instance in toNext.
     */
    private CollectionBean currentCollectionBean;
    private List<ExperimentPageResponseBean.RowsBean> rowsBeans = new ArrayList<>();
    /**
     * One weighing list per experiment, each holding the details still to weigh. It is edited in
     * memory (added details, committed values) and handed to the next instance through the intent,
     * so the server list is fetched only when none arrives.
     */
    private List<WeighListBean> weighListBeans;
    private WeighListBean currentweighListBean;
    private MeasureDetailsBean currentWieghBean;
    /**
     * countEx and countWeigh are set by refreshTv to the number of experiments and the number of
     * details in the current one; both stay 0 until the first refreshTv.
     */
    private int countEx = 0;
    private int countWeigh = 0;
    /**
     * 1-based positions, so the list index is one less: currentEx 2 selects weighListBeans.get(1).
     * Both default to 1 when the intent lacks them.
     */
    private int currentEx = 1;
    private int currentWeigh = 1;
    /**
     * Direction for toNext: "above", "weigh" or "ex". It is set before the commit so that the
     * commit callback knows which way to move.
     */
    private String intentFlag = "";
    /**
     * Time of the last accepted navigation click, read by isDoubleClick. It starts at 0, so the
     * first click always passes.
     */
    private long lastClickTime;
    private CustomProgressDialog mDialo;
    private String testTime = "";
    public AlertDialog alertDialog;
    /**
     * Connection type from the Conn response, -1 until that response arrives. The value 1 selects
     * the Bluetooth path in setBle, onViewClicked, getConnectStatus, exitBang and onDestroy.
     */
    private int weightConnect = -1;
    /**
     * Creation time of the last accepted server reading. It is persisted in SPUtil under
     * lastTestTime, so the repeat check also works across instances of this screen.
     */
    private String lastTestTime = "";
    /**
     * Value plus unit from the latest server reading, held so that the repeated-reading dialog can
     * apply it if the user confirms.
     */
    private String actuValue = "";
    /**
     * Unit of the selected read model, appended to every displayed value; for example, data 12.5
     * with unit g shows as 12.5g.
     */
    private String unint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weigh);
        ButterKnife.bind(this);
        activity = this;
        // initView runs before the permission check, so the Conn request and, when it is needed,
        // the weighing list request are already enqueued when the permission prompt appears.
        initView();
        WeighActivityPermissionsDispatcher.showCameraPermissionWithCheck(this);
        // Starts the lock refresh loop at once. lockRunnable reposts itself every 15 s until
        // onDestroy removes it.
        tHandler.post(lockRunnable);

    }

    /**
     * Restores the screen state from the intent extras and picks the current detail. The intent
     * must carry currentCollectionBean, because its instrument model and read models are read at
     * once.
     */
    private void initView() {
        initConn();
        rowsBeans = (List<ExperimentPageResponseBean.RowsBean>) getIntent().getSerializableExtra("rowsBeans");
        currentCollectionBean = (CollectionBean) getIntent().getSerializableExtra("currentCollectionBean");
        myInstrumentModelBean = currentCollectionBean.getInstrumentModel();
        jxList = currentCollectionBean.getInstrumentTemplateReadModelList();
        // With no read models, currentReadId and unint keep their empty defaults: readings show
        // without a unit, and onViewClicked refuses to open the popup.
        if (jxList.size() > 0) {
            currentReadId = jxList.get(0).getReadId();
            unint = jxList.get(0).getUnits();
            tvJx.setText(jxList.get(0).getReadingName());
        }

        weighListBeans = (List<WeighListBean>) getIntent().getSerializableExtra("weighListBeans");
        currentEx = getIntent().getIntExtra("currentEx", 1);
        currentWeigh = getIntent().getIntExtra("currentWeigh", 1);
        lastTestTime = SPUtil.getString("lastTestTime", null);

        // The first entry into the flow has no lists in the intent, so they come from the server
        // and onResponse selects the detail. Later instances receive the lists and skip the
        // request.
        if (weighListBeans == null || weighListBeans.size() == 0) {
            getWeighList();
        } else {
            // Indices are 1-based: currentEx 1 with currentWeigh 2 selects the second detail of
            // the first experiment.
            currentweighListBean = weighListBeans.get(currentEx - 1);
            if (currentweighListBean.getMeasureDetails().size() > 0) {
                currentWieghBean = currentweighListBean.getMeasureDetails().get(currentWeigh - 1);
            } else {
                // An experiment with no details left gets one blank detail so the form has
                // something to fill. Dialog flag 1 shows only a confirm button.
                showMyDialog(getString(R.string.WeighActivity1), 1);
                currentWieghBean = new MeasureDetailsBean();
                currentweighListBean.getMeasureDetails().add(currentWieghBean);
            }
            refreshTv();

        }

        // Returning false leaves the touch to the ScrollView, so scrolling still works while the
        // keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.showKeyboard(activity, false);//如果软键盘弹出则让它消失。
                return false;
            }
        });
    }

    /**
     * Requests the weighing lists for every experiment id in rowsBeans, in list order; the answer
     * is handled in onResponse under mWeighListCall.
     */
    private void getWeighList() {
        showProgress();
        WeighListPram pram = new WeighListPram();
        List<String> ids = new ArrayList<>();
        for (ExperimentPageResponseBean.RowsBean rowsBean : rowsBeans
                ) {
            ids.add(rowsBean.getExperimentId());
        }
        pram.setExperimentIds(ids);
        mWeighListCall = APIInterface.getAPIInterface().getWeighList(pram);
        mWeighListCall.enqueue(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    /**
     * Asks the server for the connection type. The answer decides between the Bluetooth path and
     * server readings for this screen.
     */
    private void initConn() {
        APIInterface.getAPIInterface().Conn().enqueue(new Callback<ConnBean>() {
            @Override
            public void onResponse(Call<ConnBean> call, Response<ConnBean> response) {
                ConnBean bean = response.body();
                // Code 100 carries the connection type. setBle runs only after this, so Bluetooth
                // setup waits for this response. A non-2xx response has no body.
                if (bean == null) {
                    ToastUtils.showLongToast(getString(R.string.loading_failure));
                } else if (bean.getCode() == 100) {
                    ConnBean.ResponseBean responseBean = bean.getResponse();
                    weightConnect = responseBean.getConnType();

                    setBle();

                } else {
                    ToastUtils.showLongToast(bean.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ConnBean> call, Throwable t) {
                ToastUtils.showLongToast(t.getMessage());
            }
        });
    }

    /**
     * Copies the form into the current detail and posts it together with the experiment and module
     * ids of the current list. A name is required; with an empty name nothing is sent and no
     * progress dialog opens. On success, toNext moves in the direction already stored in
     * intentFlag.
     */
    private void weighCommit() {
        if (etName.getText().toString().trim().length() == 0) {
            zuo.biao.library.util.T.s(getString(R.string.input_name));
            return;
        }
        showProgress();
        WeighCommitPram pram = new WeighCommitPram();
        // A guuid is created only once per detail. Because the detail object travels to later
        // instances, committing the same detail again reuses that guuid.
        if (StringUtil.isEmpty(currentWieghBean.getGuuid())) {
            currentWieghBean.setGuuid(UUID.randomUUID().toString());
        }
        currentWieghBean.setName(etName.getText().toString().trim());
        currentWieghBean.setDesignValue(etDesignValue.getText().toString().trim());
        currentWieghBean.setSignCode(tvEqptNum.getText().toString().trim());
        currentWieghBean.setComment(etRemark.getText().toString().trim());
        // The actual value is taken from the displayed text with the unit included. Once it is
        // set, refreshTv treats the detail as committed.
        currentWieghBean.setActualValue(tvExValue.getText().toString().trim());
        currentWieghBean.setInstrumentCode(currentCollectionBean.getInstrumentModel().getSerialNumber());
        currentWieghBean.setAnalysizeType(tvJx.getText().toString().trim());
        currentWieghBean.setOperator(UseInfoBean.AccountInfoBean.RealName);
        // An empty time field leaves whatever test time the detail already had.
        if (!StringUtil.isEmpty(tvTimeTest.getText().toString().trim())) {
            currentWieghBean.setTestTime(tvTimeTest.getText().toString().trim());
        }
        pram.setDetail(currentWieghBean);
        pram.setExpId(currentweighListBean.getExpId());
        pram.setModuleId(currentweighListBean.getModuleId());
        mCommitCall = APIInterface.getAPIInterface().weighCommit(pram);
        mCommitCall.enqueue(this);
    }

    /**
     * Fetches a reading for this instrument and the selected read id; the answer is handled under
     * mEqptCall.
     */
    private void getEqptData() {
        showProgress();
        mEqptCall = APIInterface.getIdsAPIInterface().getEqptsData(myInstrumentModelBean.getInstrumentId(),currentReadId);
        mEqptCall.enqueue(this);
    }

    /**
     * In Bluetooth mode the screen just closes. Otherwise it sends a bangEqpt request with operate
     * type 1 for this instrument, and the screen closes only on a successful response; a failure
     * or a non-2xx response leaves it open.
     */
    private void exitBang() {
        if (weightConnect == 1) {
            finish();
            return;
        }
        showProgress();
        BangRequest bangRequest = new BangRequest();
        bangRequest.setOperateType(1);
        bangRequest.setInstrumentId(myInstrumentModelBean.getInstrumentId());
        mBangEqptCall = APIInterface.getIdsAPIInterface().bangEqpt(bangRequest);
        mBangEqptCall.enqueue(this);
    }
    /**
     * Each request is stored in its own field so that onResponse, shared by all of them, can tell
     * which one answered by comparing call objects. A new request replaces the field, so only the
     * latest call of each kind is recognised.
     */
    Call<ServiceListResponse> mCommitCall;
    Call<AnalyzeBleBean> manalyBleCall;
    Call<ServiceListResponse<WeighListBean>> mWeighListCall;
    Call<BangEqptBean> mBangEqptCall;
    Call<ServiceListResponse<AnalysisBean>> mEqptCall;
    Call<BottleBean> mBottleBeanCall;
    Call<LockBean> mLockExperimentCall;

    /**
     * Single callback for every request this class enqueues with itself. It closes the progress
     * dialog first, ignores non-2xx responses, then branches on which stored call answered; the
     * lock call matches none of the branches.
     */
    @Override
    public void onResponse(Call call, Response response) {
        dismissProgress();
        if (response.isSuccessful()) {
            if (call == mWeighListCall) {
                String msg = ((ServiceListResponse<WeighListBean>) response.body()).getResultMessage();
                // Result code 100 means success for this service. Any other code stops here, and
                // the message is passed to T.s.
                if (((ServiceListResponse<WeighListBean>) response.body()).getResultCode() != 100) {
                    zuo.biao.library.util.T.s(msg);
                    return;
                }
                weighListBeans = ((ServiceListResponse<WeighListBean>) response.body()).getRows();
                if (weighListBeans.size() > 0) {

                    // Keeps only details without an actual value, so details already weighed drop
                    // out. For example, details with actual values empty, 12g and empty leave two,
                    // and countWeigh becomes 2.
                    for (int i = 0; i < weighListBeans.size(); i++) {
                        List<MeasureDetailsBean> weighBeans = new ArrayList<>();
                        for (MeasureDetailsBean bean : weighListBeans.get(i).getMeasureDetails()
                                ) {
                            if (StringUtil.isEmpty(bean.getActualValue())) {
                                weighBeans.add(bean);
                            }

                        }
                        weighListBeans.get(i).setMeasureDetails(weighBeans);

                    }

                    // Same selection as in initView. On a fresh load the indices are the ones from
                    // the intent, which default to 1 and 1.
                    currentweighListBean = weighListBeans.get(currentEx - 1);
                    if (currentweighListBean.getMeasureDetails().size() > 0) {
                        currentWieghBean = currentweighListBean.getMeasureDetails().get(currentWeigh - 1);
                    } else {
                        showMyDialog(getString(R.string.WeighActivity1), 1);
                        currentWieghBean = new MeasureDetailsBean();
                        currentweighListBean.getMeasureDetails().add(currentWieghBean);
                    }

                    refreshTv();
                } else {
                    tvNodata.setVisibility(View.VISIBLE);
                }
            } else if (call == mCommitCall) {
                String msg = ((ServiceListResponse) response.body()).getResultMessage();
                // Code 100 moves on in the direction of intentFlag. Any other code passes the
                // message to T.s and leaves the flow after 2 seconds through exitBang.
                if (((ServiceListResponse) response.body()).getResultCode() == 100) {
                    toNext();
                } else {
                    zuo.biao.library.util.T.s(msg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitBang();
                        }
                    }, 2000);

                }
            } else if (call == mEqptCall) {
                String msg = ((ServiceListResponse<AnalysisBean>) response.body()).getMessage();

                // Only the first entry of the result is used.
                List<AnalysisBean> list = ((ServiceListResponse<AnalysisBean>) response.body()).getResult();
                if (list == null || list.size() == 0) {
                    zuo.biao.library.util.T.s(msg);
                } else {
                    // The time is shown before the repeat check. In the repeat dialog, Cancel
                    // clears both the value and the time, while Yes applies actuValue.
                    testTime = list.get(0).getCREATETIME();
                    tvTimeTest.setText(testTime);
                    actuValue = list.get(0).getDATA() + unint;
                    // A reading whose creation time equals the last accepted one is not shown
                    // directly; dialog flag 2 lets the user keep it or drop it.
                    if (testTime != null && testTime.equals(lastTestTime)) {
                        showMyDialog(getString(R.string.WeighActivity2), 2);
                    }else {

                        tvExValue.setText(list.get(0).getDATA() + unint);
                        // Only non-empty times are stored, so a reading without a time never
                        // becomes the value compared against.
                        if (!StringUtil.isEmpty(testTime)){
                            SPUtil.putString("lastTestTime",testTime);
                            lastTestTime = testTime;
                        }

                    }

                }

            } else if (call == mBangEqptCall) {
                // Any successful response to the bang request closes the screen; its body is not
                // checked.
                finish();
            } else if (call == mBottleBeanCall) {
                BottleBean bottleBean = (BottleBean) response.body();
                // The name is filled from the scanned bottle only when the server returns a
                // non-empty bottle name; otherwise the typed name stays.
                if (bottleBean.getResponse() != null)
                    if (!StringUtil.isEmpty(bottleBean.getResponse().getBottleName()))
                        etName.setText(bottleBean.getResponse().getBottleName());
            } else if (call == manalyBleCall) {
                AnalyzeBleBean bleBean = (AnalyzeBleBean) response.body();
                // This parsing service reports success with code 0, unlike the code 100 checked
                // for the other services.
                if (bleBean.getCode() == 0) {
                    if (bleBean.getResult().size() > 0) {
                        // The cache is replaced, not merged, and only when the result is
                        // non-empty, so an empty result keeps the earlier values for the
                        // read-model popup.
                        resultBleBeans.clear();
                        resultBleBeans.addAll(bleBean.getResult());
                        for (AnalyzeBleBean.ResultBean resultBean : resultBleBeans
                                ) {
                            // Shows the entry for the selected read id. If no entry matches, the
                            // displayed value stays as it was.
                            if (resultBean.getParseReadId().equals(currentReadId)) {
                                tvExValue.setText(resultBean.getData() + unint);
                                break;
                            }

                        }
                    }
                } else {
                    zuo.biao.library.util.T.s(bleBean.getMessage());
                }

            }
        }
    }

    /**
     * A network or parsing failure closes the progress dialog and passes the error message to T.s;
     * no screen state changes.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        dismissProgress();
        zuo.biao.library.util.T.s(t.getMessage());
    }


    /**
     * Shared handler for the bound views. Every click first hides the keyboard and checks the
     * connection. In Bluetooth mode, a switched-off adapter or a lost device closes the screen and
     * the click is dropped, back included.
     */
    @OnClick({R.id.tv_back, R.id.btn_add, R.id.btn_above_do, R.id.btn_next_weigh, R.id.btn_next_ex, R.id.btn_scan, R.id.btn_refresh, R.id.tv_jx})
    public void onViewClicked(View view) {
        Utils.showKeyboard(activity, false);//如果软键盘弹出则让它消失。
        if (weightConnect ==1){
            if (!getBleEnable()){
                return;
            }

        }
        if (!getConnectStatus()){
            return;
        }

        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();

                break;
            case R.id.btn_add:
                showMyDialog(getString(R.string.WeighActivity3), 0);
                break;
            case R.id.btn_above_do:
                // All three navigation buttons share one 1.5 s guard, so a second tap on any of
                // them within that time is dropped.
                if (isDoubleClick()) return;
                intentFlag = "above";
                toNext();
                break;
            case R.id.btn_next_weigh:
                if (isDoubleClick()) return;
                intentFlag = "weigh";
                // The commit comes first; toNext runs only from the commit callback after result
                // code 100, so a failed commit does not move the indices.
                weighCommit();
                break;
            case R.id.btn_next_ex:
                if (isDoubleClick()) return;
                intentFlag = "ex";
                weighCommit();
                break;
            case R.id.btn_scan:
                scanning();
                break;
            case R.id.btn_refresh:
                getEqptData();
                break;
            case R.id.tv_jx:
                // The popup lists the read models. Choosing one changes which value is fetched or
                // shown.
                if (jxList.size() > 0) {
                    new ShowJXPopWindow(activity, jxList).showPopupWindow(scrollView);
                } else {
                    zuo.biao.library.util.T.s(getString(R.string.WeighActivity4));
                }
                break;
        }
    }

    /**
     * Fills the form from the current detail and sets the navigation buttons from the position.
     * Later rules override earlier ones, so the final state follows from the whole sequence. For
     * example, with 2 experiments of 3 details at position 2 and 3, next-weigh is hidden,
     * next-experiment shows the WeighActivity8 label, and the back button shows WeighActivity10.
     */
    private void refreshTv() {

        // The counts are refreshed only when the list is non-empty; with an empty list the earlier
        // counts stay.
        if (weighListBeans.size() > 0) {
            countEx = weighListBeans.size();
            countWeigh = currentweighListBean.getMeasureDetails().size();
        }
        tvExName.setText(currentweighListBean.getExpTitle());
        tvExNum.setText(currentweighListBean.getSerialNumber());
        etName.setText(currentWieghBean.getName());
        etDesignValue.setText(currentWieghBean.getDesignValue());
        // weighCommit reads this text back, so N/A is stored as the sign code unless a scan
        // replaces it.
        tvEqptNum.setText(StringUtil.isEmpty(currentWieghBean.getSignCode()) ? "N/A" : currentWieghBean.getSignCode());
        etRemark.setText(currentWieghBean.getComment());
        // A detail with an actual value was already committed, so its fields turn read-only.
        // setDisabled replaces the scan and refresh click handlers with a toast for the rest of this
        // screen's life.
        if (!StringUtil.isEmpty(currentWieghBean.getActualValue())) {
            tvExValue.setText(currentWieghBean.getActualValue());
            tvTimeTest.setText(currentWieghBean.getTestTime());
            setDisabled();
        }

        btnAboveDo.setVisibility(View.VISIBLE);
        btnNextEx.setVisibility(View.VISIBLE);
        btnNextWeigh.setVisibility(View.VISIBLE);
        // Labels end with the 1-based position over the count; for example, experiment 1 of 3
        // gives the WeighActivity5 text followed by 1/3).
        btnNextEx.setText(getString(R.string.WeighActivity5) + currentEx + "/" + countEx + ")");
        btnNextWeigh.setText(getString(R.string.WeighActivity6) + currentWeigh + "/" + countWeigh + ")");
        // On the last detail of an experiment the next-weigh button is hidden, which leaves
        // next-experiment as the way forward.
        if (currentWeigh == countWeigh) {
            btnNextWeigh.setVisibility(View.GONE);
            btnAboveDo.setVisibility(View.VISIBLE);
            btnAboveDo.setText(getString(R.string.WeighActivity7));
            btnNextEx.setText(getString(R.string.WeighActivity5) + currentEx + "/" + countEx + ")");
        }
        // On the last experiment the next-experiment button is hidden, except on its last detail,
        // where it comes back with the WeighActivity8 label that toNext treats as the end of the
        // flow.
        if (currentEx == countEx) {
            btnNextEx.setVisibility(View.GONE);
            btnAboveDo.setVisibility(View.VISIBLE);
            if (currentWeigh == countWeigh) {
                btnAboveDo.setText(getString(R.string.WeighActivity7));
                btnNextEx.setVisibility(View.VISIBLE);
                btnNextEx.setText(getString(R.string.WeighActivity8));
                btnNextWeigh.setVisibility(View.GONE);
            } else {
                if (currentWeigh == 1) {
                    btnAboveDo.setText(getString(R.string.WeighActivity9));
                } else {
                    btnAboveDo.setText(getString(R.string.WeighActivity10));
                }
            }
        }
        // This block sets the back button's label in every case and replaces the labels set above.
        // WeighActivity9 appears on the first detail, and toNext reads it as a step to the
        // previous experiment; WeighActivity10 appears otherwise and means a step to the previous
        // detail.
        if (currentWeigh == 1) {
            btnAboveDo.setVisibility(View.VISIBLE);
            btnAboveDo.setText(getString(R.string.WeighActivity9));
        } else {
            btnAboveDo.setVisibility(View.VISIBLE);
            btnAboveDo.setText(getString(R.string.WeighActivity10));

        }
        // The first detail of the first experiment has nothing before it, so the back button is
        // hidden.
        if (currentWeigh == 1 && currentEx == 1) {
            btnAboveDo.setVisibility(View.GONE);
        }
    }

    /**
     * Back does not close the screen directly. It opens the exit dialog (flag 3), and its confirm
     * button runs exitBang.
     */
    @Override
    public void onBackPressed() {
        Utils.showKeyboard(activity, false);//如果软键盘弹出则让它消失。
        showMyDialog(getString(R.string.WeighActivity11), 3);
    }


    /**
     * Reuses one dialog until dismissProgress drops it, and does nothing while the activity is
     * finishing. The back key can cancel the dialog, but a touch outside cannot.
     */
    private void showProgress() {
        if (activity.isFinishing()) {
            return;
        }
        if (mDialo == null) {
            mDialo = new CustomProgressDialog(activity, R.style.CustomProgressDialog);
            /*设置单击空白或者外部之后不能关闭*/
            mDialo.setCancelable(true);
            mDialo.setCanceledOnTouchOutside(false);
        }
        mDialo.show();
    }

    /**
     * Clearing the reference after dismissing makes the next showProgress build a new dialog.
     */
    private void dismissProgress() {
        if (mDialo != null && mDialo.isShowing()) {
            mDialo.dismiss();
            mDialo = null;
        }
    }


    /**
     * The scanned code from the result extra becomes the sign code and is looked up as a bottle to
     * fill the name. A cancelled scan changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果（在界面上显示）
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                zuo.biao.library.util.T.s(getString(R.string.WeighActivity12));
                Bundle bundle = data.getExtras();
                tvEqptNum.setText(bundle.getString("result"));
                showProgress();
                mBottleBeanCall = APIInterface.getCimsAPIInterface().getBottleInfo(bundle.getString("result"));
                mBottleBeanCall.enqueue(this);
            }
        }
    }

    /**
     * Works out the next position from intentFlag, starts a new instance at that position and
     * finishes this one. The above and ex branches read the button labels set by refreshTv, so
     * those labels also act as state.
     */
    private void toNext() {
        switch (intentFlag) {
            case "above":
                // For example, at experiment 3, detail 1 the label is WeighActivity9, which leads
                // to experiment 2, detail 1. At experiment 3, detail 2 the label is
                // WeighActivity10, which leads to detail 1.
                if (btnAboveDo.getText().toString().equals(getString(R.string.WeighActivity9))) {
                    currentEx--;
                    currentWeigh = 1;
                } else if (btnAboveDo.getText().toString().equals(getString(R.string.WeighActivity10))) {
                    currentWeigh--;
                }

                break;
            case "ex":
                // On the last detail of the last experiment the label is WeighActivity8, and the
                // flow ends through exitBang without a restart.
                if (btnNextEx.getText().toString().equals(getString(R.string.WeighActivity8))) {
                    exitBang();
                    return;
                }
                // The guard keeps currentEx from going past countEx.
                if (currentEx != countEx) {
                    currentEx++;
                    currentWeigh = 1;
                }
                break;
            case "weigh":
                // Wraps from the last detail back to 1 within the same experiment: detail 3 of 3
                // becomes 1, and detail 2 of 3 becomes 3.
                if (currentWeigh == countWeigh) {
                    currentWeigh = 1;
                } else {
                    currentWeigh++;
                }

                break;
        }
        // Everything the next screen needs travels in extras, including the in-memory lists with
        // committed values and added details, so nothing is reloaded from the server.
        startActivity(new Intent(activity, WeighActivity.class)
                .putExtra("rowsBeans", (Serializable) rowsBeans)
                .putExtra("currentCollectionBean", currentCollectionBean)
                .putExtra("weighListBeans", (Serializable) weighListBeans)
                .putExtra("currentEx", currentEx)
                .putExtra("currentWeigh", currentWeigh)
        );

        // Only the backward step uses the reverse slide; forward steps keep the default
        // transition.
        if (intentFlag.equals("above")) {
            overridePendingTransition(R.anim.right_push_out, R.anim.left_push_in);//后退动画
        }

        // Finishing here stops the back stack from growing by one screen per step.
        finish();
    }

    /**
     * Builds a dialog on the dialog_default layout, and its buttons act according to flag: 0 asks
     * how many details to add, 1 is a notice with only a confirm button, 2 asks whether to keep a
     * repeated reading, and 3 confirms leaving. Each call replaces the reference in alertDialog.
     */
    public void showMyDialog(String msg, final int flag) {
        alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(true);//设置可点击边框取消
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it sees no text input in its own view;
        // clearing the flag lets the input field used by flag 0 bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tvDialogtitle = (TextView) window.findViewById(R.id.tv_dialogtitle);
        TextView tvMsg = (TextView) window.findViewById(R.id.tv_msg);
        TextView btnCancel = (TextView) window.findViewById(R.id.cancel);
        TextView btnYes = (TextView) window.findViewById(R.id.yes);
        EditText edtInput = (EditText) window.findViewById(R.id.edt_input_num);
        tvDialogtitle.setText(getString(R.string.WeighActivity13));
        tvMsg.setText(msg);

        if (flag == 2) {
            //提示重新记录传入的结果和时间一致
            btnCancel.setText(getString(R.string.quit1));
            btnYes.setText(getString(R.string.save1));
            tvMsg.setTextColor(getResources().getColor(R.color.red_text));

        } else if (flag == 1) {
            btnCancel.setVisibility(View.GONE);
        } else if (flag == 0) {
            TextView tvinput = (TextView) window.findViewById(R.id.title_input);
            LinearLayout lrInput = (LinearLayout) window.findViewById(R.id.lr_input);
            tvMsg.setVisibility(View.GONE);
            lrInput.setVisibility(View.VISIBLE);
            edtInput.setVisibility(View.VISIBLE);
            tvDialogtitle.setText(getString(R.string.WeighActivity14));
            tvinput.setText(getString(R.string.WeighActivity15));
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a repeated reading, Cancel clears both the shown value and the time. An
                // empty value is then committed unless a new reading arrives first.
                if (flag == 2) {
                    tvExValue.setText("");
                    tvTimeTest.setText("");
                }
                alertDialog.cancel();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts 1 to 99 new details. An empty field or an out-of-range number returns
                // before the cancel, so the dialog stays open.
                if (flag == 0) {
                    String input = edtInput.getText().toString();
                    if (input.length() == 0) {
                        zuo.biao.library.util.T.s(getString(R.string.WeighActivity16));
                        return;
                    }
                    int inputNum = Integer.parseInt(input);
                    if (inputNum < 1 || inputNum > 99) {
                        zuo.biao.library.util.T.s(getString(R.string.WeighActivity17));
                        return;
                    } else {
                        // Each pass saves the form into the current detail and list, then appends
                        // one blank detail. For example, at detail 3 of 3, an input of 2 makes 5
                        // details, and refreshTv shows next-weigh again with 3/5).
                        for (int i = 0; i < inputNum; i++) {
                            currentweighListBean.setExpTitle(tvExName.getText().toString().trim());
                            currentweighListBean.setSerialNumber(tvExNum.getText().toString().trim());
                            currentWieghBean.setName(etName.getText().toString().trim());
                            currentWieghBean.setDesignValue(etDesignValue.getText().toString().trim());
                            currentWieghBean.setSignCode(tvEqptNum.getText().toString().trim());
                            currentWieghBean.setComment(etRemark.getText().toString().trim());
                            MeasureDetailsBean newweighBean = new MeasureDetailsBean();
                            currentweighListBean.getMeasureDetails().add(newweighBean);
                        }
                        refreshTv();

                    }
                } else if (flag == 3) {
                    exitBang();
                } else if (flag == 2) {

                    // Yes shows the reading held in actuValue; its time was already shown when the
                    // reading arrived.
                    tvExValue.setText(actuValue);
                }
                alertDialog.cancel();
            }

        });
    }

    /**
     * Returns true for a click less than 1500 ms after the last accepted one. Only accepted clicks
     * move lastClickTime, so rapid tapping cannot stretch the block. For example, after a click
     * accepted at 0 ms, a tap at 1000 ms is dropped and one at 1600 ms passes. A difference of
     * zero or less is accepted.
     */
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;//点击过快 拦截事件
        }
        lastClickTime = currentTime;
        return false;//不拦截 正常执行动作
    }

    /**
     * Fields and the read-model chooser stop taking input. Nothing in this class enables them
     * again, and an instance shows only one detail, so they stay locked for this screen.
     */
    private void setDisabled() {
        tvEqptNum.setEnabled(false);
        etRemark.setEnabled(false);
        etName.setEnabled(false);
        etDesignValue.setEnabled(false);
        tvJx.setEnabled(false);

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zuo.biao.library.util.T.s(getString(R.string.WeighActivity18));
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zuo.biao.library.util.T.s(getString(R.string.WeighActivity18));
            }
        });
    }

    /**
     * Opens the scanner with CLEAR_TOP and a weighFlag extra; the code comes back to
     * onActivityResult under SCANNIN_GREQUEST_CODE.
     */
    private void scanning() {
        Intent intent = new Intent();
        intent.setClass(WeighActivity.this, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("weighFlag", "weighFlag");
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }

    /**
     * Runs once the Conn response arrives. Only with a shared device and connection type 1 does it
     * hide refresh, register for disconnects and subscribe to the first service whose UUID starts
     * with 0000ffe0. If no services were discovered, it runs the connection check, which closes
     * the screen when the device is gone.
     */
    private void setBle() {
              LogUtil.getInstance().d("--------setBle"+weightConnect);
        if (EdmApplication.currentStaticDevice != null) {
            if (weightConnect == 1) {
                LogUtil.getInstance().d("--------setBle");
                btnRefresh.setVisibility(View.GONE);
                // Registration lets disConnected close this screen when a device drops.
                ObserverManager.getInstance().addObserver(this);
                BluetoothGatt mBluetoothGatt = BleManager.getInstance().getBluetoothGatt(EdmApplication.currentStaticDevice);

                if (mBluetoothGatt != null && mBluetoothGatt.getServices() != null && mBluetoothGatt.getServices().size() > 0) {
                    LogUtil.getInstance().d("--------");
                    List<BluetoothGattService> mBluetoothGattServiceList = mBluetoothGatt.getServices();

                    for (BluetoothGattService service : mBluetoothGattServiceList) {

                        if (service.getUuid().toString().startsWith("0000ffe0")) {

                            LogUtil.getInstance().d("--------" + service.getUuid().toString());

                            enableNotify(service);
                            break;
                        }

                    }
                }else {
                    LogUtil.getInstance().d("--------222222");
                    getConnectStatus();
                }
            }
        }

    }

    /**
     * Checks the connection each time the screen comes back to the front. Before Conn answers,
     * weightConnect is -1, so the check passes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getConnectStatus();

    }

    /**
     * Sends the raw notification text, the device name and the instrument id to the parsing
     * service; the parsed values arrive under manalyBleCall. The instrument id must be an integer
     * string for parseInt.
     */
    private void analyBle(String value) {
        LogUtil.getInstance().d("bleValue===" + value);
        AnalyzeBlePram pram = new AnalyzeBlePram();
        pram.setBluetooth(EdmApplication.currentStaticDevice.getName());
        pram.setInstrumentId(Integer.parseInt(myInstrumentModelBean.getInstrumentId()));
        pram.setOriginalData(value);
        manalyBleCall = APIInterface.getIdsAPIInterface().getBleInfo(pram);
        manalyBleCall.enqueue(this);
    }

    /**
     * Picks the first characteristic of the service that supports notify and subscribes to it one
     * second later. A service with no characteristics leads to the connection check; a service
     * with no notify characteristic leads to no subscription.
     */
    private void enableNotify(BluetoothGattService bluetoothGattService) {
        final BluetoothGattCharacteristic mCharacteristic;
        if (bluetoothGattService != null && bluetoothGattService.getCharacteristics().size() > 0) {

            for (BluetoothGattCharacteristic characteristic : bluetoothGattService.getCharacteristics()
                    ) {
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    mCharacteristic = characteristic;
                    // mCharacteristic is final so that the delayed Runnable can capture it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            doConnect(mCharacteristic);


                        }
                    }, 1000);
                    break;
                }

            }

        } else {
            getConnectStatus();
        }


    }

    /**
     * Subscribes through BleManager to the given characteristic of the shared device. A null
     * characteristic only triggers the connection check.
     */
    private void doConnect(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            getConnectStatus();
            return;
        }
        BleManager.getInstance().notify(
                EdmApplication.currentStaticDevice,
                characteristic.getService().getUuid().toString(),
                characteristic.getUuid().toString(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        // Each callback switches to the UI thread with runOnUiThread before it
                        // touches views or shows messages.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                zuo.biao.library.util.T.s(getString(R.string.WeighActivity19));
                                LogUtil.getInstance().d("蓝牙建立");
                            }
                        });
                    }

                    @Override
                    public void onCharacteristicChanged(final byte[] data) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.getInstance().d("蓝牙建立");
                                // A detail that already has an actual value ignores further
                                // readings, so a committed value is not replaced on screen.
                                if (!StringUtil.isEmpty(currentWieghBean.getActualValue())) {
                                    LogUtil.getInstance().d("bleValue===");
                                    return;
                                }
                                // The test time is stamped from the phone's clock in yyyy-MM-dd
                                // HH:mm:ss form and shown before the server has parsed the value.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                testTime = simpleDateFormat.format(new Date());
                                tvTimeTest.setText(testTime);
                                // The bytes are decoded with the platform default charset, and
                                // each notification sends its own parse request.
                                analyBle(new String(data));

                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                zuo.biao.library.util.T.s(exception.toString());

                            }
                        });
                    }
                });
    }


    /**
     * Popup listing the read models; picking one updates the activity's tvJx, currentReadId and
     * unint. Creating it dims the activity window at once, and dismissing it restores full
     * opacity.
     */
    class ShowJXPopWindow extends PopupWindow {

        private Activity context;
        private View mView;
        private List<InstrumentTemplateReadModelListBean> infos;
        private UnitAdapter unitAdapter;


        public ShowJXPopWindow(Activity context, List<InstrumentTemplateReadModelListBean> infos) {
            super(context);
            this.context = context;
            this.infos = infos;
            initView();
        }

        private void initView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.item_pop_list, null);
            ViewHolder mHolder = new ViewHolder(mView);
            unitAdapter = new UnitAdapter(context, infos);
            mHolder.lvPop.setAdapter(unitAdapter);
            // 设置pop的view
            this.setContentView(mView);
            // 设置宽高
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Width fills the screen and height is half the screen height, so a screen 1920 px
            // high gives 960.
            this.setHeight(Utils.getScreenHeight(context) / 2);
            // 设置可点击
            this.setFocusable(true);
            this.setTouchable(true);
            this.setOutsideTouchable(true);
            // 消失时恢复背景透明度
            this.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(context, 1f);
                }
            });
            this.update();
            // 设置动画
            this.setAnimationStyle(R.style.popwin_anim_up);
            // The transparent background keeps the layout's own look; the dimming applied next is
            // undone by the dismiss listener.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置背景阴影
            backgroundAlpha(context, 0.5f);
            mHolder.tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();//销毁弹出框
                }
            });

        }

        /**
         * 设置屏幕透明度
         *
         * @param bgAlpha
         */
        public void backgroundAlpha(Activity context, float bgAlpha) {
            // Sets the activity window's alpha and adds FLAG_DIM_BEHIND: 0.5f while the popup is
            // open and 1f after it closes.
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            context.getWindow().setAttributes(lp);
        }

        /**
         * Acts as a toggle: a call while the popup is open dismisses it. The x offset is the
         * anchor's layout width value.
         */
        public void showPopupWindow(View view) {
            if (!this.isShowing()) {
                // 以下拉方式显示popupwindow
                this.showAsDropDown(view, view.getLayoutParams().width, 0);
            } else {
                this.dismiss();
            }
        }


        // ============================================ViewHolder
        class ViewHolder {
            @BindView(R.id.lv_pop)
            ListView lvPop;
            @BindView(R.id.tv_close)
            TextView tvClose;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class UnitViewHolder {
            @BindView(R.id.tv)
            TextView tv;

            UnitViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


        }

        /**
         * Adapts the read models to rows of item_pop_list_child. Clicks are handled per row here
         * rather than through the ListView.
         */
        public class UnitAdapter extends BaseAdapter {

            private List<InstrumentTemplateReadModelListBean> mList;
            private LayoutInflater mInflater;

            public UnitAdapter(Context context, List<InstrumentTemplateReadModelListBean> mList) {
                this.mList = mList;
                // 获得传入上下文实例的布局加载器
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

            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                final String readingName = mList.get(position).getReadingName();

                UnitViewHolder viewHolder = null;

                // Rows are recycled: a new row keeps its holder in the tag, and a reused row reads
                // the holder back from it.
                if (view == null) {
                    view = mInflater
                            .inflate(R.layout.item_pop_list_child, null);

                    viewHolder = new UnitViewHolder(view);

                    view.setTag(viewHolder);
                } else {

                    viewHolder = (UnitViewHolder) view.getTag();

                }
                // The listener is set again on every bind so that it captures this row's position
                // and reading name.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tvJx.setText(readingName);
                        currentReadId = mList.get(position).getReadId();
                        unint = mList.get(position).getUnits();
                        if (EdmApplication.currentStaticDevice != null){
                            // In Bluetooth mode with the adapter on, the new read id is looked up
                            // in the cached parse results, so the value changes without another
                            // request. In other modes the old value stays until refresh. If the
                            // adapter is off, getBleEnable closes the screen.
                            if (weightConnect == 1 && getBleEnable()){
                                for (AnalyzeBleBean.ResultBean resultBean:resultBleBeans
                                     ) {
                                    if (resultBean.getParseReadId().equals(currentReadId)){
                                        tvExValue.setText(resultBean.getData()+unint);
                                        break;
                                    }
                                }
                            }
                        }
                        dismiss();

                    }
                });
                viewHolder.tv.setText(readingName);

                return view;
            }

            public void setListData(List<InstrumentTemplateReadModelListBean> list) {
                this.mList = list;

            }
        }
    }


    /**
     * Removing the callbacks stops the lock loop. The notify callback is released only in
     * Bluetooth mode, which matches where setBle added it; the observer is released also when a
     * drop has already cleared the shared device.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tHandler.removeCallbacks(lockRunnable);
        mLockExperimentCall.cancel();
        if (EdmApplication.currentStaticDevice != null) {
            if (weightConnect == 1) {
                BleManager.getInstance().clearCharacterCallback(EdmApplication.currentStaticDevice);
            }

        }
        ObserverManager.getInstance().deleteObserver(this);
    }

    /**
     * Called through ObserverManager when a Bluetooth device drops. It clears the shared device
     * and closes this screen whichever device dropped, since the argument is not read.
     */
    @Override
    public void disConnected(BleDevice device) {
        EdmApplication.currentStaticDevice = null;
        finish();
    }

    /**
     * When the default adapter is off, it clears the shared device, closes the screen and returns
     * false.
     */
    private boolean getBleEnable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            EdmApplication.currentStaticDevice=null;
            zuo.biao.library.util.T.s(getString(R.string.WeighActivity20));
            finish();
            return false;
        }
        return true;
    }

    /**
     * Only connection type 1 is checked; any other value, including -1 before Conn answers,
     * returns true. A missing or disconnected device is cleared and the screen closes.
     */
    private boolean getConnectStatus() {

        if (weightConnect == 1) {
            if (EdmApplication.currentStaticDevice == null || !BleManager.getInstance().isConnected(EdmApplication.currentStaticDevice)) {
                zuo.biao.library.util.T.s(getString(R.string.WeighActivity21));
                EdmApplication.currentStaticDevice = null;
                finish();
                return false;
            }
        }
        return true;
    }

    /**
     * Read id of the selected read model. It starts from the first template, the popup can change
     * it, and it is used both for server fetches and to pick parsed Bluetooth values.
     */
    private String currentReadId = "";
    /**
     * Entries of the last non-empty parse result, searched by parse read id when a value is shown
     * or the read model changes.
     */
    private List<AnalyzeBleBean.ResultBean> resultBleBeans = new ArrayList<>();

    /**
     * The body is empty. The generated WeighActivityPermissionsDispatcher calls it once the
     * camera, Bluetooth and storage permissions are granted, and no further work is needed.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showCameraPermission() {
    }

    /**
     * Shown when a rationale is due; confirm continues the request and cancel abandons it.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForCamera(final PermissionRequest request) {
        CommonUtil.showConfirmDialog(this, getString(R.string.permission1),
                new CommonUtil.OnDialogClickListener() {
                    @Override
                    public void onCancel() {
                        request.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        request.proceed();
                    }
                });
    }

    /**
     * A denial passes the permission2 message to T.s, and the screen keeps running.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDeniedForCamera() {

        zuo.biao.library.util.T.s(getString(R.string.permission2));
    }

    /**
     * Never-ask-again gets the same permission2 message as a plain denial.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        zuo.biao.library.util.T.s(getString(R.string.permission2));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the generated dispatcher, which routes them to the annotated
        // methods above.
        WeighActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Created while the activity is constructed on the UI thread, so it runs the lock loop on the
     * main looper.
     */
    private Handler tHandler =new Handler();
    /**
     * Sends a lock request, then schedules itself again 15000 ms later. The loop runs from
     * onCreate until onDestroy removes it, including while the screen is in the background.
     */
    private Runnable lockRunnable = new Runnable() {
        @Override
        public void run() {
            startLockTime();
            tHandler.postDelayed(lockRunnable,15000);
        }
    } ;
    /**
     * Reads the stored LockParm from SPUtil and posts it. The response reaches onResponse, where
     * no branch handles it. mLockExperimentCall always holds the newest request, and that is the
     * one onDestroy cancels.
     */
    private void startLockTime() {

        LockParm lockParm = (LockParm) SPUtil.getObject(SPUtil.LOCK_PRAM);
        mLockExperimentCall = APIInterface.getAPIInterface().lockExperiment(lockParm);
        mLockExperimentCall.enqueue(this);
    }
}
