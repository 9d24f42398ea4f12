/*
 * A ListView adapter for a chat thread of Sms messages. Messages with isComMsg 0 are incoming and
 * use the left layout with the peer's avatar; any other value uses the right layout with the
 * user's own avatar. Voice messages show a duration and a tappable record area, and text messages
 * show their content. A tap starts a frame animation on the bubble and runs DownloadRecordFile,
 * which fetches the content URL into one fixed file and plays it through a single shared
 * MediaPlayer. The fields sms, playingYuyin and drawable are overwritten by every tap, so only the
 * most recently tapped message is tracked for its animation and icon reset. Send times from an
 * earlier year are shown as given; otherwise they are reformatted to month, day, hour and minute.
 */
package com.selmeRa.module.rcwh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.connection.SessionDeleteConnection;
import com.selmeRa.module.xxdh.bean.Sms;
import com.selmeRa.module.xxdh.tools.SmsType;
import com.selmeRa.util.FileHelper;
import com.selmeRa.util.OnStateListener;
import com.selmeRa.view.RoundImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 短信息
 *
 */
public class SendAdapter extends BaseAdapter {

    /**
     * One player is shared by all rows; each new playback stops and resets it before loading the
     * next file.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private SessionDeleteConnection deleteConnection;
    private OnStateListener downloadFileFileStateListener;
    private List<Sms> smsList;
    /**
     * Static and set to the application context in the constructor, so the nested task can use it
     * for Glide, Toast and FileHelper without holding an activity.
     */
    public static Context context;
    private LayoutInflater mInflater;
    String recordpath;
    boolean isComMsg = false;
    boolean isSendman = false;
    boolean last_confrom;
    /**
     * Holds the holder made by the latest getView call; click handlers read this field when a tap
     * happens.
     */
    ViewHolder viewHolder;
    /**
     * Each voice tap appends its row position, so the list grows by one per tap.
     */
    private List<Integer> positionlist=null;
    String account = null;
    /**
     * The message of the last tapped voice row; the completion listener and stop() read it to
     * choose the icon side.
     */
    Sms sms;
    Sms entity;
    private String isdrhh = null;
    private String tximage;
    private String mytximage;
    private String tag;
    SpannableString spannableString;
    /**
     * The list is kept by reference, and account is read once from General.userId when the adapter
     * is built.
     */
    public SendAdapter(Context context, List<Sms> list, String isdrhh,String tximage,String mytximage,String tag) {
        mInflater = LayoutInflater.from(context);
        smsList = list;
        SendAdapter.context = context.getApplicationContext();
        this.isdrhh = isdrhh;
        this.tximage=tximage;
        this.mytximage=mytximage;
        this.tag=tag;
        account = General.userId;
        positionlist = new ArrayList<>();
    }

    /**
     * Appends to the current list in place, so that list must be mutable; an unmodifiable list
     * would throw UnsupportedOperationException.
     */
    public void addMessages(List<Sms> msg) {
        smsList.addAll(msg);
        notifyDataSetChanged();
    }

    public void setDataSource(List<Sms> msg) {
        // A null argument is replaced by an empty list, so getCount then returns 0 instead of
        // throwing.
        if (msg == null)
            smsList = new ArrayList<Sms>();
        else
            smsList = msg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return smsList.size();
    }

    @Override
    public Object getItem(int position) {
        return smsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and are not stable, so they shift when messages are inserted before
        // others.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Maps isComMsg 0 to IMVT_COM_MSG (0) and any other flag to IMVT_TO_MSG (1). As a side
        // effect it also overwrites the isComMsg field, which is later printed by the completion
        // listener.
        Sms entity = smsList.get(position);
        int isComFlag = entity.getIsComMsg();
        // 收到的消息
        if (isComFlag == 0)
            isComMsg = true;
        else
            isComMsg = false;
        return isComMsg ? IMsgViewType.IMVT_COM_MSG : IMsgViewType.IMVT_TO_MSG;
    }

