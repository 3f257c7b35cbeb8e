/*
 * Shows an experiment's web preview in a WebView and lets the user approve or reject it, or run a
 * separate sign-up and recall flow that is driven by a stored "signSubmitFlag". The intent
 * supplies the experiment id, apply id, title and canApprove. onCreate sets up the page, fetches
 * the next-node approvers and, through setSignSubmit, wires the sign icon and fetches the sign
 * approvers. Every Retrofit call is enqueued with this activity as its callback, and onResponse
 * tells the calls apart by comparing them with the stored Call fields, so each field must hold the
 * latest call before its response arrives. Approvers are picked in ApproversActivity;
 * onActivityResult rebuilds names and ids from the checked entries and reopens an input dialog,
 * and currentPswNoMd5 and currentCtx carry the typed text across that round trip.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garreno.app.R;
import com.garreno.bean.ApproveBean;
import com.garreno.bean.NextMansBean;
import com.garreno.bean.ResultBean;
import com.garreno.net.APIInterface;
import com.garreno.net.EdmServices;
import com.garreno.net.ServerGenerator;
import com.garreno.ui.SlowlyProgressBar;
import com.garreno.util.SPUtil;
import com.garreno.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.T;

/**
 * 实验审核
 */
public class ExperimentApproveActivity extends BaseActivity implements retrofit2.Callback {

    @BindView(R.id.tv_titlebar_middle_textview)
    TextView mTvTitlebarMiddleTextview;
    @BindView(R.id.wb_experiment_approve)
    WebView mWvExperimentApprove;
    @BindView(R.id.pb_experiment_preview)
    ProgressBar mPbExperimentPreview;
    @BindView(R.id.ll_approve_bar)
    LinearLayout mLlApproveBar;
    @BindView(R.id.iv_sign)
    ImageView ivSign;

    /**
     * Filled from intent extras in onCreate; experimentId must be non-empty or onCreate throws,
     * while applyId falls back to "" and is sent as such.
     */
    String experimentId = "";
    String applyId = "";
    String title = "";
    /**
     * Decides whether the approve/reject bar is shown; without it the screen is a read-only
     * preview, apart from the sign icon.
     */
    boolean canApprove = false;

    private EditText approvePswEt, approveCommentEt;
    private EditText rejectPswEt, rejectReasonEt;
    private Button rejectCancelBtn, rejectOkBtn;
    private Button approveCancelBtn, approveOkBtn;
    private TextView approverNameTv;
    private LinearLayout rejectDialogLayout;
    private LinearLayout approveDialogLayout;
    private Dialog rejectDialog;
    private Dialog approveDialog;
    /**
     * Candidates for the approve flow, filled only by the mApproversCall response. Each entry's
     * checked flag marks the current selection, and the whole list is replaced by the one
     * ApproversActivity returns.
     */
    private List<NextMansBean.ResponseBean.ApproversBean> approverBeans = new ArrayList<>();
    /**
     * Same role as approverBeans but for the sign-up flow. It is filled by mSignApproversCall and
     * replaced by the APPROVERSIGNREQUESTCODE result.
     */
    List<NextMansBean.ResponseBean.ApproversBean> approverSignBeans = new ArrayList<>();

    boolean isReadOnlyApproverSign = false; //是否固定下一节点审核人
    private boolean isReadOnlyApprover = false; //是否固定下一节点审核人
    /**
     * Comma-joined names of the checked approvers, e.g. "A,B". In the approve OK handler, an empty
     * value means no approver id list is put into the request.
     */
    String approveName = "";

