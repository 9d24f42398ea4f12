/*
 * Shows one sent notice (HTML text or a voice clip, pictures, attachments and who has read it) and
 * lets the sender delete it, play the clip or download attachments. doBusiness reads the intent
 * extras, wires the views and sets up four Handlers, then starts ReceivefjConnection with
 * fjhandler. When fjhandler gets what 0 it fills the attachment arrays and starts
 * JsrStateConnection with mHandler, which fills the recipient lists and the file list. Attachment
 * downloads report to msg_handler, and deletion reports to deletHandler. All navigation away from
 * the screen returns to CommunicationActivity or JstxActivity, depending on the yemian extra.
 */
package com.selmeRa.module.communication.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmeRa.view.AlertDialog;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.chooseFile.FileDownload;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.communication.bean.File_M;
import com.selmeRa.module.communication.bean.ReceiveBean;
import com.selmeRa.module.communication.bean.SendXqBean;
import com.selmeRa.module.communication.connection.JsrStateConnection;
import com.selmeRa.module.communication.connection.ReceivefjConnection;
import com.selmeRa.module.communication.connection.SendDeleteConnection;
import com.selmeRa.module.communication.tools.FileHelper;
import com.selmeRa.module.communication.tools.OnStateListener;
import com.selmeRa.module.tzgg.bean.Fjxz_M;
import com.selmeRa.module.tzgg.tools.NormalListDialog;
import com.selmeRa.module.tzgg.tools.OnOperItemClickL;
import com.selmeRa.module.wyfq.activity.ImageShowActivity;
import com.selmeRa.module.wyfq.bxgl.adapter.BxsqPhotoShowAdapter;
import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;
import com.selmeRa.util.OpenFile;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送通知
 */

public class Send_Details_Activity extends BaseActivity {
    /**
     * Per-click attachment download thread; it reports to msg_handler with what 17 when the file
     * can be opened.
     */
    private FileDownloadConnection download;
    private ImageView image_back;
    private String fsr;
    private String content;//文字信息
    private String time;
    private WebView context_web;
    private ImageView video;
    /**
     * Source URLs of the attachments, index-aligned with mStringItems, so position i in the
     * download dialog maps to path[i].
     */
    private String[] path;
    DisplayImageOptions options;
    private GridView picture;
    private TextView text_title,text_title1;
    private TextView text_sfsd;
    private Button btn_xzfj;

    private EditText message;
    private ListView filelistView;
    private Context context;
    private ArrayList<String> picturepath;
    private String videopath;
    private BxsqPhotoShowAdapter bxsqPhotoAdapter;
    private TextView text_xxfsr;
    private List<Bitmap> list_bitmap;
    private RelativeLayout rela_jsr;
    /**
     * Recipients with their read state, replaced with msg.obj when mHandler gets what 0.
     */
    private List<FsrLb_M> alllist = new ArrayList<>();
    private TextView text_jsr_all;
    private Button delete_btn;
    /**
     * Comma-joined names of recipients whose state is "1", or the "现无人员接收" placeholder when there
     * are none; rela_jsr compares against that placeholder.
     */
    private String jsr=null;
    private String date=null;


    private Handler mHandler;
    private Handler fjhandler;

    /**
     * Count of recipients whose state is not "1"; zero makes the text_sfsd click do nothing.
     */
    private int wjsss=0;
    private Handler msg_handler;
    private Handler deletHandler;
    /**
     * Static lists of read (state "1") and unread recipients; doBusiness replaces both with empty
     * lists each time it runs, and mHandler appends to them.
     */
    public static List<FsrLb_M> ydlist;
    public static List<FsrLb_M> wdlist;

