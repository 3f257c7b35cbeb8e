/*
 * Shows a web preview of one experiment and lets the user sign it forward or recall it, depending
 * on a stored flag. onCreate reads experimentId and title from the intent, configures the web view
 * and loads the page. setSignSubmit then wires a floating sign button and fetches the next-node
 * approvers. Dialog confirmations build an ApproveBean and enqueue submit or recall calls with
 * this activity as the callback, and onResponse tells the three requests apart by comparing
 * against the stored Call fields. The flag signSubmitFlag in SPUtil (0 hidden, 1 sign, 2 recall)
 * is flipped after result code 100. The approver list, approveSignName and currentPswNoMd5 carry
 * state between the dialog, the approver picker and the responses.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.T;

/**
 * A raw Retrofit Callback lets one onResponse/onFailure pair serve all three requests.
 */
public class ExperimentEditListPreivewActivity extends BaseActivity implements Callback {

    @BindView(R.id.tv_titlebar_middle_textview)TextView mTvTitlebarMiddleTextview;
    @BindView(R.id.pb_experiment_preview)ProgressBar mPbExperimentPreview;
    @BindView(R.id.wb_experiment_preview) WebView mWvExperimentApprove;

    /**
     * Required: onCreate throws if the intent carries none, since the page URL and every request
     * use it.
     */
    String experimentId = "";
    String title = "";
    /**
     * Kept so onResponse can match the incoming call by reference; each new enqueue overwrites its
     * field, so only the latest call of each kind is recognised.
     */
    Call<ResultBean> mResultBeanCall;
    Call<NextMansBean> mApproversCall;
    Call<ResultBean> mResultBeanReCall;
    /**
     * Set from the approvers response; when true, the sign dialog preselects every approver and
     * refuses reselection.
     */
    boolean isReadOnlyApproverSign=false;
    /**
     * Comma-joined names of the checked approvers, e.g. "A" and "B" give "A,B"; the first sign
     * dialog also sends approver ids only when this is non-empty.
     */
    String approveSignName="";
    /**
     * Refilled in place from the approvers response, but replaced outright by the picker's
     * returned list in onActivityResult.
     */
    List<NextMansBean.ResponseBean.ApproversBean> approverSignBeans=new ArrayList<>();
    /**
     * Holds the password typed before opening the approver picker, so the reopened dialog can be
     * prefilled with it; cleared on cancel and on confirm.
     */
    String currentPswNoMd5="";
    @BindView(R.id.iv_sign)
    ImageView ivSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiment_edit_list_preview);
        // Binding must follow setContentView because the generated binder searches the decor view.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        experimentId = intent.getStringExtra("experimentId");
        title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(experimentId)) {
            throw new UnsupportedOperationException("experimentId为空");
        }
        mTvTitlebarMiddleTextview.setText(title);

        {
            WebSettings webSettings = mWvExperimentApprove.getSettings();
            webSettings.setLoadsImagesAutomatically(true);//图片自动加载
            webSettings.setJavaScriptEnabled(true); //JS支持
            // Wide viewport together with overview mode lets the page zoom out to fit the screen
            // width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS page load some HTTP content; the setter only
                // exists from API 21, hence the version check.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        // Shared by both clients below: a page start starts it, and chrome progress updates drive
        // it.
        final SlowlyProgressBar slowlyProgressBar = new SlowlyProgressBar(mPbExperimentPreview);
        mWvExperimentApprove.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this web view rather than handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                slowlyProgressBar.onProgressStart();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书无效时不加载
            }
        });
        mWvExperimentApprove.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                slowlyProgressBar.onProgressChange(newProgress);
            }
        });


        // The page load runs after both clients are attached, so the progress bar sees the first
        // page start.
        loadPreviewHtml();
        setSignSubmit();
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
    public void initTitleBar() {
        // The left arrow simply finishes this screen.
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.experiment_review)).
                withLeftArrowShowDefault().
                setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }
    /**
     * Appends the experiment id to the base web URL, e.g. base "B/" and id "42" give "B/42". When
     * a ucStorage value is stored, it is first written as a cookie for that URL's domain so the
     * page request carries it.
     */
    private void loadPreviewHtml(){
        String url = ServerGenerator.getWebUrl()+experimentId;
        String domain = Utils.getDomain(url);
        if(!TextUtils.isEmpty(EdmServices.sUcStorageValue)) {
            Utils.syncCookie("ucStorage",EdmServices.sUcStorageValue , domain);
        }
        Log.d("url==","加载url===="+url);
        mWvExperimentApprove.loadUrl(url);
    }
    /**
     * Flag 0 leaves the button unwired and skips the approver request. Flags 1 and 2 choose the
     * icon, then wire the touch toggle and the click handler and fetch the approvers. Any other
     * nonzero value wires the same handlers but keeps the layout's icon.
     */
    private void setSignSubmit(){
        if (SPUtil.getInt("signSubmitFlag")==0){  //不显示签字按钮的状态
            return;
        }else{
            if (SPUtil.getInt("signSubmitFlag")==1){ //1是签字按钮
                ivSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_sign_up));
            }else if (SPUtil.getInt("signSubmitFlag")==2){   //2是回退按钮
                ivSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_sign_back));
            }
            // Each finger lift on the page toggles the button between visible and gone; returning
            // false still lets the web view handle the event for scrolling and taps.
            mWvExperimentApprove.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        if (ivSign.getVisibility()==View.VISIBLE){
                            ivSign.setVisibility(View.GONE);
                        }else{
                            ivSign.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false;
            });
            // The flag is read again at click time, so a switch made by onResponse after a
            // successful sign or recall takes effect without rewiring.
            ivSign.setOnClickListener(v->{
                // Reset on each click so names from an earlier dialog do not carry over.
                approveSignName="";
                if (SPUtil.getInt("signSubmitFlag")==1){ //签字
                    ApproveBean approveBean = new ApproveBean();
                    //怎么处理同一审批节点多个审核人
                    if (approverSignBeans.size()>0){
                        if (isReadOnlyApproverSign){//只读：全部审批人选中
                            // Every approver is checked, so all their ids end up in the request on
                            // confirm.
                            for (NextMansBean.ResponseBean.ApproversBean approversBean:approverSignBeans){
                                approveSignName += approversBean.getUserName() + ",";
                                approversBean.setChecked(true);
                            }
                            // Drops the trailing comma, e.g. "A,B," becomes "A,B".
                            approveSignName = approveSignName.substring(0, approveSignName.length() - 1);
                        }else{// 默认选中第一个审批人
                            approveSignName = approverSignBeans.get(0).getUserName();
                            // Clears every check first, so only the first approver's id is
                            // submitted.
                            for (NextMansBean.ResponseBean.ApproversBean approversBean:approverSignBeans){
                                approversBean.setChecked(false);
                            }
                            approverSignBeans.get(0).setChecked(true);
                        }
                    }

                    // The remembered password and the approver count are passed into the dialog;
                    // the listener's three callbacks decide what happens next.
                    CommonUtil.showInputDialogSign(context, getString(R.string.sign_up),
                            getString(R.string.please_write_psw),
                            getString(R.string.experiment_finished),  approveSignName,currentPswNoMd5,approverSignBeans.size(), new CommonUtil.OnInputTvDialogClickListener() {
                                @Override
                                public void onTvClick(String text,String remak) {
                                    // In read-only mode the picker is never opened; a toast
                                    // explains why instead.
                                    if (isReadOnlyApproverSign){
                                        T.s(getString(R.string.sign_readonly));
                                    }else{//可以选择审核人
                                        // With one approver or none there is nothing to choose, so
                                        // the tap does nothing. Otherwise the typed password is
                                        // remembered and the picker opens with the current list
                                        // under request code 1003.
                                        if(approverSignBeans.size()>1){
                                            currentPswNoMd5=text;
                                            startActivityForResult(new Intent(getActivity(), ApproversActivity.class)
                                                    .putExtra("approverBeans", (Serializable) approverSignBeans), 1003);
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    currentPswNoMd5="";

                                }

                                @Override
                                public void onConfirm(String text,String remak) {
                                    // Cleared before validation, so a rejected empty field also
                                    // forgets the remembered password.
                                    currentPswNoMd5="";
                                    if (TextUtils.isEmpty(text)){
                                        T.s(getString(R.string.psw_no_empty));
                                        return;
                                    }
                                    if (TextUtils.isEmpty(remak)){
                                        T.s(getString(R.string.remark_no_empty));
                                        return;
                                    }
                                    // Only the MD5 digest of the password goes into the request.
                                    String hexMd5 = EdmServices.getMd5(text);
                                    approveBean.setComment(remak);
                                    // Ids are attached only when a name was built above; with no
                                    // approvers the request carries no approver list.
                                    if (!TextUtils.isEmpty(approveSignName)){
                                        List<Integer>idsList=new ArrayList<>();
                                        for (NextMansBean.ResponseBean.ApproversBean approversBean:approverSignBeans){
                                            if (approversBean.isChecked()){
                                                idsList.add(approversBean.getUserId());
                                            }

                                        }
                                        approveBean.setApprovers(idsList);
                                    }

                                    approveBean.setExperimentId(experimentId)  ;
                                    approveBean.setPassword(hexMd5);
                                    // Type 1 is set for submit and for the approver query, but not
                                    // for recall.
                                    approveBean.setType(1)  ;
                                    mResultBeanCall=APIInterface.getAPIInterface().submit(approveBean);
                                    // onResponse handles the reply by matching it against
                                    // mResultBeanCall.
                                    mResultBeanCall.enqueue(ExperimentEditListPreivewActivity.this);
                                }
                            });
                }else if (SPUtil.getInt("signSubmitFlag")==2){   //回退
                    ApproveBean approveBean = new ApproveBean();
                    CommonUtil.showInputDialogSign(context, getString(R.string.re_back),
                            getString(R.string.please_write_psw),
                            getString(R.string.experment_back), "",currentPswNoMd5,0, new CommonUtil.OnInputTvDialogClickListener() {
                                @Override
                                public void onTvClick(String text,String remak) {
                                    //不做任何处理
                                }

                                @Override
                                public void onCancel() {
                                    currentPswNoMd5="";

                                }

                                @Override
                                public void onConfirm(String text,String remak) {
                                    currentPswNoMd5="";
                                    if (TextUtils.isEmpty(text)){
                                        T.s(getString(R.string.psw_no_empty));
                                        return;
                                    }
                                    if (TextUtils.isEmpty(remak)){
                                        T.s(getString(R.string.no_back_reason));
                                        return;
                                    }
                                    String hexMd5 = EdmServices.getMd5(text);
                                    approveBean.setComment(remak);
                                    approveBean.setExperimentId(experimentId)  ;
                                    approveBean.setPassword(hexMd5);
                                    // The recall request carries the comment, the experiment id
                                    // and the password digest, but no type and no approvers.
                                    mResultBeanReCall=APIInterface.getAPIInterface().recall(approveBean);
                                    mResultBeanReCall.enqueue(ExperimentEditListPreivewActivity.this);
                                }
                            });
                }
            });
            // The approver list stays empty until this response arrives, so a click before then
            // signs with no approver ids.
            getSignApprovers();
        }
    }

    /**
     * Handles the picker's return (code 1003): rebuilds the checked names and ids, then reopens
     * the sign dialog with the remembered password. The result code is not checked, so coming back
     * without data reopens the dialog with the current list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode== 1003){
            ApproveBean approveBean = new ApproveBean();
            if (data!=null){
                    // The returned list replaces the field, so later dialogs and any later
                    // approvers response work on the picker's copy.
                    approverSignBeans=(List<NextMansBean.ResponseBean.ApproversBean>)data.getSerializableExtra("approverBeans");   //每次都是最新的
            }
            List<Integer>idsList=new ArrayList<>();
            approveSignName="";
            for (NextMansBean.ResponseBean.ApproversBean approversBean:approverSignBeans){
                if (approversBean.isChecked()){
                    approveSignName += approversBean.getUserName() + ",";
                    idsList.add(approversBean.getUserId());
                }

            }
            approveSignName = approveSignName.substring(0, approveSignName.length() - 1);
            // Unlike the first dialog, ids are attached here without a name check, taken from the
            // checked entries just collected.
            approveBean.setApprovers(idsList);
            CommonUtil.showInputDialogSign(context, getString(R.string.sign_up),
                    getString(R.string.please_write_psw),
                    getString(R.string.experiment_finished),  approveSignName,currentPswNoMd5,approverSignBeans.size(), new CommonUtil.OnInputTvDialogClickListener() {
                @Override
                public void onTvClick(String text,String remak) {//是否重选审批人
                    if (isReadOnlyApproverSign){
                        T.s(getString(R.string.sign_readonly));
                    }else{//可以选择审核人
                        if(approverSignBeans.size()>1){
                            currentPswNoMd5=text;
                            // Reopening the picker from this dialog leads back into this method
                            // with a fresh result.
                            startActivityForResult(new Intent(getActivity(), ApproversActivity.class)
                                    .putExtra("approverBeans", (Serializable) approverSignBeans), 1003);
                        }
                    }

                }

                @Override
                public void onCancel() {
                    currentPswNoMd5="";

                }

                @Override
                public void onConfirm(String text,String remak) {
                    currentPswNoMd5="";
                    if (TextUtils.isEmpty(text)){
                        T.s(getString(R.string.psw_no_empty));
                        return;
                    }
                    if (TextUtils.isEmpty(remak)){
                        T.s(getString(R.string.remark_no_empty));
                        return;
                    }
                    String hexMd5 = EdmServices.getMd5(text);
                    approveBean.setComment(remak);
                    approveBean.setExperimentId(experimentId)  ;
                    approveBean.setPassword(hexMd5);
                    approveBean.setType(1);
                    mResultBeanCall=APIInterface.getAPIInterface().submit(approveBean);
                    mResultBeanCall.enqueue(ExperimentEditListPreivewActivity.this);
                }
            });
        }
    }

    /**
     * Asks for the next-node approvers of this experiment; onResponse stores them in
     * approverSignBeans and sets isReadOnlyApproverSign. It is called again after a successful
     * recall.
     */
    private void getSignApprovers(){
        ApproveBean approveBean = new ApproveBean();
        approveBean.setExperimentId(experimentId);
        approveBean.setType(1);
        mApproversCall=APIInterface.getAPIInterface().getSignApprovers(approveBean);
        mApproversCall.enqueue(this);
    }



    @Override
    public void onResponse(Call call, Response response) {
        // The reply is routed by identity against the three stored calls; a non-successful HTTP
        // response skips every branch and only dismisses the progress dialog.
        if (response.isSuccessful()){
            if(call==mResultBeanCall){//签字
                ResultBean mResultBean= (ResultBean) response.body();
                if (mResultBean != null) {
                    // Code 100 counts as success: the button takes the recall icon and the flag
                    // becomes 2, so the next click opens the recall dialog. The server message is
                    // shown whatever the code.
                    if (mResultBean.getResultCode() == 100) {
                        ivSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_sign_back));//回退
                        SPUtil.putInt("signSubmitFlag",2);
                    }
                    T.s(mResultBean.getResultMessage());
                }
            }else if (call==mApproversCall){//获取下一节点审批人
                NextMansBean mUsersBean= (NextMansBean) response.body();
                // The list is replaced only when the response says the next node should be shown;
                // otherwise the previous list and read-only flag stay.
                if (mUsersBean.getResponse()!=null&&mUsersBean.getResponse().isIsDisplayNextNode()){
                    approverSignBeans.clear();
                    approverSignBeans.addAll(mUsersBean.getResponse().getApprovers());
                    isReadOnlyApproverSign=mUsersBean.getResponse().isIsReadOnlyApprover(); //是否仅仅可读
                }
            }else if (call==mResultBeanReCall){//回退
                ResultBean mResultBean= (ResultBean) response.body();
                if (mResultBean != null) {
                    if (mResultBean.getResultCode() == 100) {  //回退时需要重新去获取审批人
                        // Success switches back to sign mode, with flag 1.
                        ivSign.setImageDrawable(getResources().getDrawable(R.drawable.icon_sign_up));//签字
                        getSignApprovers();
                        SPUtil.putInt("signSubmitFlag",1);
                    }
                    T.s(mResultBean.getResultMessage());
                }
            }
        }
            // Runs for every response, successful or not.
            dismissProgressDialog();

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        dismissProgressDialog();
        T.s(R.string.loading_failure);
    }
}
