/*
 * Lists the current user's records for one week and lets the user add, edit, reset, delete, move
 * them to another week, or set a reminder on them. When the view is created, a weeks request fills
 * the spinner and selects the current week. Each spinner selection sends a list request, and its
 * reply replaces list, installs a fresh MzjhAdapter and then runs caozuo to bind the buttons. On
 * success, each write request re-sends the list request for the selected week, so the screen shows
 * the server's copy. The fields week, weekIndex, list and IDs are shared by all these callbacks.
 */
package com.selmeRa.module.gzrz.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.TimeUtils;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.gzrz.activity.Gzrz_editActivity;
import com.selmeRa.module.gzrz.adapter.MzjhAdapter;
import com.selmeRa.module.gzrz.bean.GzrzBean;
import com.selmeRa.module.gzrz.bean.GzrzBean1;
import com.selmeRa.module.gzrz.bean.MzjhListUp;
import com.selmeRa.module.gzrz.bean.MzjhSave;
import com.selmeRa.module.gzrz.bean.RzNoticeBean;
import com.selmeRa.module.gzrz.bean.ScCzMzjhBean;
import com.selmeRa.module.gzrz.bean.WeeksBean;
import com.selmeRa.module.gzrz.bean.WeeksBean1;
import com.selmeRa.module.gzrz.bean.YQBean;
import com.selmeRa.module.gzrz.connection.MzjhListConnection;
import com.selmeRa.module.gzrz.connection.MzjhSaveConnection;
import com.selmeRa.module.gzrz.connection.MzjhScCzConnection;
import com.selmeRa.module.gzrz.connection.RzNoticeConnection;
import com.selmeRa.module.gzrz.connection.WeeksConnection;
import com.selmeRa.module.gzrz.connection.YqConnection;
import com.selmeRa.util.StartProgress;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its view in onCreateView; the LazyFragment hooks near the end return defaults or do
 * nothing.
 */
public class MzjhFragment extends LazyFragment {
    /**
     * Week entries from the weeks reply. Spinner position i maps to weeks.get(i), whose id becomes
     * week.
     */
    private List<WeeksBean1> weeks;
    private String weeksJson;

    private RecyclerView recyclerView;

    /**
     * The Yq dialog spinner also uses this list through setZhou, so both spinners show the same
     * labels.
     */
    private List<String> weeks1 = new ArrayList<>();
    private Spinner spinner;
    /**
     * JSON of the most recent list request. resetQx re-sends it unchanged, so it has to be set by
     * a selection or a reply first.
     */
    private String mzjhlist;
    private Bundle bundle;
    /**
     * Id of the selected week, sent with every list, save and reset/delete request. It is first
     * taken from the weeks reply's dqzid and then from each spinner selection.
     */
    private String week;
    /**
     * Records of the selected week as last received. Positions passed to saveOneConn, Yq,
     * singledelete and singlereset index into this list.
     */
    private List<GzrzBean> list = new ArrayList<>();
    private LinearLayoutManager manager;
    private Context context;
    private MzjhAdapter adapter1;
    private TextView addRecord;
    private TextView cz_mzjh;
    private TextView sc_mzjh;
    private ImageView left;
    private ImageView right;