    /**
     * Single player reused for every voice playback; DownloadRecordFile resets it before each new
     * source, and onDestroy releases it.
     */
    private  MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Animation started by getAnim on the voice icon and stopped by DownloadRecordFile when
     * playback fails or finishes.
     */
    private AnimationDrawable AniDraw;
    private String infoid;
    public ImageLoader imageLoader=ImageLoader.getInstance();
    private JsrStateConnection connection;
    /**
     * Selects the return screen: 0 goes back to CommunicationActivity, and any other value goes
     * back to JstxActivity.
     */
    private int yemian=0;
    private OnStateListener downloadFileFileStateListener;
    /**
     * Attachment labels shown in the download dialog and used as the local file name under
     * Mydownload.
     */
    private String[] mStringItems= null;
    public CustomProgressDialog progressDialog = null;
    /**
     * Absolute path of the attachment being downloaded, set before the download starts so
     * msg_handler can open it on what 17.
     */
    private String openfilename=null;
    private ReceivefjConnection connectionfj;
    private List<Fjxz_M> fjxzList;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_send__details_;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }
    @Override
    public void doBusiness(Context mContext) {
        // Kept in a field because the anonymous listeners and Handlers below use it as their
        // Context.
        context = this;

        infoid = getIntent().getStringExtra("infoid");
        Log.e("-----------", "=============: "+infoid);

        content=getIntent().getStringExtra("content");
        videopath=getIntent().getStringExtra("video");
        picturepath=getIntent().getStringArrayListExtra("picture");

        fsr=General.name;
        time=getIntent().getStringExtra("time");
        yemian=getIntent().getIntExtra("yemian",0);
        System.out.println("picturepath============"+content+" "+fsr+"  "+picturepath);
        text_title =findViewById(R.id.title);
        text_title1 = findViewById(R.id.title1);

        text_title.setText("发送的通知");
        image_back=findViewById(R.id.back);
        rela_jsr=findViewById(R.id.rela_jsr);
        message = findViewById(R.id.edit_context);
        text_sfsd = findViewById(R.id.text_sfsd);

        video =findViewById(R.id.video);
        picture = findViewById(R.id.picture);
        filelistView = findViewById(R.id.filelist);
        text_xxfsr = findViewById(R.id.text_xxfsr);
        context_web = findViewById(R.id.context_web);
        text_jsr_all = findViewById(R.id.text_jsr_all);
        delete_btn = findViewById(R.id.delete_messege);
        btn_xzfj = findViewById(R.id.xzfj_btn);




        text_xxfsr.setText(fsr);
        Log.e("Send=======", "onCreate: "+videopath);
        // Notice text is handled as HTML and rendered in the WebView; with no text the notice is
        // treated as a voice notice, and the icon downloads and plays videopath on each click.
        if (Validate.noNull(content)) {
            context_web.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            context_web.loadDataWithBaseURL(null, content.toString(), "text/html", "utf-8", null);
        } else {
            context_web.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAnim(video);
                    new DownloadRecordFile().execute(videopath);
                }
            });

        }
        // The picture grid is made visible only when there are paths, but the click listener is
        // set either way; a click hands the tapped path to ImageShowActivity.
        if(picturepath.size()>0) {
            picture.setVisibility(View.VISIBLE);
            bxsqPhotoAdapter = new BxsqPhotoShowAdapter(this, picturepath);
            picture.setAdapter(bxsqPhotoAdapter);
        }
        picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent imgintent = new Intent(context,ImageShowActivity.class);
                imgintent.putExtra("imgpath",picturepath.get(i));
                startActivity(imgintent);
            }
        });



        delete_btn.setOnClickListener(listener);
        rela_jsr.setOnClickListener(listener);
        image_back.setOnClickListener(listener);
        text_sfsd.setOnClickListener(listener);
        // Reset before any connection starts, so mHandler appends this notice's recipients to
        // empty lists.
        ydlist = new ArrayList<>();
        wdlist = new ArrayList<>();
        /******** 附件下载完成后打开文件 *************/
        msg_handler=new Handler(){
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                switch (msg.what) {
                    case 17:
                        // The file was written under the name stored in openfilename when the
                        // dialog item was clicked; if it is absent, nothing is opened and no
                        // message is shown.
                        File file = new File(openfilename);
                        if (file == null || (!file.exists()))
                            break;
                        boolean flag = false;
                        String type = null;
                        // VerifyError is caught around each OpenFile call, so type stays null or
                        // flag stays false, and the failure toast below is shown instead of
                        // crashing.
                        try {
                            type = OpenFile.getMIMEType(file);
                        }catch (VerifyError error){
                            error.printStackTrace();
                        }
                        // A "wps" type is opened by path through the two-argument overload, and
                        // every other type goes through the overload that takes the File and its
                        // MIME type.
                        if ("wps".equals(type)) {// 如果是wps文件使用金山wps软件打开
                            try{
                                flag = OpenFile.openFile(openfilename, context);
                            }catch (VerifyError error){
                                error.printStackTrace();
                            }

                            if (!flag) {
                                Toast.makeText(context," 文件打开失败，请检查手机是否安装WPS",Toast.LENGTH_LONG).show();
                            }
                        }else {
                            try {
                                flag = OpenFile.openFile(file,context,type);
                            }catch (VerifyError error){
                                error.printStackTrace();
                            }

                            if (!flag) {
                                Toast.makeText(context," 文件打开失败，请进入文件目录尝试手动打开",Toast.LENGTH_LONG).show();
                            }
                        }
                        break;

                    default:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG)
                                .show();
                        break;
                }
            }
        };

        // First step of the load chain, answering the ReceivefjConnection started at the end of
        // doBusiness. On what 0 it builds the attachment arrays and then starts the recipient
        // query; other values only toast msg.obj, so the recipient list is then never loaded.
        fjhandler=new Handler(){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                if (progressDialog != null)
                    progressDialog.dismiss();

                switch (msg.what){
                    case 0:
                        Log.e("Recevice", "handleMessage: "+msg.obj);
                        // The attachment list is taken from ReceivefjConnection.getFjxz rather
                        // than from msg.obj; when it is null, the arrays and button stay as they
                        // were.
                        fjxzList = ReceivefjConnection.getFjxz(fjxzList);
                        if (fjxzList != null) {
                            mStringItems = new String[fjxzList.size()];
                            path = new String[fjxzList.size()];
                            for (int i = 0; i < fjxzList.size(); i++) {
                                mStringItems[i] = fjxzList.get(i).getLabel();
                                path[i] = fjxzList.get(i).getSource();
                                Log.d("ContentValues", "handleMessage: ######" + mStringItems[i]);
                            }

                            // The download button gets its listener only here, when at least one
                            // attachment exists, so the xzfj_btn click always finds mStringItems
                            // filled.
                            if (fjxzList.size() == 0) {
                                btn_xzfj.setVisibility(View.GONE);
                            } else {
                                btn_xzfj.setVisibility(View.VISIBLE);
                                btn_xzfj.setOnClickListener(listener);
                            }

                        }
                        SendXqBean bean = new SendXqBean();
                        bean.setUserId(General.userId);
                        Log.e("-----------", "=============: "+infoid);
                        bean.setInfoid(infoid);

                        // mHandler is read from the field when this message is handled; it is
                        // assigned below, before connectionfj starts, so it is already set here.
                        connection = new JsrStateConnection(new Gson().toJson(bean),mHandler,TAG,context);
                        connection.start();
                        break;
                    default:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG)
                                .show();
                        break;
                }

            }
        };

        // Second step of the chain, answering JsrStateConnection. On what 0 it refreshes the
        // attachment arrays the same way, then fills the file list and the read and unread
        // recipient lists. Other values toast msg.obj.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundel =msg.getData();

                switch (msg.what){
                    case 0:
                        fjxzList = ReceivefjConnection.getFjxz(fjxzList);
                        if (fjxzList != null) {
                            mStringItems = new String[fjxzList.size()];
                            path = new String[fjxzList.size()];
                            for (int i = 0; i < fjxzList.size(); i++) {
                                mStringItems[i] = fjxzList.get(i).getLabel();
                                path[i] = fjxzList.get(i).getSource();
                                Log.d("ContentValues", "handleMessage: ######" + mStringItems[i]);
                            }

                            if (fjxzList.size() == 0) {
                                btn_xzfj.setVisibility(View.GONE);
                            } else {
                                btn_xzfj.setVisibility(View.VISIBLE);
                                btn_xzfj.setOnClickListener(listener);

                            }
                        }
                        // msg.obj carries the recipient list and the Bundle carries the serialized
                        // "filelist" key; a missing file list hides the ListView.
                        alllist= (List<FsrLb_M>) msg.obj;
                        final List<File_M> filelist=(List<File_M>) bundel.getSerializable("filelist");
                        if(filelist!=null){
                            filelistView.setVisibility(View.VISIBLE);
                            String[] array_file=new String[filelist.size()];
                            for(int i=0;i<filelist.size();i++){
                                array_file[i]=filelist.get(i).getFileName();
                            }
                            ArrayAdapter<String> adapter=new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,array_file);
                            filelistView.setAdapter(adapter);
                            filelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Each row click downloads that row's file through
                                    // FileDownload.DownLoad, using its name and path, and the
                                    // boolean result picks the success or failure toast.
                                    String path=filelist.get(i).getFilePath();
                                    String name=filelist.get(i).getFileName();
                                    boolean flag= FileDownload.DownLoad(name,path);
                                    if(flag){
                                        ToastUtils.show(context,"下载成功",0);
                                    }else {
                                        ToastUtils.show(context,"下载失败",0);
                                    }
                                }
                            });
                        }else {
                            filelistView.setVisibility(View.GONE);
                        }
                        Log.e("SendActivity", "handleMessage: ==============="+alllist.size());
                        // Example: recipients A (state "1"), B ("0") and C ("1") give jsr "A,C",
                        // ydlist [A, C], wdlist [B] and wjsss 1, shown as "剩余1人未接收". Any state
                        // other than "1", null included, counts as unread.
                        for (int i=0;i<alllist.size();i++){

                            if("1".equals(alllist.get(i).getState())){

                                ydlist.add(alllist.get(i));
                                if (Validate.noNull(jsr)){
                                    jsr=jsr+","+alllist.get(i).getName();
                                }else {
                                    jsr=alllist.get(i).getName();
                                }

                            }else {
                                wdlist.add(alllist.get(i));
                                wjsss=wjsss+1;
                            }

                        }
                        // With nobody read, jsr gets the placeholder text, which makes the
                        // recipient row click do nothing.
                        if(Validate.isNull(jsr)){
                            jsr="现无人员接收";
                        }
                        text_jsr_all.setText(jsr);

                        text_sfsd.setText("剩余"+wjsss+"人未接收");
                        break;
                    default:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG)
                                .show();
                        break;
                }

            }
        };
