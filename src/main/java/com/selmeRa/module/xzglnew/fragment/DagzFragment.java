/*
 * Builds a read-only form screen from the Form records in GRXZConnection.dagzlist, with one view
 * per record chosen by its numeric formtype. doBusiness must run first: it stores the Activity,
 * finds the scroll container, sets up the toast listener and creates the Handler. The Handler's
 * handleMessage and resetData (run when an AppEvent with code 666 arrives) repeat the same
 * rebuild. Each rebuild clears the container, sizes the per-build arrays to the record count and
 * adds views in list order. Spinner choices go back into spinner_value through
 * SpinnerSelectedListener, which finds each spinner by its view id in spinner_id.
 */
package com.selmeRa.module.xzglnew.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.xzglnew.bean.Form;
import com.selmeRa.module.xzglnew.bean.Widget;
import com.selmeRa.module.xzglnew.connection.GRXZConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment keeps its per-build arrays and counters as fields, so only one form layout is valid
 * at a time and each rebuild replaces them all.
 */
public class DagzFragment extends LazyFragment{

    @Override
    public void _onEventMainThread(AppEvent event) {
        Logger.d("接收到了吗？？???");
        if (666 == event.getMsg()) {
            resetData();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_dagz;
    }

    RelativeLayout relativeLayout;
    /**
     * Static and set in doBusiness, so every view built here and the toast use the last Activity
     * to call doBusiness; building before that point has no context.
     */
    public static Activity context;
    boolean allvalue = true;
    LinearLayout form_scro_layout = null;
    /**
     * Static and shared by both rebuild paths; after the first rebuild it refers to the same list
     * object as GRXZConnection.dagzlist, not a copy.
     */
    public static List<Form> form = new ArrayList<>();
    WebView webview;

    String zcbh;
    int idnum;
    private String formtype;
    private ArrayAdapter<String> adapter;
    /**
     * Counts the spinners in the current build and marks how many leading entries of spinner_id,
     * array and spinner_value are filled.
     */
    public int spinnum;
    public int spinner_id[];
    /**
     * Holds the chosen text of each spinner, by spinner order; an entry stays null until its
     * spinner reports a selection.
     */
    public String spinner_value[];
    public int textlinknum;
    /**
     * Each link stores its own build order here, so entry k holds k; the click handler uses this
     * to match a link to its URL in textlink_value.
     */
    public int textlink_index[];
    public String textlink_value[];
    public static String date;
    public static CustomProgressDialog progressDialog = null;
    /**
     * Set only at the end of doBusiness, so lazyLoad does nothing if it runs before the views and
     * handler exist.
     */
    private boolean isPrepared;


    @Override
    public void doBusiness(Context mContext, View view) {
        // This must come before any rebuild, because the widgets and the toast are all made with
        // this context.
        context = getActivity();
        registerEventBus(true);
        // Looked up here but never shown or hidden by the rebuild code in this class.
        formview_nodata = view.findViewById(R.id.grxzxq_nodata);
        form_scro_layout = view.findViewById(R.id.grxzxq_scro_layout);
        EventSourceCatch.EVENT_TOAST = new EventSource();
        // Each call to doBusiness replaces the shared EVENT_TOAST source, which drops any listener
        // registered on the old one. The event's text is shown as a toast. Only a calling thread
        // without a Looper gets one, and Looper.loop() does not return until that Looper quits.
        EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener() {
            @Override
            public void TriggerEvent(Event e) {
                boolean needLoop = Looper.myLooper() == null;
                if (needLoop) {
                    Looper.prepare();
                }
                Toast.makeText(context, e.getSource().toString(), Toast.LENGTH_LONG).show();
                if (needLoop) {
                    Looper.loop();
                }
            }
        });
        // handleMessage does not read the Message; any message posted to this handler rebuilds the
        // form from dagzlist in the same steps as resetData.
        mhandler = new Handler() {
            @SuppressLint("NewApi")
            public void handleMessage(Message msg) {
                // 更新界面
                System.out.println("走进handler了.....");
                if (form != null) {
                    form.clear();
                }
                // From here on, form and GRXZConnection.dagzlist name one list, so a later rebuild
                // reads whatever that list then holds.
                form = GRXZConnection.dagzlist;
                form_scro_layout.removeAllViews();
                if (form.size() != 0) {
                    // Each array gets one slot per record, since no type can fill more slots than
                    // there are records; with 5 records and 2 spinners, array slots 2 to 4 stay
                    // null.
                    spinner_id = new int[form.size()];
                    array = new String[form.size()][];
                    spinner_value = new String[form.size()];
                    textlink_value = new String[form.size()];
                    textlink_index = new int[form.size()];
                    // 计数与新分配的数组保持一致
                    spinnum = 0;
                    textlinknum = 0;
                    for (int i = 0; i < form.size(); i++) {
                        issubmit = form.get(i).isIssubmit();
                        id = form.get(i).getId();
                        // Integer.parseInt throws NumberFormatException on a non-numeric id and
                        // stops the rebuild partway, leaving the views already added in place.
                        int idnum = Integer.parseInt(id);
                        name = form.get(i).getName();
                        source = form.get(i).getSource();
                        lable = form.get(i).getLable();
                        formtype = form.get(i).getFormtype();
                        // Types 4 and 7 read arraysource; type 7 has no case in the switch below,
                        // so it goes to default and adds no view.
                        if ((Integer.parseInt(formtype) == 4) || (Integer.parseInt(formtype) == 7)) {
                            arraysource = form.get(i).getArraysource();
                        } else {
                            source = form.get(i).getSource();
                        }
                        // Every field view gets the full width and a fixed height of 120 pixels,
                        // including the multi-line boxes and web pages.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, 120
                        );
                        RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT, 1
                        );
                        // A 1-pixel, full-width line drawn from title_line; it is added right
                        // after its field as a separator, except for type 1.
                        ImageView lableimg = new ImageView(context);
                        lableimg.setBackgroundResource(R.drawable.title_line);
                        layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
                        lableimg.setLayoutParams(layoutParams_img);
                        switch (Integer.parseInt(formtype)) {
                            //1为纯显示对话框
                            case 1:
                                Logger.d("dagzlist===============****走了么");
                                LinearLayout ll = new LinearLayout(context);
                                ll.setOrientation(LinearLayout.VERTICAL);
                                // The row container and the label TextView both take the record's
                                // id, so two views in the layout share that id.
                                ll.setId(idnum);
                                View view = LayoutInflater.from(context).inflate(R.layout.xzgl_item, null);
                                TextView tv_mingcheng = view.findViewById(R.id.mingcheng);
                                TextView tv_zhi = view.findViewById(R.id.zhi);
                                ll.addView(view);
                                tv_mingcheng.setId(idnum);
                                tv_mingcheng.setText(lable);
                                tv_zhi.setText(source);
                                form_scro_layout.addView(ll, layoutParams);
                                break;
                            //2为多行编辑框
                            case 2:
                                EditText edittext = new EditText(context);
                                edittext.setId(idnum);
                                edittext.setTextSize(19);
                                // A label or name containing "意见" gets a shorter box and a hint of
                                // only the source; with lable "审核意见", the hint is just source.
                                // Other records get a hint of the form "lable:source".
                                if (lable.contains("意见") || name.contains("意见")) {
                                    edittext.setMinHeight(250);
                                    edittext.setHint(source);
                                } else {
                                    edittext.setMinHeight(300);
                                    edittext.setHint(lable + ":" + source);
                                }
                                edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                edittext.setGravity(Gravity.TOP);
                                edittext.setTextColor(Color.BLACK);
                                // The box is disabled, so the text in the hint is shown but cannot
                                // be edited.
                                edittext.setEnabled(false);
                                form_scro_layout.addView(edittext, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            //3为单行编辑框
                            case 3:
                                EditText edittext_single = new EditText(context);
                                edittext_single.setId(idnum);
                                edittext_single.setSingleLine(true);
                                edittext_single.setTextSize(19);
                                edittext_single.setTextColor(Color.BLACK);
                                edittext_single.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                // The value is set as real text, not a hint, as "lable:source",
                                // and the field stays enabled.
                                edittext_single.setText(lable + ":" + source);
                                edittext_single.setEnabled(true);
                                form_scro_layout.addView(edittext_single, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            //4为下拉列表
                            case 4:
                                // spinnum rises by at most one per record, so it stays under
                                // form.size() and this guard always holds for a well-formed build.
                                if (spinnum < form.size()) {
                                    spinner_id[spinnum] = idnum;
                                    spinner_id[spinnum] = idnum;
                                    // The spinner's entries come from the record's arraysource;
                                    // with spinners of id 12 and 15, spinner_id becomes {12, 15}
                                    // and array[0], array[1] hold their options.
                                    array[spinnum] = arraysource;
                                    adapter = new ArrayAdapter<String>(context,
                                            android.R.layout.simple_spinner_item, array[spinnum]);
                                    spinnum++;
                                    Spinner spinn = new Spinner(getContext());
                                    spinn.setId(idnum);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinn.setAdapter(adapter);
                                    // Each spinner gets its own listener, but all of them share
                                    // the fragment's arrays and find their slot by view id.
                                    spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
                                    spinn.setVisibility(View.VISIBLE);
                                    form_scro_layout.addView(spinn, layoutParams);
                                    form_scro_layout.addView(lableimg);
                                }
                                break;
                            //5为文本链接
                            case 5:
                                // The URL for this link is stored at the link's own order, which
                                // is textlinknum before the increment at the end of this case.
                                textlink_value[textlinknum] = source;
                                textlink_index[textlinknum] = textlinknum;
                                TextView textlink = new TextView(context);
                                textlink.setId(idnum);
                                textlink.setTextSize(19);
                                textlink.setTextColor(Color.BLUE);
                                textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                textlink.setText(lable);
                                // Captured as a final copy because textlinknum keeps growing as
                                // later links are added; the third link keeps 2.
                                final int link_index = textlinknum;
                                textlink.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        String source_addres = null;
                                        Intent intent = new Intent();
                                        // Only the slot equal to link_index can match, and
                                        // textlink_index holds its own order, so the third link
                                        // reads textlink_value[2].
                                        for (int source_index = 0; source_index < form.size(); source_index++) {
                                            if (source_index == link_index && textlink_index[source_index] == source_index) {
                                                source_addres = textlink_value[source_index];
                                            }
                                        }

                                        // The extras carry the link URL, the form's sjhqlj and
                                        // backmain values, and flags for coming from the form
                                        // view.
                                        intent
                                                .putExtra("sjhqlj", source_addres)
                                                .putExtra("formsjhqlj", sjhqlj)
                                                .putExtra("backmain", false)
                                                .putExtra("formbackmain", backmain)
                                                .putExtra("isfromformview", true);

                                    }
                                });
                                form_scro_layout.addView(textlink, layoutParams);
                                form_scro_layout.addView(lableimg);
                                textlinknum++;
                                break;
                            //6为展示网页
                            case 6:
                                // The field webview holds only the most recent type 6 page; each
                                // earlier page stays in the layout but no field refers to it.
                                webview = new WebView(context);
                                webview.setId(idnum);
                                WebSettings webSettings = webview.getSettings();
                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                webview.loadUrl(source);
                                // With HelloWebViewClient, links tapped in the page load in this
                                // same small view.
                                webview.setWebViewClient(new HelloWebViewClient());
                                form_scro_layout.addView(webview, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        };

        // The flag is set only once the handler exists, so lazyLoad sees a fully set up fragment.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Rebuilds on the calling thread, so it must run where touching views is allowed;
     * _onEventMainThread calls it for code 666.
     */
    public void resetData() {
        if (form != null) {
            form.clear();
        }
        form = GRXZConnection.dagzlist;
        // The two log lines print the same count, since form was just pointed at dagzlist.
        Logger.d("dagzlist===============***" + GRXZConnection.dagzlist.size());
        Logger.d("dagzlist===============****" + form.size());
        form_scro_layout.removeAllViews();
        // With an empty list the container is left empty and the arrays and counters from the last
        // build are kept as they were.
        if (form.size() != 0) {
            spinner_id = new int[form.size()];
            array = new String[form.size()][];
            spinner_value = new String[form.size()];
            textlink_value = new String[form.size()];
            textlink_index = new int[form.size()];
            // 计数与新分配的数组保持一致
            spinnum = 0;
            textlinknum = 0;
            for (int i = 0; i < form.size(); i++) {
                issubmit = form.get(i).isIssubmit();
                id = form.get(i).getId();
                // idnum becomes the view id and the anchor for the separator rule, so each record
                // needs a numeric id.
                int idnum = Integer.parseInt(id);
                name = form.get(i).getName();
                source = form.get(i).getSource();
                lable = form.get(i).getLable();
                formtype = form.get(i).getFormtype();
                // Records of other types read source a second time; it was already read a few
                // lines above.
                if ((Integer.parseInt(formtype) == 4) || (Integer.parseInt(formtype) == 7)) {
                    arraysource = form.get(i).getArraysource();
                } else {
                    source = form.get(i).getSource();
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 120
                );
                android.widget.RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, 1
                );
                ImageView lableimg = new ImageView(context);
                lableimg.setBackgroundResource(R.drawable.title_line);
                layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
                lableimg.setLayoutParams(layoutParams_img);
                // Types 1 to 6 map to the cases below; any other value, such as 7, adds nothing,
                // not even a separator.
                switch (Integer.parseInt(formtype)) {
                    //1为纯显示对话框
                    case 1:
                        Logger.d("dagzlist===============****走了么");
                        LinearLayout ll = new LinearLayout(context);
                        ll.setOrientation(LinearLayout.VERTICAL);
                        ll.setId(idnum);
                        View view = LayoutInflater.from(context).inflate(R.layout.xzgl_item, null);
                        TextView tv_mingcheng = view.findViewById(R.id.mingcheng);
                        TextView tv_zhi = view.findViewById(R.id.zhi);
                        ll.addView(view);
                        tv_mingcheng.setId(idnum);
                        tv_mingcheng.setText(lable);
                        tv_zhi.setText(source);
                        form_scro_layout.addView(ll, layoutParams);
                        break;
                    //2为多行编辑框
                    case 2:
                        EditText edittext = new EditText(context);
                        edittext.setId(idnum);
                        edittext.setTextSize(19);
                        // Same rule as in the handler: a match in either lable or name switches to
                        // the shorter box with only source as its hint.
                        if (lable.contains("意见") || name.contains("意见")) {
                            edittext.setMinHeight(250);
                            edittext.setHint(source);
                        } else {
                            edittext.setMinHeight(300);
                            edittext.setHint(lable + ":" + source);
                        }
                        edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                        edittext.setGravity(Gravity.TOP);
                        edittext.setTextColor(Color.BLACK);
                        edittext.setEnabled(false);
                        form_scro_layout.addView(edittext, layoutParams);
                        form_scro_layout.addView(lableimg);
                        break;
                    //3为单行编辑框
                    case 3:
                        EditText edittext_single = new EditText(context);
                        edittext_single.setId(idnum);
                        edittext_single.setSingleLine(true);
                        edittext_single.setTextSize(19);
                        edittext_single.setTextColor(Color.BLACK);
                        edittext_single.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                        edittext_single.setText(lable + ":" + source);
                        edittext_single.setEnabled(true);
                        form_scro_layout.addView(edittext_single, layoutParams);
                        form_scro_layout.addView(lableimg);
                        break;
                    //4为下拉列表
                    case 4:
                        // Before the increment, spinnum is the slot for this spinner in spinner_id
                        // and array; it then counts this spinner.
                        if (spinnum < form.size()) {
                            spinner_id[spinnum] = idnum;
                            spinner_id[spinnum] = idnum;
                            array[spinnum] = arraysource;
                            adapter = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, array[spinnum]);
                            spinnum++;
                            Spinner spinn = new Spinner(getContext());
                            spinn.setId(idnum);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinn.setAdapter(adapter);
                            spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
                            spinn.setVisibility(View.VISIBLE);
                            form_scro_layout.addView(spinn, layoutParams);
                            form_scro_layout.addView(lableimg);
                        }
                        break;
                    //5为文本链接
                    case 5:
                        // textlink_value and textlink_index fill only up to textlinknum, so slots
                        // past the last link stay null or 0.
                        textlink_value[textlinknum] = source;
                        textlink_index[textlinknum] = textlinknum;
                        TextView textlink = new TextView(context);
                        textlink.setId(idnum);
                        textlink.setTextSize(19);
                        textlink.setTextColor(Color.BLUE);
                        textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        textlink.setText(lable);
                        final int link_index = textlinknum;
                        textlink.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                String source_addres = null;
                                Intent intent = new Intent();
                                // The loop runs over form.size() but stops matching past
                                // link_index, so the found URL is textlink_value at that index.
                                for (int source_index = 0; source_index < form.size(); source_index++) {
                                    if (source_index == link_index && textlink_index[source_index] == source_index) {
                                        source_addres = textlink_value[source_index];
                                    }
                                }


                                intent
                                        .putExtra("sjhqlj", source_addres)
                                        .putExtra("formsjhqlj", sjhqlj)
                                        .putExtra("backmain", false)
                                        .putExtra("formbackmain", backmain)
                                        .putExtra("isfromformview", true);

                            }
                        });
                        form_scro_layout.addView(textlink, layoutParams);
                        form_scro_layout.addView(lableimg);
                        textlinknum++;
                        break;
                    //6为展示网页
                    case 6:
                        // The page at the source URL loads as soon as the view is made, in
                        // single-column layout.
                        webview = new WebView(context);
                        webview.setId(idnum);
                        WebSettings webSettings = webview.getSettings();
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webview.loadUrl(source);
                        webview.setWebViewClient(new HelloWebViewClient());
                        form_scro_layout.addView(webview, layoutParams);
                        form_scro_layout.addView(lableimg);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Static and passed as "formbackmain" in each link's extras; the link's own "backmain" extra
     * is always false.
     */
    public static boolean backmain = true;
    private boolean issubmit = false;
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    /**
     * Sent as "formsjhqlj" with each link, but nothing in this class gives it a value, so it stays
     * null here.
     */
    private String sjhqlj = null;
    private String[] arraysource = null;
    List<Widget> list = null;
    Widget wid = null;
    private Map<String, String> map = null;
    /**
     * One options array per spinner, in spinner order; SpinnerSelectedListener reads
     * array[n][position] to turn a choice into text.
     */
    String[][] array = null;
    String[] pass_array = {"资产状态", "正常", "异常"};
    String pass_spinner_value = null;
    int spinn_submitnum = 0;
    TextView formview_nodata = null;


    /**
     * Created in doBusiness; until then it is null and nothing can post to it.
     */
    Handler mhandler;

    @Override
    protected void lazyLoad() {
        if (!isPrepared) {
            return;
        }
    }

    /**
     * Returning true after loading the URL itself keeps link taps in this WebView instead of
     * handing them to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Maps a spinner back to its slot by matching its view id against the first spinnum entries of
     * spinner_id.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
            // The id is the record id given by setId when the spinner was built.
            int now_idnum = parent.getId();
            for (int n = 0; n < spinnum; n++) {
                if (spinner_id[n] == now_idnum) {
                    // With spinner_id = {12, 15}, choosing position 1 on spinner 15 sets
                    // spinner_value[1] = array[1][1]; if two spinners share an id, both slots are
                    // written.
                    spinner_value[n] = array[n][position];
                }
            }
        }

        /**
         * A cleared selection does nothing, so spinner_value keeps the last chosen text.
         */
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }


}
