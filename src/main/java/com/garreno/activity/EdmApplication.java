/*
 * Prepares process-wide libraries before any screen runs. The static block sets the default
 * refresh header and footer for SmartRefreshLayout, and attachBaseContext installs MultiDex before
 * onCreate. onCreate then installs the crash handler, loggers, xUtils, server URL, and speech and
 * image-picker setup. It also relaxes StrictMode, picks English or Chinese from the system locale,
 * starts X5 web-core setup and makes Glide load URLs through OkHttp. Two static fields hold state
 * shared across screens.
 */
package com.garreno.activity;

import android.content.Context;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.clj.fastble.data.BleDevice;
import com.garreno.bean.UseInfoBean;
import com.garreno.util.CrashHandler;
import com.garreno.util.Utils;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;

import java.io.InputStream;

import org.xutils.x;

import zuo.biao.library.base.BaseApplication;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.languageLib.MultiLanguageUtil;

public class EdmApplication extends BaseApplication {

    static{
        // Runs once when the class loads, so the creators are in place before any refresh layout
        // is inflated.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater(){
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater(){
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Static, so the value lives as long as the process and resets when it restarts.
     */
    public static boolean isApkUpdateDownloading = false;
    public static BleDevice currentStaticDevice;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
       setLogger();
        setXUtils();
        Utils.setCustomServerURL();

        initSpeech();
        initPhoenix();

        StrictMode.ThreadPolicy originalThreadPolicy = StrictMode.getThreadPolicy();
        // permitAll keeps the current thread policy's settings but allows everything, so
        // main-thread disk or network use is not flagged.
        StrictMode.ThreadPolicy newThreadPolicy = new StrictMode.ThreadPolicy.Builder(originalThreadPolicy).permitAll().build();
        StrictMode.setThreadPolicy(newThreadPolicy);


        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();

        // An empty builder replaces any VM policy with one that detects nothing.
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
        StrictMode.allowThreadDiskReads();
        StrictMode.allowThreadDiskWrites();

        //初始化语言参数
        String locale = MultiLanguageUtil.getSysLocale() + "";
        // A plain substring test: e.g. "en_US" matches and selects English, while "fr_FR" does not
        // and falls to Chinese.
        if (locale.contains("en")) {
            UseInfoBean.LANGUAGE = "en-US";
            MultiLanguageUtil.getInstance().updateLanguage(MultiLanguageUtil.LANGUAGE_ENGLISH);//切换为英语
        } else {
            UseInfoBean.LANGUAGE = "zh-CN";
            MultiLanguageUtil.getInstance().updateLanguage(MultiLanguageUtil.LANGUAGE_CHINESE);//切换为中文
        }


        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {


            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。

                Log.d("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("app", " onCoreInitFinished");
            }
        };
        QbSdk.initX5Environment(getApplicationContext(),  cb);

        // Replaces the loader for GlideUrl models so Glide fetches image URLs through OkHttp
        // instead of its default stack.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory());

    }

    private void initPhoenix() {
        Phoenix.config().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context mContext, ImageView imageView, String imagePath, int defaultRes) {
                Glide.with(mContext)
                        .load(imagePath).into(imageView);
            }
        });
    }

    /**
     * 初始化语音识别
     */
    private void initSpeech() {
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
    }

    private void setXUtils() {
        x.Ext.init(this);
        x.Ext.setDebug(false); // 关闭debug日志
    }

    private void setLogger() {
        // Each Logger message reaches every adapter. This one and the formatted one below print to
        // logcat, and the disk adapter writes to storage. The next one returns false for every
        // priority, so it never logs.
        Logger.addLogAdapter(new AndroidLogAdapter());
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // （可选）是否显示线程信息。 默认值为true
                .methodCount(2)         // （可选）要显示的方法行数。 默认2
                .methodOffset(0)        // （可选）设置调用堆栈的函数偏移值，0的话则从打印该Log的函数开始输出堆栈信息，默认是0
                .tag("EdmLogger")   // （可选）每个日志的全局标记。 默认PRETTY_LOGGER
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        Logger.addLogAdapter(new DiskLogAdapter());
    }

    /**
     * 退出程序
     */
    public static void exitApp() {
        CrashHandler.getInstance().exitApp();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context exists. MultiDex must install before code in
        // secondary dex files is loaded, which is why it runs here rather than in onCreate.
        super.attachBaseContext(base);

        // don't forget call install method
        MultiDex.install(this);
    }

}
