/*
 * Declares the app's HTTP endpoints as a Retrofit service and offers four static factories, each
 * building an implementation from a different client supplied by ServerGenerator. A caller picks a
 * factory, calls an endpoint method to get a Call, then executes or enqueues that Call; Retrofit
 * resolves each relative path against the chosen client's base URL. Bodies are beans or a string
 * map serialized by that client's converter, @Path arguments fill URL segments, @Query arguments
 * become query parameters, and uploads send multipart parts. Each response is parsed into the type
 * named in its Call.
 */
package com.garreno.net;

import com.garreno.bean.AddMaterielBean;
import com.garreno.bean.AnalyzeBleBean;
import com.garreno.bean.AnalyzeBlePram;
import com.garreno.bean.ApkVersionBean;
import com.garreno.bean.ApproveBean;
import com.garreno.bean.ApprovePageResponseBean;
import com.garreno.bean.AuthBean;
import com.garreno.bean.AuthResultBean;
import com.garreno.bean.BaseCommitBean;
import com.garreno.bean.BottleBean;
import com.garreno.bean.ConnBean;
import com.garreno.bean.ExperimentCommitBean;
import com.garreno.bean.ExperimentEditBean;
import com.garreno.bean.ExperimentEditorBean;
import com.garreno.bean.ExperimentExperimentEditorBean;
import com.garreno.bean.ExperimentPageResponseBean;
import com.garreno.bean.FileUploadResultBean;
import com.garreno.bean.LockBean;
import com.garreno.bean.LoginResponseBean;
import com.garreno.bean.ModifyPswBean;
import com.garreno.bean.NextMansBean;
import com.garreno.bean.ProjectListBean;
import com.garreno.bean.ProjectPageResponseBean;
import com.garreno.bean.RequestBean;
import com.garreno.bean.ResultBean;
import com.garreno.bean.TimeStampResponseBean;
import com.garreno.bean.base.BaseResponse;
import com.garreno.bean.base.ServiceListResponse;
import com.garreno.bean.eqpt.AnalysisBean;
import com.garreno.bean.eqpt.BangEqptBean;
import com.garreno.bean.eqpt.EqptListBean;
import com.garreno.bean.pram.BangRequest;
import com.garreno.bean.pram.LockParm;
import com.garreno.bean.pram.WeighCommitPram;
import com.garreno.bean.pram.WeighListPram;
import com.garreno.bean.weigh.WeighListBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The endpoints fall into several groups. Account calls sit under api/: mobile check, SMS code,
 * registration, login, authorize, timestamp, latest app version, and password change and reset,
 * the last two sent with PUT. The other groups are experiment and editor calls, approval flow
 * calls that all take an ApproveBean, instrument calls, and weighing commit and list calls under
 * Measurment. No method states which factory it belongs to, so the caller must pair them
 * correctly, because the same method called through another factory sends its path to a different
 * base URL.
 */
public interface APIInterface {
    String UploadFileURL = "Experiment/Image";

    /**
     * Each call asks ServerGenerator for the client again and has Retrofit build a new proxy, so
     * keeping the returned instance avoids repeating that work.
     */
    static APIInterface getAuthAPIInterface() {
        return ServerGenerator.getAuthClient().create(APIInterface.class);
    }

    /**
     * Same pattern built on getServerClient, so the relative paths resolve against that client's
     * base URL.
     */
    static APIInterface getAPIInterface() {
        return ServerGenerator.getServerClient().create(APIInterface.class);
    }

    /**
     * Same pattern built on getIdServerClient, so the relative paths resolve against that client's
     * base URL.
     */
    static APIInterface getIdsAPIInterface() {
        return ServerGenerator.getIdServerClient().create(APIInterface.class);
    }

    /**
     * Same pattern built on getCimsServerClient, so the relative paths resolve against that
     * client's base URL.
     */
    static APIInterface getCimsAPIInterface() {
        return ServerGenerator.getCimsServerClient().create(APIInterface.class);
    }


    /**
     * 判断手机号是否存在
     *
     * @param CellPhone
     * @return
     */
    @POST("api/Account/IsExistMobile")
    Call<AuthResultBean> checkMobile(@Body RequestBean CellPhone);

    /**
     * 发送短信验证码
     *
     * @param sendVerificationCodeRequestBean
     * @return
     */
    @POST("api/VerificationCode/Mobile")
    Call<AuthBean> sendSMS(@Body RequestBean sendVerificationCodeRequestBean);

    /**
     * 注册账号
     *
     * @param registerRequestBean
     * @return
     */
    @POST("api/Account")
    Call<ModifyPswBean> register(@Body RequestBean registerRequestBean);

