/*
 * Rebuilds a read-only form screen from the shared list GRXZConnection.wqgwlist, turning each Form
 * entry into one view picked by its numeric form type and stacking them in a vertical layout. The
 * rebuild runs from resetData, which an AppEvent with message 666 triggers, and the same steps
 * also sit in the handleMessage of mhandler. doBusiness must run first, since it sets the
 * Activity, the target layout, the no-data view and mhandler. Spinner and link entries record
 * their data in parallel arrays indexed by counters that restart on each rebuild, and the
 * listeners read those arrays later.
 */
package com.selmeRa.module.xzglnew.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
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

import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.xzglnew.bean.Form;
import com.selmeRa.module.xzglnew.connection.GRXZConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class WqgwFragment extends LazyFragment {
    /**
     * Static, set in doBusiness from getActivity(); every view built in the rebuild uses it as its
     * Context, so a rebuild before doBusiness would have none.
     */
    public static Activity context;
    public static String date;
    LinearLayout form_scro_layout = null;
    private boolean issubmit = false;
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    private String sjhqlj = null;
    private String[] arraysource = null;
    private String formtype;
    private boolean isPrepared;
    /**
     * Static and shared across instances: each rebuild first clears the list it currently holds,
     * then points it at GRXZConnection.wqgwlist, and the link click handlers read its size later.
     */
    public static List<Form> form = new ArrayList<Form>();
    /**
     * Never changed in the shown code, so link clicks always pass true under "formbackmain".
     */
    public static boolean backmain = true;
    private ArrayAdapter<String> adapter;
    WebView webview;//链接类型控件
    /**
     * Ids of spinner views in the order they were built, so slot n pairs with array[n] and
     * spinner_value[n].
     */
    public int[] spinner_id;
    String[][] array = null;
    /**
     * Value picked in each spinner, written by SpinnerSelectedListener at the same slot as
     * spinner_id.
     */
    public  String[] spinner_value;
    /**
     * Filled so that textlink_index[k] equals k, next to the address in textlink_value[k] for the
     * k-th link built.
     */
    public int[] textlink_index;
    public String[] textlink_value;
    /**
     * Number of spinners and links built so far; reset to zero at the start of each non-empty
     * rebuild and used as the next free slot.
     */
    public int spinnum;
    public int textlinknum;
    TextView formview_nodata = null;

    public static CustomProgressDialog progressDialog = null;

    /**
     * Events arrive on the main thread, so resetData can touch views directly here.
     */
    @Override
    public void _onEventMainThread(AppEvent event) {
        // Only message 666 causes a rebuild; any other message is ignored.
        if (666==event.getMsg()){
            Logger.d("接收到了吗？？???");
            resetData();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_wqgw;
    }

    /**
     * Stores the Activity and the two layout views that both rebuild paths need, creates mhandler,
     * then marks the fragment prepared.
     */
    @Override
    public void doBusiness(Context mContext, View view) {
        Logger.d("zouzhelileme???");
        context = getActivity();

        formview_nodata = view.findViewById(R.id.grxzxq_nodata);
        form_scro_layout = view.findViewById(R.id.grxzxq_scro_layout);//用于控件的布局

        // A message carries no data here; on any message the handler rebuilds from
        // GRXZConnection.wqgwlist in the same way as resetData.
        mhandler = new Handler() {
            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                System.out.println("走进handler了.....");
                if (form != null) {
                    form.clear();
                }
                // form now refers to the connection's list itself, with no copy, so a later
                // clear() on form acts on that list.
                form = GRXZConnection.wqgwlist;
                // Every earlier view is removed before building, so each rebuild shows only the
                // current entries and never adds to the old ones.
                form_scro_layout.removeAllViews();
                // An empty list only clears the layout and shows the no-data view.
                formview_nodata.setVisibility(View.VISIBLE);
                if(form.size()!=0){
                    formview_nodata.setVisibility(View.GONE);
                    // All five arrays get form.size() slots, enough even if every entry is a
                    // spinner or a link.
                    spinner_id= new int[form.size()];
                    array = new String[form.size()][];
                    spinner_value= new String[form.size()];
                    textlink_value= new String[form.size()];
                    textlink_index= new int[form.size()];
                    // counters index the arrays allocated above
                    spinnum = 0;
                    textlinknum = 0;
                    for (int i = 0; i < form.size(); i++) {
                        issubmit = form.get(i).isIssubmit();
                        id = form.get(i).getId();
                        // Entry ids become view ids; a missing or non-numeric id makes
                        // Integer.parseInt throw NumberFormatException and stops the rebuild.
                        int idnum= Integer.parseInt(id);
                        name = form.get(i).getName();
                        source = form.get(i).getSource();
                        lable = form.get(i).getLable();
                        formtype = form.get(i).getFormtype();
                        // types 4 and 7 carry a list of options
                        if (Integer.parseInt(formtype) == 4 || Integer.parseInt(formtype) == 7) {
                            arraysource = form.get(i).getArraysource();
                        } else {
                            source = form.get(i).getSource();
                        }
                        // Each control gets full width and a fixed height of 120 pixels.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 120);

                        RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                        final ImageView lableimg = new ImageView(context);
                        lableimg.setBackgroundResource(R.drawable.title_line);
                        layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
                        lableimg.setLayoutParams(layoutParams_img);
                        // Type 7 reads its options above but has no case here, so like any
                        // unlisted type it falls to default and adds no view.
                        switch (Integer.parseInt(formtype)) {
                            // Label and value shown side by side from the xzgl_item layout,
                            // wrapped in a LinearLayout that shares the entry id with the label
                            // TextView; no separator line follows.
                            case 1:
                                LinearLayout ll = new LinearLayout(context);
                                ll.setOrientation(LinearLayout.VERTICAL);
                                ll.setId(idnum);
                                View view = LayoutInflater.from(context).inflate(R.layout.xzgl_item, null);
                                TextView tvMingcheng = view.findViewById(R.id.mingcheng);
                                TextView tvZhi = view.findViewById(R.id.zhi);
                                ll.addView(view);
                                tvMingcheng.setId(idnum);
                                tvMingcheng.setText(lable);
                                tvZhi.setText(source);
                                form_scro_layout.addView(ll, layoutParams);
                                break;
                            // Multi-line, disabled, top-aligned box that shows its data only as a
                            // hint.
                            case 2:
                                final EditText edittext = new EditText(context);
                                edittext.setId(idnum);
                                edittext.setTextSize(19);
                                // When the label or name contains 意见, the hint is source alone at
                                // a minimum height of 250; otherwise it is label plus source, e.g.
                                // label 备注 and source 无 give 备注:无 at a minimum height of 300.
                                if ((lable.contains("意见"))||(name.contains("意见"))){
                                    edittext.setMinHeight(250);
                                    edittext.setHint(source);
                                }else {
                                    edittext.setMinHeight(300);
                                    edittext.setHint(lable + ":" + source);
                                }
                                edittext.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.shape));
                                edittext.setGravity(Gravity.TOP);
                                edittext.setTextColor(Color.BLACK);
                                edittext.setEnabled(false);
                                form_scro_layout.addView(edittext, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            // Single-line, editable box whose actual text, not its hint, is set to
                            // label:source.
                            case 3:
                                final EditText edittext_single = new EditText(context);
                                edittext_single.setId(idnum);
                                edittext_single.setSingleLine(true);
                                edittext_single.setTextSize(19);
                                edittext_single.setTextColor(Color.BLACK);
                                edittext_single.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.shape));
                                edittext_single.setText(lable + ":" + source);
                                edittext_single.setEnabled(true);
                                form_scro_layout.addView(edittext_single, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            // Example: entries of types 4, 2, 4 fill spinner_id with the first and
                            // third ids at slots 0 and 1, keep their option lists in array[0] and
                            // array[1], and leave spinnum at 2.
                            case 4:
                                // spinnum counts spinners built from entries already read, so it
                                // stays below form.size() and the slot is in range.
                                if(spinnum<form.size()){
                                    spinner_id[spinnum]=idnum;
                                    spinner_id[spinnum]=idnum;
                                    // array[spinnum] holds the same String[] object the adapter
                                    // gets, so the listener can map a position back to its text.
                                    array[spinnum]=arraysource;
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
                            // Underlined blue label whose address, the entry's source, is saved at
                            // slot textlinknum.
                            case 5:
                                textlink_value[textlinknum]=source;
                                textlink_index[textlinknum]=textlinknum;
                                final TextView textlink = new TextView(context);
                                textlink.setId(idnum);
                                textlink.setTextSize(19);
                                textlink.setTextColor(Color.BLUE);
                                textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
                                textlink.setText(lable);
                                // Copies the current slot into a final local, because textlinknum
                                // keeps rising after this listener is made.
                                final int link_slot = textlinknum;
                                textlink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent();
                                        String source_addres=null;
                                        // Only source_index equal to link_slot can match, and
                                        // textlink_index holds its own index, so this picks
                                        // textlink_value[link_slot]; the loop stays within the
                                        // arrays because both are form.size() long.
                                        for (int source_index=0;source_index<form.size();source_index++){
                                            if (source_index==link_slot && textlink_index[source_index]==source_index){
                                                source_addres=textlink_value[source_index];
                                            }
                                        }
                                        // Puts into the Intent the link's address, the fragment's
                                        // sjhqlj field, false for "backmain", the shared backmain
                                        // flag and true for "isfromformview".
                                        intent.putExtra("sjhqlj", source_addres).putExtra("formsjhqlj", sjhqlj).putExtra("backmain", false).
                                                putExtra("formbackmain", backmain).putExtra("isfromformview", true);
                                    }
                                });
                                form_scro_layout.addView(textlink, layoutParams);
                                form_scro_layout.addView(lableimg);
                                textlinknum++;
                                break;
                            // Embeds a page, treating the entry's source as the URL to load.
                            case 6:
                                webview = new WebView(context);
                                webview.setId(idnum);
                                WebSettings webSettings = webview.getSettings();
                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//计算列
                                webview.loadUrl(source); //这里是需要跳转的链接
                                // Set after loadUrl, so HelloWebViewClient handles links followed
                                // within the page.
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
        // lazyLoad tests isPrepared, so it must be set before the call below.
        isPrepared = true;
        lazyLoad();
    }


    /**
     * Same rebuild as the handleMessage of mhandler, plus a log of the entry count; the two copies
     * have to change together for both paths to render the same way.
     */
    public void resetData(){

        System.out.println("走进handler了.....");
        if (form != null) {
            form.clear();
        }
        // Logger.d reads form.size() next, so a null wqgwlist would throw a NullPointerException
        // here.
        form = GRXZConnection.wqgwlist;
        Logger.d("form==========="+form.size());
        // Runs on form_scro_layout and formview_nodata set in doBusiness, so this must not be
        // called before that.
        form_scro_layout.removeAllViews();
        formview_nodata.setVisibility(View.VISIBLE);
        if(form.size()!=0){
            formview_nodata.setVisibility(View.GONE);
            spinner_id= new int[form.size()];
            array = new String[form.size()][];
            spinner_value= new String[form.size()];
            textlink_value= new String[form.size()];
            textlink_index= new int[form.size()];
            // counters index the arrays allocated above
            spinnum = 0;
            textlinknum = 0;
            for (int i = 0; i < form.size(); i++) {
                issubmit = form.get(i).isIssubmit();
                id = form.get(i).getId();
                // Same parsing rule as in the handler: the id must be a decimal integer, or
                // NumberFormatException ends the rebuild.
                int idnum= Integer.parseInt(id);
                name = form.get(i).getName();
                source = form.get(i).getSource();
                lable = form.get(i).getLable();
                formtype = form.get(i).getFormtype();
                // types 4 and 7 carry a list of options
                if (Integer.parseInt(formtype) == 4 || Integer.parseInt(formtype) == 7) {
                    arraysource = form.get(i).getArraysource();
                } else {
                    source = form.get(i).getSource();
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 120);

                RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                final ImageView lableimg = new ImageView(context);
                lableimg.setBackgroundResource(R.drawable.title_line);
                layoutParams_img.addRule(RelativeLayout.BELOW, idnum);
                lableimg.setLayoutParams(layoutParams_img);
                // Types 1 to 6 each add one control as in the handler; the parsed type alone picks
                // the case.
                switch (Integer.parseInt(formtype)) {
                    case 1:
                        LinearLayout ll = new LinearLayout(context);
                        ll.setOrientation(LinearLayout.VERTICAL);
                        ll.setId(idnum);
                        View view = LayoutInflater.from(context).inflate(R.layout.xzgl_item, null);
                        TextView tvMingcheng = view.findViewById(R.id.mingcheng);
                        TextView tvZhi = view.findViewById(R.id.zhi);
                        ll.addView(view);
                        tvMingcheng.setId(idnum);
                        tvMingcheng.setText(lable);
                        tvZhi.setText(source);
                        form_scro_layout.addView(ll, layoutParams);
                        break;
                    case 2:
                        final EditText edittext = new EditText(context);
                        edittext.setId(idnum);
                        edittext.setTextSize(19);
                        if ((lable.contains("意见"))||(name.contains("意见"))){
                            edittext.setMinHeight(250);
                            edittext.setHint(source);
                        }else {
                            edittext.setMinHeight(300);
                            edittext.setHint(lable + ":" + source);
                        }
                        edittext.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.shape));
                        edittext.setGravity(Gravity.TOP);
                        edittext.setTextColor(Color.BLACK);
                        edittext.setEnabled(false);
                        form_scro_layout.addView(edittext, layoutParams);
                        form_scro_layout.addView(lableimg);
                        break;
                    case 3:
                        final EditText edittext_single = new EditText(context);
                        edittext_single.setId(idnum);
                        edittext_single.setSingleLine(true);
                        edittext_single.setTextSize(19);
                        edittext_single.setTextColor(Color.BLACK);
                        edittext_single.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.shape));
                        edittext_single.setText(lable + ":" + source);
                        edittext_single.setEnabled(true);
                        form_scro_layout.addView(edittext_single, layoutParams);
                        form_scro_layout.addView(lableimg);
                        break;
                    case 4:
                        // Guard on the slot, as in the handler; spinnum then moves on so the next
                        // spinner gets the next slot.
                        if(spinnum<form.size()){
                            spinner_id[spinnum]=idnum;
                            spinner_id[spinnum]=idnum;
                            array[spinnum]=arraysource;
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
                    case 5:
                        textlink_value[textlinknum]=source;
                        textlink_index[textlinknum]=textlinknum;
                        final TextView textlink = new TextView(context);
                        textlink.setId(idnum);
                        textlink.setTextSize(19);
                        textlink.setTextColor(Color.BLUE);
                        textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
                        textlink.setText(lable);
                        // Freezes the slot for this link so that a later click reads this link's
                        // address and not the last one.
                        final int link_slot = textlinknum;
                        textlink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent();
                                String source_addres=null;
                                for (int source_index=0;source_index<form.size();source_index++){
                                    if (source_index==link_slot && textlink_index[source_index]==source_index){
                                        source_addres=textlink_value[source_index];
                                    }
                                }
                                intent.putExtra("sjhqlj", source_addres).putExtra("formsjhqlj", sjhqlj).putExtra("backmain", false).
                                        putExtra("formbackmain", backmain).putExtra("isfromformview", true);
                            }
                        });
                        form_scro_layout.addView(textlink, layoutParams);
                        form_scro_layout.addView(lableimg);
                        textlinknum++;
                        break;
                    case 6:
                        webview = new WebView(context);
                        webview.setId(idnum);
                        WebSettings webSettings = webview.getSettings();
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//计算列
                        webview.loadUrl(source); //这里是需要跳转的链接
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


    /**
     * Returning false leaves every key event to be handled elsewhere.
     */
    @Override
    public boolean $onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * isPrepared becomes true only at the end of doBusiness, so a call before that returns at
     * once.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared) {
            return;
        }

    }

    /**
     * Created in doBusiness; its handleMessage rebuilds the form on the thread that created it.
     */
    Handler mhandler;

    /**
     * One instance per spinner; it finds which spinner fired by comparing the view's id against
     * spinner_id.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The parent's id is the entry id given to the Spinner when it was built.
            int now_idnum= parent.getId();
            // Searches only the slots used in the latest rebuild; e.g. with spinner_id [12, 15]
            // and a pick at position 2 in spinner 15, spinner_value[1] becomes array[1][2].
            for (int n = 0;n<spinnum ;n++){
                if (spinner_id[n]==now_idnum){
                    spinner_value[n]=array[n][position];
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Keeps page navigation inside the embedded WebView.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //在WebView中加载页面
            view.loadUrl(url);
            // Returning true after loading into the same view tells WebView the URL was handled
            // here, so no other app opens it.
            return true;
        }
    }
}
