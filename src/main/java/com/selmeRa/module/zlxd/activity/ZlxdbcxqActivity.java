/*
 * Shows one instruction's details, selected by the "zlbh" intent extra, and lets the user edit,
 * send or delete it and play its voice message. doBusiness creates two handlers. The first
 * receives the detail reply from ZlxdbcxqConnection and fills in the theme, recipients, text or
 * voice button, and attachment rows. The second, fhsHandler, receives the send or delete reply
 * from ZlxdbcfsConnection. Voice playback starts in getAnim, which runs the icon animation, and
 * continues in DownloadRecordFile, which downloads the audio and plays it on the shared
 * MediaPlayer that onDestroy releases. The back button, the key handler and a successful send or
 * delete all open WfqdListActivity and finish this screen.
 */
package com.selmeRa.module.zlxd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.zlxd.bean.BcxqBean;
import com.selmeRa.module.zlxd.bean.BcxqUp;
import com.selmeRa.module.zlxd.bean.Bcxqfs;
import com.selmeRa.module.zlxd.connection.ZlxdbcfsConnection;
import com.selmeRa.module.zlxd.connection.ZlxdbcxqConnection;
import com.selmeRa.util.FileHelper;
import com.selmeRa.util.OnStateListener;
import com.selmeRa.util.StartProgress;

import java.io.File;