    /**
     * 登录
     *
     * @param loginRequestBean
     * @return
     */
    @POST("api/Account/Login")
    Call<LoginResponseBean> login(@Body RequestBean loginRequestBean);

    /**
     * 获取项目列表
     *
     * @param ProjectRequestBean
     * @return
     */
    @POST("Book/ALL")
    Call<ProjectListBean> getBookList(@Body RequestBean ProjectRequestBean);

    /**
     * 获取项目列表
     *
     * @param ProjectRequestBean
     * @return
     */
    @POST("ProjectBook/Page")
    Call<ProjectListBean> getProjectBook(@Body RequestBean ProjectRequestBean);

    /**
     * 获取课题列表
     *
     * @param ProjectRequestBean
     * @return
     */
    @POST("Group/Project/Page")
    Call<ProjectPageResponseBean> getProjectPage(@Body RequestBean ProjectRequestBean);

    /**
     * 获取试验列表
     *
     * @param ExperimentPageRequestBean
     * @return
     */
    @POST("Experiment/Page")
    Call<ExperimentPageResponseBean> getExperimentPage(@Body RequestBean ExperimentPageRequestBean);

    /**
     * 上传图片
     *
     * @param file
     * @return
     */
    @Multipart
    @POST(UploadFileURL)
    Call<FileUploadResultBean> uploadFile(@Part MultipartBody.Part file);

    /**
     * 上传图片
     *
     * @param file
     * @return
     */
    @Multipart
    @POST(UploadFileURL)
    Call<FileUploadResultBean> uploadFileList(@Part List<MultipartBody.Part> file);

    /**
     * 获取实验编辑列表
     *
     * @param ExperimentExperimentEditorPageRequestBean
     * @return
     */
    @POST("Editor/List")
    Call<ExperimentEditorBean> getExperimentEdit(@Body RequestBean ExperimentExperimentEditorPageRequestBean);

    /**
     * 更新实验
     *
     * @param CommitBean
     * @return
     */
    @POST("Editor/Commit")
    Call<ResultBean> commitExperimentData(@Body ExperimentCommitBean CommitBean);

    /**
     * 更新基础信息
     *
     * @param CommitBean
     * @return
     */
    @POST("Section/Commit")
    Call<ResultBean> commitBaseData(@Body BaseCommitBean CommitBean);

    /**
     * 获取实验信息
     *
     * @param ExperimentExperimentEditorPageExperimentID
     * @return
     */
    @POST("Editor/EditorCompile")
    Call<ExperimentExperimentEditorBean> getExperimentEditorCompile(@Body RequestBean ExperimentExperimentEditorPageExperimentID);

    /**
     * 获取试剂信息
     *
     * @param experimentId
     * @return
     */
    @GET("Experiment/Reaction/{experimentId}")
    Call<AddMaterielBean> addBottleInfo(@Path("experimentId") String experimentId);

    /**
     * 调用检测服务
     *
     * @return
     */
    @GET("Conn")
    Call<ConnBean> Conn();

    /**
     * 调用服务配置参数
     *
     * @param param
     * @return
     */
    @POST("Conn/Set")
    Call<AuthBean> connSet(@Body Map<String, String> param);

    /**
     * 获取一维码上的试剂信息
     *
     * @param barcode
     * @return
     */
    @GET("api/Bottles/Barcode/{barcode}")
    Call<BottleBean> getBottleInfo(@Path("barcode") String barcode);

    /**
     * 获取审核页面信息
     *
     * @param page
     * @return
     */
    @POST("Experiment/PendingApprove/Page")
    Call<ApprovePageResponseBean> getApprovePage(@Body RequestBean page);

    /**
     * 获取实验历史
     *
     * @param RequestBean
     * @return
     */
    @POST("Editor/History")
    Call<ExperimentEditBean> getExperimentHistory(@Body RequestBean RequestBean);

    /**
     * 锁定
     *
     * @param LockParm
     * @return
     */
    @POST("Experiment/Lock")
    Call<LockBean> lockExperiment(@Body LockParm LockParm);

    /**
     * 解锁
     *
     * @param LockParm
     * @return
     */
    @POST("Experiment/UnLock")
    Call<LockBean> unlockExperiment(@Body LockParm LockParm);

    /**
     * Takes no arguments or body. The response is declared as BaseResponse without a type
     * argument, unlike getEqpts, which fixes it to EqptListBean, so the converter gets no concrete
     * type for the generic payload. weighCommit declares ServiceListResponse the same way.
     */
    @GET("Experiment/PendingApprove/Count")
    Call<BaseResponse> getExperimentCount();

