/*
 * Shows a list of SpaceFile_M entries as rows with a name, a type icon and a download button, and
 * starts a file download when that button is pressed. Clicks and long presses go to an
 * OnRecyclerViewItemClickListener; a click carries the bind-time position as a string tag. Each
 * bind rebuilds mStringItems from all names and installs a fresh main-thread Handler in
 * msg_handler. A download click passes the current handler to a FileDownloadConnection thread and
 * shows progressDialog. When the thread reports back, the handler closes the dialog and toasts the
 * message text. The progressDialog and msg_handler fields are shared by all rows, so the handler
 * acts on the most recently assigned dialog.
 */
package com.selmeRa.module.groupspace.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.libs.util.ToastUtils;
import com.selmeRa.R;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.groupspace.bean.SpaceFile_M;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;

import static android.content.ContentValues.TAG;

public class SchoolSpaceRecyclerAdapter extends RecyclerView.Adapter<SchoolSpaceRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private ArrayList<SpaceFile_M> spaceFile_mList = new ArrayList<>();
    /**
     * Replaced on every bind. A download uses whichever instance is current when its button is
     * pressed.
     */
    private Handler msg_handler = null;//接收下载结果消息
    /**
     * Holds only the newest dialog. A result message dismisses whatever dialog this field points
     * to at that moment.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Names of all entries, rebuilt on each bind. mStringItems[position] is the file name handed
     * to the download thread.
     */
    private String[] mStringItems = null; //String型数组


    public SchoolSpaceRecyclerAdapter(Context context, ArrayList<SpaceFile_M> spaceFile_mList) {
        this.context = context;
        this.spaceFile_mList = spaceFile_mList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument keeps the current list, but the view is still refreshed.
     */
    public void setDataSource(ArrayList<SpaceFile_M> spaceFile_mList) {
        if (spaceFile_mList != null) {
            this.spaceFile_mList = spaceFile_mList;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position string written at the end of onBindViewHolder. With no listener,
        // the click is dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            //    透过getTag()来标记该View实例，或拿到该实例的标记
            //   利用setTag(Object)、或setTag(int,Object)来给View实例任意添加任何object类型的数据，
            //  或者添加标志性的int类型数值
            //然后再通过getTag()方法取到添加的数值，以判断当前View的身份或者状态。
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
        void onItemLongClick(View view , int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        Button group_space_file_item_downLoad;
        ImageView group_space_file_item_type;

        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.group_space_file_item_textView);
            group_space_file_item_downLoad = view.findViewById(R.id.group_space_file_item_downLoad);
            group_space_file_item_type = view.findViewById(R.id.group_space_file_item_type);



                    }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.group_space_file_item, parent, false);
        ViewHolder holder = new ViewHolder (view);

        //    将创建的View注册点击事件
        view.setOnClickListener(this);


        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final SpaceFile_M space = spaceFile_mList.get(position);


        // Checked at bind time. Rows bound before setOnItemClickListener is called keep the
        // adapter's own onClick, which reads the field at click time instead.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(v, (String) v.getTag());
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so a normal click may
                    // follow when the finger lifts.
                    return false;
                }
            });
        }


        // The whole array is rebuilt for every bound row. For example, binding 3 rows of a
        // 10-entry list fills it 3 times with the same 10 names, and its length matches the list
        // as of the last bind.
        mStringItems=new String[spaceFile_mList.size()];
        for (int i=0;i<spaceFile_mList.size();i++){
            mStringItems[i]=spaceFile_mList.get(i).getName();

            Log.d(TAG, "handleMessage: ######"+mStringItems[i]);
        }


        // Created on the binding thread without an explicit Looper, so handleMessage runs on the
        // main thread, where it may dismiss the dialog and show toasts. Each message needs a
        // non-null obj, because its text is both logged and shown.
        msg_handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                //关闭进度条
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                Log.e(TAG, "handleMessage:msg.what====== " + msg.what);
                Log.e(TAG, "handleMessage:msg.obj====== " + msg.obj.toString());
                // Both branches show msg.obj as a long toast, so the value of what changes nothing
                // visible.
                if (msg.what==17){
                    Toast.makeText(context, msg.obj.toString() , Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, msg.obj.toString() , Toast.LENGTH_LONG).show();
                }
            }
        };



        // Type "0" hides the download button, shows R.drawable.wenjianjia and the bare name. Other
        // types show the button and the name with its size in brackets, e.g. a name a with size 3
        // reads a(3). A type outside "1" to "4" sets no icon, so the recycled holder keeps its
        // previous one.
        if ("0".equals(spaceFile_mList.get(position).getType())) {
            holder.group_space_file_item_downLoad.setVisibility(View.GONE);
            holder.group_space_file_item_type.setImageResource(R.drawable.wenjianjia);
            holder.tv.setText(spaceFile_mList.get(position).getName());
        } else {
            holder.group_space_file_item_downLoad.setVisibility(View.VISIBLE);
            if ("1".equals(spaceFile_mList.get(position).getType())) {
                holder.group_space_file_item_type.setImageResource(R.drawable.img_logo);
            } else if ("2".equals(spaceFile_mList.get(position).getType())) {
                holder.group_space_file_item_type.setImageResource(R.drawable.txt_logo);
            } else if ("3".equals(spaceFile_mList.get(position).getType())) {
                holder.group_space_file_item_type.setImageResource(R.drawable.word_logo);
            } else if ("4".equals(spaceFile_mList.get(position).getType())) {
                holder.group_space_file_item_type.setImageResource(R.drawable.other_logo);
            }

            holder.tv.setText(spaceFile_mList.get(position).getName()+"("+spaceFile_mList.get(position).getSize()+")");
        }



        holder.group_space_file_item_downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the storage permission is checked at runtime. Without it, only a
                // hint toast appears and no download starts. Below API 23, permissions are granted
                // at install, so the else branch downloads without checking.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                    int permission = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
                    if (permission != PackageManager.PERMISSION_GRANTED){
                        ToastUtils.showLong(context,"本功能需要写入权限，请在权限管理中手动打开，即可使用。");
                    }else {
                        progressDialog = new CustomProgressDialog(context);
                            // The dialog returned by createDialog replaces the instance built on
                            // the line above. This is the one the handler will later dismiss.
                            progressDialog = CustomProgressDialog.createDialog(context);
                            progressDialog.setCanceledOnTouchOutside(false);
                            Log.d(TAG, "bh----------------: "+spaceFile_mList.get(position).getBh());
                            Log.d(TAG, "name----------------: "+spaceFile_mList.get(position).getName());
                            Log.d(TAG, "path----------------: "+spaceFile_mList.get(position).getFileDownloadUrl());

                                // position is the bind-time value captured by this listener. The
                                // row's download URL, its name from mStringItems and the current
                                // msg_handler go to the download thread, which is started before
                                // the dialog is shown.
                                FileDownloadConnection download = new FileDownloadConnection(spaceFile_mList.get(position).getFileDownloadUrl(), mStringItems[position], msg_handler);
                                download.start();

                            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        progressDialog.dismiss();
                                    }
                                    // Every key is consumed, and back also dismisses the dialog.
                                    // Nothing here stops the download thread.
                                    return true;
                                }
                            });
                        progressDialog.setMessage("正在下载,请稍后...");
                        progressDialog.show();

                        }

                }
                else{
                        // Same steps as the granted branch above.
                        progressDialog = new CustomProgressDialog(context);
                        progressDialog = CustomProgressDialog.createDialog(context);
                        progressDialog.setCanceledOnTouchOutside(false);
                        Log.d(TAG, "bh----------------: "+spaceFile_mList.get(position).getBh());
                        Log.d(TAG, "name----------------: "+spaceFile_mList.get(position).getName());
                        Log.d(TAG, "path----------------: "+spaceFile_mList.get(position).getFileDownloadUrl());

                        FileDownloadConnection download = new FileDownloadConnection(spaceFile_mList.get(position).getFileDownloadUrl(), mStringItems[position], msg_handler);
                        download.start();

                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    progressDialog.dismiss();
                                }
                                return true;
                            }
                        });
                        progressDialog.setMessage("正在下载,请稍后...");
                        progressDialog.show();
                }
            }
        });
        // Stored as a string because both click paths cast getTag() to String.
        holder.itemView.setTag(""+position);

    }


    @Override
    public int getItemCount() {
        return spaceFile_mList.size();
    }
}
