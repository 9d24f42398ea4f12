/*
 * A list screen that loads feedback entries for the current user and shows each one as a row in a
 * vertical RecyclerView. onCreate binds the views and attaches one shared click listener to the
 * back button, the comment field and pinl. It then creates handler and starts
 * FanKuiPinglunListConnection with a JSON User_M that holds only General.userId. When the
 * connection posts what 2, handler takes msg.obj as the list and installs a new PinglunAdapter;
 * any other code toasts the "msg" entry of the message's data bundle. The comment field and pinl
 * open FankuiActivity, back opens MineActivity, and each of these paths finishes this screen.
 */
package com.selmeRa.module.yjfk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.mine.activity.MineActivity;
import com.selmeRa.module.yjfk.bean.FanKuiPingLun_M;
import com.selmeRa.module.yjfk.connection.FanKuiPinglunListConnection;
import com.selmeRa.module.yjfk.message.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class YjfkActivity extends AppCompatActivity {
    private ImageView back;
    private TextView title;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first successful load; only handler assigns it.
     */
    private List<FanKuiPingLun_M> list = null;
    private Intent intent;
    private View.OnClickListener clickListener;
    private EditText newsxq_edit_pinglun;
    private TextView pinl;
    private PinglunAdapter adapter;
    private Handler handler;

    /**
     * The request body; only the user id is set before it is serialized.
     */
    private User_M bean = new User_M();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_yjfk);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_pinglun);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new MyDecoration(context, 1));
        title.setText("大家在说");
        newsxq_edit_pinglun = findViewById(R.id.newsxq_edit_pinglun);
        pinl = findViewById(R.id.pinl);
        // One listener serves three views and switches on the view id; any other id reaches
        // default and does nothing.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        intent = new Intent();
                        intent.setClass(context, MineActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    // Tapping the comment field opens the compose screen, the same as pinl, and
                    // finishes this list.
                    case R.id.newsxq_edit_pinglun:
                        intent = new Intent();
                        intent.setClass(context, FankuiActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.pinl:
                        intent = new Intent();
                        intent.setClass(context, FankuiActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
            }

        };
        back.setOnClickListener(clickListener);
        newsxq_edit_pinglun.setOnClickListener(clickListener);
        pinl.setOnClickListener(clickListener);
        // The handler is created before conn.start, so the connection always has a target for its
        // reply.
        handler = new Handler() {
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                if (msg.what == 2) {
                    // This is an unchecked cast, so for what 2 the connection must put a List of
                    // FanKuiPingLun_M in msg.obj; each load builds a new adapter instead of
                    // calling setDatas.
                    list = (List<FanKuiPingLun_M>) msg.obj;
                    Log.i("---------", "==" + list.size());
                    adapter = new PinglunAdapter(context, list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // The empty-string prefix turns a missing "msg" entry into the text "null"
                    // rather than passing null to the toast.
                    ToastUtils.show(context, "" + msg.getData().get("msg"), 0);
                }
            }
        };
        bean.setUserId(General.userId);
        String _json = new Gson().toJson(this.bean);
        FanKuiPinglunListConnection conn = new FanKuiPinglunListConnection(_json, handler, context);
        conn.start();
    }

    /**
     * A non-static inner class, so onCreateViewHolder can inflate rows with the activity's
     * getLayoutInflater.
     */
    class PinglunAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private List<FanKuiPingLun_M> pingLun_mList;

        public PinglunAdapter(Context cont, List<FanKuiPingLun_M> pinglist) {
            pingLun_mList = pinglist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.fankui_pinglun_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        /**
         * A null argument becomes an empty list, so this path never leaves the adapter with null;
         * notifyDataSetChanged then redraws every row.
         */
        public void setDatas(List<FanKuiPingLun_M> datas) {
            if (datas == null)
                pingLun_mList = new ArrayList<>();
            else
                pingLun_mList = datas;
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position runs from 0 to getItemCount()-1, so the list is non-null and the index is
            // in range here.
            FanKuiPingLun_M pingLun_m = pingLun_mList.get(position);
            holder.title.setText(pingLun_m.getTitle());
            holder.name1.setText(pingLun_m.getName1());
            holder.name2.setText(pingLun_m.getName2());
            holder.content1.setText(pingLun_m.getContent1());
            holder.content2.setText(pingLun_m.getContent2());
            // The text of content2 is set first, and the view is then hidden when Validate.noNull
            // rejects it, so a row without a second entry shows only content1; name2 and time2
            // stay visible either way.
            if (Validate.noNull(pingLun_m.getContent2())) {
                holder.content2.setVisibility(View.VISIBLE);
            } else {
                holder.content2.setVisibility(View.GONE);
            }

            holder.time1.setText(pingLun_m.getTime1());
            holder.time2.setText(pingLun_m.getTime2());

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the count is safe before any data is set.
            return pingLun_mList == null ? 0 : pingLun_mList.size();
        }
    }

    /**
     * Looks up the seven TextViews of fankui_pinglun_item once for each row view, so
     * onBindViewHolder only sets text and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView name1;
        TextView name2;
        TextView time1;
        TextView time2;
        TextView content1;
        TextView content2;


        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.pinglun_title);
            name1 = itemView.findViewById(R.id.pinglun_name1);
            name2 = itemView.findViewById(R.id.pinglun_name2);
            time1 = itemView.findViewById(R.id.pinglun_time1);
            time2 = itemView.findViewById(R.id.pinglun_time2);
            content1 = itemView.findViewById(R.id.pinglun_context1);
            content2 = itemView.findViewById(R.id.pinglun_context2);


        }

    }

}
