/*
 * Builds and caches the Retrofit clients for the app's four back-end services: auth, main API, ID
 * and CIMS. Each base URL is either a fixed default derived from
 * EdmServices.IRequestAPI.SERVER_URL_BASE or a non-empty custom override. All four clients share
 * one OkHttp setup. It adds common headers to every request, adds signed identity headers while a
 * user is logged in, and handles HTTP 401 by saving a localized message and exiting the app. The
 * clients are created lazily and kept in static fields. A reset method clears one so the next
 * getter rebuilds it, which is how a changed URL override takes effect.
 */
package com.garreno.net;

import android.text.TextUtils;

import com.garreno.activity.EdmApplication;
import com.garreno.app.R;
import com.garreno.bean.UseInfoBean;
import com.garreno.util.SPUtil;
import com.garreno.util.Utils;

import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import zuo.biao.library.util.T;

public class ServerGenerator {

    /**
     * Length of the signature reuse window in milliseconds: 1000 * 5 = 5,000.
     */
    private static final long INTERVAL_MILLIS = 1000 * 5;
    public static final String HEADER_PIC = "https://www.sample-vendor.example";
    // 服务地址
    public static final String PHOTO_URL = "https://edm." + EdmServices.IRequestAPI.SERVER_URL_BASE;
    /**
     * Each default host is a subdomain prefix joined to SERVER_URL_BASE. Only SERVER_URL also
     * carries the API path /api/APP/V1.
     */
    public static final String AUTH_URL = "https://ucapi." + EdmServices.IRequestAPI.SERVER_URL_BASE;
    public static final String SERVER_URL = "https://edmapi." + EdmServices.IRequestAPI.SERVER_URL_BASE + "/api/APP/V1";
    public static final String IDS_SERVER_URL = "https://idsapi." + EdmServices.IRequestAPI.SERVER_URL_BASE;
    public static final String CIMS_SERVER_URL = "https://cimsapi." + EdmServices.IRequestAPI.SERVER_URL_BASE;

    /**
     * Lazily built clients, one per service. Null means the next getter call builds a new one.
     */
    private static Retrofit sAuthRetrofit = null;
    private static Retrofit sServerRetrofit = null;
    private static Retrofit idServerRetrofit = null;
    private static Retrofit cimsServerRetrofit = null;

    /**
     * Shared signing cache, written together under the class lock. A starting value of 0 means the
     * first logged-in request always signs, because the current time minus 0 exceeds the 5,000 ms
     * window.
     */
    private static long sPreviousTimeMillis = 0;
    private static String sSignatureStr = "";
    private static String sTimeStamp = "";

    /**
     * Runtime overrides for the default URLs. An empty string (or null, since TextUtils.isEmpty
     * checks both) makes the matching getter fall back to the default constant.
     */
    public static String PHOTO_URL_CUSTOM = "";
    public static String AUTH_URL_CUSTOM = "";
    public static String SERVER_URL_CUSTOM = "";
    public static String IDS_SERVER_URL_CUSTOM = "";
    public static String CIMS_SERVER_URL_CUSTOM = "";
    public static String WEB_URL = "";
    // 设备预览地址
    public static final String BASE_PREVIEW_URL = "https://edm." + EdmServices.IRequestAPI.SERVER_URL_BASE + "/spa/index.html#/?";
    /**
     * The preview page URL falls back to BASE_PREVIEW_URL the same way the service URL getters
     * fall back to their defaults.
     */
    public static String getWebUrl(){
        return TextUtils.isEmpty(WEB_URL) ? BASE_PREVIEW_URL : WEB_URL;
    }

    public static String getPhotoURL(){
        return TextUtils.isEmpty(PHOTO_URL_CUSTOM) ? PHOTO_URL : PHOTO_URL_CUSTOM;
    }

    public static String getAuthURL(){
        return TextUtils.isEmpty(AUTH_URL_CUSTOM) ? AUTH_URL : AUTH_URL_CUSTOM;
    }

    public static String getServerURL(){
        return TextUtils.isEmpty(SERVER_URL_CUSTOM) ? SERVER_URL : SERVER_URL_CUSTOM;
    }

    public static String getIdsServerURL(){
        return TextUtils.isEmpty(IDS_SERVER_URL_CUSTOM) ? IDS_SERVER_URL : IDS_SERVER_URL_CUSTOM;
    }

    public static String getCimsServerURL(){
        return TextUtils.isEmpty(CIMS_SERVER_URL_CUSTOM) ? CIMS_SERVER_URL : CIMS_SERVER_URL_CUSTOM;
    }


    /**
     * Throws even when reached through reflection, so the class is only ever used through its
     * static members.
     */
    private ServerGenerator() {
        throw new UnsupportedOperationException("Should not instance...");
    }


