/*
 * Shows the logged-in user's form rows for one date as a scrolling list of native views. startConn
 * sends the user id and the chosen date as Gson JSON to a new GRXZConnection, along with mhandler.
 * The handler, like resetData, then reads the static GRXZConnection.wqgwlist and rebuilds
 * form_scro_layout, choosing one kind of view per row from its numeric formtype. Loads start from
 * lazyLoad once doBusiness has prepared the views, or from an event with message 666 that carries
 * a new date. Spinner choices and link targets are kept in parallel arrays indexed by per-load
 * counters, which both rebuild paths reset.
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

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.xzglnew.XzglNewActivity;
import com.selmeRa.module.xzglnew.bean.Form;
import com.selmeRa.module.xzglnew.connection.GRXZConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class WqgwFragmentNew extends LazyFragment{
    /**
     * Static fields are shared by every instance of this fragment; context is set to the host
     * activity in doBusiness and is used to build every row view.
     */
    public static Activity context;
    public static String date;
    /**
     * After a rebuild this refers to the same list object as GRXZConnection.wqgwlist, not a copy
     * of it.
     */
    public static List<Form> form = new ArrayList<Form>();
    /**
     * Sent as the formbackmain extra when a link row is clicked; nothing in this class changes it.
     */
    public static boolean backmain = true;
    public static CustomProgressDialog progressDialog = null;
    LinearLayout form_scro_layout = null;
    /**
     * issubmit, id, name, lable, source and formtype hold the current row during a rebuild loop
     * and are overwritten on each pass.
     */
    private boolean issubmit = false;
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    /**
     * Passed as the first GRXZConnection argument and as the formsjhqlj extra of link clicks; this
     * class never assigns it.
     */
    private String sjhqlj = null;

    /**
     * Options of the current row, read only when formtype is 4 or 7.
     */
    private String[] arraysource = null;
    /**
     * Slot n of array, spinner_id and spinner_value describes the nth spinner of the latest load:
     * its options, its view id and its last chosen option.
     */
    String[][] array = null;

    public int[] spinner_id;
    public String[] spinner_value;

    /**
     * Slot k of textlink_index holds k itself, and slot k of textlink_value holds the source of
     * the kth link row of the latest load.
     */
    public int[] textlink_index;
    public String[] textlink_value;

    WebView webview;
    /**
     * Count of spinner and link slots filled so far; both restart at 0 on each rebuild and, once
     * it ends, equal the number of spinner and link rows.
     */
    public int spinnum;
    public int textlinknum;

    private String formtype;
    private boolean isPrepared;

    TextView formview_nodata = null;
    /**
     * Created in doBusiness and handed to each GRXZConnection, so it must exist before startConn
     * runs.
     */
    Handler mhandler;
    private ArrayAdapter<String> adapter;

    User_M gzcx = null;
    GRXZConnection mconnection;
    /**
     * Date sent with each request; it starts as XzglNewActivity.nowDate and is replaced by the
     * data of a 666 event.
     */
    String time;

    @Override
    public void _onEventMainThread(AppEvent event) {
        Logger.d("eventbus...");
        // Only events whose message is 666 trigger a reload; the string form of the event data
        // becomes the new date, so the request that startConn sends carries it.
        if(666==event.getMsg()){
            Logger.d("event.getData().toString()==="+event.getData().toString());

            time = event.getData().toString();
            startConn();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_wqgw;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        Logger.d("zouzhelileme???");
        // The first request uses the activity's current date until an event supplies another.
        time = XzglNewActivity.nowDate;

        context = getActivity();
        // Registering here lets _onEventMainThread receive the date-change event.
        registerEventBus(true);
        formview_nodata = view.findViewById(R.id.grxzxq_nodata);
        form_scro_layout = view.findViewById(R.id.grxzxq_scro_layout);

        // A Handler built with no Looper runs handleMessage on the thread that called doBusiness;
        // the message content is ignored, and any message rebuilds the whole list.
        mhandler = new Handler(){
            @SuppressLint("NewApi") @Override
            public void handleMessage(Message msg) {

                System.out.println("走进handler了333.....");
                // This runs before form is repointed, so it empties whichever list form held from
                // the previous load.
                if(form != null){
                    form.clear();
                }


                // The header labels take the employee number and month that GRXZConnection holds
                // statically; resetData does not update them.
                XzglNewActivity.mTvNumber.setText("工号："+ GRXZConnection.gh);
                XzglNewActivity.mTvMonth.setText(GRXZConnection.yf);

                // From here on, form and GRXZConnection.wqgwlist are the same list object.
                form = GRXZConnection.wqgwlist;

                // Old rows are removed first so repeated loads do not stack views. On an empty
                // list the layout stays empty and formview_nodata is shown.
                form_scro_layout.removeAllViews();
                formview_nodata.setVisibility(View.VISIBLE);
                if((form.size())!= 0){
                    formview_nodata.setVisibility(View.GONE);
                    // Fresh arrays on each load drop the slots of the previous load; a length of
                    // form.size() bounds both counters, since each row adds at most one spinner or
                    // one link.
                    spinner_id = new int[form.size()];
                    array = new String[form.size()][];

                    spinner_value = new String[form.size()];
                    textlink_value = new String[form.size()];
                    textlink_index = new int[form.size()];
                    spinnum = 0;
                    textlinknum = 0;
                    for(int i=0;i<(form.size());i++){

                        issubmit = form.get(i).isIssubmit();
                        id = form.get(i).getId();
                        // id and formtype must be decimal integer strings; otherwise parseInt
                        // throws NumberFormatException, and rows after this one are not built.
                        int idnum = Integer.parseInt(id);
                        name = form.get(i).getName();
                        source = form.get(i).getSource();
                        lable = form.get(i).getLable();
                        formtype = form.get(i).getFormtype();
                        // Types 4 and 7 take their options from arraysource; every other type
                        // keeps the plain source read just above.
                        if(Integer.parseInt(formtype)==4||Integer.parseInt(formtype)==7){
                            arraysource = form.get(i).getArraysource();
                        }else{
                            source = form.get(i).getSource();
                        }

                        // Every row is full width with a fixed height of 120 pixels.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);

                        RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,1);


                        // A full-width divider 1 pixel high, drawn with title_line, is added after
                        // each row of types 2 to 6; type 1 rows get none.
                        ImageView lableimg = new ImageView(context);
                        lableimg.setBackgroundResource(R.drawable.title_line);
                        layoutParams_img.addRule(RelativeLayout.BELOW,idnum);//相对于布局的底端
                        lableimg.setLayoutParams(layoutParams_img);

                        switch (Integer.parseInt(formtype)) {
                            case 1:
                                // Type 1 is a read-only pair: lable goes in the mingcheng text and
                                // source in the zhi text of an inflated xzgl_item, and both the
                                // wrapper and the label view take the row id.
                                final LinearLayout ll = new LinearLayout(context);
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
                                // Type 2 is a disabled multi-line box that shows only a hint; with
                                // lable "Note" and source "n/a", and neither name containing the
                                // literal, the min height is 300 and the hint is "Note:n/a", while
                                // a match in lable or name gives min height 250 and just "n/a".
                                final EditText edittext = new EditText(context);
                                edittext.setId(idnum);
                                edittext.setTextSize(19);
                                if(lable.contains("意见")||name.contains("意见")){
                                    edittext.setMinHeight(250);
                                    edittext.setHint(source);
                                }else{
                                    edittext.setMinHeight(300);
                                    edittext.setHint(lable+":"+source);
                                }
                                edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                edittext.setGravity(Gravity.TOP);
                                edittext.setTextColor(Color.BLACK);
                                edittext.setEnabled(false);
                                form_scro_layout.addView(edittext, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            case 3:
                                // Type 3 is an editable single-line box prefilled with lable, a
                                // colon and source, for example "Total:300".
                                final EditText edittext_single = new EditText(context);
                                edittext_single.setId(idnum);
                                edittext_single.setSingleLine(true);
                                edittext_single.setTextSize(19);
                                edittext_single.setTextColor(Color.BLACK);

                                edittext_single.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                edittext_single.setText(lable+":"+source);
                                edittext_single.setEnabled(true);
                                form_scro_layout.addView(edittext_single, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            case 4:
                                // The guard keeps spinnum inside spinner_id and array, which have
                                // form.size() slots. spinnum restarts at 0 on each load.
                                if(spinnum<(form.size())){
                                    spinner_id[spinnum] = idnum;
                                    spinner_id[spinnum] = idnum;
                                    array[spinnum] = arraysource;


                                    adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,array[spinnum]);

                                    // The increment comes after the adapter is built because the
                                    // adapter reads array[spinnum]; moving it earlier would bind
                                    // the next slot, which is still empty.
                                    spinnum++;
                                    final Spinner spinn = new Spinner(getContext());
                                    spinn.setId(idnum);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinn.setAdapter(adapter);
                                    // Each spinner gets its own listener, which finds its slot by
                                    // the spinner's view id, so spinner rows need distinct ids.
                                    spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
                                    spinn.setVisibility(View.VISIBLE);
                                    form_scro_layout.addView(spinn, layoutParams);
                                    form_scro_layout.addView(lableimg);
                                }
                                break;
                            case 5:
                                // For type 5, the link's slot k stores its source, and link_slot
                                // captures k so the click handler can still find it after
                                // textlinknum has moved on.
                                textlink_value[textlinknum] = source;
                                textlink_index[textlinknum] = textlinknum;

                                final TextView textlink = new TextView(context);
                                textlink.setId(idnum);
                                textlink.setTextSize(19);
                                textlink.setTextColor(Color.BLUE);
                                textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                textlink.setText(lable);
                                final int link_slot = textlinknum;
                                textlink.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // On click, an Intent is filled whose sjhqlj extra is this
                                        // link's source, read at click time from the arrays of the
                                        // latest load.
                                        Intent intent = new Intent();
                                        int source_index;
                                        String source_addres = null;
                                        // Only the slot filled for this link matches.
                                        for(source_index=0;source_index<form.size();source_index++){
                                            if(source_index==link_slot && textlink_index[source_index]==source_index){
                                                source_addres = textlink_value[source_index];
                                            }
                                        }
                                        // formsjhqlj carries the fragment's sjhqlj, backmain is
                                        // always false, and formbackmain copies the static
                                        // backmain.
                                        intent.putExtra("sjhqlj",source_addres).putExtra("formsjhqlj", sjhqlj)
                                                .putExtra("backmain", false).putExtra("formbackmain",backmain).putExtra("isfromformview", true);
                                    }
                                });
                                form_scro_layout.addView(textlink, layoutParams);
                                form_scro_layout.addView(lableimg);
                                textlinknum++;
                                break;
                            case 6:
                                // Type 6 is an embedded page loaded from source; the webview field
                                // keeps only the last one built.
                                webview = new WebView(context);
                                webview.setId(idnum);
                                WebSettings webSettings =  webview.getSettings();
                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                webview.loadUrl(source);

                                // HelloWebViewClient keeps followed links inside this view.
                                webview.setWebViewClient(new HelloWebViewClient());

                                form_scro_layout.addView(webview, layoutParams);
                                form_scro_layout.addView(lableimg);
                                break;
                            // Types outside 1 to 6, including 7, add no view.
                            default:
                                break;
                        }
                    }
                }

            }
        };
        // isPrepared is set only after the views and the handler exist, so lazyLoad cannot start a
        // request any earlier.
        isPrepared = true;
        lazyLoad();
    }

    private void startConn() {
        // Each request gets a new User_M holding the current userId and time; Gson turns it into
        // the JSON string given to the connection.
        gzcx = new User_M();
        gzcx.setUserId(General.userId);
        gzcx.setDate(time);

        Gson gson = new Gson();
        String json = gson.toJson(gzcx);

        // A new connection is made and started on every call, including repeated events; the
        // handler's rebuild then reads the lists that GRXZConnection holds statically.
        mconnection = new GRXZConnection(sjhqlj, mhandler, json, TAG, context);
        mconnection.start();
    }

    /**
     * Keeps spinner_value in step with what the user picks in each spinner.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            int n;
            // arg0 is the spinner, and its view id is matched against the filled spinner_id slots;
            // with spinners of ids 10 and 12 in slots 0 and 1, picking position 2 on the one with
            // id 12 stores array[1][2] in spinner_value[1].
            int now_idnum = arg0.getId();
            for (n=0; n< spinnum; n++) {
                if(spinner_id[n]==now_idnum){
                    spinner_value[n] = array[n][arg2];
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    // Modify the location to be loaded with this WebViewClient
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Rebuilds the list from GRXZConnection.wqgwlist the same way mhandler does, but leaves the
     * header labels alone; it needs doBusiness to have run first, because it uses
     * form_scro_layout, formview_nodata and context.
     */
    public void resetData(){


        System.out.println("走进handler了.....");
        // clear() empties the list object form points to at that moment before form is repointed,
        // unless it already is the shared list.
        if(form != null && form != GRXZConnection.wqgwlist){
            form.clear();
        }


        form = GRXZConnection.wqgwlist;
        // The log shows the row count that the rebuild is about to render.
        Logger.d("form==========="+form.size());

        form_scro_layout.removeAllViews();
        // On an empty list nothing is rebuilt, and formview_nodata is shown.
        formview_nodata.setVisibility(View.VISIBLE);
        if((form.size())!= 0){
            formview_nodata.setVisibility(View.GONE);
            spinner_id = new int[form.size()];
            array = new String[form.size()][];

            spinner_value = new String[form.size()];
            textlink_value = new String[form.size()];
            textlink_index = new int[form.size()];
            spinnum = 0;
            textlinknum = 0;
            int i;
            // Each row follows the same type mapping as the handler: 1 is a label pair, 2 disabled
            // text, 3 an editable line, 4 a spinner, 5 a link, 6 a web page, and any other type
            // adds nothing.
            for(i=0;i<(form.size());i++){

                issubmit = form.get(i).isIssubmit();
                id = form.get(i).getId();
                // A non-numeric id or formtype throws here and stops the rebuild midway, leaving
                // the rows built so far on screen.
                int idnum = Integer.parseInt(id);
                name = form.get(i).getName();
                source = form.get(i).getSource();
                lable = form.get(i).getLable();
                formtype = form.get(i).getFormtype();
                if(Integer.parseInt(formtype)==4||Integer.parseInt(formtype)==7){
                    arraysource = form.get(i).getArraysource();
                }else{
                    source = form.get(i).getSource();
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);

                RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,1);


                ImageView lableimg = new ImageView(context);
                lableimg.setBackgroundResource(R.drawable.title_line);
                layoutParams_img.addRule(RelativeLayout.BELOW,idnum);//相对于布局的底端
                lableimg.setLayoutParams(layoutParams_img);

                switch (Integer.parseInt(formtype)) {
                    case 1:
                        final LinearLayout ll = new LinearLayout(context);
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
                        if(lable.contains("意见")||name.contains("意见")){
                            edittext.setMinHeight(250);
                            edittext.setHint(source);
                        }else{
                            edittext.setMinHeight(300);
                            edittext.setHint(lable+":"+source);
                        }
                        edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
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

                        edittext_single.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                        edittext_single.setText(lable+":"+source);
                        edittext_single.setEnabled(true);
                        form_scro_layout.addView(edittext_single, layoutParams);
                        form_scro_layout.addView(lableimg);
                        break;
                    case 4:
                        // Same slot bookkeeping as in the handler: fill slot spinnum, build the
                        // adapter from it, then advance the counter.
                        if(spinnum<(form.size())){
                            spinner_id[spinnum] = idnum;
                            spinner_id[spinnum] = idnum;
                            array[spinnum] = arraysource;


                            adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,array[spinnum]);

                            spinnum++;
                            final Spinner spinn = new Spinner(getContext());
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
                        textlink_value[textlinknum] = source;
                        textlink_index[textlinknum] = textlinknum;

                        final TextView textlink = new TextView(context);
                        textlink.setId(idnum);
                        textlink.setTextSize(19);
                        textlink.setTextColor(Color.BLUE);
                        textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        textlink.setText(lable);
                        // link_slot freezes this link's slot index for its click handler, since
                        // textlinknum keeps growing.
                        final int link_slot = textlinknum;
                        textlink.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent();
                                int source_index;
                                String source_addres = null;
                                // Only the slot filled for this link decides source_addres.
                                for(source_index=0;source_index<form.size();source_index++){
                                    if(source_index==link_slot && textlink_index[source_index]==source_index){
                                        source_addres = textlink_value[source_index];
                                    }
                                }
                                intent.putExtra("sjhqlj",source_addres).putExtra("formsjhqlj", sjhqlj)
                                        .putExtra("backmain", false).putExtra("formbackmain",backmain).putExtra("isfromformview", true);
                            }
                        });
                        form_scro_layout.addView(textlink, layoutParams);
                        form_scro_layout.addView(lableimg);
                        textlinknum++;
                        break;
                    case 6:
                        webview = new WebView(context);
                        webview.setId(idnum);
                        WebSettings webSettings =  webview.getSettings();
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
    public boolean $onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // A request is sent only when the fragment is both prepared and visible; each call that
        // passes sends a new request.
        if (!isPrepared || !isVisible) {
            return;
        }else{
            startConn();
        }
    }
}
