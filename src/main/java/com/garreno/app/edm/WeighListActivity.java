/*
 * Lists instruments page by page from the server, filtered by one search text applied either to
 * the name or to the serial number. A tap on a free instrument sends a bind request and, on
 * success, opens WeighActivity with that instrument and the rowsBeans extra. The activity is the
 * Retrofit callback for both requests and tells them apart by comparing the call with
 * mEqptListCall or mBangEqptCall. Refresh, load-more, typing and the filter toggle all share
 * currentPage and totalPage, and each resets or advances the page before calling getEqptList.
 */
package com.garreno.app.edm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garreno.activity.CaptureActivity;
import com.garreno.app.R;
import com.garreno.bean.ExperimentPageResponseBean;
import com.garreno.bean.base.BaseResponse;
import com.garreno.bean.eqpt.BangEqptBean;
import com.garreno.bean.eqpt.CollectionBean;
import com.garreno.bean.eqpt.EqptListBean;
import com.garreno.bean.eqpt.InstrumentModelBean;
import com.garreno.bean.pram.BangRequest;
import com.garreno.net.APIInterface;
import com.garreno.ui.CustomProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
import zuo.biao.library.util.T;
import zuo.biao.library.util.languageLib.MultiLanguageUtil;

/**
 * 网络仪器列表：选择称量用的仪器，绑定后进入称量 WeighActivity
 */
@RuntimePermissions
public class WeighListActivity extends Activity implements Callback {
    /**
     * Request code for CaptureActivity. onActivityResult acts only on this code.
     */
    private static final int SCAN_CODE = 1;
    /**
     * Rows asked for per page, and also the divisor when totalPage is worked out from the server's
     * total count.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.tv_sx)
    TextView tvSx;
    @BindView(R.id.et_experiment_search)
    EditText etExperimentSearch;
    @BindView(R.id.lr_search)
    LinearLayout lrSearch;
    @BindView(R.id.lv_eqpt)
    ListView lvEqpt;
    @BindView(R.id.srl_experiment)
    SmartRefreshLayout mExperimentRefreshLayout;

    private Activity activity;
    private List<ExperimentPageResponseBean.RowsBean> rowsBeans;
    /**
     * Backing list of the adapter. Page 1 replaces it with a new list, and later pages append to
     * it.
     */
    private List<CollectionBean> eqptList = new ArrayList<>();
    private EqptAdapter eqptAdapter;
    /**
     * 1-based page sent to getEqpts. totalPage starts at 1, so a load-more before any response
     * only reports the end.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * 筛选：false 按名称搜索，true 按序列号搜索
     */
    private boolean searchBySerial;
    /**
     * Instrument of the pending bind, read in onResponse to pass to WeighActivity.
     */
    private CollectionBean chosenBean;
    private CustomProgressDialog mDialog;