    /**
     * Each handler gets one connection's reply on the thread that created it. A what of 2 is the
     * success case; any other value carries an error text under the "msg" key.
     */
    private Handler handler;
    private Handler savehandler;
    private Handler addhandler;
    private Handler listhandler;
    private Handler deletehandler;
    private Handler noticehandler;
    /**
     * The progress indicator is started only in scczConn and stopped in deletehandler.
     */
    private StartProgress sp;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The connections built below all receive this context.
        context = getActivity();
        sp = new StartProgress(context);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mzjh, null);

        // Reply to a move request sent from Yq. On success it reloads the selected week's list and
        // shows the server text; on failure it shows only the text.
        YqHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    MzjhListUp mzjhListUp = new MzjhListUp();
                    mzjhListUp.setUserId(General.userId);
                    mzjhListUp.setWeek(week);
                    mzjhlist = new Gson().toJson(mzjhListUp);
                    MzjhListConnection connection1 = new MzjhListConnection(listhandler, mzjhlist, TAG, context);
                    connection1.start();
                    ToastUtils.showShort(getActivity(), info);
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };


        spinner = view.findViewById(R.id.zhou);
        // Reply to the weeks request. It sets week, currentWeekIndex and the spinner contents.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    // dqzid is the current week's id. It serves as week until the spinner reports
                    // a selection.
                    week = bundle.getString("dqzid");
                    String dqzname = bundle.getString("dqzname");
                    System.out.println("==========" + dqzname);
                    // dqzname is parsed as a 1-based week number: "5" gives currentWeekIndex 5 and
                    // spinner position 4. When it is missing, week 1 is used. Integer.parseInt
                    // throws NumberFormatException on non-numeric text.
                    if (Validate.noNull(dqzname)) {
                        currentWeekIndex = Integer.parseInt(dqzname);
                    } else {
                        currentWeekIndex = 1;
                    }

                    weeks = (List<WeeksBean1>) msg.obj;
                    weeks1.clear();
                    for (int i = 0; i < weeks.size(); i++) {
                        // weeks1 holds the week labels in the same order as weeks, so one spinner
                        // position indexes both lists. It is refilled each time the weeks arrive.
                        weeks1.add(weeks.get(i).getWeek());
                    }

                    // Installing the adapter and selection leads to the spinner's selection
                    // callback, which sends the first list request; no list is fetched here
                    // directly.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spiner_item_layout1, R.id.tv_name, weeks1);
                    spinner.setAdapter(adapter);
                    // Subtracting 1 turns the 1-based week number into a 0-based spinner position.
                    spinner.setSelection(currentWeekIndex - 1);
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };

        // Requests the week list for the current user; its reply is handled by handler above.
        WeeksBean weeksBean = new WeeksBean();
        weeksBean.setUserId(General.userId);
        weeksJson = new Gson().toJson(weeksBean);
        WeeksConnection connection = new WeeksConnection(handler, weeksJson, TAG, context);
        connection.start();

        recyclerView = view.findViewById(R.id.recycler_mzjh);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);


        // On each successful list reply, replaces list and the adapter and then calls caozuo.
        // caozuo is also where addhandler and deletehandler are created, so both stay null until
        // the first list reply arrives.
        listhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    list = (List<GzrzBean>) msg.obj;
                    adapter1 = new MzjhAdapter(list, getActivity(), MzjhFragment.this);
                    recyclerView.setAdapter(adapter1);
                    // caozuo binds a listener on adapter1, so it has to run after the adapter is
                    // created just above.
                    caozuo(view);
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // weeks is filled by the time this fires, because the spinner has items only after
                // the weeks reply has built weeks1 from it.
                week = weeks.get(position).getId();
                // weekIndex is the shown week's position. The add and edit intents read its label
                // from weeks1, and Yq compares against it.
                weekIndex = position;


                MzjhListUp mzjhListUp = new MzjhListUp();
                mzjhListUp.setUserId(General.userId);
                mzjhListUp.setWeek(week);
                mzjhlist = new Gson().toJson(mzjhListUp);
                MzjhListConnection connection1 = new MzjhListConnection(listhandler, mzjhlist, TAG, context);
                connection1.start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reply to saveOneConn. On success it reloads the selected week; on failure it shows the
        // message.
        savehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    MzjhListUp mzjhListUp = new MzjhListUp();
                    mzjhListUp.setUserId(General.userId);
                    mzjhListUp.setWeek(week);
                    mzjhlist = new Gson().toJson(mzjhListUp);
                    MzjhListConnection connection1 = new MzjhListConnection(listhandler, mzjhlist, TAG, context);
                    connection1.start();
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };


        // Reply to notice. It shows a fixed success toast or the server text; the list is not
        // reloaded.
        noticehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    Toast.makeText(getContext(), "提醒成功！", Toast.LENGTH_SHORT).show();
                } else {
                    String info = msg.getData().getString("msg");
                    Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
                }
            }
        };


        return view;
    }

    private GzrzBean1 saveBean;
    private String saveJson;


    /**
     * Saves new content and state for the record at position i of list, together with the user id
     * and the selected week. i must be a valid index of the current list, and savehandler reloads
     * the list on success.
     */
    public void saveOneConn(int i, String neirong, String state) {
        saveBean = new GzrzBean1(list.get(i).getId(), neirong, state);
        MzjhSave mzjhSave = new MzjhSave();
        mzjhSave.setUserId(General.userId);
        mzjhSave.setWeek(week);
        mzjhSave.setRecord(saveBean);
        saveJson = new Gson().toJson(mzjhSave);
        MzjhSaveConnection connection = new MzjhSaveConnection(savehandler, saveJson, TAG, context);
        connection.start();
    }


    /**
     * Runs after every list reply. It binds the add, item-click, batch reset/delete and week-arrow
     * controls to the current view and adapter, and creates addhandler and deletehandler.
     * Rebinding replaces the earlier listeners, because setOnClickListener keeps only one listener
     * per view.
     */
    private void caozuo(View view) {
        // Follows the same pattern as savehandler: it reloads on success and shows a toast
        // otherwise.
        addhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (msg.what == 2) {
                    MzjhListUp mzjhListUp = new MzjhListUp();
                    mzjhListUp.setUserId(General.userId);
                    mzjhListUp.setWeek(week);
                    mzjhlist = new Gson().toJson(mzjhListUp);
                    MzjhListConnection connection1 = new MzjhListConnection(listhandler, mzjhlist, TAG, context);
                    connection1.start();
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };

        addRecord = view.findViewById(R.id.add);
        addRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for a new record, with empty content and ID, state "4", and the
                // selected week's label and id. The editor uses request code 18; a result code of
                // 18 triggers a reload in onActivityResult.
                Intent intent = new Intent(context, Gzrz_editActivity.class);
                intent.putExtra("content", "");
                intent.putExtra("state", "4");
                intent.putExtra("ID", "");
                intent.putExtra("jhsj", weeks1.get(weekIndex));
                intent.putExtra("jhsj_id", week);
                startActivityForResult(intent, 18);
            }
        });

        adapter1.setOnItemClickListener(new MzjhAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the editor for the tapped record, passing its content, state and id
                // together with the selected week.
                Intent intent = new Intent(context, Gzrz_editActivity.class);
                intent.putExtra("content", list.get(position).getContent());
                intent.putExtra("state", list.get(position).getState());
                intent.putExtra("ID", list.get(position).getId());
                intent.putExtra("jhsj", weeks1.get(weekIndex));
                intent.putExtra("jhsj_id", week);
                startActivityForResult(intent, 18);
            }
        });

        cz_mzjh = view.findViewById(R.id.cz_mzjh);
        cz_mzjh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog1 builder = new AlertDialog1(getActivity()).builder();
                builder.setMsg("确定提交重置吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the ids of checked records in list order. This path calls
                        // scczConn with flag "0"; the delete path uses "1".
                        IDs = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isChecked()) {
                                IDs.add(list.get(i).getId());
                            }
                        }
                        // If nothing is checked, no request is sent and a prompt toast is shown
                        // instead.
                        if (IDs.size() > 0) {
                            scczConn("0");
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


        sc_mzjh = view.findViewById(R.id.sc_mzjh);
        sc_mzjh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog1 builder = new AlertDialog1(getActivity()).builder();
                builder.setMsg("确定提交删除吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IDs = new ArrayList<>();
                        // Walks list from the end, so IDs comes out in reverse list order; for
                        // example, checked rows 0 and 2 give [id of row 2, id of row 0].
                        for (int i = list.size() - 1; i > -1; i--) {
                            if (list.get(i).isChecked()) {
                                IDs.add(list.get(i).getId());
                            }
                        }
                        if (IDs.size() > 0) {
                            scczConn("1");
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

        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one week, stopping at position 0. The selection change runs
                // onItemSelected, which reloads the list.
                if (spinner.getSelectedItemPosition() > 0) {
                    spinner.setSelection(spinner.getSelectedItemPosition() - 1);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one week, stopping at the last position, weeks.size() - 1.
                if (spinner.getSelectedItemPosition() < weeks.size() - 1) {
                    spinner.setSelection(spinner.getSelectedItemPosition() + 1);
                }
            }
        });




        // Reply to scczConn. It first stops the progress started there, then reloads on success or
        // shows the error.
        deletehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                bundle = new Bundle();
                bundle = msg.getData();
                String info = bundle.getString("msg");

                if (msg.what == 2) {
                    MzjhListUp mzjhListUp = new MzjhListUp();
                    mzjhListUp.setUserId(General.userId);
                    mzjhListUp.setWeek(week);
                    mzjhlist = new Gson().toJson(mzjhListUp);
                    MzjhListConnection connection1 = new MzjhListConnection(listhandler, mzjhlist, TAG, context);
                    connection1.start();
                } else {
                    ToastUtils.showShort(getActivity(), info);
                }
            }
        };

    }

    /**
     * Does the same as the reset button in caozuo but can be called from outside: it collects the
     * checked ids in list order and sends flag "0".
     */
    public void reset() {
        AlertDialog1 builder = new AlertDialog1(getActivity()).builder();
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
                    scczConn("0");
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

    /**
     * Does the same as the delete button in caozuo: it collects the checked ids from the end of
     * list and sends flag "1".
     */
    public void delete() {
        AlertDialog1 builder = new AlertDialog1(getActivity()).builder();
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
                    scczConn("1");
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

    /**
     * Ids for the next reset or delete request. Each confirmation builds a new list here before
     * calling scczConn, which reads it.
     */
    private List<String> IDs;
    private String scczJson;

    /**
     * Sends IDs with the user id, the selected week and flag, and the reply goes to deletehandler.
     * deletehandler is created in caozuo, so this has to run after the first list reply.
     */
    public void scczConn(String flag) {
        sp.startProgress();
        ScCzMzjhBean scCzMzjhBean = new ScCzMzjhBean();
        scCzMzjhBean.setUserId(General.userId);
        scCzMzjhBean.setWeek(week);
        scCzMzjhBean.setIds(IDs);
        scCzMzjhBean.setFlag(flag);
        scczJson = new Gson().toJson(scCzMzjhBean);
        MzjhScCzConnection connection = new MzjhScCzConnection(deletehandler, scczJson, TAG, context);
        connection.start();
    }

    /**
     * Asks for confirmation, then sends only the id at position with flag "1".
     */
    public void singledelete(final int position) {
        AlertDialog1 builder = new AlertDialog1(getContext()).builder();
        builder.setMsg("确定提交删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDs = new ArrayList<>();
                    IDs.add(list.get(position).getId());
                if (IDs.size() > 0) {
                    scczConn("1");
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

    /**
     * Asks for confirmation, then sends only the id at position with flag "0".
     */
    public void singlereset(final int position) {
        AlertDialog1 builder = new AlertDialog1(getContext()).builder();
        builder.setMsg("确定提交重置吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDs = new ArrayList<>();
                    IDs.add(list.get(position).getId());
                if (IDs.size() > 0) {
                    scczConn("0");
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


    /**
     * 展示第几周
     */
    public void setZhou(Spinner spinner1) {
        // Installs a fresh adapter over weeks1 on the given spinner, so its positions match the
        // main spinner's.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spiner_item_layout1, R.id.tv_name, weeks1);
        spinner1.setAdapter(adapter);
    }


    /**
     * Re-sends the last list request unchanged, redrawing the list through listhandler. Yq calls
     * this when a move is cancelled or rejected.
     */
    public void resetQx() {
        MzjhListConnection connection1 = new MzjhListConnection(listhandler, mzjhlist, TAG, context);
        connection1.start();
    }

      /**
       * Maps a spinner position to its week id; index must lie within weeks.
       */
      public String getZhouId(int index){
        return weeks.get(index).getId();
    }

    /**
     * Assigned in onCreateView and used as the reply handler for move requests in Yq.
     */
    private Handler YqHandler;

    private int currentWeekIndex = 0;//当前周的位置。
    /**
     * Written by the Yq dialog spinner's listener and read when the dialog is confirmed.
     */
    private int selectedPosition;

    /**
     * Moves the record at position to a later week chosen in a dialog. Only a position greater
     * than weekIndex is accepted. For example, with the third week shown (weekIndex 2), choosing
     * position 4 sends the id of weeks.get(4), while choosing position 2 or lower reloads the list
     * and shows a toast.
     */
    public void Yq(final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.yqspinner, null);
        Spinner spinner1 = view.findViewById(R.id.yqspinner);
        setZhou(spinner1);
        // The dialog starts at the current week from the weeks reply, not at the week being shown.
        spinner1.setSelection(currentWeekIndex - 1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        new AlertDialog.Builder(getActivity()).setTitle("请选择周").setView(view).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(selectedPosition>weekIndex) {

                    YQBean yqBean = new YQBean();
                    yqBean.setUserId(General.userId);
                    // The move request holds flag "1", the record id and the target week id;
                    // YqHandler reloads the list on success.
                    yqBean.setFlag("1");
                    yqBean.setId(list.get(position).getId());
                    yqBean.setTime(getZhouId(selectedPosition));
                    String str = new Gson().toJson(yqBean);
                    YqConnection connection = new YqConnection(YqHandler, str, TAG, context);
                    connection.start();

                }else{
                    // A rejected choice still reloads the list through resetQx before the toast is
                    // shown.
                    resetQx();
                    ToastUtils.showShort(getActivity(),"请选择有效周数");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling also reloads the list.
                resetQx();

            }

        }).show();
    }

    private int day;
    private int mouth;
    private int year;

    /**
     * Asks for a date and time, with the date starting at today, and sends a reminder for record
     * bh. The time is formatted as year-month-day hour:minute, and Lx is "zjh".
     */
    public void notice(String bh) {
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
        TimeDialogNew dialog = new TimeDialogNew(getActivity()).builder();
        dialog.isshowDatePicker(true);
        dialog.isshowTimePicker(true);
        // datePicker and timePicker are static fields of TimeDialogNew. This listener overwrites
        // year, mouth and day on every pick, so the last pick wins.
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int year1, int month1, int day1) {
                year = year1;
                mouth = month1;
                day = day1;
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is read from the picker only at confirmation, while the date comes from
                // the fields set above.
                int hour = TimeDialogNew.timePicker.getCurrentHour();
                int minute = TimeDialogNew.timePicker.getCurrentMinute();


                // Each part is padded to two digits; for example, month 3, day 7 and 9:05 give
                // "03", "07", "09" and "05".
                String mouth1 = changetime(mouth);
                String day1 = changetime(day);
                String hour1 = changetime(hour);
                String minute1 = changetime(minute);
                RzNoticeBean noticeBean = new RzNoticeBean();
                noticeBean.setBh(bh);
                noticeBean.setTime(year + "-" + mouth1 + "-" + day1 + " " + hour1 + ":" + minute1);
                Log.e(TAG, "onClick: ===========" + year + "-" + mouth1 + "-" + day1 + " " + hour1 + ":" + minute1);
                noticeBean.setUserId(General.userId);
                noticeBean.setLx("zjh");
                RzNoticeConnection connection = new RzNoticeConnection(noticehandler, new Gson().toJson(noticeBean), TAG, context);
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
     * Adds one leading zero to values below 10: 7 gives "07", while 12 stays "12".
     */
    private String changetime(int time) {
        String time1;
        if (time < 10) {
            time1 = "0" + time;
        } else {
            time1 = String.valueOf(time);
        }
        return time1;
    }

    /**
     * The layout is inflated in onCreateView, so this returns 0 and the LazyFragment hooks below
     * do nothing or return defaults.
     */
    @Override
    public int initLayout() {
        return 0;
    }

    @Override
    public void doBusiness(Context mContext, View view) {

    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    /**
     * Reloads the selected week when the result code is 18, whatever the request code. The add and
     * edit intents both use request code 18.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 18) {
            MzjhListUp mzjhListUp = new MzjhListUp();
            mzjhListUp.setUserId(General.userId);
            mzjhListUp.setWeek(week);
            mzjhlist = new Gson().toJson(mzjhListUp);
            MzjhListConnection connection1 = new MzjhListConnection(listhandler, mzjhlist, TAG, context);
            connection1.start();
        }
    }

    /**
     * Spinner position of the shown week. It stays 0 until the first selection callback runs.
     */
    private int weekIndex;


}