public class ZlxdbcxqActivity extends BaseActivity {
    private Context cont;
    private TextView title;
    private ImageView back,voice;
    private TextView zlxd_theme;
    private TextView jsr;
    private TextView content;
    private LinearLayout fj;
    private Button edit,send,delete;
    private Bundle bundle;
    private Handler handler,fhsHandler;
    private StartProgress sp;
    private ZlxdbcxqConnection connection;
    private BcxqUp bean;
    private BcxqBean bcxqBean;
    private String zlbh;
    /**
     * Recipient names joined by commas; it starts empty and is only ever appended to, so each
     * successful detail reply adds to whatever is already here.
     */
    private String jsrStr="";
    /**
     * One player reused for every playback; it is reset before each new file and released in
     * onDestroy.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private String videopath;
    /**
     * When null, onPostExecute plays the file and restores the icon when playback ends; when set,
     * it is told the outcome instead (0 on success, -1 on failed download).
     */
    private OnStateListener downloadFileFileStateListener;
    /**
     * Kept across clicks so getAnim can stop the previous animation and the completion listener
     * can stop the current one.
     */
    private AnimationDrawable AniDraw;

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources once the screen is gone.
        mMediaPlayer.release();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zlxdbcxq;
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
    public void doBusiness(final Context mContext) {
        cont = this;
        // The instruction number goes into the detail request and both send/delete requests, and
        // is handed to the edit screen.
        zlbh=this.getIntent().getStringExtra("zlbh");
        initView();
        title.setText("指令下达详情");
        sp=new StartProgress(mContext);
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(cont, WfqdListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Receives the detail reply: what 2 carries a BcxqBean in obj, and any other what shows
        // the bundle's "msg" text as a toast; either way it stops the progress shown at startup.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle=new Bundle();
                bundle=msg.getData();
                String info=bundle.getString("msg");
                sp.stopProgress();
                if(msg.what==2){
                    bcxqBean=(BcxqBean)msg.obj;
                    zlxd_theme.setText(bcxqBean.getTheme());
                    // Puts a comma after every name but the last, so names A, B, C give "A,B,C"
                    // and a single name gives no comma.
                    for(int i=0;i<bcxqBean.getJsr().size();i++){
                        if(i==(bcxqBean.getJsr().size()-1)){
                            jsrStr=jsrStr+bcxqBean.getJsr().get(i).getName();
                        }else{
                            jsrStr=jsrStr+bcxqBean.getJsr().get(i).getName()+",";
                        }
                    }
                    jsr.setText(jsrStr);
                    // Text content wins over voice; the HTML is turned into plain text and written
                    // back into bcxqBean, so the edit screen receives the plain text.
                    if(Validate.noNull(bcxqBean.getContent())){
                        String nr=Html.fromHtml(bcxqBean.getContent()).toString();
                        bcxqBean.setContent(nr);
                        content.setText(nr);
                    }else{
                        //语音
                        videopath=bcxqBean.getVoice();
                        // The voice button appears only when there is no text and a voice URL is
                        // present; it replaces the content view.
                        if(Validate.noNull(videopath)){
                            voice.setVisibility(View.VISIBLE);
                            content.setVisibility(View.GONE);
                            voice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getAnim();
                                    // Every click restarts the animation and downloads the same
                                    // URL again before playing.
                                    new DownloadRecordFile().execute(videopath);
                                }
                            });
                        }
                    }
                    // Each attachment gets an inflated item_fj row with a 1-based label, so index
                    // 0 named "a.doc" shows "附件1:a.doc"; the underline only styles the text, and
                    // no click handler is attached here.
                    int length=bcxqBean.getFjlist().size();
                    for(int i=0;i<length;i++){
                        View view= LayoutInflater.from(ZlxdbcxqActivity.this).inflate(R.layout.item_fj,null);
                        TextView fj=view.findViewById(R.id.fj);
                        fj.setText("附件"+(i+1)+":"+bcxqBean.getFjlist().get(i).getFilename());
                        fj.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        ZlxdbcxqActivity.this.fj.addView(view);
                    }
                }else{
                    ToastUtils.showShort(cont,info);
                }
            }
        };
        // The detail request body is a BcxqUp holding the user id and instruction number,
        // serialized to JSON by Gson.
        bean=new BcxqUp();
        bean.setUserId(General.userId);
        bean.setZlbh(zlbh);
        Gson gson=new Gson();
        String json=gson.toJson(bean);
        connection=new ZlxdbcxqConnection(handler,json,TAG,cont);
        connection.start();
        // The progress indicator stays up until handler gets the reply and stops it.
        sp.startProgress();
        // Shared by the send and delete requests: on what 2 it shows the message and returns to
        // the list; otherwise it shows the message and stays.
        fhsHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle=new Bundle();
                bundle=msg.getData();
                String info=bundle.getString("msg");
                sp.stopProgress();
                if(msg.what==2){
                    ToastUtils.showShort(cont,info);
                    Intent intent=new Intent(cont, WfqdListActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtils.showShort(cont,info);
                }
            }
        };
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(cont, ZlxdAddActivity.class);
                // bcxqBean is only set once the detail reply has arrived.
                intent.putExtra("bean",bcxqBean);
                intent.putExtra("zlbh",zlbh);
                intent.putExtra("yemian","wfq");
                startActivity(intent);
                finish();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog1 builder =new AlertDialog1(cont).builder();
                builder.setMsg("确定发送指令吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Progress starts before the request and is stopped in fhsHandler.
                        sp.startProgress();
                        Bcxqfs bcxqfs=new Bcxqfs();
                        bcxqfs.setUserId(General.userId);
                        bcxqfs.setZlbh(zlbh);
                        // "0" selects the send operation on the same endpoint that delete uses
                        // with "1".
                        bcxqfs.setCz("0");
                        Gson gson=new Gson();
                        String json=gson.toJson(bcxqfs);
                        ZlxdbcfsConnection connection=new ZlxdbcfsConnection(fhsHandler,json,TAG,cont);
                        connection.start();
                    }
                });

                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                builder.show();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog1 builder =new AlertDialog1(cont).builder();
                builder.setMsg("确定删除指令吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sp.startProgress();
                        Bcxqfs bcxqfs=new Bcxqfs();
                        bcxqfs.setUserId(General.userId);
                        bcxqfs.setZlbh(zlbh);
                        // "1" selects delete; the rest of the request matches the send path above.
                        bcxqfs.setCz("1");
                        Gson gson=new Gson();
                        String json=gson.toJson(bcxqfs);
                        ZlxdbcfsConnection connection=new ZlxdbcfsConnection(fhsHandler,json,TAG,cont);
                        connection.start();
                    }
                });

                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                builder.show();
            }
        });
    }
    private void initView() {
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        voice= findViewById(R.id.voice);
        zlxd_theme = findViewById(R.id.zlxd_theme);
        jsr = findViewById(R.id.jsr);
        content = findViewById(R.id.content);
        fj=findViewById(R.id.fj);
        edit=findViewById(R.id.edit);
        send=findViewById(R.id.send);
        delete=findViewById(R.id.delete);
    }
    /**
     * Stops any earlier animation and shows its frame at index 2, then puts voice_anim on the icon
     * and starts it; the cast assumes that drawable is an AnimationDrawable.
     */
    private void getAnim(){
        if (null != AniDraw) {
            AniDraw.stop();
            AniDraw.selectDrawable(2);
        }
        //设置背景
        voice.setBackgroundResource(R.drawable.voice_anim);
        //获得AnimationDrawable对象
        AniDraw = (AnimationDrawable) voice.getBackground();
        Log.e("receive============","getAnim: ============");
        //开始动画
        AniDraw.start();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Ignores keyCode, so every key passed here opens the list screen and finishes this one;
        // it returns false.
        Intent intent=new Intent(cont, WfqdListActivity.class);
        startActivity(intent);
        finish();
        return false;
    }

    /**
     * Downloads the voice file on a background thread, then plays it on the main thread.
     */
    public class DownloadRecordFile extends AsyncTask<String, Integer, File> {
        protected File doInBackground(String... params) {
            File fi = null;
            try {
                // params[0] is the voice URL from bcxqBean.
                String voicename = params[0];
                String recordname = "voicedate";
                // The file name is fixed, so each download goes to the same name, "voicedate.amr".
                String filename=recordname+".amr";
                Log.e("Zlcdbcxq", "voicename=============: "+voicename );
                Log.e("Zlcdbcxq", "filename=============: "+filename );
                fi = FileHelper.DownloadFromUrlToData(voicename, filename,cont);
                // If the helper returns null, this call throws; the catch then logs it and the
                // method returns null.
                Log.e("Zlcdbcxq", "doInBackground: "+fi.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fi;
        }

        protected void onPostExecute(final File result) {
            Log.e("Zlcdbcxq", "result=============: "+result);
            // Playback goes ahead when the file exists and is non-empty, or whenever no listener
            // is set. In the second case a null result throws at getPath, and the catch shows the
            // "retry" toast. With a listener set, a bad file takes the else branch and reports -1.
            if ((result != null && result.exists() && result.length() !=0) || downloadFileFileStateListener==null) {
                try {
                    //如果正在播放就先停止
                    if(mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    // reset returns a used player to the idle state so setDataSource can take the
                    // new path.
                    mMediaPlayer.reset();
                    Log.e("!!!!!!!!!!!!!!", "onPostExecute: "+result.getPath());
                    mMediaPlayer.setDataSource(result.getPath());
                    // prepareAsync returns at once; playback begins only when onPrepared runs.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            System.out.println("播放成功");
                        }
                    });
                    if(downloadFileFileStateListener!=null){
                        downloadFileFileStateListener.onState(0,"成功");
                    }else{
                        // When playback ends, the icon gets its static image back and the
                        // animation stops.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                voice.setBackgroundResource(R.drawable.voice);
                                //停止动画
                                AniDraw.stop();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(cont , "请重新点击语音", Toast.LENGTH_SHORT).show();
                }
            } else {
                downloadFileFileStateListener.onState(-1,"下载文件失败");
            }
        }
    }
}
