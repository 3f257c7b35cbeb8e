/*
 * Shows which of three connection modes is current and lets the user switch between them. onCreate
 * asks the server for the current mode through Conn() behind a progress dialog, and on a code-100
 * reply stores it in connType and marks one of three rows with the HomeActivity8 text (0 = none
 * row, 1 = BLE row, 2 = net row). Tapping a row marks it at once, sends the new mode through
 * setType, and on HTTP success posts a ConnBean on the default EventBus. Choosing net or none
 * first disconnects the Bluetooth device held in EdmApplication.currentStaticDevice, while
 * choosing BLE opens BleListActivity.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.garreno.activity.EdmApplication;
import com.garreno.app.R;
import com.garreno.bean.AuthBean;
import com.garreno.bean.ConnBean;
import com.garreno.net.APIInterface;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtils;
import zuo.biao.library.util.languageLib.MultiLanguageUtil;

public class WeighConnectActivity extends Activity {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_c_ble)
    TextView tvCBle;
    @BindView(R.id.lr_ble)
    LinearLayout lrBle;
    @BindView(R.id.tv_c_net)
    TextView tvCNet;
    @BindView(R.id.lr_net)
    LinearLayout lrNet;
    @BindView(R.id.tv_c_null)
    TextView tvCNull;
    @BindView(R.id.lr_null)
    LinearLayout lrNul;
    /**
     * Stays -1 until a code-100 reply arrives; initConn maps 0, 1 and 2 to a row and clears all
     * three labels for any other value.
     */
    private int connType = -1;
    /**
     * Created lazily by showProgressDialog and then reused, so showProgressDialog and
     * dismissProgressDialog always act on the same dialog.
     */
    protected ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weigh_connect);
        ButterKnife.bind(this);

        // Shown before the request is queued so that each callback path can dismiss it.
        showProgressDialog("", getString(R.string.loading_in_progress));
        // The request runs asynchronously, so the status-bar setup below runs before any reply
        // arrives.
        APIInterface.getAPIInterface().Conn().enqueue(new Callback<ConnBean>() {
            @Override
            public void onResponse(Call<ConnBean> call, Response<ConnBean> response) {
                ConnBean connBean = response.body();
                // Only code 100 counts as success. Any other code shows the server's message, and a
                // non-2xx response (no body) shows loading_failure; both leave connType at -1.
                if (connBean == null) {
                    ToastUtils.showLongToast(getString(R.string.loading_failure));
                } else if (connBean.getCode() == 100) {
                    ConnBean.ResponseBean bean = connBean.getResponse();
                    connType = bean.getConnType();
                    initConn();
                } else {
                    ToastUtils.showLongToast(connBean.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ConnBean> call, Throwable t) {
                // Covers transport or parsing failures; connType keeps its previous value and no
                // row is marked.
                ToastUtils.showLongToast(t.getMessage());
                dismissProgressDialog();
            }
        });
        ImmersionBar.with(this).statusBarColor(R.color.main_background)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
    }

    /**
     * Gives the HomeActivity8 text to at most one label and empties the others. For example,
     * connType 2 fills only tvCNet. Only the code-100 branch calls this.
     */
    private void initConn() {
        if (connType == 0) {
            tvCBle.setText("");
            tvCNet.setText("");
            tvCNull.setText(getString(R.string.HomeActivity8));
        } else if (connType == 1) {
            tvCBle.setText(getString(R.string.HomeActivity8));
            tvCNet.setText("");
            tvCNull.setText("");
        } else if (connType == 2) {
            tvCBle.setText("");
            tvCNet.setText(getString(R.string.HomeActivity8));
            tvCNull.setText("");
        } else {
            tvCBle.setText("");
            tvCNet.setText("");
            tvCNull.setText("");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through MultiLanguageUtil before the activity uses it, so the
        // getString calls here resolve through the wrapped context.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    /**
     * Each row changes its label before the server replies, so a failed setType still leaves the
     * new row marked.
     */
    @OnClick({R.id.lr_ble, R.id.tv_back, R.id.lr_net, R.id.lr_null})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.lr_ble:
                tvCBle.setText(getString(R.string.HomeActivity8));
                tvCNet.setText("");
                tvCNull.setText("");
                // The list activity starts without waiting for the setType reply.
                setType(1);
                startActivity(new Intent(WeighConnectActivity.this, BleListActivity.class));
                break;
            case R.id.lr_net:
                // The device is disconnected and the shared reference cleared only when BleManager
                // reports it connected; a device that is not connected stays in
                // currentStaticDevice.
                if (EdmApplication.currentStaticDevice != null) {
                    if (BleManager.getInstance().isConnected(EdmApplication.currentStaticDevice)) {
                        BleManager.getInstance().disconnect(EdmApplication.currentStaticDevice);
                        EdmApplication.currentStaticDevice = null;
                    }
                }
                tvCBle.setText("");
                tvCNet.setText(getString(R.string.HomeActivity8));
                tvCNull.setText("");
                setType(2);
                break;
            case R.id.lr_null:
                // Same disconnect rule as the net row, applied before switching to mode 0.
                if (EdmApplication.currentStaticDevice != null) {
                    if (BleManager.getInstance().isConnected(EdmApplication.currentStaticDevice)) {
                        BleManager.getInstance().disconnect(EdmApplication.currentStaticDevice);
                        EdmApplication.currentStaticDevice = null;
                    }
                }
                tvCBle.setText("");
                tvCNet.setText("");
                tvCNull.setText(getString(R.string.HomeActivity8));
                setType(0);
                break;
        }
    }

    /**
     * Sends the type as a decimal string, e.g. 2 becomes "2". Only an HTTP success toasts the
     * reply and posts the event. A failure or an HTTP error only toasts.
     */
    public void setType(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("connType", type + "");
        APIInterface.getAPIInterface().connSet(map).enqueue(new Callback<AuthBean>() {
            @Override
            public void onResponse(Call<AuthBean> call, Response<AuthBean> response) {
                if (response.isSuccessful()) {
                    AuthBean authBean = response.body();
                    ToastUtils.showLongToast(authBean.getMessage());
                    // Posts a newly constructed ConnBean, not the server's reply, so subscribers
                    // receive a signal rather than the new mode.
                    postConn(new ConnBean());
                } else {
                    ToastUtils.showLongToast(getString(R.string.net_error));
                }
            }

            @Override
            public void onFailure(Call<AuthBean> call, Throwable t) {
                ToastUtils.showLongToast(t.getMessage());
            }
        });
    }

    /**
     * Delivers the object to every subscriber registered on the default EventBus.
     */
    public void postConn(ConnBean connBean) {
        EventBus.getDefault().post(connBean);
    }
    /*加载进度控件*/

    public void showProgressDialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(WeighConnectActivity.this);
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (StringUtil.isNotEmpty(title, false)) {
                    progressDialog.setTitle(title);
                }
                if (StringUtil.isNotEmpty(message, false)) {
                    progressDialog.setMessage(message);
                }
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so calling it more than
     * once is harmless.
     */
    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

}
