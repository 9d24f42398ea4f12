/*
 * Shows one received notice: sender, time, an HTML body or, when the body is empty, a voice clip
 * played on tap, plus a grid of image thumbnails. All data arrives as intent extras. On start it
 * fetches the notice's attachment list through ReceivefjConnection, and when status is "0" it also
 * sends a ReceiveQrConnection request. Replies come back on Handlers built in doBusiness. Chosen
 * attachments download to a Mydownload folder on external storage and are then opened through
 * OpenFile. The progressDialog field is shared: startProgress replaces it, and every reply handler
 * except deletHandler dismisses whatever dialog is current.
 */
package com.selmeRa.module.communication.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmeRa.view.AlertDialog;
import com.libs.util.Validate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.communication.bean.Notice_M;
import com.selmeRa.module.communication.bean.ReceiveBean;
import com.selmeRa.module.communication.connection.MessageDeleteConnection;
import com.selmeRa.module.communication.connection.ReceiveQrConnection;
import com.selmeRa.module.communication.connection.ReceivefjConnection;
import com.selmeRa.module.communication.tools.FileHelper;
import com.selmeRa.module.communication.tools.OnStateListener;
import com.selmeRa.module.tzgg.bean.Fjxz_M;
import com.selmeRa.module.tzgg.tools.NormalListDialog;
import com.selmeRa.module.tzgg.tools.OnOperItemClickL;
import com.selmeRa.module.wyfq.activity.ImageShowActivity;
import com.selmeRa.module.wyfq.bxgl.adapter.BxsqPhotoShowAdapter;
import com.selmeRa.util.OpenFile;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds its views and handlers in doBusiness; all network work runs in connection objects that
 * report back through the Handler instances stored here.
 */
public class Receive_Details_Activity extends BaseActivity {

    private WebView web_content;
    private TextView text_title, text_xxfsr, text_title1, txt_time;
    /**
     * Not read or written anywhere in this class.
     */
    private List<Notice_M> list = new ArrayList<Notice_M>();
    /**
     * Copied from intent extras in doBusiness; content decides between the HTML body and the voice
     * clip.
     */
    private String status, fsr, content;
    private ImageView image_back, video;
    private Button delete_btn, btn_xzfj;
    private String id;
    private Handler deletHandler;
    private Handler mhandler;
    private Handler msg_handler;
    private Context context;
    private GridView picture;
    private BxsqPhotoShowAdapter bxsqPhotoAdapter;
    /**
     * Replaced in doBusiness by the intent's "picture" list, which then feeds both the grid
     * adapter and the item-click lookup by position.
     */
    private ArrayList<String> picturepath = new ArrayList<String>();
    /**
     * Shared by startProgress and the reply handlers; it holds only the most recently shown
     * dialog.
     */
    public CustomProgressDialog progressDialog = null;
    private ReceiveQrConnection qrConnection;
    private String videopath;
    /**
     * Taken from the voice ImageView's background in getAnim; stopped when playback completes or
     * fails.
     */
    private AnimationDrawable AniDraw;
    private FileDownloadConnection download;
    /**
     * One player reused for every tap on the voice icon; it is reset before each new source and
     * released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Nothing in this class assigns it, so the null branches in DownloadRecordFile.onPostExecute
     * are the ones that run.
     */
    private OnStateListener downloadFileFileStateListener;