    /**
     * onResponse and onFailure match calls by reference. A reply to a list call that has since
     * been replaced matches neither branch and only dismisses the dialog, though its failure still
     * shows a toast.
     */
    Call<BaseResponse<EqptListBean>> mEqptListCall;
    Call<BangEqptBean> mBangEqptCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weigh_list);
        ButterKnife.bind(this);
        activity = this;
        // Forwarded as is to WeighActivity when the bind succeeds.
        rowsBeans = (List<ExperimentPageResponseBean.RowsBean>) getIntent().getSerializableExtra("rowsBeans");
        eqptAdapter = new EqptAdapter(this);
        lvEqpt.setAdapter(eqptAdapter);
        showSx();

        mExperimentRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1, and the response then replaces the whole list.
                currentPage = 1;
                getEqptList();
            }
        });
        mExperimentRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: totalCount 25 gives totalPage 3, so load-more asks for pages 2 and 3.
                // After that it only shows the end message and closes the footer after 500 ms.
                if (currentPage < totalPage) {
                    currentPage++;
                    getEqptList();
                } else {
                    T.s(getString(R.string.loading_finished));
                    refreshLayout.finishLoadmore(500);
                }
            }
        });
        etExperimentSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the setText after a scan, sends a page-1 request at once,
                // with no delay between keystrokes.
                currentPage = 1;
                getEqptList();
            }
        });
        getEqptList();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    private void getEqptList() {
        String text = etExperimentSearch.getText().toString().trim();
        // searchBySerial picks the slot: serial search fills the second argument and blanks the
        // third, and name search does the reverse. The first argument is always "".
        mEqptListCall = APIInterface.getIdsAPIInterface().getEqpts("", searchBySerial ? text : "",
                searchBySerial ? "" : text, PAGE_SIZE, currentPage);
        // The new call replaces the stored one, so only its response updates the list.
        mEqptListCall.enqueue(this);
    }

    /**
     * 绑定仪器（OperateType 0），WeighActivity 退出时解绑（OperateType 1）
     */
    private void bangEqpt(CollectionBean bean) {
        InstrumentModelBean model = bean.getInstrumentModel();
        // An occupied instrument (occupy 1) gets the occupied message, and no request is sent.
        if (model.getOccupy() == 1) {
            T.s(getString(R.string.WeighListActivity4));
            return;
        }
        chosenBean = bean;
        showProgress();
        BangRequest bangRequest = new BangRequest();
        bangRequest.setOperateType(0);
        bangRequest.setInstrumentId(model.getInstrumentId());
        mBangEqptCall = APIInterface.getIdsAPIInterface().bangEqpt(bangRequest);
        mBangEqptCall.enqueue(this);
    }

    private void showSx() {
        tvSx.setText(getString(searchBySerial ? R.string.WeighListActivity2 : R.string.WeighListActivity1));
        etExperimentSearch.setHint(getString(searchBySerial ? R.string.WeighListActivity6 : R.string.WeighListActivity5));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Runs for both calls, though only bangEqpt shows the dialog.
        dismissProgress();
        if (call == mEqptListCall) {
            // Both indicators are stopped whichever gesture started the load, and before the error
            // checks, so a failed page never leaves a spinner running.
            mExperimentRefreshLayout.finishRefresh();
            mExperimentRefreshLayout.finishLoadmore();
            if (!response.isSuccessful()) {
                T.s(R.string.loading_failure);
                return;
            }
            BaseResponse<EqptListBean> body = (BaseResponse<EqptListBean>) response.body();
            if (body.getCode() != 0) {
                T.s(body.getMessage());
                return;
            }
            // The adapter reads the eqptList field on every call, so assigning a new list here is
            // enough for it to see the change.
            if (currentPage == 1) {
                eqptList = new ArrayList<>();
            }
            eqptList.addAll(body.getResult().getCollection());
            // Ceiling division: totalCount 21 gives (21 + 9) / 10 = 3. A count of 0 gives 0, which
            // max raises to 1.
            totalPage = Math.max(1, (body.getResult().getTotalCount() + PAGE_SIZE - 1) / PAGE_SIZE);
            eqptAdapter.notifyDataSetChanged();
        } else if (call == mBangEqptCall) {
            // For the bind, only the HTTP status is checked, not a code in the body.
            if (!response.isSuccessful()) {
                T.s(R.string.loading_failure);
                return;
            }
            startActivity(new Intent(activity, WeighActivity.class)
                    .putExtra("currentCollectionBean", chosenBean)
                    .putExtra("rowsBeans", (Serializable) rowsBeans));
            // Finishing takes the list off the back stack, so leaving WeighActivity does not come
            // back here.
            finish();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        dismissProgress();
        // Only list calls have refresh indicators to stop. The failure message is shown for both
        // kinds.
        if (call == mEqptListCall) {
            mExperimentRefreshLayout.finishRefresh();
            mExperimentRefreshLayout.finishLoadmore();
        }
        T.s(t.getMessage());
    }

    @OnClick({R.id.tv_sx, R.id.btn_back, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sx:
                // The same search text is sent again for page 1, now under the other filter.
                searchBySerial = !searchBySerial;
                showSx();
                currentPage = 1;
                getEqptList();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_scan:
                WeighListActivityPermissionsDispatcher.showCameraPermissionWithCheck(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫到的仪器码按序列号搜索
        if (requestCode == SCAN_CODE && resultCode == RESULT_OK && data != null) {
            searchBySerial = true;
            showSx();
            // setText fires afterTextChanged, which loads page 1. searchBySerial is set first so
            // that request already searches by serial.
            etExperimentSearch.setText(data.getExtras().getString("result"));
        }
    }

    private void showProgress() {
        // Created once and reused. It can be cancelled with back but not by touching outside, and
        // nothing here cancels the bind call when it is dismissed.
        if (mDialog == null) {
            mDialog = new CustomProgressDialog(activity, R.style.CustomProgressDialog);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
    }

    private void dismissProgress() {
        // The isShowing check makes this a no-op when nothing is shown, so both callback paths can
        // call it every time.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showCameraPermission() {
        startActivityForResult(new Intent(activity, CaptureActivity.class), SCAN_CODE);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForCamera(final PermissionRequest request) {
        // Confirm lets the library go on to the system permission dialog, and cancel ends the
        // request as a denial.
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

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        T.s(getString(R.string.permission2));
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        // Same message as a plain denial.
        T.s(getString(R.string.permission2));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WeighListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 仪器列表adapter：名称、序列号、是否占用
     */
    class EqptAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        EqptAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the field each time, so a list swapped in by onResponse is picked up after
            // notifyDataSetChanged.
            return eqptList.size();
        }

        @Override
        public Object getItem(int position) {
            return eqptList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they come. Every child is looked up and set again on
            // each call, so no text from an earlier row is left.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_weigh_list, parent, false);
            }
            final CollectionBean bean = eqptList.get(position);
            InstrumentModelBean model = bean.getInstrumentModel();
            ((TextView) convertView.findViewById(R.id.tv_eqpt_name)).setText(model.getInstrumentName());
            ((TextView) convertView.findViewById(R.id.tv_eqpt_serial)).setText(model.getSerialNumber());
            TextView state = (TextView) convertView.findViewById(R.id.tv_eqpt_state);
            state.setText(getString(model.getOccupy() == 1 ? R.string.WeighListActivity4 : R.string.WeighListActivity3));
            // Occupied rows show the occupied text in red_dot, and free rows show the other text
            // in title_bar.
            state.setTextColor(getResources().getColor(model.getOccupy() == 1 ? R.color.red_dot : R.color.title_bar));
            // A new listener replaces the recycled row's old one, so a tap always acts on the bean
            // now in that row. Occupied ones are rejected inside bangEqpt.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bangEqpt(bean);
                }
            });
            return convertView;
        }
    }
}