//删除通知
        deletHandler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                Bundle data;
                switch (msg.what) {
                    case 0:
                        data = msg.getData();

                        Toast.makeText(context, data.getString("msg"),Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        if(yemian==0){
                            intent.setClass(context, CommunicationActivity.class);
                        }else {
                            intent.setClass(context,JstxActivity.class);
                        }

                        intent.putExtra("flag", 1);
                        startActivity(intent);
                        finish();
                        break;
                    case 1:

                        data = msg.getData();
                        Toast.makeText(context, data.getString("msg"),Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        data = msg.getData();
                        Toast.makeText(context, data.getString("msg"),Toast.LENGTH_SHORT).show();

                        break;


                }

            }
        };
        // The progress dialog opened here is closed by fjhandler. All Handlers are assigned above
        // because each one may be read as soon as this connection replies.
        startProgress();

        ReceiveBean bean = new ReceiveBean();
        bean.setUserId(General.userId);
        bean.setInfoid(infoid);
        connectionfj= new ReceivefjConnection(fjhandler,new Gson().toJson(bean),TAG,context);
        connectionfj.start();



    }
//点击执行动画
    private void getAnim(View v) {
        v.setBackgroundResource(R.drawable.voice_anim);
        AniDraw = (AnimationDrawable) v.getBackground();
        Log.e("send============", "getAnim: ============");
        AniDraw.start();

    }

    /**
     * Shared click handler for back, delete, attachment download, the unread counter and the
     * recipient row, dispatched by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.back:
                    // Same return path as the back key in widgetOnKey and a successful delete:
                    // yemian picks the target screen, and flag 1 is passed along.
                    Intent intent = new Intent();
                    if(yemian==0){
                        intent.setClass(context, CommunicationActivity.class);
                    }else {
                        intent.setClass(context,JstxActivity.class);
                    }

                    intent.putExtra("flag", 1);
                    startActivity(intent);

                    finish();
                    break;
                case R.id.delete_messege:
                    // Nothing is sent until the positive button is pressed; cancel only closes the
                    // dialog. The request carries infoid and the current user id, and its result
                    // goes to deletHandler.
                    AlertDialog alertDialog = new AlertDialog(context).builder().setTitle("提示");
                    alertDialog.setMsg("是否确定删除");
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReceiveBean bean = new ReceiveBean();
                            bean.setInfoid(infoid);
                            Log.e("-----------", "onClick: "+infoid );
                            bean.setUserId(General.userId);
                            SendDeleteConnection connection = new SendDeleteConnection(new Gson().toJson(bean),
                                    deletHandler,TAG,context);
                            connection.start();
                        }
                    });
                    alertDialog.show();
                    break;

                case R.id.xzfj_btn:
                    // Lists the attachment labels; picking one downloads path[position] into
                    // Mydownload under the label as the file name, with msg_handler receiving the
                    // result.
                    final NormalListDialog dialog = new NormalListDialog(context,mStringItems);
                    dialog.title("附件下载")
                            .titleBgColor(Color.parseColor("#535353"))
                            .itemPressColor(Color.parseColor("#85D3EF"))
                            .itemTextColor(Color.parseColor("#303030"))
                            .layoutAnimation(null)
                            .show(R.style.myDialogAnim);
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                            File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Mydownload/");
                            // A label that does not resolve to a file directly inside Mydownload
                            // is refused before any download or progress dialog starts.
                            if (!isInsideFolder(downloadDir, mStringItems[position])) {
                                Toast.makeText(context,"文件名无效",Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                return;
                            }
                            startProgress();
                            openfilename=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Mydownload/"+mStringItems[position];
                            download=new FileDownloadConnection(path[position],mStringItems[position],msg_handler);
                            download.start();

                            dialog.dismiss();
                        }
                    });

                    break;

                case R.id.text_sfsd:
                    // With no unread recipients nothing opens; otherwise NoticejsrActivity is
                    // started for this notice with lx 0, while the recipient row below uses lx 1.
                    if(wjsss==0){

                    }else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("infoid", infoid).putExtra("lx",0);
                        intent1.setClass(context,NoticejsrActivity.class);
                        startActivity(intent1);
                    }

                    break;
                case R.id.rela_jsr:

                    if("现无人员接收".equals(jsr)) {

                    }else {

                        Intent intent2 = new Intent();
                        intent2.putExtra("infoid", infoid).putExtra("lx",1);
                        intent2.setClass(context,NoticejsrActivity.class);
                        startActivity(intent2);

                    }

                    break;

            }
        }
    };



    /**
     * Resolves base and base/name to canonical paths and accepts only a target strictly below
     * base. With base /sdcard/Mydownload, "a.doc" gives /sdcard/Mydownload/a.doc and passes,
     * "../a.doc" gives /sdcard/a.doc and fails, and "" resolves to base itself, which lacks the
     * trailing separator and fails. A null name or an IOException also returns false.
     */
    private boolean isInsideFolder(File base, String name) {
        if (name == null) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes any dialog still showing before creating a new one, so only the newest one is held in
     * progressDialog.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key while the dialog shows; back only closes the dialog
        // and does not reach the activity.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                if(yemian==0){
                    intent.setClass(context, CommunicationActivity.class);
                }else {
                    intent.setClass(context,JstxActivity.class);
                }

                intent.putExtra("flag", 1);
                startActivity(intent);
                finish();
                flag = false;
                break;
            case KeyEvent.KEYCODE_HOME:

                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player that DownloadRecordFile reuses for every clip.
        mMediaPlayer.release();
    }

    /**
     * Downloads the voice clip whose URL is the first argument and plays it with the shared
     * mMediaPlayer. Every clip is saved as voicedate.mp3, so each download targets the same file
     * name.
     */
    public class DownloadRecordFile extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... arg0) {
            // Any exception while downloading leaves fi null, which onPostExecute treats as a
            // failed download.
            File fi = null;
            try {
                String voicename=arg0[0];
                String recordname = "voicedate";
                String filename = recordname + ".mp3";
                Log.e(TAG, "voicename=============: " + voicename);
                Log.e(TAG, "filename=============: " + filename);
                fi = FileHelper.DownloadFromUrlToData(voicename, filename,
                        context);
                Log.e(TAG, "doInBackground: "+fi.getAbsolutePath() );

            } catch (Exception e) {
                e.printStackTrace();
            }

            return fi;
        }

        @Override
        protected void onPostExecute(File result) {

            Log.e(TAG, "result=============: " + result);
            // A null, missing or zero-length file counts as failure: a set state listener gets -1,
            // and the icon and animation are reset. AniDraw is non-null here because the only
            // caller runs getAnim before execute.
            if (result == null || (!result.exists()) || result.length() == 0) {
                if (downloadFileFileStateListener != null) {
                    downloadFileFileStateListener.onState(-1, "下载文件失败");
                }
                video.setBackgroundResource(R.drawable.voice);
                AniDraw.stop();
            } else {
                try {
                    // Stopping and resetting first lets the same player take a new data source
                    // even if a previous clip is still playing.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    Log.e("!!!!!!!!!!!!!!", "onPostExecute: "+result.getPath());

                    mMediaPlayer.setDataSource(result.getPath());

                    // Playback starts asynchronously in the prepared callback, not here.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                          mediaPlayer.start();
                            System.out.println("播放成功");
                        }
                    });
                    // The completion listener that restores the icon is set only when no state
                    // listener exists; when one exists it is told 0 instead.
                    if (downloadFileFileStateListener != null) {
                        downloadFileFileStateListener.onState(0, "成功");
                    } else
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                video.setBackgroundResource(R.drawable.voice);
                                AniDraw.stop();
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                    video.setBackgroundResource(R.drawable.voice);
                    AniDraw.stop();
                    Toast.makeText(context, "请重新点击语音", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Fetches the image at the given URL over HttpURLConnection and decodes it into a Bitmap, then
     * appends the result to list_bitmap on the main thread.
     */
    class MyAsyncTask extends AsyncTask<String,Void,Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... arg0) {
            String url = arg0[0];
            Log.e(TAG, "returnBitMap:url------------- "+url);
            URL myFileUrl = null;
            Bitmap bitmap = null;

            try {
                // A malformed URL is only logged, and the method goes on with myFileUrl still
                // null.
                myFileUrl = new URL(url);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // decodeStream yields null for data it cannot decode, and an IOException also
                // leaves bitmap null, so null is appended in those cases.
                bitmap = BitmapFactory.decodeStream(is);
                Log.e(TAG, "returnBitMap: ----------------" + bitmap);
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            list_bitmap.add(result);
            Log.e(TAG, "onResume:size---------------- "+list_bitmap.size());
            Log.e(TAG, "onResume: "+ list_bitmap);
        }
    }

}