    @Override
    public int initLayout() {
        return R.layout.activity_receive__details_;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initQtData() {
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    private List<Bitmap> list_bitmap;
    private ListView list_ping;
    private String time;
    private List<Fjxz_M> fjxzList;
    private ReceivefjConnection connection;
    /**
     * Download URLs in the same order as mStringItems, so index i of both arrays refers to the
     * same attachment.
     */
    private String[] path;
    /**
     * Chooses where back navigation goes: 0 returns to CommunicationActivity, any other value to
     * ReceiveActivity.
     */
    private int ym = 0;

    @Override
    public void doBusiness(Context mContext) {
        // Every value shown on this screen comes from the launching intent; nothing is loaded
        // locally.
        id = getIntent().getStringExtra("id");
        fsr = getIntent().getStringExtra("person");
        status = getIntent().getStringExtra("status");
        content = getIntent().getStringExtra("content");
        videopath = getIntent().getStringExtra("video");
        picturepath = getIntent().getStringArrayListExtra("picture");
        time = getIntent().getStringExtra("time");
         ym = getIntent().getIntExtra("ym", 0);
        Log.e("Receive", "onCreate: " + status + " " + id + "  " + picturepath);

        context = this;
        text_title = findViewById(R.id.title);
        text_title.setText("收到的通知");
        text_xxfsr = findViewById(R.id.text_xxfsr);
        web_content = findViewById(R.id.context_web);
        txt_time = findViewById(R.id.time);
        image_back = findViewById(R.id.back);
        video = findViewById(R.id.video);
        picture = findViewById(R.id.picture);
        delete_btn = findViewById(R.id.delete_messege);
        list_ping = findViewById(R.id.list_context);
        btn_xzfj = findViewById(R.id.xzfj_btn);
        image_back.setOnClickListener(listener);
        text_xxfsr.setText(fsr);
        delete_btn.setOnClickListener(listener);
        Log.e("Receive=======", "onCreate: " + videopath);
        // A non-empty body is rendered as HTML and the voice icon is hidden. Otherwise the icon
        // becomes the only content, and each tap downloads and plays the clip again.
        if (Validate.noNull(content)) {
            web_content.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            // A null base URL means relative links in the HTML resolve against nothing.
            web_content.loadDataWithBaseURL(null, content.toString(), "text/html", "utf-8", null);
        } else {
            Log.e(TAG, "onCreate: " + videopath);
            web_content.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            video.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    getAnim();
                    // The animation starts before the download, so the icon keeps animating until
                    // onPostExecute stops it on completion or failure.
                    new DownloadRecordFile().execute(videopath);
                }
            });
        }
        // The grid stays in its layout visibility unless there is at least one picture.
        if (picturepath.size() > 0) {
            picture.setVisibility(View.VISIBLE);
            bxsqPhotoAdapter = new BxsqPhotoShowAdapter(this, picturepath);
            picture.setAdapter(bxsqPhotoAdapter);
        }
        picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent imgintent = new Intent(context, ImageShowActivity.class);
                // The position maps straight into picturepath because the adapter was built from
                // that same list.
                imgintent.putExtra("imgpath", picturepath.get(i));
                startActivity(imgintent);
            }
        });
        txt_time.setText(time);
        // Handles FileDownloadConnection replies. what 17 means the file is ready at openfilename;
        // any other value carries a message in obj that is shown as a toast.
        msg_handler = new Handler() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only 17 is treated as success. The file is opened only if it exists, otherwise
                // nothing is shown.
                if (msg.what == 17) {
                    File f = new File(openfilename);
                    if (f != null) {
                        if (f.exists()) {
                            String type = null;
                            // A VerifyError from OpenFile leaves type null. A null type is never
                            // "wps", so it falls through to the generic open with a null type.
                            try {
                                type = OpenFile.getMIMEType(f);
                            } catch (VerifyError e) {
                                e.printStackTrace();
                            }
                            boolean openFlag = true;
                            // "wps" files are opened by path, and a failure tells the user to
                            // install WPS. Every other type is opened by File and MIME type, and a
                            // failure suggests opening it by hand.
                            if ("wps".equals(type)) {
                                try {
                                    openFlag = OpenFile.openFile(openfilename, context);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                    openFlag = false;
                                }

                                if (!openFlag) {
                                    Toast.makeText(context, " 文件打开失败，请检查手机是否安装WPS", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                try {
                                    openFlag = OpenFile.openFile(f, context, type);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                    openFlag = false;
                                }

                                if (!openFlag) {
                                    Toast.makeText(context, " 文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }


            }
        };
        // Reply to the ReceiveQrConnection request. Success (what 0) is only logged; any other
        // code shows obj as a toast.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 0) {
                    Log.e("Recevice", "handleMessage: " + msg.obj);

                } else {

                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
            }
        };

        // Reply to the attachment request. On success it fills mStringItems with labels and path
        // with sources at matching indexes; for example, two attachments give two arrays of length
        // 2 and a visible download button.
        fjhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 0) {
                    Log.e("Recevice", "handleMessage: " + msg.obj);
                    // A null result leaves the download button as the layout declared it, and its
                    // listener unset.
                    fjxzList = ReceivefjConnection.getFjxz(fjxzList);
                    if (fjxzList != null) {

                        mStringItems = new String[fjxzList.size()];
                        path = new String[fjxzList.size()];
                        for (int i = 0; i < fjxzList.size(); i++) {
                            mStringItems[i] = fjxzList.get(i).getLabel();
                            path[i] = fjxzList.get(i).getSource();
                            Log.d("ContentValues", "handleMessage: ######" + mStringItems[i]);
                        }
                        // The listener is attached only when attachments exist, so the button's
                        // click case can rely on mStringItems being non-null.
                        if (fjxzList.size() == 0) {
                            btn_xzfj.setVisibility(View.GONE);
                        } else {
                            btn_xzfj.setVisibility(View.VISIBLE);
                            btn_xzfj.setOnClickListener(listener);
                        }
                    }
                } else {

                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Reply to MessageDeleteConnection, whose message text arrives in the Bundle under "msg".
        // Success always returns to CommunicationActivity whatever ym holds; codes 2 and 3 only
        // show the text.
        deletHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1: //成功
                        Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setClass(context, CommunicationActivity.class);
                        intent.putExtra("flag", 0);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                        finish();
                        break;
                    case 2: //服务器返回的错误信息
                        Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3: //服务器返回的错误信息
                        Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        };
        // The status extra "0" triggers one extra request. startProgress runs twice in that case,
        // and the second call dismisses the first dialog, so only one remains. Whichever reply
        // arrives first then closes it.
        if ("0".equals(status)) {
            startProgress();
            ReceiveBean bean = new ReceiveBean();
            bean.setUserId(General.userId);
            bean.setInfoid(id);
            qrConnection = new ReceiveQrConnection(mhandler, new Gson().toJson(bean), TAG, context);
            qrConnection.start();
        }
        // The attachment request is sent for every notice, whatever its status.
        startProgress();
        ReceiveBean bean = new ReceiveBean();
        bean.setUserId(General.userId);
        bean.setInfoid(id);
        connection = new ReceivefjConnection(fjhandler, new Gson().toJson(bean), TAG, context);
        connection.start();
    }

    /**
     * The field is declared here but assigned in doBusiness before the attachment request starts,
     * so fjhandler can never receive a reply before it exists.
     */
    private android.os.Handler fjhandler;


    /**
     * One listener serves the back arrow, the delete button and the attachment button, and
     * dispatches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    Intent intent = new Intent();
                    // Mirrors widgetOnKey's back handling, so the arrow and the hardware Back key
                    // lead to the same screen.
                    if(ym==0){
                        intent.setClass(context, CommunicationActivity.class);
                    }else {
                        intent.setClass(context, ReceiveActivity.class);

                    }
                    intent.putExtra("flag", 0);
                    intent.putExtra("index",0);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.delete_messege:
                    // Deletion happens only from the positive button. Cancel does nothing beyond
                    // closing the dialog, and no progress dialog is shown for the request.
                    AlertDialog alertDialog = new AlertDialog(context).builder()
                            .setTitle("提示");
                    alertDialog.setMsg("是否确定删除");
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ReceiveBean bean = new ReceiveBean();
                                    bean.setInfoid(id);
                                    bean.setUserId(General.userId);
                                    // This constructor takes the JSON first and the handler
                                    // second, unlike the other connections used here.
                                    MessageDeleteConnection connection = new MessageDeleteConnection(new Gson().toJson(bean), deletHandler, TAG, context);
                                    connection.start();
                                }
                            });
                    alertDialog.show();
                    break;
                case R.id.xzfj_btn:
                    // mStringItems is filled by fjhandler before this listener is attached, so the
                    // dialog lists exactly the labels fetched for this notice.
                    NormalListDialog dialog = new NormalListDialog(context, mStringItems);
                    dialog.title("附件下载")
                            .titleBgColor(Color.parseColor("#535353"))
                            .itemPressColor(Color.parseColor("#85D3EF"))
                            .itemTextColor(Color.parseColor("#303030"))
                            .layoutAnimation(null)
                            .show(R.style.myDialogAnim);
                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            startProgress();
                            // The label is cut down to a bare file name. openfilename is built
                            // from that same fileName, and msg_handler later opens that path.
                            String fileName = attachmentFileName(mStringItems[position]);
                            openfilename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mydownload/" + fileName;
                            download = new FileDownloadConnection(path[position], fileName, msg_handler);
                            download.start();
                            // The list dialog closes right away; the progress dialog stays up
                            // until msg_handler receives the download result.
                            dialog.dismiss();
                        }

                    });
                    break;
            }
        }
    };
    /**
     * Null until fjhandler receives a successful attachment list.
     */
    private String[] mStringItems = null;
    private String openfilename=null;

    /**
     * Keeps only the last path segment of an attachment label, treating backslashes as separators
     * too. For example "docs\\a\\report.pdf" gives "report.pdf"; "", "." or "../" reduce to an
     * empty, "." or ".." name and become "_"; null stays null.
     */
    private static String attachmentFileName(String label) {
        if (label == null) {
            return null;
        }
        String name = new File(label.replace('\\', '/')).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return "_";
        }
        return name;
    }

    /**
     * Dismisses any dialog already shown before replacing the field, so no earlier dialog is left
     * on screen without a reference.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // The listener returns true for every key, so keys never reach the activity while the
        // dialog is up; Back only closes the dialog.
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

    /**
     * Downloads the voice clip from the URL given as the first parameter and plays it on the main
     * thread. The local name is fixed, so each tap replaces the previous file.
     */
    public class DownloadRecordFile extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... params) {
            File fi = null;
            try {
                String voicename = params[0];
                String recordname = "voicedate";
                String filename = recordname + ".mp3";
                Log.e(TAG, "voicename=============: " + voicename);

                Log.e(TAG, "filename=============: " + filename);

                // Any exception is caught and logged, and the task then returns null.
                fi = FileHelper.DownloadFromUrlToData(voicename, filename, context);
                Log.e(TAG, "doInBackground: " + fi.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fi;
        }

        @Override
        protected void onPostExecute(File result) {
            Log.e(TAG, "result=============: " + result);
            // The failure branch runs only when a listener is set. With no listener, a null result
            // enters the else branch: result.getPath() throws NullPointerException, and the catch
            // stops the animation and asks the user to tap again.
            if ((result == null || !result.exists() || result.length() == 0)
                    && downloadFileFileStateListener != null) {
                downloadFileFileStateListener.onState(-1, "下载文件失败");
            } else {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    // Resetting returns the reused player to its idle state; setDataSource on a
                    // player that has already played would throw IllegalStateException.
                    mMediaPlayer.reset();
                    Log.e("!!!!!!!!!!!!!!", "onPostExecute: " + result.getPath());
                    mMediaPlayer.setDataSource(result.getPath());
                    // Preparation is asynchronous, and playback starts only in the prepared
                    // callback.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                            System.out.println("播放成功");
                        }
                    });

                    if (downloadFileFileStateListener != null) {
                        downloadFileFileStateListener.onState(0, "成功");
                    } else {

                        // With no listener, completion restores the static voice icon and stops
                        // the animation started in getAnim.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                video.setBackgroundResource(R.drawable.voice);
                                AniDraw.stop();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (AniDraw != null) {
                        video.setBackgroundResource(R.drawable.voice);
                        AniDraw.stop();
                    }
                    Toast.makeText(context, "请重新点击语音", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Called on each tap before the download, so a second tap restarts the animation from a fresh
     * background drawable.
     */
    private void getAnim() {
        //先停止正在播放的动画，并停在第三帧
        if (AniDraw != null) {
            AniDraw.stop();
            AniDraw.selectDrawable(2);
        }
        //显示动画的ImageView
        video.setBackgroundResource(R.drawable.voice_anim);
        //重新拿到动画
        AniDraw = (AnimationDrawable) video.getBackground();
        Log.e("receive============", "getAnim: ============" );
        AniDraw.start();
    }

    /**
     * Home is consumed by returning true. Back navigates like the on-screen arrow and then returns
     * false.
     */
    @Override

    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_HOME: // 捕获Home键
                result = true;
                break;

            case KeyEvent.KEYCODE_BACK: // 捕获Back键
                Intent intent = new Intent();
                if(ym==0){
                    intent.setClass(context, CommunicationActivity.class);
                }else {
                    intent.setClass(context, ReceiveActivity.class);

                }
                intent.putExtra("flag", 0);
                intent.putExtra("index",0);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * isPlaying can throw IllegalStateException on a player in an error state, so only that check
     * is guarded; release runs in every case.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mMediaPlayer.release();
    }

    @Override
    public void _onEventMainThread(AppEvent event) {
    }
}
