package com.selmeRa.mian.xiaoxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.tb.emoji.EmojiUtil;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.xiaoxi.bean.MessageItemBean;
import com.selmeRa.mian.xiaoxi.fragement.XiaoxiFragement;
import com.selmeRa.mian.xiaoxi.tzgg.TzggActivity;
import com.selmeRa.module.communication.activity.CommunicationActivity;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.view.RoundImageView;

import java.io.IOException;
import java.util.List;

/**
 * Conversation list adapter. Rows 0 and 1 are fixed entries (system messages, then notices or
 * unified communication). Every row from 2 on is a group or one-to-one chat.
 */
public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private List<MessageItemBean> ItemBeans;
    private String lxr;
    private String lxrnum;
    private String lastcontext;
    private int wdts;
    private String lasttime;
    private View v;
    private ViewHolder vh;
    private String mess_img1;
    private String time = "";
    private int lx = 0;

    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private XiaoxiFragement fragment;

    //构造方法，传入数据
    public MessageRecyclerAdapter(Context context, List<MessageItemBean> ItemBeans, int lx, XiaoxiFragement fragment) {
        this.context = context;
        this.ItemBeans = ItemBeans;
        this.lx = lx;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        v = LayoutInflater.from(context).inflate(R.layout.messageadapter, parent, false);
        //创建ViewHolder
        vh = new ViewHolder(v);
        // Root-view clicks read the position from the tag set in onBindViewHolder. Both item
        // listeners must be set before any row is tapped, because onClick and onLongClick call
        // them with no check.
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // These fields only carry values from one bean to the views during this bind; nothing else
        // reads them.
        final MessageItemBean m = ItemBeans.get(position);
        //绑定数据
        lxr = m.getLxr();
        lxrnum = m.getLxrcount();
        lastcontext = m.getLastcontent();
        wdts = m.getWdts();
        lasttime = m.getLasttime();
        mess_img1 = General.format_img_lxr + m.getTximage();
        // Rows 0 and 1 always show a fixed icon, whatever the bean's avatar says.
        if (position == 0) {
            holder.mess_img.setVisibility(View.VISIBLE);
            holder.mess_img.setImageResource(R.drawable.xitong_new);
        } else if (position == 1) {
            holder.mess_img.setVisibility(View.VISIBLE);
            holder.mess_img.setImageResource(R.drawable.tonzhi_new);
        } else {
            if (Validate.noNull(m.getTximage())) {
                holder.mess_img.setVisibility(View.VISIBLE);
                holder.tv_head.setVisibility(View.GONE);
                // isdrdh 0 uses the personal placeholder; any other value uses the group
                // placeholder.
                if (m.getIsdrdh() == 0) {
                    Glide.with(context).load(mess_img1).apply(new RequestOptions().placeholder(R.drawable.headimage).error(R.drawable.headimage)).into(holder.mess_img);
                } else {
                    Glide.with(context).load(mess_img1).apply(new RequestOptions().placeholder(R.drawable.icon_peoples2).error(R.drawable.icon_peoples2)).into(holder.mess_img);
                }
            } else {
                holder.mess_img.setVisibility(View.GONE);
                holder.tv_head.setVisibility(View.VISIBLE);
                if (m.getIsdrdh() == 0) {
                    String head = "";
                    if (Validate.noNull(m.getLxr())) {
                        // With no avatar, a personal chat shows the last two characters of the
                        // name. For example, a three-character name "ABC" shows "BC"; shorter
                        // names show as they are.
                        if (m.getLxr().length() > 2) {
                            head = m.getLxr().substring(m.getLxr().length() - 2, m.getLxr().length());
                        } else {
                            head = m.getLxr();
                        }
                    } else {
                        head = "";
                    }
                    holder.tv_head.setText(head);
                } else {
                    holder.tv_head.setText("群组");
                }
            }
        }
        // The pin button is hidden on every row. Delete is hidden only on the two fixed rows.
        if (position == 0 || position == 1) {
            holder.easySwipeMenuLayout.findViewById(R.id.zhiding).setVisibility(View.GONE);
            holder.easySwipeMenuLayout.findViewById(R.id.shanchu).setVisibility(View.GONE);
        } else {
            holder.easySwipeMenuLayout.findViewById(R.id.zhiding).setVisibility(View.GONE);
            holder.easySwipeMenuLayout.setEnabled(true);
        }
        // Only row 2 gets the unpin label; other rows keep the layout's text.
        if (position == 2) {
            TextView tv = holder.easySwipeMenuLayout.findViewById(R.id.zhiding);
            tv.setText("取消置顶");
        }
        //置顶监听
        holder.easySwipeMenuLayout.findViewById(R.id.zhiding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog1 builder = new AlertDialog1(context).builder();
                builder.setMsg("确定要修改置顶吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        // The pin flag goes to the fragment as a string, "1" or "0".
                        String zd = "1";//1置顶，0不置顶
                        if (position == 1) {//通知公告
                            zd = "0";
                        }
                        fragment.zhiding(m.getMessId(), zd);
                        holder.easySwipeMenuLayout.resetStatus();
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();

            }
        });
        //删除监听
        holder.easySwipeMenuLayout.findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog1 builder = new AlertDialog1(context).builder();
                builder.setMsg("确定要删除吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        // The position passed here is the one captured at bind time.
                        fragment.delete(m.getMessId(), position, m.getIsdrdh());
                        holder.easySwipeMenuLayout.resetStatus();
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();
            }
        });

        if (Validate.noNull(lxr)) {
            // Long contact lists are cut at the first comma found at index 14 or later. For
            // example, fourteen characters, a comma, then three more (length 18) become the first
            // fourteen characters plus "...". If no such comma exists, the name is not cut. The
            // member count is then appended either way.
            if (lxr.length() >= 16) {
                int indexOf_ = lxr.indexOf(",", 14);
                // 没有后续逗号时不截断
                if (indexOf_ >= 0) {
                    lxr = lxr.substring(0, indexOf_) + "...";
                }
            }
            holder.mess_name.setText(lxr + lxrnum);
        } else {
            holder.mess_name.setText("");
        }
        //设置内容
        holder.mess_content.setText(lastcontext);
        // Type 1 is text. Emoji parsing runs only when both brackets appear; on IOException the
        // plain text set above stays. Type 2 shows a voice label, type 3 an image label.
        if (1 == m.getType()) {
            if (lastcontext.contains("[") && lastcontext.contains("]")) {
                try {
                    EmojiUtil.handlerEmojiText(holder.mess_content, lastcontext, context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (2 == m.getType()) {
            holder.mess_content.setText("[语音]");
        } else if (3 == m.getType()) {
            holder.mess_content.setText("[图片]");
        } else {
            holder.mess_content.setVisibility(View.VISIBLE);
        }
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                Logger.d("position===========" + position);
                if (position == 0) {//系统消息
                    intent = new Intent(context, MessageActivity.class);
                } else if (position == 1) {//通知公告
                    // General.ggqx equal to "1" opens notices; any other value, including null,
                    // opens unified communication.
                    if ("1".equals(General.ggqx)) {
                        intent = new Intent(context, TzggActivity.class);
                    } else {//融合通讯
                        intent = new Intent(context, CommunicationActivity.class);
                    }
                } else {//群聊或个人聊天
                    // Opening a chat hides the unread badge and zeroes the bean's count, so a
                    // later rebind keeps the badge hidden.
                    holder.mess_num.setVisibility(View.GONE);
                    m.setWdts(0);
                    intent = new Intent(context, SessionActivity.class);
                    intent.putExtra("id", m.getMessId());
                    intent.putExtra("lxrid", m.getLxrid());
                    intent.putExtra("lxr", m.getLxr());
                    Log.d("position=========", position + " " + m.getIsdrdh());
                    intent.putExtra("isdrdh", m.getIsdrdh());
                    intent.putExtra("yemian", 0);
                    // The avatar extra uses the same URL prefix as the list image, even when
                    // tximage is empty.
                    intent.putExtra("tximage", General.format_img_lxr + m.getTximage());
                }
                context.startActivity(intent);
            }
        });
        holder.mess_time.setText(lasttime);
        // A count of 0 hides the badge and blanks its text; any other count, negative included, is
        // shown as a number.
        if (wdts == 0) {
            holder.mess_num.setVisibility(View.GONE);
            holder.mess_num.setText("");
        } else {
            holder.mess_num.setVisibility(View.VISIBLE);
            holder.mess_num.setText("" + wdts);
        }
        // The root view's click and long-click handlers read this tag; the content view has its
        // own listener, set above.
        holder.itemView.setTag(position);//itemView的tag设为position
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView mess_img;  //头像
        public TextView tv_head;
        public TextView mess_name;       //联系人姓名
        public TextView mess_content;  //内容
        public TextView mess_time;       //时间
        public TextView mess_rs;
        public TextView mess_num;//未读条数
        EasySwipeMenuLayout easySwipeMenuLayout;
        private LinearLayout right;
        public RelativeLayout content;

        public ViewHolder(View itemView) {
            super(itemView);
            mess_img = itemView.findViewById(R.id.mess_img);//头像
            mess_name = itemView.findViewById(R.id.mess_name);//联系人姓名
            tv_head = itemView.findViewById(R.id.tv_head);
            mess_content = itemView.findViewById(R.id.mess_content);  //内容
            mess_time = itemView.findViewById(R.id.mess_time);//时间
            mess_rs = itemView.findViewById(R.id.mess_rs);
            mess_num = itemView.findViewById(R.id.mess_num);
            easySwipeMenuLayout = itemView.findViewById(R.id.mess_rl);
            right = itemView.findViewById(R.id.right);
            content = itemView.findViewById(R.id.content);
        }
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    @Override
    public boolean onLongClick(View v) {
        mOnItemLongClickListener.onItemLongClick(v, (int) v.getTag());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public static interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public static interface MyItemLongClickListener {
        public void onItemLongClick(View view, int postion);
    }


    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener mItemLongClickListener) {
        this.mOnItemLongClickListener = mItemLongClickListener;
    }
}