    /**
     * Plain text that was typed before the approver picker opened, kept so the dialog shown
     * afterwards can be prefilled. Every cancel and confirm path resets both fields to "".
     */
    String currentPswNoMd5 = "";
    String currentCtx = "";
    /**
     * Sign-flow counterpart of approveName. It is rebuilt on each icon click and on each picker
     * result.
     */
    String approveSignName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_experiment_approve);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        experimentId = intent.getStringExtra("experimentId");
        applyId = intent.getStringExtra("applyId");
        // The extra can arrive as the literal text "null", so that value is normalised to "" like
        // a missing one.
        if (StringUtil.isEmpty(applyId) || applyId.equals("null")) {
            applyId = "";
        }
        title = intent.getStringExtra("title");
        canApprove = intent.getBooleanExtra("canApprove", false);

        // The preview URL and every request need experimentId, so the screen refuses to start
        // without it.
        if (TextUtils.isEmpty(experimentId)) {
            throw new UnsupportedOperationException("experimentId为空");
        }

        mTvTitlebarMiddleTextview.setText(title);
        // The bottom bar is hidden unless the caller passed canApprove=true.
        mLlApproveBar.setVisibility(!canApprove ? View.GONE : View.VISIBLE);
        mWvExperimentApprove.getSettings().setLoadsImagesAutomatically(true);
        mWvExperimentApprove.getSettings().setJavaScriptEnabled(true);
        mWvExperimentApprove.getSettings().setSupportZoom(true);
        mWvExperimentApprove.getSettings().setLoadWithOverviewMode(true);
        mWvExperimentApprove.getSettings().setUseWideViewPort(true);
        mWvExperimentApprove.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvExperimentApprove.getSettings().setDefaultTextEncodingName("UTF-8");     // 设置网页内容编码为 UTF-8
        // 让 Android 5.0 之上的系统支持 Https 与 Http 混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWvExperimentApprove.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Wraps the layout's ProgressBar. onPageStarted starts it, and the chrome client below
        // feeds it each progress value.
        final SlowlyProgressBar slowlyProgressBar = new SlowlyProgressBar(mPbExperimentPreview);

        mWvExperimentApprove.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Loads every navigated URL into this same WebView and then returns the superclass
                // result, so links stay inside the preview instead of opening another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                slowlyProgressBar.onProgressStart();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }
        });

        mWvExperimentApprove.setWebChromeClient(new WebChromeClient() {
                                                    @Override
                                                    public void onProgressChanged(WebView view, int newProgress) {
                                                        slowlyProgressBar.onProgressChange(newProgress);
                                                    }
                                                }

        );

        // The approver list is requested first. setSignSubmit then reads the stored flag and may
        // fire a second request, for sign approvers; the two responses can arrive in either order.
        getApprovers();
        setSignSubmit();
    }

    /**
     * 获取下一节点审核人
     */
    private void getApprovers() {
        // applyId goes with experimentId here. The call is stored in mApproversCall before
        // enqueueing so that onResponse can route its reply.
        ApproveBean approveBean = new ApproveBean();
        approveBean.setApplyId(applyId);
        approveBean.setExperimentId(experimentId);
        mApproversCall = APIInterface.getAPIInterface().getApprovers(approveBean);
        mApproversCall.enqueue(this);
    }

    /**
     * 获取下一节点审核人
     */
    private void getSignApprovers() {
        // Unlike getApprovers, this sends no applyId and sets type 1. Its reply is routed through
        // mSignApproversCall.
        ApproveBean approveBean = new ApproveBean();
        approveBean.setExperimentId(experimentId);
        approveBean.setType(1);
        mSignApproversCall = APIInterface.getAPIInterface().getSignApprovers(approveBean);
        mSignApproversCall.enqueue(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview reloads on every resume, including the return from ApproversActivity, so the
        // page always reflects the server's current state.
        loadPreviewHtml();
    }

    @Override
    public Activity getActivity() {
        return ExperimentApproveActivity.this;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar() {
        // Builds the title bar with a back arrow whose click simply finishes the activity.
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
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only successful HTTP responses are handled, matched by identity against the stored
        // calls. Any other response just falls through to dismissProgressDialog.
        if (response.isSuccessful()) {
            if (call == mResultBeanCall) {
                ResultBean body = (ResultBean) response.body();
                // Shared by approve and reject. A result code of 100 returns RESULT_OK and closes
                // the screen. The OK buttons are re-enabled whatever the code, so a rejected
                // submission can be retried, and the server message is shown.
                if (body != null && body.getResultCode() == 100) {
                    setResult(RESULT_OK);
                    finish();
                }

                if (rejectOkBtn != null) {
                    rejectOkBtn.setEnabled(true);
                }
                if (approveOkBtn != null) {
                    approveOkBtn.setEnabled(true);
                }
                if (body != null) {
                    T.s(body.getResultMessage());
                }
            } else if (call == mApproversCall) {
                NextMansBean nextMansBean = (NextMansBean) response.body();
                // The list is replaced only when the response carries data and asks for the next
                // node to be shown. Otherwise it keeps its earlier content (empty at first), and
                // the approve dialog then hides its approver line.
                if (nextMansBean.getResponse() != null && nextMansBean.getResponse().isIsDisplayNextNode()) {
                    approverBeans.clear();
                    approverBeans.addAll(nextMansBean.getResponse().getApprovers());
                    isReadOnlyApprover = nextMansBean.getResponse().isIsReadOnlyApprover();
                }
            } else if (call == mSignApproversCall) {
                NextMansBean nextMansBean = (NextMansBean) response.body();
                if (nextMansBean.getResponse() != null && nextMansBean.getResponse().isIsDisplayNextNode()) {
                    approverSignBeans.clear();
                    approverSignBeans.addAll(nextMansBean.getResponse().getApprovers());
                    isReadOnlyApproverSign = nextMansBean.getResponse().isIsReadOnlyApprover();
                }
            } else if (call == mResultBeanReCall) {
                // After a successful recall the icon switches to sign-up, the flag is stored as 1,
                // and the sign approvers are fetched again so that the next submission has
                // candidates.
                ResultBean body = (ResultBean) response.body();
                if (body != null && body.getResultCode() == 100) {
                    ivSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_sign_up));
                    SPUtil.putInt("signSubmitFlag", 1);
                    getSignApprovers();
                }
                if (body != null) {
                    T.s(body.getResultMessage());
                }
            } else if (call == mResultSignBeanCall) {
                // After a successful sign-up submission the icon switches to recall and the flag
                // is stored as 2, so the next icon click opens the recall dialog.
                ResultBean body = (ResultBean) response.body();
                if (body != null && body.getResultCode() == 100) {
                    ivSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_sign_back));
                    SPUtil.putInt("signSubmitFlag", 2);
                }
                if (body != null) {
                    T.s(body.getResultMessage());
                }
            }
        }
        // Runs for every response, successful or not.
        dismissProgressDialog();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A failed request re-enables both OK buttons so the user can retry, then shows the error
        // text followed by a generic loading-failure message.
        dismissProgressDialog();
        if (rejectOkBtn != null) {
            rejectOkBtn.setEnabled(true);
        }
        if (approveOkBtn != null) {
            approveOkBtn.setEnabled(true);
        }
        T.s(t.getMessage());
        T.s(R.string.loading_failure);
    }

    @OnClick({R.id.flAccept, R.id.flRefuse})
    public void onViewClicked(View view) {
        // Default selection before either dialog opens. With a read-only list [A,B], every entry
        // is checked and the name becomes "A,B". Otherwise only the first entry is checked and the
        // name is "A". An empty list leaves the name as "".
        ApproveBean approveBean = new ApproveBean();
        approveName = "";
        if (approverBeans.size() > 0) {
            if (isReadOnlyApprover) {
                for (NextMansBean.ResponseBean.ApproversBean approversBean : approverBeans) {
                    approveName += approversBean.getUserName() + ",";
                    approversBean.setChecked(true);
                }
                // Drops the trailing comma left by the loop, e.g. "A,B," becomes "A,B".
                approveName = approveName.substring(0, approveName.length() - 1);
            } else {
                approveName = approverBeans.get(0).getUserName();
                for (NextMansBean.ResponseBean.ApproversBean approversBean : approverBeans) {
                    approversBean.setChecked(false);
                }
                approverBeans.get(0).setChecked(true);
            }
        }
        switch (view.getId()) {
            case R.id.flAccept:
                // The list size is passed so that the approver line in the dialog only opens the
                // picker when there are at least two candidates.
                showApproveDialog(getString(R.string.ExperimentApproveActivity1),
                        getString(R.string.please_write_psw),
                        getString(R.string.ExperimentApproveActivity2), approveName, currentPswNoMd5, currentCtx, approverBeans.size(), approveBean);
                break;
            case R.id.flRefuse:
                // Reject needs only a password and a reason, so no approver selection is passed
                // along.
                showRejectDialog(getString(R.string.ExperimentApproveActivity3),
                        getString(R.string.please_write_psw),
                        getString(R.string.ExperimentApproveActivity4), approveBean);
                break;
            default:
                break;
        }
    }

    /**
     * Kept so onResponse can tell replies apart by identity. mResultBeanCall is shared by reject,
     * approve and the approve dialog reopened after the picker, so each new request overwrites it.
     */
    Call<ResultBean> mResultBeanCall;
    Call<ResultBean> mResultBeanReCall;
    Call<NextMansBean> mApproversCall;
    Call<NextMansBean> mSignApproversCall;
    Call<ResultBean> mResultSignBeanCall;


    public void showRejectDialog(String title, String pswHint, String reasonHint, final ApproveBean approveBean) {
        // The layout is inflated only once. Title and hints are set on that first call, and later
        // calls reuse the same views with their previous text.
        if (rejectDialogLayout == null) {
            rejectDialogLayout = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.popup_ll_input, null);
            ((TextView) rejectDialogLayout.findViewById(R.id.title))
                    .setText(title);
            rejectPswEt = (EditText) rejectDialogLayout
                    .findViewById(R.id.content1);
            rejectReasonEt = (EditText) rejectDialogLayout
                    .findViewById(R.id.content2);
            rejectPswEt.setHint(pswHint);
            rejectReasonEt.setHint(reasonHint);
            rejectCancelBtn = (Button) rejectDialogLayout
                    .findViewById(R.id.cancel);
            rejectOkBtn = (Button) rejectDialogLayout
                    .findViewById(R.id.ok);
            rejectCancelBtn.setText(getString(R.string.cancel));
            rejectOkBtn.setText(getString(R.string.sure));
        }
        // The dialog is also created once and then reused; setCancelable(true) lets back or an
        // outside tap close it.
        if (rejectDialog == null) {
            rejectDialog = CommonUtil.createDialog(this,
                    rejectDialogLayout);
            rejectDialog.setCancelable(true);
        }
        // Listeners are set again on every show so that they capture this call's approveBean
        // argument.
        rejectCancelBtn.setOnClickListener(view -> {
            if (rejectDialog.isShowing()) {
                rejectDialog.dismiss();
            }
            currentPswNoMd5 = "";
            currentCtx = "";
        });
        // The stored texts are cleared first. The password is then checked before the reason, and
        // each missing field shows its own message and stops.
        rejectOkBtn.setOnClickListener(view -> {
            currentPswNoMd5 = "";
            currentCtx = "";
            if (TextUtils.isEmpty(rejectPswEt.getText().toString())) {
                T.s(getString(R.string.psw_no_empty));
                return;
            }
            if (TextUtils.isEmpty(rejectReasonEt.getText().toString())) {
                T.s(getString(R.string.ExperimentApproveActivity5));
                return;
            }
            // Disabled so a second tap cannot send a duplicate request; onResponse or onFailure
            // enables it again.
            rejectOkBtn.setEnabled(false);
            // Only the hash from EdmServices.getMd5 is placed in the bean, together with the
            // reason, applyId and experimentId.
            String md5 = EdmServices.getMd5(rejectPswEt.getText()
                    .toString());
            approveBean.setComment(rejectReasonEt.getText()
                    .toString());
            approveBean.setApplyId(applyId);
            approveBean.setExperimentId(experimentId);
            approveBean.setPassword(md5);
            mResultBeanCall = APIInterface.getAPIInterface().reject(approveBean);
            mResultBeanCall.enqueue(ExperimentApproveActivity.this);
        });
        rejectDialog.show();
    }

    /**
     * psw and ctx prefill the fields, applyMan is the approver text shown, and num is the
     * candidate count that controls whether the approver line reacts to taps.
     */
    public void showApproveDialog(String title, String pswHint, String commentHint, String applyMan, String psw, String ctx, int num, final ApproveBean approveBean) {
        if (approveDialogLayout == null) {
            approveDialogLayout = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.popup_ll_input, null);
            ((TextView) approveDialogLayout.findViewById(R.id.title))
                    .setText(title);
            approvePswEt = (EditText) approveDialogLayout
                    .findViewById(R.id.content1);
            approveCommentEt = (EditText) approveDialogLayout
                    .findViewById(R.id.content2);
            approverNameTv = (TextView) approveDialogLayout
                    .findViewById(R.id.content3);
            approveCancelBtn = (Button) approveDialogLayout
                    .findViewById(R.id.cancel);
            approveOkBtn = (Button) approveDialogLayout
                    .findViewById(R.id.ok);
            approvePswEt.setHint(pswHint);
            approveCommentEt.setHint(commentHint);
            // The prefill happens only when the layout is first inflated; later calls leave
            // whatever the fields already hold.
            approvePswEt.setText(psw);
            approveCommentEt.setText(ctx);
            approveCancelBtn.setText(getString(R.string.cancel));
            approveOkBtn.setText(getString(R.string.sure));
        }
        // Empty names (no candidates) hide the line. Otherwise it shows the label followed by the
        // comma-joined names.
        if (TextUtils.isEmpty(applyMan)) {
            approverNameTv.setVisibility(View.GONE);
        } else {
            approverNameTv.setText(getString(R.string.apply_man) + "：" + applyMan);
            approverNameTv.setVisibility(View.VISIBLE);
        }
        if (approveDialog == null) {
            approveDialog = CommonUtil.createDialog(this,
                    approveDialogLayout);
            approveDialog.setCancelable(true);
        }
        approveCancelBtn.setOnClickListener(view -> {
            currentPswNoMd5 = "";
            currentCtx = "";
            if (approveDialog.isShowing()) {
                approveDialog.dismiss();
            }
        });
        approveOkBtn.setOnClickListener(view -> {
            currentPswNoMd5 = "";
            currentCtx = "";
            // Same order as reject: password first, then a non-empty comment; a failed check keeps
            // the button enabled.
            if (TextUtils.isEmpty(approvePswEt.getText().toString())) {
                T.s(getString(R.string.psw_no_empty));
                return;
            }
            if (TextUtils.isEmpty(approveCommentEt.getText().toString())) {
                T.s(getString(R.string.remark_no_empty));
                return;
            }

            String md5 = EdmServices.getMd5(approvePswEt.getText()
                    .toString());
            approveBean.setComment(approveCommentEt.getText()
                    .toString());

            // Approver ids are sent only when a name was resolved. Each checked entry's userId is
            // parsed with Integer.valueOf, so a non-numeric id would throw here.
            if (!TextUtils.isEmpty(approveName)) {
                List<Integer> approvers = new ArrayList<>();
                for (NextMansBean.ResponseBean.ApproversBean approversBean : approverBeans) {
                    if (approversBean.isChecked()) {
                        approvers.add(Integer.valueOf(approversBean.getUserId()));
                    }
                }
                approveBean.setApprovers(approvers);
            }

            // Disabled only after validation passes, so a failed check leaves the button usable.
            approveOkBtn.setEnabled(false);
            approveBean.setApplyId(applyId);
            approveBean.setExperimentId(experimentId);
            approveBean.setPassword(md5);
            mResultBeanCall = APIInterface.getAPIInterface().approve(approveBean);
            mResultBeanCall.enqueue(ExperimentApproveActivity.this);
        });

        approverNameTv.setOnClickListener(view -> {
            // With fewer than two candidates, as counted when the dialog was shown, a tap does
            // nothing. Otherwise the dialog closes first, and a read-only selection then stops
            // there.
            if (num < 2) return;
            if (approveDialog.isShowing()) {
                approveDialog.dismiss();
            }
            if (isReadOnlyApprover) return;
            if (approverBeans.size() > 1) {
                //审核人
                currentPswNoMd5 = approvePswEt.getText().toString();
                currentCtx = approveCommentEt.getText().toString();
                startActivityForResult(new Intent(ExperimentApproveActivity.this.getActivity(), ApproversActivity.class)
                        .putExtra("approverBeans", (Serializable) approverBeans), APPROVERREQUESTCODE);
            }
        });
        approveDialog.show();
    }

    private void loadPreviewHtml() {
        // The page URL is the web base with experimentId appended. The "ucStorage" cookie is
        // synced for its host before loadUrl, and only when a value exists, so that the request
        // carries it.
        String url = ServerGenerator.getWebUrl() + experimentId;
        String host = Utils.getDomain(url);
        if (!TextUtils.isEmpty(EdmServices.sUcStorageValue)) {
            Utils.syncCookie("ucStorage", EdmServices.sUcStorageValue, host);
        }
        LogUtil.d("url===" + url);
        mWvExperimentApprove.loadUrl(url);
    }

    /**
     * Separate request codes let onActivityResult tell the approve picker (1003) from the sign
     * picker (1004).
     */
    private static final int APPROVERREQUESTCODE = 1003;
    private static final int APPROVERSIGNREQUESTCODE = 1004;

    /**
     * Both picker request codes come back here. The returned list replaces the local one, and the
     * names and ids are rebuilt from its checked entries. The follow-up dialog is shown whether or
     * not data came back; without data, the names and ids are rebuilt from the earlier list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fresh bean per result holds the ids resolved below, so the dialog's onConfirm does not
        // read the list again.
        final ApproveBean approveBean = new ApproveBean();

        switch (requestCode) {
            case APPROVERREQUESTCODE:
                if (data != null) {
                    approverBeans = (List<NextMansBean.ResponseBean.ApproversBean>) data.getSerializableExtra("approverBeans");
                }
                // Example: if the returned list is [A checked, B unchecked, C checked], the name
                // becomes "A,C" and the ids become [idA, idC].
                List<Integer> approvers = new ArrayList<>();
                approveName = "";
                for (NextMansBean.ResponseBean.ApproversBean approversBean : approverBeans) {
                    if (approversBean.isChecked()) {
                        approveName += approversBean.getUserName() + ",";
                        approvers.add(Integer.valueOf(approversBean.getUserId()));
                    }
                }
                approveName = approveName.substring(0, approveName.length() - 1);
                approveBean.setApprovers(approvers);

                // Uses CommonUtil's own input dialog rather than showApproveDialog. It is
                // prefilled with the saved text, and tapping the approver text can start the
                // picker again with the same request code, so the cycle may repeat.
                CommonUtil.showInputDialog(context, getString(R.string.ExperimentApproveActivity6),
                        getString(R.string.please_write_psw),
                        getString(R.string.ExperimentApproveActivity7),
                        approveName, currentPswNoMd5, currentCtx, approverBeans.size(), new CommonUtil.OnInputTvDialogClickListener() {
                            @Override
                            public void onTvClick(String psw, String ctx) {
                                // A read-only selection or a single candidate leaves the picker
                                // closed.
                                if (isReadOnlyApprover) return;
                                if (approverBeans.size() > 1) {
                                    //指定审核人
                                    currentPswNoMd5 = psw;
                                    currentCtx = ctx;
                                    startActivityForResult(new Intent(ExperimentApproveActivity.this.getActivity(), ApproversActivity.class)
                                            .putExtra("approverBeans", (Serializable) approverBeans), APPROVERREQUESTCODE);
                                }
                            }

                            @Override
                            public void onCancel() {
                                currentPswNoMd5 = "";
                                currentCtx = "";
                            }

                            @Override
                            public void onConfirm(String psw, String comment) {
                                currentPswNoMd5 = "";
                                currentCtx = "";
                                if (TextUtils.isEmpty(psw)) {
                                    T.s(getString(R.string.psw_no_empty));
                                    return;
                                }
                                if (TextUtils.isEmpty(comment)) {
                                    T.s(getString(R.string.remark_no_empty));
                                    return;
                                }
                                String md5 = EdmServices.getMd5(psw);
                                approveBean.setComment(comment);
                                approveBean.setApplyId(applyId);
                                approveBean.setExperimentId(experimentId);
                                approveBean.setPassword(md5);
                                mResultBeanCall = APIInterface.getAPIInterface().approve(approveBean);
                                mResultBeanCall.enqueue(ExperimentApproveActivity.this);
                            }
                        });
                break;

            case APPROVERSIGNREQUESTCODE:
                if (data != null) {
                    // Sign flow: the same rebuild as above, but over approverSignBeans and
                    // approveSignName.
                    approverSignBeans = (List<NextMansBean.ResponseBean.ApproversBean>) data.getSerializableExtra("approverBeans");
                }
                List<Integer> signApprovers = new ArrayList<>();
                approveSignName = "";
                for (NextMansBean.ResponseBean.ApproversBean approversBean : approverSignBeans) {
                    if (approversBean.isChecked()) {
                        approveSignName += approversBean.getUserName() + ",";
                        signApprovers.add(Integer.valueOf(approversBean.getUserId()));
                    }
                }
                approveSignName = approveSignName.substring(0, approveSignName.length() - 1);
                approveBean.setApprovers(signApprovers);

                // Only the saved password is passed back in here; the sign dialog receives no
                // saved comment.
                CommonUtil.showInputDialogSign(context, getString(R.string.sign_up),
                        getString(R.string.please_write_psw),
                        getString(R.string.experiment_finished),
                        approveSignName, currentPswNoMd5, approverSignBeans.size(), new CommonUtil.OnInputTvDialogClickListener() {
                            @Override
                            public void onTvClick(String psw, String ctx) {
                                if (isReadOnlyApproverSign) return;
                                if (approverSignBeans.size() > 1) {
                                    //指定审核人
                                    currentPswNoMd5 = psw;
                                    currentCtx = ctx;
                                    startActivityForResult(new Intent(ExperimentApproveActivity.this.getActivity(), ApproversActivity.class)
                                            .putExtra("approverBeans", (Serializable) approverSignBeans), APPROVERSIGNREQUESTCODE);
                                }
                            }

                            @Override
                            public void onCancel() {
                                currentPswNoMd5 = "";
                                currentCtx = "";
                            }

                            @Override
                            public void onConfirm(String psw, String comment) {
                                currentPswNoMd5 = "";
                                currentCtx = "";
                                if (TextUtils.isEmpty(psw)) {
                                    T.s(getString(R.string.psw_no_empty));
                                    return;
                                }
                                if (TextUtils.isEmpty(comment)) {
                                    T.s(getString(R.string.remark_no_empty));
                                    return;
                                }
                                // The sign submission sends type 1 and experimentId without
                                // applyId. Its reply is routed through mResultSignBeanCall, which
                                // sets the flag to 2 on success.
                                String md5 = EdmServices.getMd5(psw);
                                approveBean.setComment(comment);
                                approveBean.setExperimentId(experimentId);
                                approveBean.setPassword(md5);
                                approveBean.setType(1);
                                mResultSignBeanCall = APIInterface.getAPIInterface().submit(approveBean);
                                mResultSignBeanCall.enqueue(ExperimentApproveActivity.this);

                            }
                        });

                break;
        }

    }

    /**
     * A stored flag of 0 means no sign state, so the icon keeps its layout default, gets no
     * listeners, and no sign approvers are fetched.
     */
    private void setSignSubmit() {
        if (SPUtil.getInt("signSubmitFlag") == 0) {
            return;
        } else {
            if (SPUtil.getInt("signSubmitFlag") == 1) {
                // Flag 1 shows the sign-up icon and flag 2 the recall icon. onResponse swaps them
                // as submissions and recalls succeed.
                ivSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_sign_up));
            } else if (SPUtil.getInt("signSubmitFlag") == 2) {
                ivSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_sign_back));
            }

            // Each finger lift on the page toggles the icon's visibility. Returning false leaves
            // the touch to the WebView, so scrolling and links keep working.
            mWvExperimentApprove.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (ivSign.getVisibility() == View.VISIBLE) {
                            ivSign.setVisibility(View.GONE);
                        } else {
                            ivSign.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return false;
            });

            // The flag is read again at click time, because successful responses change it while
            // the screen is open.
            ivSign.setOnClickListener(view -> {
                approveSignName = "";
                if (SPUtil.getInt("signSubmitFlag") == 1) {
                    final ApproveBean approveBean = new ApproveBean();
                    // Same default selection as onViewClicked: a read-only list checks every
                    // entry, otherwise only the first is checked.
                    if (approverSignBeans.size() > 0) {
                        if (isReadOnlyApproverSign) {
                            for (NextMansBean.ResponseBean.ApproversBean approversBean : approverSignBeans) {
                                approveSignName += approversBean.getUserName() + ",";
                                approversBean.setChecked(true);
                            }
                            approveSignName = approveSignName.substring(0, approveSignName.length() - 1);
                        } else {
                            approveSignName = approverSignBeans.get(0).getUserName();
                            for (NextMansBean.ResponseBean.ApproversBean approversBean : approverSignBeans) {
                                approversBean.setChecked(false);
                            }
                            approverSignBeans.get(0).setChecked(true);
                        }
                    }
                    // The sign dialog gets the resolved names and the candidate count; tapping the
                    // names opens the sign picker when more than one candidate is editable.
                    CommonUtil.showInputDialogSign(context, getString(R.string.sign_up),
                            getString(R.string.please_write_psw),
                            getString(R.string.experiment_finished),
                            approveSignName, currentPswNoMd5, approverSignBeans.size(), new CommonUtil.OnInputTvDialogClickListener() {
                                @Override
                                public void onTvClick(String psw, String ctx) {
                                    if (isReadOnlyApproverSign) return;
                                    if (approverSignBeans.size() > 1) {
                                        //指定审核人
                                        currentPswNoMd5 = psw;
                                        currentCtx = ctx;
                                        startActivityForResult(new Intent(ExperimentApproveActivity.this.getActivity(), ApproversActivity.class)
                                                .putExtra("approverBeans", (Serializable) approverSignBeans), APPROVERSIGNREQUESTCODE);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    currentPswNoMd5 = "";
                                    currentCtx = "";
                                }

                                @Override
                                public void onConfirm(String psw, String comment) {
                                    currentPswNoMd5 = "";
                                    currentCtx = "";
                                    if (TextUtils.isEmpty(psw)) {
                                        T.s(getString(R.string.psw_no_empty));
                                        return;
                                    }
                                    if (TextUtils.isEmpty(comment)) {
                                        T.s(getString(R.string.remark_no_empty));
                                        return;
                                    }
                                    String md5 = EdmServices.getMd5(psw);
                                    approveBean.setComment(comment);
                                    // As in the approve dialog, ids of checked entries are sent
                                    // only when a name was resolved, then the submission goes out
                                    // with type 1.
                                    if (!TextUtils.isEmpty(approveSignName)) {
                                        List<Integer> approvers = new ArrayList<>();
                                        for (NextMansBean.ResponseBean.ApproversBean approversBean : approverSignBeans) {
                                            if (approversBean.isChecked()) {
                                                approvers.add(Integer.valueOf(approversBean.getUserId()));
                                            }
                                        }
                                        approveBean.setApprovers(approvers);
                                    }
                                    approveBean.setExperimentId(experimentId);
                                    approveBean.setPassword(md5);
                                    approveBean.setType(1);
                                    mResultSignBeanCall = APIInterface.getAPIInterface().submit(approveBean);
                                    mResultSignBeanCall.enqueue(ExperimentApproveActivity.this);

                                }
                            });
                } else if (SPUtil.getInt("signSubmitFlag") == 2) {
                    final ApproveBean approveBean = new ApproveBean();
                    // The recall dialog shows no approver text and a count of 0, and its name-tap
                    // handler does nothing.
                    CommonUtil.showInputDialogSign(context, getString(R.string.re_back),
                            getString(R.string.please_write_psw),
                            getString(R.string.experment_back),
                            "", currentPswNoMd5, 0, new CommonUtil.OnInputTvDialogClickListener() {
                                @Override
                                public void onTvClick(String psw, String ctx) {
                                }

                                @Override
                                public void onCancel() {
                                    currentPswNoMd5 = "";
                                    currentCtx = "";
                                }

                                @Override
                                public void onConfirm(String psw, String comment) {
                                    currentPswNoMd5 = "";
                                    currentCtx = "";
                                    // Recall requires a password and a reason; an empty reason
                                    // shows its own message. The request goes through
                                    // mResultBeanReCall, which sets the flag back to 1 on success.
                                    if (TextUtils.isEmpty(psw)) {
                                        T.s(getString(R.string.psw_no_empty));
                                        return;
                                    }
                                    if (TextUtils.isEmpty(comment)) {
                                        T.s(getString(R.string.no_back_reason));
                                        return;
                                    }
                                    String md5 = EdmServices.getMd5(psw);
                                    approveBean.setComment(comment);
                                    approveBean.setExperimentId(experimentId);
                                    approveBean.setPassword(md5);
                                    mResultBeanReCall = APIInterface.getAPIInterface().recall(approveBean);
                                    mResultBeanReCall.enqueue(ExperimentApproveActivity.this);
                                }
                            });
                }
            });
            // Fetched once here, and only when a sign state exists; a later successful recall
            // fetches the list again.
            getSignApprovers();
        }
    }
}
