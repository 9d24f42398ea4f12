/*
 * Shows a web page from the "url" extra in the SDK WebView and connects that page to native
 * screens and device features. Page scripts call the object registered as "webviewInterface" to
 * set file-picker limits, open native edit screens, show a busy indicator, download files and
 * place phone calls. When the page asks for a file, MyWebChromeClient stores the page's
 * ValueCallback and promptDialog shows an action sheet. The chosen photo or file returns through
 * onActivityResult, sometimes after cut and filter screens, and loadAdpater answers the waiting
 * callback and clears it. Links that are not http(s), and all downloads, are handed to outside
 * apps through ACTION_VIEW intents.
 */
package com.selmeRa.h5;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.gzyd.GzydEditActivity;
import com.selmeRa.module.hygl.activity.HyssqActivity;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.module.takePhoto.ChoosePhotoTools.ImageCaptureManager;
import com.selmeRa.module.takePhoto.TakePhoto;
import com.selmeRa.module.takePhoto.activity.CutImageActivity;
import com.selmeRa.module.takePhoto.activity.ImgFliterActivity;
import com.selmeRa.util.StartProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TencentWebViewActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult that onActivityResult matches on. Within this
     * class, REQUEST_PREVIEW_CODE and REQUEST_CAMERA_CODE are only read in onActivityResult and
     * are never used to start a screen here.
     */
    private static final int REQUEST_PREVIEW_CODE = 22;
    private static final int REQUEST_IMAGE_CUT = 33;
    private static final int REQUEST_IMAGE_Filiter = 44;
    private static final int REQUEST_FILE = 55;
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * The same value is the permission request code in initPermissionForCamera and
     * onRequestPermissionsResult, and also a case in onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * This field is never assigned, so it keeps the default 0. That differs from
     * REQUEST_CODE_PERMISSION's 1, so onRequestPermissionsResult can tell a call-permission result
     * from the camera and storage result.
     */
    private static int CODE_FOR_CALL_PERMISSION;  //打电话

    /**
     * Multi-Uri callback from onShowFileChooser. It is set to null as soon as it gets a value, so
     * each file request is answered once.
     */
    public ValueCallback mFilePathCallback;
    /**
     * Single-Uri callback from openFileChooser. It follows the same answer-once rule as
     * mFilePathCallback.
     */
    public ValueCallback mFilePathCallback4;

    private WebViewClient webViewClient;
    private ImageCaptureManager captureManager;
    private MyWebChromeClient mWebChromeClient;

    /**
     * Reused for each delivery. loadAdpater clears it first, so it only ever holds the latest set
     * of paths.
     */
    private ArrayList<String> imagePaths = null;
    /**
     * Set by chooseFileType. A value of 1 makes promptDialog offer camera and album. Any other
     * value, including the default 0, offers the file chooser.
     */
    private int fileType;
    private int state = 3;
    /**
     * Upper limit passed to the album picker and to ChooseFileActivity. chooseFileType replaces
     * zero or negative values with 6.
     */
    private int maxnum = 6;
    /**
     * Passed unchanged to ChooseFileActivity. It stays null until the page calls chooseFileType.
     */
    private String[] typeArray;
    public String from = "";//从哪里过来

    private boolean ischuangkou = false;

    @BindView(R.id.x5webview)
    X5WebView x5webview;//腾讯X5WebView视图;
    @BindView(R.id.tencent_web_view)
    LinearLayout tencentWebView;//webview 线性布局
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toptop)
    FrameLayout toptop;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Set in init. onDestroy clears it only while it still points at the instance being destroyed,
     * so a newer instance keeps its reference.
     */
    public static TencentWebViewActivity
            tencentWebViewActivity;
    /**
     * startProgress follows page loading. startProgress1 is driven only by the page through
     * start_dialog and stop_dialog, so a finished load never hides the page's own indicator.
     */
    private StartProgress startProgress = null;
    private StartProgress startProgress1 = null;
    /**
     * Stops onProgressChanged from restarting the indicator on every progress tick below 100.
     */
    private boolean progressShowing = false;
    /**
     * Holds the dial intent while a CALL_PHONE request is outstanding. onRequestPermissionsResult
     * starts it if the permission is granted.
     */
    private Intent pendingCallIntent;
    private WebViewInterface webviewInterface;
    @Override
    public int initLayout() {
        return R.layout.activity_tencent_web_view;
    }

    @Override
    public void doBusiness(Context mContext) {
        // The hardware-acceleration window flag is set before init creates the clients and loads
        // the URL. The camera and storage permission prompt comes last.
        initHardwareAccelerate();//硬件加速
        init();
        initPermissionForCamera();
    }

    /**
     * Hands the URL to any activity that can view it in the browsable category.
     */
    private void downloadByBrowser(String url) {
        //交给浏览器下载
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void init(){
        tencentWebViewActivity = this;
        String title1=getIntent().getStringExtra("title");
        // Without a "title" extra the whole top bar is hidden. onReceivedTitle and back navigation
        // still write into the hidden title view.
        if(title1!=null){
            title.setText(title1);
        }else {
            toptop.setVisibility(View.GONE);
        }
        webviewInterface=new WebViewInterface();
        captureManager =  new ImageCaptureManager(this);
        mWebChromeClient = new MyWebChromeClient();
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        x5webview.setWebChromeClient(mWebChromeClient);
        // Pages reach these methods as window.webviewInterface. The interface is registered before
        // loadUrl so the first page can already use it.
        x5webview.addJavascriptInterface(webviewInterface, "webviewInterface");
        //隐藏webview滚动条
        IX5WebViewExtension ix5 = x5webview.getX5WebViewExtension();
        // The extension object can be null. In that case the scroll-bar setting is skipped.
        if(ix5 != null){
            ix5.setScrollBarFadingEnabled(false);
        }
        webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean bl;
                // Any URL beginning with "http", which includes "https", returns false so the
                // WebView loads it itself. A URL such as "tel:123" goes to the else branch.
                if (url.startsWith("http") || url.startsWith("https")) {
                    bl = false;
                } else {
                    // 非http链接交给外部应用打开
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // A null result means no installed app handles the scheme, so only a toast is
                    // shown. The toast is posted through the view.
                    if (in.resolveActivity(getPackageManager()) == null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TencentWebViewActivity.this, "应用未安装", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // The flags start the handling app as its own task, outside this
                        // activity's stack.
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(in);
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    // True is returned whether or not an app was found, so the WebView never tries
                    // to load a non-http URL itself.
                    bl = true;
                }

                return bl;
            }
        };
        // Both clients are attached before loadUrl, so the first navigation already passes through
        // them.
        x5webview.setWebViewClient(webViewClient);
        String url=Validate.isNullTodefault(getIntent().getStringExtra("url"),"");
        Logger.d("finalurl==="+url);
        x5webview.loadUrl(url);
        x5webview.setDownloadListener(new MyWebViewDownLoadListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @OnClick({R.id.back, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Steps back in page history and shows the title of the entry the history list
                // reports as current. With no history the activity closes.
                if(x5webview!=null&&x5webview.canGoBack()){
                    x5webview.goBack();
                    WebBackForwardList list=x5webview.copyBackForwardList();
                    WebHistoryItem item= list.getCurrentItem();
                    if(item!=null){
                        title.setText(item.getTitle());
                    }
                }else {
                    finish();
                }
                break;
            case R.id.title:
                break;
        }

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {
    }


    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string, so it is parsed first. Any exception, including a
            // parse failure, just skips the flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * With type 1 the sheet offers camera and album through TakePhoto, using count 1 and maxnum.
     * Any other type opens ChooseFileActivity, whose result arrives as REQUEST_FILE. The sheet
     * cannot be cancelled by back or outside touch, so its click listener is the only other way
     * out. That listener answers the pending callback with null so the page's file request is not
     * left open.
     */
    public void promptDialog(int type) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false);

        if (type == 1) {
            actionSheetDialog.addSheetItem("手机拍照", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            new TakePhoto(TencentWebViewActivity.this, 3, captureManager, 1);
                        }
                    }).addSheetItem("手机相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    new TakePhoto(TencentWebViewActivity.this, 0, captureManager, maxnum);
                }
            });
        } else {
            actionSheetDialog.addSheetItem("选择文件", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent fileIntent = new Intent();
                            fileIntent.setClass(TencentWebViewActivity.this, ChooseFileActivity.class);
                            fileIntent.putExtra("typeArray", typeArray);
                            fileIntent.putExtra("maxnum", maxnum);
                            startActivityForResult(fileIntent, REQUEST_FILE);
                        }
                    });
        }

        actionSheetDialog.show();

        actionSheetDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFilePathCallback(null);
            }
        });
    }

    /**
     * A non-null path becomes a file Uri. For example, "/sdcard/a.jpg" is delivered to
     * mFilePathCallback4 directly, or to mFilePathCallback as a one-element array.
     * mFilePathCallback4 is checked first here, while loadAdpater checks mFilePathCallback first.
     */
    public void cancelFilePathCallback(String path) {
        if (path != null) {
            File file = new File(path);
            Uri uri = android.net.Uri.fromFile(file);
            if (mFilePathCallback4 != null) {
                mFilePathCallback4.onReceiveValue(uri);
                mFilePathCallback4 = null;
            } else if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{uri});
                mFilePathCallback = null;
            }
        } else {
            cancelFilePathCallback();
        }
    }

    /**
     * Answers null to whichever callback is waiting, checking mFilePathCallback4 first, then
     * clears it.
     */
    private void cancelFilePathCallback() {
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(null);
            mFilePathCallback4 = null;
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    private void initPermissionForCamera() {
        int flag = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeFlag = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only camera and write access are checked, but all three permissions are requested
        // together. Their order fixes the indexes 0, 1 and 2 that onRequestPermissionsResult
        // reads.
        if (flag != PackageManager.PERMISSION_GRANTED || writeFlag != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CODE_PERMISSION == requestCode) {
            // Each denied permission is asked for again only while
            // shouldShowRequestPermissionRationale is true. Once the user has chosen not to be
            // asked again, no new request is made.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (shouldShowRequest) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},REQUEST_CODE_PERMISSION);
                }
            }
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (shouldShowRequest) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_PERMISSION);
                }
            }
            if (grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (shouldShowRequest) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_CODE_PERMISSION);
                }
            }
        } else if (CODE_FOR_CALL_PERMISSION == requestCode && pendingCallIntent != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(pendingCallIntent);
            }
            pendingCallIntent = null;
        }
    }

    private static final int REQUEST_SCAN = 110;
    private static final int REQUEST_LOCATION = 111;
    private static final int REQUEST_LOCATIONSETTING = 112;
    //摄像头的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, answers the waiting callback with
        // null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CAMERA_CODE://第一种方式拍摄后回调
                    boolean isNeedCut = data.getBooleanExtra("result_img_cut", false);
                    boolean isNeedCutLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    // Only the first selected image is sent to CutImageActivity. The filter flag
                    // travels with it so the cut result can say whether a filter step follows.
                    if (isNeedCut) {
                        if (data.getStringArrayListExtra("select_result") != null && data.getStringArrayListExtra("select_result").size() > 0) {
                            Intent intent = new Intent(this, CutImageActivity.class);
                            String s=data.getStringArrayListExtra("select_result").get(0);
                            intent.putExtra("old_image_path",data.getStringArrayListExtra("select_result").get(0));
                            intent.putExtra("result_img_cut_lvjing", isNeedCutLvJing);
                            this.startActivityForResult(intent, REQUEST_IMAGE_CUT);
                        }
                        } else {
                        // With no cut requested, every selected path is delivered as it is.
                        loadAdpater(data.getStringArrayListExtra("select_result"));
                    }
                    break;
                case REQUEST_PREVIEW_CODE://预览界面回调
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
                case REQUEST_IMAGE_CUT:
                    //裁剪回调
                    ArrayList<String> cut_pathList = new ArrayList<>();
                    cut_pathList.addAll(data.getStringArrayListExtra("cut_result_image_path"));
                    // The filter flag passed to CutImageActivity is read back from its result.
                    // Only the first cut path continues to the filter screen or to delivery.
                    boolean isNeedLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    if (isNeedLvJing) {//是否需要滤镜
                        Intent intent_filiter = new Intent(cont, ImgFliterActivity.class);
                        intent_filiter.putExtra("imgPath", cut_pathList.get(0));
                        startActivityForResult(intent_filiter, REQUEST_IMAGE_Filiter);
                        } else {
                        // The cropped image is registered with the gallery through captureManager
                        // before its path reaches the page.
                        captureManager.setCurrentPhotoPath(cut_pathList.get(0));
                        captureManager.galleryAddPic();
                        loadAdpater(cut_pathList);
                    }
                    break;
                case REQUEST_IMAGE_Filiter:
                    //滤镜回调
                    ArrayList<String> filiter_pathList = new ArrayList<>();
                    filiter_pathList.addAll(data.getStringArrayListExtra("filiter_imgPath"));
                    captureManager.setCurrentPhotoPath(filiter_pathList.get(0));
                    captureManager.galleryAddPic();
                    loadAdpater(filiter_pathList);
                    break;
                case REQUEST_FILE:
                    //选择文件
                    ArrayList<String> filepathList = new ArrayList<>();
                    // The "file" extra is read as a serialized list of DocBean. Each document's
                    // path is collected in list order.
                    for (DocBean doc : (List<DocBean>) data.getSerializableExtra("file")) filepathList.add(doc.getPath());
                    loadAdpater(filepathList);
                    break;
                case REQUEST_CODE_PERMISSION:
                    // An OK result with this code is treated as a capture whose path
                    // captureManager already holds. When that path is null, nothing is delivered
                    // here.
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths);
                    }
                    break;

                default:
                    // Every other OK result, for example one with request code 110, is read from
                    // the "select_result" extra.
                    loadAdpater(data.getStringArrayListExtra("select_result"));
                    break;
            }
        } else {
            cancelFilePathCallback(null);
        }
    }

    /**
     * mFilePathCallback receives every path as a file Uri. mFilePathCallback4 receives only the
     * first. For example, [a.jpg, b.jpg] gives two Uris to the multi-Uri callback but only a.jpg's
     * Uri to the single-Uri one. An empty list answers null. Either callback is cleared after it
     * is answered.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(paths);

        if (mFilePathCallback != null) {
            if (imagePaths.size() > 0) {
                Uri[] uriArray = new Uri[imagePaths.size()];
                for (int i = 0; i < imagePaths.size(); i++) {
                    File file = new File(imagePaths.get(i));
                    Uri uri = Uri.fromFile(file);
                    uriArray[i] = uri;
                }
                mFilePathCallback.onReceiveValue(uriArray);
                mFilePathCallback = null;
            } else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        } else if (mFilePathCallback4 != null) {
            if (imagePaths.size() > 0) {
                Uri[] uriArray = new Uri[imagePaths.size()];
                for (int i = 0; i < imagePaths.size(); i++) {
                    File file = new File(imagePaths.get(i));
                    Uri uri = Uri.fromFile(file);
                    uriArray[i] = uri;
                }
                mFilePathCallback4.onReceiveValue(uriArray[0]);
                mFilePathCallback4 = null;
            } else {
                mFilePathCallback4.onReceiveValue(null);
                mFilePathCallback4 = null;
            }
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Handles back like the back button but returns true to consume the key. With no history
        // it first runs the page's logout() script, then finishes and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (x5webview != null&&x5webview.canGoBack()){
                x5webview.goBack();
                WebBackForwardList list=x5webview.copyBackForwardList();
                WebHistoryItem item= list.getCurrentItem();
                if(item!=null){
                    title.setText(item.getTitle());
                }
                return true;
            }else{
                x5webview.loadUrl("javascript:logout()");
                finish();
            }
        }

        return false;
    }

    public class WebViewInterface {
        @JavascriptInterface
        public void chooseFileType(int type, int _maxnum, String[] typeArr) {
            fileType = type;
            maxnum = _maxnum <= 0 ? 6 : _maxnum;
            typeArray = typeArr;
        }
        @JavascriptInterface
        public void download(String downUrl, String dirName) {

            // The download is handed to Downservice, with the URL in the "path" extra and the
            // given name in the "name" extra.
            startService(new Intent(cont, Downservice.class).putExtra("path", downUrl).putExtra("name", dirName));

        }
        @JavascriptInterface
        public void golist() {
            TencentWebViewActivity.this.finish();
        }
        @JavascriptInterface
        public void start_dialog(){
            // Created on first use and reused afterwards. It is separate from startProgress, so
            // page-load progress never stops it.
            if(startProgress1==null){
                startProgress1 =new StartProgress(cont);
            }
            startProgress1.startProgress();
        }
        @JavascriptInterface
        public void stop_dialog(){
            if(startProgress1!=null){
                startProgress1.stopProgress();
            }
        }
        @JavascriptInterface
        public void backmain(){
            Log.e(TAG, "finish: ");
            cont.finish();
        }

        @JavascriptInterface
        public void hys_edit(String bh,String sj) {

            // Opens HyssqActivity with fixed extras plus bh as "hybh", then closes this screen.
            Intent intent = new Intent(cont, HyssqActivity.class);
            intent.putExtra("test","1").putExtra("hybh",bh).putExtra("qjsq","qjth").putExtra("type","1");

            startActivity(intent);
            finish();
        }
        @JavascriptInterface
        public void bianji(String bh,String state,String shr,String szbm, String qjlx, String qjts, String kssj, String jssj, String qjsy,String qjlxid,String szbmid) {
            Intent intent = new Intent(cont, QjsqActivity.class);
            // The "szbm" and "qjlx" extras carry the szbmid and qjlxid arguments. The request
            // number goes in as "qjbh". This screen closes after QjsqActivity starts.
            intent.putExtra("qjzt", state).putExtra("qjr", shr).putExtra("szbm",szbmid).putExtra("qjlx", qjlxid)
                    .putExtra("qjts", qjts).putExtra("qjqssj", kssj).putExtra("qjjssj", jssj).putExtra("qjsy", qjsy)
                    .putExtra("qjbh",bh).putExtra("qjsq", "qjth");

            startActivity(intent);
            finish();
        }
        @JavascriptInterface
        public void showtoast(String msg){
            Toast.makeText(cont,msg,Toast.LENGTH_SHORT).show();
        }
        @JavascriptInterface
        public void Intent(String model, String xxnr, String lx, String bt, String id,String ym,String xnname,String xnid,String xqname,String xqid,String bm_id,String zc, String zcid, String time, String buname) {
            // Every argument except model is copied into an extra of the same name. Unlike
            // hys_edit and bianji, this screen stays open underneath.
            Intent intent = new Intent(cont, GzydEditActivity.class);
            intent.putExtra("xxnr",xxnr).putExtra("lx",lx).putExtra("bt",bt).putExtra("id",id).putExtra("ym",ym);
            intent.putExtra("xnname", xnname).putExtra("xnid",xnid).putExtra("xqname",xqname).putExtra("xqid",xqid);
            intent.putExtra("bm_id", bm_id).putExtra("zc",zc).putExtra("zcid",zcid);
            intent.putExtra("time",time);
            intent.putExtra("buname",buname);
            startActivity(intent);

        }
        @JavascriptInterface
        public void setTitle(String title) {
        }

        @JavascriptInterface
        public void call(String phone) {
            showInfo(phone);
        }

        @JavascriptInterface
        public void showInfo(final String t) {
            Logger.d("t============"+t);
            new AlertDialog.Builder(cont).setTitle("提示")
                    .setMessage("确定拨打对方电话么？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            System.out.println("拨打的电话号码是：" + t);
                            intent.setData(Uri.parse("tel:" + t));
                            // 检查是否获得了权限（Android6.0运行时权限）

                            if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // 没有获得授权，申请授权
                                pendingCallIntent = intent;
                                ActivityCompat.requestPermissions(TencentWebViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CODE_FOR_CALL_PERMISSION);
                            } else {
                                // 有权限，进行拨号操作
                                cont.startActivity(intent);
                            }

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }

    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            System.err.println("webview"+consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // For example, ticks of 10, 40 and 80 start the indicator once, and 100 stops it. The
            // next navigation's first tick below 100 starts it again.
            if(progress==100){
                if(startProgress!=null){
                    startProgress.stopProgress();
                }
                progressShowing = false;
            }else {
                if(startProgress==null){
                    startProgress =new StartProgress(cont);
                }
                if(!progressShowing){
                    startProgress.startProgress();
                    progressShowing = true;
                }
            }
        }
        @Override
        public void onReceivedTitle(WebView view, String title1) {
            super.onReceivedTitle(view, title1);
            Log.e(TAG, "onReceivedTitle: "+title1 );
            title.setText(title1);
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<android.net.Uri> uploadMsg, String acceptType, String capture) {
            Log.d(TAG, "openFileChooser: 被调用几次？");
            mFilePathCallback4 = uploadMsg;
            promptDialog(fileType);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser: 被调用几次？");
            mFilePathCallback = filePathCallback;
            promptDialog(fileType);
            return true;
        }
    }


    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        if (x5webview != null)
            x5webview.destroy();
        if (tencentWebViewActivity == this)
            tencentWebViewActivity = null;

        super.onDestroy();
    }

}