    /**
     * A cached client keeps the base URL it was built with. After a *_CUSTOM field changes, the
     * matching reset must be called before the new URL is used.
     */
    public static void resetAuthRetrofit() {
        sAuthRetrofit = null;
    }
    public static void resetServerRetrofit() {
        sServerRetrofit = null;
    }
    public static void resetIdServerRetrofit() {
        idServerRetrofit = null;
    }
    public static void resetCimsServerRetrofit() {
        cimsServerRetrofit = null;
    }


    /**
     * Lets callers move the start of the signing window. For example, a value of 0 makes the next
     * logged-in request sign again.
     */
    public static void setPreviousTimeMillis(long timeMillis) {
        sPreviousTimeMillis = timeMillis;
    }

    /**
     * Returns a new builder on every call, so each service client gets its own OkHttpClient and
     * its own interceptor instance. Any failure in TLS setup is rethrown unchecked, and that
     * failure escapes from whichever getter is building.
     */
    private static OkHttpClient.Builder getCustomClient() {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore loads the platform's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();


            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Uses the first trust manager as the X509 one. If it were another type, the
            // ClassCastException would be caught below and wrapped in a RuntimeException.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);

            // Connect, read and write each get a one-minute limit.
            builder.connectTimeout(1, TimeUnit.MINUTES);
            builder.readTimeout(1, TimeUnit.MINUTES);
            builder.writeTimeout(1, TimeUnit.MINUTES);

            // Runs once for every request sent through the client. It adds the fixed headers and
            // the language from UseInfoBean.
            builder.addInterceptor(chain -> {
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("accept", "*/*")
                        .addHeader("connection", "Keep-Alive")
                        .addHeader("Accept-Encoding", "gzip")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("charset", "utf-8")
                        .addHeader("ProductType", "EDM" )
                        .addHeader("LoginClient","Android" )
                        .addHeader("Language", UseInfoBean.LANGUAGE)
                        .build();
                // Identity and signature headers are sent only while logged in. They are read from
                // UseInfoBean at request time, not when the client is built.
                if (UseInfoBean.isLogin) {
                    //添加token
                    String signature;
                    String timeStamp;
                    String token = UseInfoBean.Token;
                    String identity = UseInfoBean.Identity;
                    String deptId = UseInfoBean.DeptId;
                    String orgCode = UseInfoBean.OrgCode;
                    // Concatenating with "" turns the numeric ID into text. The same is done for
                    // the two boolean-like flags below.
                    String uid = UseInfoBean.AccountInfoBean.ID + "";
                    String mobilePhone = UseInfoBean.AccountInfoBean.MobilePhone;
                    String account = UseInfoBean.AccountInfoBean.Account;
                    // OkHttp rejects a null header value, so a null or empty account is sent as an
                    // empty string.
                    if(TextUtils.isEmpty(account)){
                        account = "";
                    }
                    // Percent-encoded because OkHttp refuses non-ASCII characters in header
                    // values, and a real name can contain such characters.
                    String realName = URLEncoder.encode(UseInfoBean.AccountInfoBean.RealName, "UTF-8");
                    String isOrganAdmin = UseInfoBean.AccountInfoBean.IsOrganAdmin + "";
                    String isDeptHeader = UseInfoBean.AccountInfoBean.IsDeptHeader + "";
                    //在5秒内的请求使用相同签名，超过5秒需要重新生成签名
                    long timeMillis = System.currentTimeMillis();
                    // Requests sent within 5 seconds of the last signing reuse the cached
                    // timestamp and signature; later ones sign again. With a last signing at
                    // 10,000 ms, a request at 15,000 ms gives a difference of 5,000 and reuses it,
                    // while one at 15,001 ms signs again. Setting sPreviousTimeMillis to 0 forces
                    // the next request to sign again.
                    if (timeMillis - sPreviousTimeMillis > INTERVAL_MILLIS) {
                        // 重新创建
                        timeStamp = String.valueOf(Utils.getTimeSampByServer()).trim();
                        // The signature combines token, uid and a timestamp taken from
                        // Utils.getTimeSampByServer. The server sees the same Timesamp value it
                        // was signed with.
                        signature = Utils.getSignature(token, uid, timeStamp);
                        // The timestamp, signature and signing time are updated under the class
                        // lock, so a concurrent request in the reuse branch reads a matching
                        // timestamp and signature pair.
                        synchronized (ServerGenerator.class) {
                            sTimeStamp = timeStamp;
                            sSignatureStr = signature;
                            sPreviousTimeMillis = timeMillis;
                        }
                        // The same twelve headers are added in both branches. Only their order
                        // differs.
                        request = request.newBuilder()
                                .addHeader("Token",token)
                                .addHeader("Identity",identity)
                                .addHeader("Organ",orgCode)
                                .addHeader("Timesamp",timeStamp)
                                .addHeader("Signature",signature)
                                .addHeader("Uid",uid)
                                .addHeader("Account",account)
                                .addHeader("MobilePhone",mobilePhone)
                                .addHeader("RealName",realName)
                                .addHeader("IsOrganAdmin",isOrganAdmin)
                                .addHeader("IsDeptHeader",isDeptHeader)
                                .addHeader("DeptId",deptId)
                                .build();
                    } else {
                        // 复用上次
                        synchronized (ServerGenerator.class) {
                            // Reads the cached pair under the same lock that writes it.
                            timeStamp = sTimeStamp;
                            signature = sSignatureStr;
                        }
                        request = request.newBuilder()
                                .addHeader("Token",token)
                                .addHeader("Identity",identity)
                                .addHeader("Organ",orgCode)
                                .addHeader("Timesamp",timeStamp)
                                .addHeader("Signature",signature)
                                .addHeader("Uid",uid)
                                .addHeader("RealName",realName)
                                .addHeader("IsOrganAdmin",isOrganAdmin)
                                .addHeader("IsDeptHeader",isDeptHeader)
                                .addHeader("DeptId",deptId)
                                .addHeader("Account",account)
                                .addHeader("MobilePhone",mobilePhone)
                                .build();
                    }
                }
                // The response of the request carrying all added headers.
                Response response = chain.proceed(request);
                // On 401 the body is read fully as a string and quotes are stripped. For example,
                // a body of "TOKEN_EXP" becomes TOKEN_EXP and is mapped to the localized string of
                // the same name. Any unmatched text is stored as it is.
                if (response.code() == 401) {// 保存提示信息并退出应用
                    String message = response.body().string();
                    message = message.replace("\"","");
                    if(message.equals("NO_TOKEN")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.NO_TOKEN);
                    }else if(message.equals("LOGIN_AUTH_EXP")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.LOGIN_AUTH_EXP);
                    }else if(message.equals("TOKEN_EXP")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.TOKEN_EXP);
                    }else if(message.equals("VERI_FAILED")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.VERI_FAILED);
                    }else if(message.equals("SIGN_EXP")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.SIGN_EXP);
                    }else if(message.equals("SIGN_ERR")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.SIGN_ERR);
                    }else if(message.equals("AUTH_FAILED")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.AUTH_FAILED);
                    }else if(message.equals("UNKNOWN_ERR")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.UNKNOWN_ERR);
                    }else if(message.equals("ACC_ANOT_LOGIN")){
                         message = EdmApplication.getInstance().getResources().getString(R.string.ACC_ANOT_LOGIN);
                    }

                    // Saves the message under show_auth_str, cancels pending toasts and exits the
                    // app. The 401 response is still returned to the caller, but its body has
                    // already been consumed above.
                    SPUtil.putString("show_auth_str",message);
                    T.cancelAll();
                    EdmApplication.exitApp();
                }
                return response;
            });


            return builder;
        } catch (Exception e) {
            // Checked TLS setup exceptions become unchecked, so the getters need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 授权服务
     */
    public static Retrofit getAuthClient() {

        // The base URL is read once, when the client is built. A "/" is appended because Retrofit
        // requires base URLs to end with a slash.
        if (sAuthRetrofit == null) {
            sAuthRetrofit = new Retrofit.Builder()
                    .baseUrl(getAuthURL() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getCustomClient().build())
                    .build();
        }
        return sAuthRetrofit;
    }
    /**
     * 服务接口
     */
    public static Retrofit getServerClient() {

        // Same lazy build as the auth client, using the main API URL, which already includes
        // /api/APP/V1.
        if (sServerRetrofit == null) {
            sServerRetrofit = new Retrofit.Builder()
                    .baseUrl(getServerURL() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getCustomClient().build())
                    .build();
        }
        return sServerRetrofit;
    }
    /**
     * ID服务接口
     */
    public static Retrofit getIdServerClient() {

        // Same lazy build, for the ID service URL.
        if (idServerRetrofit == null) {
            idServerRetrofit = new Retrofit.Builder()
                    .baseUrl(getIdsServerURL() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getCustomClient().build())
                    .build();
        }
        return idServerRetrofit;
    }

    /**
     * cimsServer服务接口
     */
    public static Retrofit getCimsServerClient() {

        // Same lazy build, for the CIMS service URL.
        if (cimsServerRetrofit == null) {
            cimsServerRetrofit = new Retrofit.Builder()
                    .baseUrl(getCimsServerURL() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getCustomClient().build())
                    .build();
        }
        return cimsServerRetrofit;
    }
}