    /**
     * Uses the same path that EdmServices.TimeStamp fetches through HttpUtils against the auth
     * URL. Here it goes through Retrofit and the base URL of whichever factory made the instance.
     * With no leading slash, it appends to that base URL's path.
     */
    @GET("api/Account/TimeStamp")
    Call<TimeStampResponseBean> getTimeStamp();

    /**
     * 获取APK的最新信息
     * 方法：GET
     */
    @GET("api/AppVersion/Latest/{app}/{appType}")
    Call<ApkVersionBean> checkVersion(@Path("app") String app, @Path("appType") String appType);

    /**
     * 更新密码
     *
     * @param requestBean
     * @return
     */
    @PUT("api/Account/ModifyPassword")
    Call<ModifyPswBean> modifyPwd(@Body RequestBean requestBean);

    /**
     * 重置密码
     *
     * @param requestBean
     * @return
     */
    @PUT("api/Account/ResetPassword")
    Call<ModifyPswBean> resetPwd(@Body RequestBean requestBean);

    /**
     * 用户名和密码前置验证
     */
    @POST("api/account/isAuthorizeLogin")
    Call<AuthBean> authorize(@Body RequestBean requestBean);

    /**
     * 仪器绑定
     *
     * @param bangRequest
     * @return
     */
    @POST("Instrument/InstUser")
    Call<BangEqptBean> bangEqpt(@Body BangRequest bangRequest);


    /**
     * 获取仪器列表
     *
     * @param InstrumentId
     * @param PageIndex
     * @param Limit
     * @return
     */
    @GET("Instrument/InstData")
    Call<BaseResponse<EqptListBean>> getEqpts(@Query("InstrumentId") String InstrumentId, @Query("SerialNumber") String SerialNumber, @Query("InstrumentName") String InstrumentName,
                                              @Query("Limit") int Limit, @Query("PageIndex") int PageIndex);

    /**
     * 获取仪器数据
     *
     * @param InstrumentId
     * @param ReadId
     * @return
     */
    @GET("Instrument/InstExamData")
    Call<ServiceListResponse<AnalysisBean>> getEqptsData(@Query("InstrumentId") String InstrumentId, @Query("ReadId") String ReadId);

    /**
     * 获取仪器列表
     *
     * @param InstrumentId
     * @param PageIndex
     * @param Limit
     * @return
     */
    @GET("Instrument/InstData/Cloud")
    Call<BaseResponse<EqptListBean>> getEqptsBle(@Query("InstrumentId") String InstrumentId, @Query("SerialNumber") String SerialNumber,
                                                 @Query("InstrumentName") String InstrumentName, @Query("BluetoothName") String BluetoothName,
                                                 @Query("Limit") int Limit, @Query("PageIndex") int PageIndex);

    /**
     * 获取蓝牙仪器信息
     * @return
     */
    @POST("Instrument/Bluetooth/Cloud")
    Call<AnalyzeBleBean> getBleInfo(@Body AnalyzeBlePram requestBean);

    /**
     * 获取蓝牙仪器调试信息
     * @return
     */
    @POST("Instrument/Debugger/Cloud")
    Call<AnalyzeBleBean> getBleDebug(@Body AnalyzeBlePram requestBean);

    /**
     * 获取审核人列表
     *
     * @param RequestBean
     * @return
     */
    @POST("Flow/PreApprove")
    Call<NextMansBean> getApprovers(@Body ApproveBean RequestBean);
    /**
     * 获取提交审核人列表
     *
     * @param RequestBean
     * @return
     */
    @POST("Flow/PreSubmit")
    Call<NextMansBean> getSignApprovers(@Body ApproveBean RequestBean);

    /**
     * 审核
     *
     * @param RequestBean
     * @return
     */
    @POST("Flow/Approve")
    Call<ResultBean> approve(@Body ApproveBean RequestBean);

    /**
     * 驳回
     *
     * @param RequestBean
     * @return
     */
    @POST("Flow/Reject")
    Call<ResultBean> reject(@Body ApproveBean RequestBean);
    /**
     * 提交
     *
     * @param RequestBean
     * @return
     */
    @POST("Flow/Submit")
    Call<ResultBean> submit(@Body ApproveBean RequestBean);
    /**
     * 召回
     *
     * @param RequestBean
     * @return
     */
    @POST("Flow/Recall")
    Call<ResultBean> recall(@Body ApproveBean RequestBean);

    //提交称量点
    @POST("Measurment/Commit")
    Call<ServiceListResponse> weighCommit(@Body WeighCommitPram WeighCommitPram);

    //获取称量记录
    @POST("Measurment/List")
    Call<ServiceListResponse<WeighListBean>> getWeighList(@Body WeighListPram WeighListPram);
}
