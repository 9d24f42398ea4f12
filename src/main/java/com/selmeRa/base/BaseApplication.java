/*
 * Application subclass that prepares process-wide state before any activity runs. That state
 * covers the singleton reference, APP_NAME, the map of in-flight Call objects that BaseActivity
 * cancels on destroy, and the greenDAO manager. It also sets up image loading, push registration
 * and the X5 web core. Static final flags hold fixed settings.
 */
package com.selmeRa.base;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.libs.imageloader.ImageLoaderInit;
import com.libs.util.AppUtils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.smtt.sdk.QbSdk;
import com.selmeRa.util.CockroachUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.android.agoo.mezu.MeizuRegister;

/**
 * Application_项目Application重写
 */
public class BaseApplication extends MultiDexApplication {
    /**
     * APP名称
     **/
    public static String APP_NAME;
    /**
     * APP全局登陆标识
     **/
    public static String currentUserNick = "";
    /**
     * 网络框架取消加载请求集合
     **/
    public static Map<String, Call> map;
    /**
     * APP全局基类对象
     **/
    private static BaseApplication application;
    /**
     * APP存储自定义对象
     **/
    public Map<String, Object> mCache = new HashMap<String, Object>();
    /**
     * 是否允许异常退出生成日志
     **/
    public static final boolean allowCrash = true;
    /**
     * 是否允许APP更新提示
     **/
    public static final boolean allowCheckUpdate = false;
    public static final boolean allowTuiSong = false;

    /**
     * 是否允许APP自动安装
     **/
    public static final boolean allowAutoInstall = true;
    /**
     * 是否允许上传异常退出日志
     **/
    public static final boolean allowUploadCrash = false;
    /**
     * 是否为调试模式
     **/
    public static final boolean isDebug = true;

    public BaseApplication() {
        // Share platform credentials are set when the application object is constructed, before
        // onCreate runs.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

    /**
     * 获取当前基类对象
     **/
    public static synchronized BaseApplication getInstance() {
        // onCreate assigns this field, so from then on this returns the running application.
        if (application == null) {
            application = new BaseApplication();
        }
        return application;
    }

    PushAgent mPushAgent;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance, and APP_NAME used by BaseActivity logging, are ready
        // before the rest of onCreate.
        application = this;
        APP_NAME = AppUtils.getAppName(this);
        // Created here, before any activity exists, because BaseActivity.onDestroy reads and
        // removes entries from it.
        map = new HashMap<>();
        GreenDaoManager.getInstance(getApplicationContext());
        initImageLoaderOption();
        MustInit();
        Log.e("友盟注册", "onCreate: ======");
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", 1, "");

        push();

        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        ChooseInit();

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，
                //为true表示x5内核加载成功，
                //否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Starts X5 web core initialisation; the callback methods are empty, so its outcome is not
        // acted on.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("BaseApplication", "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d("BaseApplication", "onTrimMemory");
        super.onTrimMemory(level);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e("BaseApplication", "onTerminate");
    }

    /**
     * 必需初始化功能
     **/
    private void MustInit() {
        ImageLoaderInit.initImageLoader(getApplicationContext());
    }

    /**
     * 可选择初始化功能
     **/
    public void ChooseInit() {
        // Runs after all other setup in onCreate except the X5 start.
        CockroachUtil.install_release(getApplicationContext());
    }

    private void initImageLoaderOption() {
        // Five loading threads at priority NORM_PRIORITY - 1 (4), a WeakMemoryCache whose bitmaps
        // the garbage collector can reclaim, and debug logging on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .memoryCache(new WeakMemoryCache())
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 推送
     */
    private void push() {

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        mPushAgent = PushAgent.getInstance(this);
        //获取消息推送代理示例
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.setNotificaitonOnForeground(true);
        // The callback reports each registration: onSuccess gets the device token and onFailure an
        // error code and description, and both are only logged.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                System.out.print("注册成功！"+deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Log.e("注册失败1", "onFailure: ====="+errorCode );
                Log.e("注册失败2", "onFailure: ====="+errorDesc );
            }
        });
        //设置免打扰时段
        mPushAgent.setNoDisturbMode(0, 0, 0, 0);
        // Above, do-not-disturb start and end are both 0:00; the mute duration is 0 seconds, and
        // one merged notification is displayed.
        int second = 0;  //静音的时长，单位：秒
        mPushAgent.setMuteDurationSeconds(second);
        // 通知栏合并显示的通知个数
        mPushAgent.setDisplayNotificationNumber(1);
    }

}