    /**
     * drawable is the animation currently running and playingYuyin is the view it runs on; the
     * next tap stops the previous animation through these fields.
     */
    AnimationDrawable drawable;
    ImageView playingYuyin;
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final copy of the position so the click listener can fetch the message when the tap
        // happens.
        final int mposition=position;
        entity = smsList.get(position);
        int isComFlag = entity.getIsComMsg();
        entity.getContent();
        System.out.println("发或收短信----2---------------------" + isComFlag);
        System.out.println("------内容--------------------------" + entity.getContent());
        boolean isComMsg;
        if (isComFlag == 0)
            isComMsg = true;
        else
            isComMsg = false;
        viewHolder = null;
        System.out.println("chatmsgAdapter----isComMsg-----------------------:"
                + isComMsg);
        if (isComMsg) {
            convertView = mInflater
                    .inflate(R.layout.chatting_item_msg_text_left, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime_l);
            viewHolder.grtx_left=convertView.findViewById(R.id.img_head);
            viewHolder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent_l);
            viewHolder.isComMsg = isComMsg;
            viewHolder.yuyin= convertView.findViewById(R.id.tv_yuyincontent_l);
            viewHolder.recordTime= convertView.findViewById(R.id.recorder_time_l);
            viewHolder.recordlayout= convertView.findViewById(R.id.recorder_length_l);
            convertView.setTag(viewHolder);
            // placeholder and error are both headimage, so a missing or failing avatar URL falls
            // back to the default head image.
            Glide.with(context).load(tximage).apply(new RequestOptions().placeholder(R.drawable.headimage).error(R.drawable.headimage)).into(viewHolder.grtx_left);
        } else {

            convertView = mInflater.inflate(
                    R.layout.chatting_item_msg_text_right, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime_r);
            viewHolder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent_r);
            viewHolder.grtx_right= convertView.findViewById(R.id.img_head_right);
            viewHolder.isComMsg = isComMsg;
            viewHolder.yuyin= convertView.findViewById(R.id.tv_yuyincontent_r);
            viewHolder.recordTime= convertView.findViewById(R.id.recorder_time_r);
            viewHolder.recordlayout= convertView.findViewById(R.id.recorder_length_r);
            convertView.setTag(viewHolder);
            Glide.with(context).load(mytximage).apply(new RequestOptions().placeholder(R.drawable.headimage).error(R.drawable.headimage)).into(viewHolder.grtx_right);
        }
        spannableString=SpannableString.valueOf(entity.getContent());
        // For voice rows the text view is hidden and the duration shown; a duration "5" is
        // displayed as "5''", while an empty or null value is set unchanged. Both sides run the
        // same steps.
        if (entity.getType() == SmsType.SMS_VOICE) {
            if (isComMsg) {
                viewHolder.recordTime.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                viewHolder.recordlayout.setVisibility(View.VISIBLE);
                viewHolder.tvSendTime.setText(getTime(entity.getStime()));
                if (Validate.noNull(entity.getRecordtime())){
                    viewHolder.recordTime.setText(entity.getRecordtime() + "''");
                }else{
                viewHolder.recordTime.setText(entity.getRecordtime());
            }
            } else {
                viewHolder.recordTime.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                viewHolder.recordlayout.setVisibility(View.VISIBLE);
                viewHolder.tvSendTime.setText(getTime(entity.getStime()));
                if (Validate.noNull(entity.getRecordtime())){
                    viewHolder.recordTime.setText(entity.getRecordtime() + "''");
                }else{
                    viewHolder.recordTime.setText(entity.getRecordtime());
                }
            }

        }else{
            // Text rows hide the voice views and clear any compound drawables.
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.recordlayout.setVisibility(View.GONE);
            viewHolder.recordTime.setVisibility(View.GONE);

            viewHolder.tvContent.setText(spannableString);
            viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.tvSendTime.setText(getTime(entity.getStime()));
        }
            // Attached on every row, but only voice rows show recordlayout, so only they can
            // receive this tap.
            viewHolder.recordlayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {

                    sms = smsList.get(mposition);
                    // For a voice message the content holds the location that DownloadRecordFile
                    // downloads.
                    String recordname = sms.getContent();

                    int aaa = sms.getIsComMsg();
                    String tx=sms.getTximage();
                    Log.d("PackageUtils", "onClick: ======这个是个啥？"+tx);
                    Log.d("PackageUtils", "onClick: ======这个是个啥？"+tximage);
                    boolean from = aaa == 0 ? true : false;

                    if (from) {
                        // Both branches end with yuyin found inside the tapped record layout
                        // (view), not the whole row.
                        if (viewHolder.yuyin != null) {
                            viewHolder.yuyin = null;
                            viewHolder.yuyin = view.findViewById(R.id.tv_yuyincontent_l);
                        } else {
                            viewHolder.yuyin = view.findViewById(R.id.tv_yuyincontent_l);
                        }
                        // Stops the previous bubble's animation and parks it on frame index 2
                        // before a new one starts.
                        if (drawable != null) {
                            drawable.stop();
                            drawable.selectDrawable(2);

                        }
                        viewHolder.yuyin.setBackgroundResource(R.drawable.play_l);
                        // The background resource must be an animation list, or this cast throws
                        // ClassCastException.
                        drawable = (AnimationDrawable) viewHolder.yuyin.getBackground();
                        drawable.start();
                        last_confrom=true;
                    } else {
                        // Same steps as the incoming branch but with the right-side view id and
                        // the play animation.
                        if (viewHolder.yuyin != null) {
                            viewHolder.yuyin = null;
                            viewHolder.yuyin = view.findViewById(R.id.tv_yuyincontent_r);
                        } else {
                            viewHolder.yuyin = view.findViewById(R.id.tv_yuyincontent_r);
                        }
                        if (positionlist.size()>0){
                        }

                        if (drawable != null) {
                            drawable.stop();
                            drawable.selectDrawable(2);
                        }
                        viewHolder.yuyin.setBackgroundResource(R.drawable.play);
                        drawable = (AnimationDrawable) viewHolder.yuyin.getBackground();
                        drawable.start();
                        if (drawable.getState()==null){
                            System.out.println("有啥用===================");
                        }
                        last_confrom=false;
                    }
                                // Remembers the animated view so the completion listener and
                                // stop() can reset its icon.
                                playingYuyin = viewHolder.yuyin;
                                positionlist.add(mposition);
                                // Every tap starts a new download-and-play task, even for a
                                // message that was played before.
                                new DownloadRecordFile().execute(recordname);
                }
            });
        return convertView;
    }



    /**
     * doInBackground runs off the UI thread to fetch the file, and onPostExecute runs on the UI
     * thread to drive the shared player.
     */
    public class DownloadRecordFile extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... parameters) {
            File fi = null;
            try {
                String voicename = parameters[0];
                String recordname="voicedate";
                // The file name is fixed, so each download overwrites the same "voicedate.mp3"
                // file.
                String filename = recordname + ".mp3";
                Log.e("PackageUtils", "voicename=============: "+voicename);
                Log.e("PackageUtils", "filename=============: "+filename);
                fi = FileHelper.DownloadFromUrlToData(voicename, filename, context);
                // If the download throws, or returns null so that this log line throws, the
                // exception is caught and the task returns the current value of fi.
                Log.e("PackageUtils", "doInBackground: " + fi.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fi;
        }

        @Override
        protected void onPostExecute(final File result) {
            Log.e("PackageUtils", "result=============: "+result);
            // Because && binds tighter than ||, playback is tried when the file exists and is
            // non-empty, or whenever downloadFileFileStateListener is null. In the second case a
            // null result throws at getPath inside the try and lands in the catch.
            if (result != null && result.exists() && result.length() != 0 || downloadFileFileStateListener == null) {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }

                    // reset returns the player to its idle state, which setDataSource requires,
                    // whether or not it was playing.
                    mMediaPlayer.reset();
                    Log.e("!!!!!!!!!!!!!!", "onPostExecute: "+result.getPath());
                    mMediaPlayer.setDataSource(result.getPath());
                    // Preparation runs asynchronously, and the player starts in onPrepared once it
                    // is ready.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            System.out.println("播放成功");
                        }
                    });
                    // 设置监听器
                    if (downloadFileFileStateListener != null) {
                        downloadFileFileStateListener.onState(0, "成功");
                    } else {
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                System.out.println("000000isComMsg===" + isComMsg);
                                // Reads the shared sms field, meaning the last tapped message, to
                                // pick the left or right still icon.
                                int i = sms.getIsComMsg();
                                boolean from = i == 0 ? true : false;
                                if (from) {
                                    playingYuyin
                                            .setBackgroundResource(R.drawable.v_anim3);
                                } else {
                                    playingYuyin
                                            .setBackgroundResource(R.drawable.v_anim6);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请重新点击语音", Toast.LENGTH_SHORT).show();
                    // After showing the retry toast, stop() puts back the still icon for the last
                    // tapped message.
                    stop();
                    return;
                }
            } else {
                // Reached only when downloadFileFileStateListener is non-null, because a null
                // listener makes the condition above true.
                downloadFileFileStateListener.onState(-1, "下载文件失败");
            }
        }
    }

    /**
     * Restores the static icon for the last clicked message (sms) on that message's row.
     */
    private void stop() {
        System.out.println("000000isComMsg===" + isComMsg);
        // Incoming messages get v_anim3 and outgoing ones v_anim6, matching the completion
        // listener; it relies on sms and playingYuyin having been set by a tap.
        int i = sms.getIsComMsg();
        boolean from = i == 0 ? true : false;
        if (from) {
            playingYuyin
                    .setBackgroundResource(R.drawable.v_anim3);
        } else {
            playingYuyin
                    .setBackgroundResource(R.drawable.v_anim6);
        }
    }

    /**
     * Only one of grtx_left and grtx_right is filled, depending on which side the row was inflated
     * for.
     */
    class ViewHolder {
        public TextView tvSendTime;
        public TextView tvContent;
        public TextView textname;
        public RoundImageView grtx_left;
        public RoundImageView grtx_right;
        public boolean isComMsg = true;
        public ImageView yuyin;
        public RelativeLayout recordlayout;
        public TextView recordTime;
    }

    private String getTime(String gettime){
        String time1=null;
        String time2=null;
        int year = Calendar.getInstance().get(Calendar.YEAR);//获取系统年份
        // The year is the text before the first '-'; a string with no '-' makes substring throw
        // StringIndexOutOfBoundsException.
        time1 = gettime.substring(0, gettime.indexOf("-"));//获取传入时间的年份
        int getyear = Integer.parseInt(time1);
        Log.e("PackageUtils", "getTime: getyear======" + getyear + "noyear===" + year);
        // An earlier year returns the string unchanged; the current or a later year is reformatted
        // from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping the year and seconds. A parse
        // failure leaves null.
        if (getyear < year) {
            time2 = gettime;
        } else {
            try {
                time2 = time(gettime); // 处理时间
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return time2;
    }
    //处理时间的方法
    private String time(String time1) throws ParseException {
        // A ParseException from here propagates to getTime, which catches it and returns null.
        Date date = stringToDate(time1, "yyyy-MM-dd HH:mm:ss");

        String strs = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            strs = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        // A new SimpleDateFormat is built on each call in the default locale; parse reads from the
        // start of the text and throws ParseException when that start does not match.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

}
