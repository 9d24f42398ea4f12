/*
 * Binds a list of Sms chat messages to list rows, picking a left bubble layout when getIsComMsg()
 * is 0 and a right one otherwise, and showing text with emoji, a picture, or a voice clip
 * depending on the SmsType code. Tapping a voice row animates its icon, downloads the clip on a
 * background AsyncTask and plays it through one shared MediaPlayer. The sms and playingYuyin
 * fields carry the tapped message to the completion and error handlers that restore the idle icon.
 * Long presses open a confirm dialog or a delete/copy popup. Delete sends a JSON request through
 * SessionDeleteConnection to the activity's deletHandler rather than editing the list.
 */
package com.selmeRa.module.xxdh.tools;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.tb.emoji.EmojiUtil;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.bean.HhidBean;
import com.selmeRa.mian.xiaoxi.connection.SessionDeleteConnection;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.module.xxdh.bean.Sms;
import com.selmeRa.util.FileHelper;
import com.selmeRa.util.OnStateListener;
import com.selmeRa.view.AlertDialog;
import com.selmeRa.view.RoundImageView;
import com.selmeRa.view.ShowBigActivity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Sms> smsList;
    private Context context;
    /**
     * When set, download outcomes are reported to it instead of installing the completion handler
     * that resets the voice icon.
     */
    private OnStateListener downloadFileFileStateListener;
    /**
     * Voice message last tapped; stop() and the playback completion handler read it to pick the
     * left or right idle icon.
     */
    private Sms sms;
    /**
     * Animation running on the currently playing voice icon, stopped before a new one starts.
     */
    private AnimationDrawable drawable;
    private ImageView playingYuyin;
    /**
     * One player shared by all rows, so starting a clip stops whatever was playing before.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Scratch value written by getItemViewType; getView and the listeners use their own locals
     * instead.
     */
    private boolean isComMsg = false;
    private SpannableString spannableString;
    /**
     * Positions of tapped voice rows, appended on each tap.
     */
    private List<Integer> positionlist = null;
    /**
     * Holder of the row most recently built by getView; the voice click handler reuses this field
     * and replaces its yuyin with the icon found in the clicked layout.
     */
    private ViewHolder viewHolder;
    private Sms entity;
    private SessionDeleteConnection deleteConnection;
    private String isdrhh = null;
    private String tximage;
    private String tag;
    private SessionActivity mSessionActivity;


    /**
     * The supplied list is kept as is, not copied, so later add calls change the caller's list
     * too. tximage is the avatar URL for left-hand rows; isdrhh and tag are forwarded with delete
     * requests.
     */
    public ChatAdapter(SessionActivity sessionActivity, Context context, List<Sms> list, String isdrhh, String tximage, String tag) {
        mInflater = LayoutInflater.from(context);
        smsList = list;
        this.context = context;
        this.isdrhh = isdrhh;
        this.tximage = tximage;
        this.tag = tag;
        this.mSessionActivity = sessionActivity;
        this.positionlist = new ArrayList<Integer>();
    }
    /**
     * Appends to the end and refreshes the list view.
     */
    public void addMessages(List<Sms> msg) {
        smsList.addAll(msg);
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch before all existing messages, keeping the batch's own order.
     */
    public void addtopMessages(List<Sms> msg) {
        smsList.addAll(0, msg);
        notifyDataSetChanged();
    }

    /**
     * 重新设置数据源
     *
     * @param msg
     */
    public void setDataSource(List<Sms> msg) {
        // A null source becomes an empty list so getCount keeps returning a size instead of
        // failing.
        if (msg == null) {
            smsList = new ArrayList<>();
        } else {
            smsList = msg;
        }
        notifyDataSetChanged();
    }

    /**
     * Codes matching getItemViewType: 0 for rows with getIsComMsg() equal to 0, 1 for all others.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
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
        // The row position doubles as the id, so an item's id changes when messages are inserted
        // at the top.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Sms entity = smsList.get(position);
        // Any value other than 0, for example 2, maps to type 1.
        int msgType = entity.getIsComMsg();
        if (msgType == 0) {
            isComMsg = true;
        } else {
            isComMsg = false;
        }
        return isComMsg ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int mposition = position;
        // entity and viewHolder are shared fields overwritten on every call; the listeners below
        // capture position and mposition instead.
        entity = smsList.get(position);
        final int msgType = entity.getIsComMsg();
        entity.getContent();
        boolean isComMsg = false;
        if (msgType == 0) {
            isComMsg = true;
        } else {
            isComMsg = false;
        }
        viewHolder = null;
        System.out.println("chatmsgAdapter----isComMsg-----------------------:" + isComMsg);
        View itemView;
        // A new row is inflated per call; left rows show the avatar URL passed to the constructor,
        // right rows the one built from General.format_img and General.tximage.
        if (isComMsg) {
            itemView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = itemView.findViewById(R.id.tv_sendtime_l);
            viewHolder.grtx_left = itemView.findViewById(R.id.img_head);
            viewHolder.tvContent = itemView.findViewById(R.id.tv_chatcontent_l);
            viewHolder.ivContent = itemView.findViewById(R.id.iv_chatcontent_l);
            viewHolder.isComMsg = isComMsg;
            viewHolder.yuyin = itemView.findViewById(R.id.tv_yuyincontent_l);
            viewHolder.recordTime = itemView.findViewById(R.id.recorder_time_l);
            viewHolder.recordlayout = itemView.findViewById(R.id.recorder_length_l);
            itemView.setTag(viewHolder);
            Glide.with(context).load(tximage).apply(new RequestOptions().placeholder(R.drawable.headimage).error(R.drawable.headimage)).into(viewHolder.grtx_left);
        } else {
            itemView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = itemView.findViewById(R.id.tv_sendtime_r);
            viewHolder.tvContent = itemView.findViewById(R.id.tv_chatcontent_r);
            viewHolder.ivContent = itemView.findViewById(R.id.iv_chatcontent_r);
            viewHolder.grtx_right = itemView.findViewById(R.id.img_head_right);
            viewHolder.isComMsg = isComMsg;
            viewHolder.yuyin = itemView.findViewById(R.id.tv_yuyincontent_r);
            viewHolder.recordTime = itemView.findViewById(R.id.recorder_time_r);
            viewHolder.recordlayout = itemView.findViewById(R.id.recorder_length_r);
            itemView.setTag(viewHolder);
            Glide.with(context).load(General.format_img + General.tximage)
                    .apply(new RequestOptions().placeholder(R.drawable.headimage).error(R.drawable.headimage))
                    .into(viewHolder.grtx_right);
        }
        // Built before the type branch but only displayed in the text case.
        spannableString = SpannableString.valueOf(entity.getContent());
        // Voice rows hide text and picture and show the recording length beside the play area.
        if (entity.getType() == SmsType.SMS_VOICE) {
            if (isComMsg) {
                viewHolder.recordTime.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                viewHolder.ivContent.setVisibility(View.GONE);
                viewHolder.recordlayout.setVisibility(View.VISIBLE);
                viewHolder.tvSendTime.setText(getTime(entity.getStime()));
                // When Validate.noNull accepts the length, two single quotes are appended, so 12
                // shows as 12''; otherwise the raw value is set.
                if (Validate.noNull(entity.getRecordtime())) {
                    viewHolder.recordTime.setText(entity.getRecordtime() + "''");

                } else {
                    viewHolder.recordTime.setText(entity.getRecordtime());
                }

            } else {
                viewHolder.recordTime.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setVisibility(View.GONE);
                viewHolder.recordlayout.setVisibility(View.VISIBLE);
                viewHolder.ivContent.setVisibility(View.GONE);
                viewHolder.tvSendTime.setText(getTime(entity.getStime()));
                if (Validate.noNull(entity.getRecordtime())) {
                    viewHolder.recordTime.setText(entity.getRecordtime() + "''");
                } else {
                    viewHolder.recordTime.setText(entity.getRecordtime());
                }
            }
        } else if (entity.getType() == SmsType.SMS_PICTURE) {
            // The stored picture path is prefixed with General.format_img_lxr; tapping opens
            // ShowBigActivity with the full URL under the extra key imagurl.
            final String url = General.format_img_lxr + entity.getUrl();
            Logger.d("url=================" + url);

            viewHolder.ivContent.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.default_error).error(R.drawable.default_error)).into(viewHolder.ivContent);
            viewHolder.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShowBigActivity.class);
                    intent.putExtra("imagurl", url);
                    context.startActivity(intent);
                }
            });

            viewHolder.tvContent.setVisibility(View.GONE);
            viewHolder.recordlayout.setVisibility(View.GONE);
            viewHolder.recordTime.setVisibility(View.GONE);
            viewHolder.tvSendTime.setText(getTime(entity.getStime()));
        } else {
            // Any type other than voice or picture, including SMS_TEXT, is shown as text.
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.recordlayout.setVisibility(View.GONE);
            viewHolder.recordTime.setVisibility(View.GONE);
            viewHolder.ivContent.setVisibility(View.GONE);
            viewHolder.tvContent.setText(spannableString);
            try {
                //解析插入表情的原样字符串
                EmojiUtil.handlerEmojiText(viewHolder.tvContent, viewHolder.tvContent.getText().toString(), context);

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clears any compound drawables so none shows beside the text.
            viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.tvSendTime.setText(getTime(entity.getStime()));
        }

        // Attached to every row, though the layout is only visible for voice messages.
        viewHolder.recordlayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Re-reads the message at click time and stores it in sms so stop() and the
                // completion handler know which side's icon to restore.
                sms = smsList.get(mposition);
                final String recordname = sms.getContent();
                int msgType = sms.getIsComMsg();
                String tx = sms.getTximage();
                boolean isComMsg = false;
                Log.d("PackageUtils", "onClick: ======这个是个啥？" + tx);
                Log.d("PackageUtils", "onClick: ======这个是个啥？" + tximage);

                if (msgType == 0) {
                    isComMsg = true;
                } else {
                    isComMsg = false;

                }
                if (isComMsg) {

                    // Both branches end with yuyin set to the icon inside the clicked layout.
                    if (viewHolder.yuyin != null) {
                        viewHolder.yuyin = null;
                        viewHolder.yuyin = view.findViewById(R.id.tv_yuyincontent_l);
                    } else {
                        viewHolder.yuyin = view.findViewById(R.id.tv_yuyincontent_l);
                    }
                    // Stops the previous clip's animation and leaves it on frame index 2 before
                    // starting the new one.
                    if (drawable != null) {
                        drawable.stop();
                        drawable.selectDrawable(2);
                    }
                    // The cast needs this background to be an AnimationDrawable; any other
                    // drawable type throws ClassCastException.
                    viewHolder.yuyin.setBackgroundResource(R.drawable.play_l);
                    drawable = (AnimationDrawable) viewHolder.yuyin.getBackground();
                    drawable.start();

                } else {

                    if (viewHolder.yuyin != null) {
                        viewHolder.yuyin = null;
                        viewHolder.yuyin = view.findViewById(R.id.tv_yuyincontent_r);
                    } else {
                        viewHolder.yuyin = view.findViewById(R.id.tv_yuyincontent_r);
                    }
                    if (positionlist.size() > 0) {

                    }
                    if (drawable != null) {
                        drawable.stop();
                        drawable.selectDrawable(2);
                    }
                    viewHolder.yuyin.setBackgroundResource(R.drawable.play);
                    drawable = (AnimationDrawable) viewHolder.yuyin.getBackground();
                    drawable.start();
                }
                // Remembered so playback completion or failure can swap this icon back to the idle
                // drawable.
                playingYuyin = viewHolder.yuyin;
                positionlist.add(mposition);
                // The message content is passed to the task as the download source.
                new DownloadRecordFile().execute(recordname);

            }
        });
        // Long press asks for confirmation, then sends a delete request for the message at the
        // position captured when the row was bound.
        viewHolder.recordlayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final AlertDialog dialog = new AlertDialog(context).builder()
                        .setTitle("提示").setMsg("是否确认删除此消息？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.e("=============", "onClick: " + position);
                        // The request JSON carries the message id, the current user and isdrhh;
                        // the result goes to the activity's deletHandler, and the adapter list is
                        // left unchanged here.
                        String id = smsList.get(position).getXxid();
                        HhidBean bean = new HhidBean();
                        bean.setXxid(id);
                        bean.setUserid(General.userId);
                        bean.setIsdrhh(isdrhh);
                        deleteConnection = new SessionDeleteConnection(1, new Gson().toJson(bean), mSessionActivity.deletHandler, tag, context);
                        deleteConnection.start();
                        dialog.close();

                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.close();
                    }
                });
                dialog.show();
                return true;
            }
        });
        viewHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                float OldListY = location[1];
                float OldListX = location[0];
                ViewGroup viewGroup = (ViewGroup) v.getRootView();
                // The popup is anchored at the horizontal centre of the pressed view, 20 pixels
                // below its bottom edge in screen coordinates.
                new ChatPopupwindow.Builder(context, viewGroup, (int) OldListX + v.getWidth() / 2, (int) OldListY + v.getHeight() + 20)
                        .addItem(new QQTipItem("删除"))
                        .addItem(new QQTipItem("复制"))
                        .setOnItemClickListener(new ChatPopupwindow.OnItemClickListener() {

                            @Override
                            public void onItemClick(String itemText, int num) {
                                // Index 0 is delete and 1 is copy, following the order the items
                                // were added.
                                if (num == 0) {
                                    final AlertDialog dialog = new AlertDialog(context).builder()
                                            .setTitle("提示").setMsg("是否确认删除此消息？");
                                    dialog.setPositiveButton("确定", new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Log.e("=============", "onClick: " + position);
                                            String id = smsList.get(position).getXxid();
                                            HhidBean bean = new HhidBean();
                                            bean.setXxid(id);
                                            bean.setUserid(General.userId);
                                            bean.setIsdrhh(isdrhh);
                                            deleteConnection = new SessionDeleteConnection(1, new Gson().toJson(bean), mSessionActivity.deletHandler, tag, context);
                                            deleteConnection.start();
                                            dialog.close();

                                        }
                                    });
                                    dialog.setNegativeButton("取消", new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.close();
                                        }
                                    });
                                    dialog.show();
                                } else if (num == 1) {
                                    // Copies the stored message content with surrounding
                                    // whitespace trimmed, not the emoji-rendered text.
                                    String text = smsList.get(position).getContent();
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(text.trim());
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        }).create();
                return true;
            }
        });
        return itemView;
    }

    /**
     * Restores the idle voice icon for the last tapped message, v_anim3 for left rows and v_anim6
     * for right; needs a prior voice tap so sms and playingYuyin are set.
     */
    private void stop() {
        int msgType = sms.getIsComMsg();
        boolean isComMsg = false;
        if (msgType == 0) {
            isComMsg = true;
        } else {
            isComMsg = false;
        }
        if (isComMsg) {
            playingYuyin.setBackgroundResource(R.drawable.v_anim3);
        } else {
            playingYuyin.setBackgroundResource(R.drawable.v_anim6);
        }
    }

    /**
     * Caches the views of one row; grtx_left is only filled for left rows and grtx_right for right
     * rows.
     */
    class ViewHolder {
        public RoundImageView grtx_left;// 左边
        public RoundImageView grtx_right;// 右边
        public TextView tvSendTime;
        public TextView tvContent;
        public TextView textname;
        public ImageView yuyin;
        public TextView recordTime;
        public RelativeLayout recordlayout;
        public ImageView ivContent;
        public boolean isComMsg = true;
    }

    /**
     * Fetches a voice clip off the main thread and plays it once the file arrives.
     */
    public class DownloadRecordFile extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... parameters) {
            // Any download error is printed and the task yields null.
            File file = null;
            try {
                String voicename = parameters[0];
                // Every download is given the same local name, voicedate.mp3.
                String recordname = "voicedate";
                String filename = recordname + ".mp3";
                file = FileHelper.DownloadFromUrlToData(voicename, filename, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            // Groups as (existing non-empty file) OR (no listener), so without a listener playback
            // is always attempted; the else branch runs only for a missing or empty file while a
            // listener is set.
            if (result != null && result.exists() && result.length() != 0 || downloadFileFileStateListener == null) {
                try {

                    // Stop then reset returns the shared player to idle so a new data source can
                    // be set.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(result.getPath());
                    // Preparation runs asynchronously; the listener registered next starts
                    // playback once it completes.
                    mMediaPlayer.prepareAsync();

                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {


                        @Override
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                            System.out.println("播放成功");

                        }
                    });
                    if (downloadFileFileStateListener != null) {
                        downloadFileFileStateListener.onState(0, "成功");
                    } else {
                        // Only without a state listener does finishing playback reset the icon of
                        // the message held in sms.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                int msgType = sms.getIsComMsg();
                                boolean isComMsg = false;
                                if (msgType == 0) {
                                    isComMsg = true;
                                } else {
                                    isComMsg = false;
                                }
                                if (isComMsg) {
                                    playingYuyin.setBackgroundResource(R.drawable.v_anim3);
                                } else {
                                    playingYuyin.setBackgroundResource(R.drawable.v_anim6);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure here shows a toast asking to tap again and restores the idle
                    // icon through stop().
                    e.printStackTrace();
                    Toast.makeText(context, "请重新点击语音", Toast.LENGTH_SHORT).show();
                    stop();
                }
            } else {

                downloadFileFileStateListener.onState(-1, "下载文件失败");
            }
        }
    }


    /**
     * Stamps from earlier years are returned unchanged; the current year or later is reformatted
     * by time(). The text must contain a '-' after a numeric year, otherwise substring or parseInt
     * throws; a stamp that fails to parse yields null.
     */
    private String getTime(String gettime) {
        String time2 = null;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String id = gettime.substring(0, gettime.indexOf("-"));
        int getyear = Integer.parseInt(id);
        if (getyear < year) {
            time2 = gettime;
        } else {
            try {
                time2 = time(gettime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time2;
    }

    /**
     * Parses a full yyyy-MM-dd HH:mm:ss stamp and drops the year and seconds, giving MM-dd HH:mm;
     * a formatting error returns the empty string.
     */
    private String time(String time1) throws ParseException {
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

    /**
     * 将字符串转为日期
     */
    public static Date stringToDate(String strTime,
                                    String formatType) throws ParseException {
        // A new formatter per call; parse throws ParseException when the text does not start with
        // the given pattern.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }
}
