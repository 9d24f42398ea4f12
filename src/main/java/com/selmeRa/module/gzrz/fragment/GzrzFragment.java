/*
 * Shows one day's work-log records in a list and lets the user step between days, pick a date,
 * add, edit, save, reset, delete, postpone and set reminders for them. Each network action
 * serialises a request bean with Gson and starts a connection given one of the fragment's
 * Handlers. Each handler treats msg.what == 2 as success, which usually means requesting the list
 * again for the shown date; other codes show the bundle's "msg" text. The date TextView is the
 * shared state: its full text, including the weekday and week suffixes, is sent as the date in
 * every request. The list handler rebuilds the adapter and calls caozuo, which binds the add,
 * reset and delete buttons and creates deletehandler, so those exist only after the first
 * successful load.
 */
package com.selmeRa.module.gzrz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.TimeUtils;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.gzrz.activity.Gzrz_editActivity;
import com.selmeRa.module.gzrz.adapter.GzrzAdapter;
import com.selmeRa.module.gzrz.bean.GzrzBean;
import com.selmeRa.module.gzrz.bean.GzrzBean1;
import com.selmeRa.module.gzrz.bean.GzrzSave;
import com.selmeRa.module.gzrz.bean.GzrzUp;
import com.selmeRa.module.gzrz.bean.RzNoticeBean;
import com.selmeRa.module.gzrz.bean.ScCzGzrzBean;
import com.selmeRa.module.gzrz.bean.YQBean;
import com.selmeRa.module.gzrz.connection.GzrzListConnection;
import com.selmeRa.module.gzrz.connection.GzrzSaveConnection;
import com.selmeRa.module.gzrz.connection.GzrzScCzConnection;
import com.selmeRa.module.gzrz.connection.RzNoticeConnection;
import com.selmeRa.module.gzrz.connection.YqConnection;
import com.selmeRa.module.hygl.activity.WeekView1Activity;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GzrzFragment extends LazyFragment {
    private Context context;
    private ImageView left, right;
    private TextView date, addRecord, cz_gzrz, sc_gzrz;
    private GzrzAdapter adapter1;
    /**
     * Records for the shown date, replaced by the list handler on each load; every position handed
     * to the public per-item methods indexes into it, so a position stays valid only until the
     * next reload.
     */
    private List<GzrzBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * Last list request JSON; resetQx resends it unchanged, so it reloads the date that was last
     * requested.
     */
    private String listJson;
    private String addJson;
    /**
     * Created with the no-argument Handler constructor during onCreateView, so they are bound to
     * the main thread's Looper and connection threads post results back to the UI thread.
     */
    private Handler handler, addhandler, deletehandler, savehandler;
    private Handler YqHandler, noticehandler;
    /**
     * Date chosen in the latest picker dialog; each dialog first resets these to today via
     * TimeUtils and the picker listener overwrites them, so confirming without touching the picker
     * uses today's values.
     */
    private int year, mouth, day;
    private String _date;
    private Bundle bundle;
    private String scczJson;
    private GzrzBean1 saveBean;
    private String saveJson;
    /**
     * Ids for the next ScCzConn call; every caller builds a fresh list immediately before calling
     * it.
     */
    private List<String> IDs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent, so the root's layout_* attributes from XML are not applied.
        View view = View.inflate(getActivity(), R.layout.fragment_gzrz, null);

        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);
        // Result of a postpone request: on success it reloads the list for the shown date, and the
        // server message is shown in both branches.
        YqHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The new Bundle is discarded at once; Message.getData() creates an empty bundle
                // when none was set, so info is then null rather than a crash.
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    GzrzUp gzrzUp = new GzrzUp();
                    gzrzUp.setDate(date.getText().toString());
                    gzrzUp.setUserId(General.userId);
                    listJson = new Gson().toJson(gzrzUp);
                    GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
                    connection.start();
                    ToastUtils.showShort(getActivity(), info);
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };
        date = view.findViewById(R.id.date);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Starts as today in yyyy-MM-dd form plus a 星期 weekday; the week label is appended later
        // by the list handler.
        date.setText(df.format(new Date()) + " " + getWeek(df.format(new Date())));
        recyclerView = view.findViewById(R.id.recycler_gzrz);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // Steps back one day. The 第 guard passes only after the list handler has appended a week
        // label containing 第, so before the first successful load, or after the 暂无周次数据
        // placeholder, the arrows do nothing.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date_ = date.getText().toString();
                if (Validate.noNull(date_) && date_.contains("第")) {
                    // Keeps the text before the first space, the yyyy-MM-dd part; the weekday and
                    // week suffixes are dropped and rebuilt.
                    String new_date = date_.substring(0, date_.indexOf(" "));
                    Logger.d("new_date===第" + new_date);
                    _date = WeekView1Activity.getSpecifiedDayBefore(new_date);
                    // The new text has no week label, so the list handler appends the one returned
                    // for this day.
                    date.setText(_date + " " + getWeek(_date));

                    GzrzUp gzrzUp = new GzrzUp();
                    Logger.d("new_date===aaaaaaa" + _date);
                    // The full text, weekday included, is what the server receives as the date.
                    gzrzUp.setDate(date.getText().toString());
                    gzrzUp.setUserId(General.userId);
                    listJson = new Gson().toJson(gzrzUp);
                    GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
                    connection.start();
                }

            }
        });

        // Same flow as the left arrow, one day forward via getSpecifiedDayAfter.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date_ = date.getText().toString();
                if (Validate.noNull(date_) && date_.contains("第")) {
                    String new_date = date_.substring(0, date_.indexOf(" "));
                    Logger.d("new_date===第" + new_date);
                    _date = WeekView1Activity.getSpecifiedDayAfter(new_date);
                    date.setText(_date + " " + getWeek(_date));

                    GzrzUp gzrzUp = new GzrzUp();
                    Logger.d("new_date===aaaaaaa" + _date);
                    gzrzUp.setDate(date.getText().toString());
                    gzrzUp.setUserId(General.userId);
                    listJson = new Gson().toJson(gzrzUp);
                    GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
                    connection.start();
                }
            }
        });


        // List result handler: msg.obj carries the records and the bundle carries a week label
        // under "zhouci".
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                String zhouci = bundle.getString("zhouci");
                if (msg.what == 2) {
                    // Text that already contains 周 has a label and is left as is; otherwise the
                    // label is appended, or a placeholder when it is null or the bare 第周 with no
                    // number in it.
                    if (date.getText().toString().contains("周")) {
                        date.setText(date.getText().toString());
                    } else {
                        if (zhouci == null || "第周".equals(zhouci)) {
                            date.setText(date.getText().toString() + " " + "暂无周次数据");
                        } else {
                            date.setText(date.getText().toString() + " " + zhouci);
                        }
                    }
                    // The list is replaced and a new adapter is built on each load, so checked
                    // flags held in the old records are gone after any reload.
                    list = (List<GzrzBean>) msg.obj;
                    adapter1 = new GzrzAdapter(list, getActivity(), GzrzFragment.this);
                    recyclerView.setAdapter(adapter1);
                    // Runs on every successful load, finding the views again, replacing click
                    // listeners and recreating deletehandler; the item listener must be set again
                    // because the adapter is new.
                    caozuo(view);
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };
        // Initial load; it has to come after handler is assigned, because the connection receives
        // the handler reference when constructed and would otherwise get null.
        GzrzUp gzrzUp = new GzrzUp();
        gzrzUp.setDate(date.getText().toString());
        gzrzUp.setUserId(General.userId);
        listJson = new Gson().toJson(gzrzUp);
        GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
        connection.start();
        // Result of saveOneConn: reloads the shown date on success, otherwise shows the message.
        savehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    GzrzUp gzrzUp = new GzrzUp();
                    gzrzUp.setDate(date.getText().toString());
                    gzrzUp.setUserId(General.userId);
                    listJson = new Gson().toJson(gzrzUp);
                    GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
                    connection.start();
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };
        // Result of a reminder request; it only shows a toast and does not reload the list.
        noticehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    Toast.makeText(getContext(), "提醒成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };

        //日期点击事件
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showsj(date);
            }
        });
        return view;
    }

    @Override
    public int initLayout() {
        return 0;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void doBusiness(Context mContext, View view) {

    }

    @Override
    public boolean $onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {
    }

    //所做的操作
    private void caozuo(View view) {
        addhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    GzrzUp gzrzUp = new GzrzUp();
                    gzrzUp.setDate(date.getText().toString());
                    gzrzUp.setUserId(General.userId);
                    listJson = new Gson().toJson(gzrzUp);
                    GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
                    connection.start();
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };

        addRecord = view.findViewById(R.id.add);
        addRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New record: empty content and ID with state "4", plus the full date text as
                // jhsj; onActivityResult reloads when the editor finishes with result code 18.
                Intent intent = new Intent(context, Gzrz_editActivity.class);
                intent.putExtra("content", "");
                intent.putExtra("state", "4");
                intent.putExtra("ID", "");
                intent.putExtra("jhsj", date.getText().toString());
                startActivityForResult(intent, 18);

            }
        });

        adapter1.setOnItemClickListener(new GzrzAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Existing record: passes its content, state and id from the current list at the
                // clicked position.
                Intent intent = new Intent(context, Gzrz_editActivity.class);
                intent.putExtra("content", list.get(position).getContent());
                intent.putExtra("state", list.get(position).getState());
                intent.putExtra("ID", list.get(position).getId());
                intent.putExtra("jhsj", date.getText().toString());
                startActivityForResult(intent, 18);
            }
        });

        cz_gzrz = view.findViewById(R.id.cz_gzrz);
        cz_gzrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bulk reset after confirmation; the same flow as reset().
                final AlertDialog1 builder = new AlertDialog1(getActivity()).builder();
                builder.setMsg("确定提交重置吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Collects ids in list order from the rows' checked flags; with nothing
                        // checked no request is sent and the user is asked to select.
                        IDs = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isChecked()) {
                                IDs.add(list.get(i).getId());
                            }
                        }

                        // flag "0" marks a reset in ScCzConn.
                        if (IDs.size() > 0) {
                            ScCzConn("0");
                        } else {
                            ToastUtils.showShort(getActivity(), "请选择数据！");
                        }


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

        sc_gzrz = view.findViewById(R.id.sc_gzrz);
        sc_gzrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog1 builder = new AlertDialog1(getActivity()).builder();
                builder.setMsg("确定提交删除吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        IDs = new ArrayList<>();
                        // Walks the list from the end, so ids are sent in reverse list order,
                        // unlike the reset path.
                        for (int i = list.size() - 1; i > -1; i--) {
                            if (list.get(i).isChecked()) {
                                IDs.add(list.get(i).getId());
                            }
                        }

                        if (IDs.size() > 0) {
                            ScCzConn("1");
                        } else {
                            ToastUtils.showShort(getActivity(), "请选择数据！");
                        }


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

        // Shared by every reset and delete path through ScCzConn; success reloads the list.
        deletehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    GzrzUp gzrzUp = new GzrzUp();
                    gzrzUp.setDate(date.getText().toString());
                    gzrzUp.setUserId(General.userId);
                    listJson = new Gson().toJson(gzrzUp);
                    GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
                    connection.start();
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };

    }

    //所有的，重置
    public void reset() {

        // Public form of the reset button's dialog: checked ids in list order, flag "0".
        final AlertDialog1 builder = new AlertDialog1(getActivity()).builder();
        builder.setMsg("确定提交重置吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IDs = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        IDs.add(list.get(i).getId());
                    }
                }

                if (IDs.size() > 0) {
                    ScCzConn("0");
                } else {
                    ToastUtils.showShort(getActivity(), "请选择数据！");
                }


            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        builder.show();
    }

    //所有的，删除
    public void delete() {

        // Public form of the delete button's dialog: checked ids in reverse order, flag "1".
        final AlertDialog1 builder = new AlertDialog1(getActivity()).builder();
        builder.setMsg("确定提交删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IDs = new ArrayList<>();
                for (int i = list.size() - 1; i > -1; i--) {
                    if (list.get(i).isChecked()) {
                        IDs.add(list.get(i).getId());
                    }
                }

                if (IDs.size() > 0) {
                    ScCzConn("1");
                } else {
                    ToastUtils.showShort(getActivity(), "请选择数据！");
                }


            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        builder.show();
    }


    // 时间
    private void showsj(final TextView view) {
        // Defaults to today, so confirming without touching the picker keeps today's date.
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();

        TimeDialogNew dialog = new TimeDialogNew(getActivity()).builder();
        dialog.isshowDatePicker(true);
        dialog.isshowTimePicker(false);
        // datePicker is read as a static field of TimeDialogNew once builder() has run; the
        // listener only records the chosen values, and nothing is requested until 确认.
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int year, int month, int day) {
                GzrzFragment.this.year=year;
                GzrzFragment.this.mouth=month;
                GzrzFragment.this.day=day;
                String message= String.format(Locale.CHINA,"%04d年%02d月%02d日",year,month,day);
                Log.e("++++++++++++++++===", "onClickData: "+message );
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pads to two digits so the text has the yyyy-MM-dd shape; for example month 3 and
                // day 9 give "-03-09".
                String mouth_ = changetime(mouth);
                String day_ = changetime(day);
                String str = year + "-" + mouth_ + "-" + day_;
                // The new text has no week label, so the list handler appends one when the reload
                // returns.
                view.setText(year + "-" + mouth_ + "-" + day_ + " " + getWeek(str));

                GzrzUp gzrzUp = new GzrzUp();
                gzrzUp.setDate(date.getText().toString());
                gzrzUp.setUserId(General.userId);
                listJson = new Gson().toJson(gzrzUp);
                GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
                connection.start();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();

    }

    /**
     * Left-pads values below 10 with one zero: 7 gives "07", 12 stays "12"; used for month, day,
     * hour and minute.
     */
    private String changetime(int time) {
        String time_;
        if (time < 10) {
            time_ = "0" + time;
        } else {
            time_ = String.valueOf(time);
        }
        return time_;
    }

    // 生成重置或者删除的连接
    public void ScCzConn(String flag) {
        // Sends IDs, which the caller must fill first, with the user id and full date text;
        // callers pass "0" on reset paths and "1" on delete paths. deletehandler is created in
        // caozuo, so this needs a prior successful list load.
        ScCzGzrzBean scCzGzrzBean = new ScCzGzrzBean();
        scCzGzrzBean.setUserId(General.userId);
        scCzGzrzBean.setDate(date.getText().toString());
        scCzGzrzBean.setIds(IDs);
        scCzGzrzBean.setFlag(flag);
        scczJson = new Gson().toJson(scCzGzrzBean);
        GzrzScCzConnection connection = new GzrzScCzConnection(deletehandler, scczJson, TAG, context);
        connection.start();

    }

    // 单个，重置
    public void singlereset(final int position) {
        // Resets one row by position, whatever is checked; the position is read when 确定 is
        // pressed, so it must still index the current list.
        final AlertDialog1 builder = new AlertDialog1(getContext()).builder();
        builder.setMsg("确定提交重置吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IDs = new ArrayList<>();
                IDs.add(list.get(position).getId());

                if (IDs.size() > 0) {
                    ScCzConn("0");
                } else {
                    ToastUtils.showShort(getContext(), "请选择数据！");
                }


            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        builder.show();


    }

    // 单个，删除
    public void singledelete(final int position) {
        // Deletes one row by position with flag "1", whatever is checked; the position is read
        // when 确定 is pressed.
        final AlertDialog1 builder = new AlertDialog1(getContext()).builder();
        builder.setMsg("确定提交删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IDs = new ArrayList<>();
                IDs.add(list.get(position).getId());

                if (IDs.size() > 0) {
                    ScCzConn("1");
                } else {
                    ToastUtils.showShort(getContext(), "请选择数据！");
                }


            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        builder.show();

    }


    // 保存数据的连接
    public void saveOneConn(int position2, String content, String state) {

        // Wraps the row's id with the new content and state into one record, sent with the user id
        // and full date text; savehandler reloads on success.
        saveBean = new GzrzBean1(list.get(position2).getId(), content, state);
        GzrzSave save = new GzrzSave();

        save.setUserId(General.userId);
        save.setDate(date.getText().toString());
        save.setRecord(saveBean);
        saveJson = new Gson().toJson(save);
        GzrzSaveConnection connection2 = new GzrzSaveConnection(savehandler, saveJson, TAG, context);
        connection2.start();

    }

    // 延期
    public void showYqsj(final int position) {
        // Postpone target date starts as today and is overwritten by the picker listener.
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
        TimeDialogNew dialog = new TimeDialogNew(getActivity()).builder();
        dialog.isshowDatePicker(true);
        dialog.isshowTimePicker(false);
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int year, int month, int day) {
                GzrzFragment.this.year=year;
                GzrzFragment.this.mouth=month;
                GzrzFragment.this.day=day;
                String message= String.format(Locale.CHINA,"%04d年%02d月%02d日",year,month,day);
                Log.e("++++++++++++++++===", "onClickData: "+message );
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mouth_ = changetime(mouth);
                String day_ = changetime(day);

                // Only a date strictly after the shown day's yyyy-MM-dd prefix passes; picking the
                // same day as the list date fails, reloads the list and shows a toast.
                if (shijian(date.getText().toString(), year + "-" + mouth_ + "-" + day_)) {
                    YQBean yqBean = new YQBean();
                    yqBean.setUserId(General.userId);
                    yqBean.setId(list.get(position).getId());
                    // Postpone requests carry flag "2" and the picked day, padded to yyyy-MM-dd,
                    // as time.
                    yqBean.setFlag("2");
                    yqBean.setTime(year + "-" + mouth_ + "-" + day_);
                    String str = new Gson().toJson(yqBean);

                    YqConnection connection = new YqConnection(YqHandler, str, TAG, context);
                    connection.start();
                } else {
                    // Both a rejected date and 取消 reload the list through resetQx.
                    resetQx();
                    ToastUtils.showShort(getActivity(), "请选择有效日期");
                }

            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetQx();

            }
        });
        dialog.show();

    }

    // 比较时间，time2 晚于 time1 时返回 true
    private boolean shijian(String time1, String time2) {
        boolean sj = true;

        // Both strings are read at fixed offsets, so each must start with yyyy-MM-dd; trailing
        // weekday or week text is ignored, and a shorter or non-numeric prefix throws.
        int year_ = Integer.parseInt(time1.substring(0, 4));
        int mouth_ = Integer.parseInt(time1.substring(5, 7));
        int day_ = Integer.parseInt(time1.substring(8, 10));

        int year_now = Integer.parseInt(time2.substring(0, 4));
        int mouth_now = Integer.parseInt(time2.substring(5, 7));
        int day_now = Integer.parseInt(time2.substring(8, 10));

        // Compares year, then month, then day: the same year with a later month gives true, while
        // the same year and month needs a strictly larger day, so equal dates give false.
        if (year_now <= year_) {
            if (year_now < year_) {
                sj = false;
            } else if (mouth_now <= mouth_) {
                if (mouth_now < mouth_) {
                    sj = false;
                } else if (day_now <= day_) {
                    sj = false;
                }
            }
        }


        return sj;
    }

    // 取消后重新加载列表
    public void resetQx() {
        // Resends listJson as last built, which normally matches the date currently shown.
        GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
        connection.start();

    }

    // 提醒时间
    public void notice(final String bh) {
        // Reminder for record bh with both pickers shown; the date defaults to today, and the time
        // is read from the time picker only on confirm.
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
        TimeDialogNew dialog = new TimeDialogNew(getActivity()).builder();
        dialog.isshowDatePicker(true);
        dialog.isshowTimePicker(true);
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int year, int month, int day) {
                GzrzFragment.this.year=year;
                GzrzFragment.this.mouth=month;
                GzrzFragment.this.day=day;
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read from the static timePicker at confirm time; after padding the sent time has
                // the form yyyy-MM-dd HH:mm, so hour 8 and minute 5 give "08:05".
                int hour = TimeDialogNew.timePicker.getCurrentHour();
                int minute = TimeDialogNew.timePicker.getCurrentMinute();
                String mouth_ = changetime(mouth);
                String day_ = changetime(day);
                String hour_ = changetime(hour);
                String minute_ = changetime(minute);

                RzNoticeBean bean = new RzNoticeBean();
                bean.setBh(bh);
                bean.setTime(year + "-" + mouth_ + "-" + day_ + " " + hour_ + ":" + minute_);
                Log.e(TAG, "onClick: ===========" + year + "-" + mouth_ + "-" + day_ + " " + hour_ + ":" + minute_);
                bean.setLx("rjh");
                RzNoticeConnection connection = new RzNoticeConnection(noticehandler, new Gson().toJson(bean), TAG, context);
                connection.start();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();

    }

    // 返回指定日期是星期几
    private String getWeek(String pTime) {
        // Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to 星期天 through 星期六; on a
        // parse failure the trace is printed and c keeps the current time, so today's weekday is
        // returned.
        String Week = "";
        // DateFormat.parse(String) reads from the start of the text, so anything after the date
        // would be ignored; callers pass only the date part.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(Week)) {
            Week = "天";
        } else if ("2".equals(Week)) {
            Week = "一";
        } else if ("3".equals(Week)) {
            Week = "二";
        } else if ("4".equals(Week)) {
            Week = "三";
        } else if ("5".equals(Week)) {
            Week = "四";
        } else if ("6".equals(Week)) {
            Week = "五";
        } else if ("7".equals(Week)) {
            Week = "六";
        }
        return "星期" + Week;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads when the editor returns result code 18; requestCode is not checked, and both the
        // add and edit launches use request 18.
        if (resultCode == 18) {
            GzrzUp gzrzUp = new GzrzUp();
            gzrzUp.setDate(date.getText().toString());
            gzrzUp.setUserId(General.userId);
            listJson = new Gson().toJson(gzrzUp);
            GzrzListConnection connection = new GzrzListConnection(handler, listJson, TAG, context);
            connection.start();
        }
    }
}
