/*
 * Shows the version notes screen. A WebView loads one bundled HTML page from the app's assets, and
 * tapping the llbb_tv label opens a centered popup list of version labels. doBusiness fills urls
 * directly and fills list through getData, both in the same newest-to-oldest order, so the row
 * picked in showPopupwindow maps to the page at the same index in urls. The popup dims the window
 * while it is open and restores full opacity when dismissed. Both the back_rl row and the hardware
 * Back key close the screen.
 */
package com.selmeRa.module.mine.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本说明
 */

public class BbsmActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.version_title)
    TextView versionTitle;
    @BindView(R.id.version_first)
    TextView versionFirst;
    @BindView(R.id.version_second)
    TextView versionSecond;
    @BindView(R.id.version_third)
    TextView versionThird;
    @BindView(R.id.version_forth)
    TextView versionForth;
    @BindView(R.id.version_fifth)
    TextView versionFifth;
    @BindView(R.id.version_sixth)
    TextView versionSixth;
    @BindView(R.id.version_seventh)
    TextView versionSeventh;
    @BindView(R.id.version_webview)
    WebView versionWebview;
    @BindView(R.id.llbb_tv)
    TextView llbb;
    /**
     * Set to this activity in doBusiness; nothing else in the class reads it.
     */
    private Context context;

    /**
     * There is one asset URL per version. Each is assigned in doBusiness and then copied into
     * urls, and none is read anywhere else.
     */
    String v6_6,v6_5,v6_4,v6_3,v6_2,v6_1,v6_0,v5_9,v5_8,v5_7,v5_6,v5_5,v5_4,v5_3,v5_2,v5_1,v5_0,v4_9,v4_8,v4_7,v4_6,v4_5,v4_4,v4_3,v4_2,v4_1,v4_0,v3_9,v3_8;
    String v3_7,v3_6,v3_5,v3_4,v3_3,v3_2,v3_1,v3_0,v2_7,v2_6,v2_5;
    /**
     * Page URLs indexed to match list: entry i must be the page for label i, with 40 entries in
     * each. Adding a version means inserting into both at the same position.
     */
    private String[] urls;
    /**
     * Labels shown in the popup, filled by getData. A second call to getData would append a second
     * copy of every label.
     */
    private List<String> list = new ArrayList<>();
    @Override
    public int initLayout() {
        return R.layout.activity_bbsm;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    /**
     * Only the first load uses this URL; later choices load straight from urls.
     */
    String url ;
    @Override
    public void doBusiness(Context mContext) {
        context = this;
        title.setText("版本说明");
        // Opens on the newest notes (6.6), which is also index 0 of both urls and list.
        url = "file:///android_asset/version_introduce6_6.html";
        versionWebview.loadUrl(url);
        v6_6 ="file:///android_asset/version_introduce6_6.html";
        v6_5 = "file:///android_asset/version_introduce6_5.html";
        v6_4 = "file:///android_asset/version_introduce6_4.html";
        v6_3 = "file:///android_asset/version_introduce6_3.html";
        v6_2 = "file:///android_asset/version_introduce6_2.html";
        v6_1 = "file:///android_asset/version_introduce6_1.html";
        v6_0 = "file:///android_asset/version_introduce6_0.html";
        v5_9 = "file:///android_asset/version_introduce5_9.html";
        v5_8 = "file:///android_asset/version_introduce5_8.html";
        v5_7 = "file:///android_asset/version_introduce5_7.html";
        v5_6 = "file:///android_asset/version_introduce5_6.html";
        v5_5 = "file:///android_asset/version_introduce5_5.html";
        v5_4 = "file:///android_asset/version_introduce5_4.html";
        v5_3 = "file:///android_asset/version_introduce5_3.html";
        v5_2 = "file:///android_asset/version_introduce5_2.html";
        v5_1 = "file:///android_asset/version_introduce5_1.html";
        v5_0 = "file:///android_asset/version_introduce5_0.html";
        v4_9 = "file:///android_asset/version_introduce4_9.html";
        v4_8=  "file:///android_asset/version_introduce4_8.html";
        v4_7=  "file:///android_asset/version_introduce4_7.html";
        v4_6=  "file:///android_asset/version_introduce4_6.html";
        v4_5=  "file:///android_asset/version_introduce4_5.html";
        v4_4=  "file:///android_asset/version_introduce4_4.html";
        v4_3=  "file:///android_asset/version_introduce4_3.html";
        v4_2=  "file:///android_asset/version_introduce4_2.html";
        v4_1=  "file:///android_asset/version_introduce4_1.html";
        v4_0=  "file:///android_asset/version_introduce4_0.html";
        v3_9 = "file:///android_asset/version_introduce3_9.html";
        v3_8 = "file:///android_asset/version_introduce3_8.html";
        v3_7 = "file:///android_asset/version_introduce3_7.html";
        v3_6 = "file:///android_asset/version_introduce3_6.html";
        v3_5 = "file:///android_asset/version_introduce3_5.html";
        v3_4 = "file:///android_asset/version_introduce3_4.html";
        v3_3 = "file:///android_asset/version_introduce3_3.html";
        v3_2 = "file:///android_asset/version_introduce3_2.html";
        v3_1 = "file:///android_asset/version_introduce3_1.html";
        v3_0 = "file:///android_asset/version_introduce3_0.html";
        v2_7 = "file:///android_asset/version_introduce2_7.html";
        v2_6 = "file:///android_asset/version_introduce2_6.html";
        v2_5 = "file:///android_asset/version_introduce2_5.html";
        // The order here must match the labels in getData. For example, index 0 is the 6.6 page
        // for "271OA6.6版本" and index 39 is the 2.5 page.
        urls = new String[]{v6_6,v6_5, v6_4, v6_3, v6_2, v6_1, v6_0, v5_9, v5_8, v5_7, v5_6, v5_5, v5_4, v5_3, v5_2,
                v5_1, v5_0, v4_9, v4_8, v4_7, v4_6, v4_5, v4_4, v4_3, v4_2, v4_1,v4_0,v3_9,v3_8,v3_7,v3_6,v3_5,v3_4,v3_3,v3_2,v3_1,v3_0,v2_7,v2_6,v2_5};
        // list must be filled before the popup can show any rows; it is filled here, before the
        // click listener that opens the popup is set.
        getData();//获取数据
        // This listener is set in code rather than through @OnClick, so the binding's unbind does
        // not clear it.
        llbb.setOnClickListener(listener);
    }
    /**
     * 点击后弹出版本列表
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPopupwindow(v);
        }
    };

    /**
     * The generated binding wraps this in a debouncing listener; only back_rl is routed here.
     */
    @OnClick({R.id.back_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
        }
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * Builds a new popup, ListView and adapter on every tap, each over the same list.
     */
    private void showPopupwindow(View view) {
        View vi = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        final PopupWindow popupwindow = new PopupWindow(vi, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup receive keys such as Back. The outside-touch flag plus a
        // transparent background drawable let a touch outside the popup dismiss it.
        popupwindow.setFocusable(true);// 这个很重要
        popupwindow.setOutsideTouchable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        // With more than six labels, the popup height is capped at 60% of the display height and
        // the list scrolls. For example, a 1920 px tall display gives 1920*6/10 = 1152 px. With
        // the 40 labels from getData, this branch is taken.
        if (list.size()>6){
            int width = getWindowManager().getDefaultDisplay().getHeight();
            popupwindow.setHeight(width*6/10);
        }
        int[] location = new int[2];
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        view.getLocationOnScreen(location);
        // parent后面 三个是 gravity，xoff，yoff：偏移量
        popupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        ListView listView = vi.findViewById(R.id.listview_pop);
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_expandable_list_item_1,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes urls directly, so urls and list must keep the same length and
                // order. For example, tapping row 2 ("271OA6.4版本") loads
                // version_introduce6_4.html.
                versionWebview.loadUrl(urls[position]);
                popupwindow.dismiss();
            }
        });
        // Dims the whole activity window to 80% opacity while the popup is up; the dismiss
        // listener below restores it.
        WindowManager.LayoutParams lp= getWindow().getAttributes();
        lp.alpha=0.8f;
        getWindow().setAttributes(lp);

        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Restores full opacity whichever way the popup closes: an item tap, an outside
                // touch or Back.
                WindowManager.LayoutParams lp= getWindow().getAttributes();
                lp.alpha=1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Appends the labels in the same newest-first order as urls, so it relies on list being empty
     * when called.
     */
    private void getData(){
        String[] versions = new String[]{"271OA6.6版本","271OA6.5版本","271OA6.4版本","271OA6.3版本","271OA6.2版本","271OA6.1版本",
                "271OA6.0版本", "271OA5.9版本", "271OA5.8版本", "271OA5.7版本", "271OA5.6版本", "271OA5.5版本", "271OA5.4版本",
                "271OA5.3版本", "271OA5.2版本", "271OA5.1版本", "271OA5.0版本", "271OA4.9版本", "271OA4.8版本", "271OA4.7版本",
                "271OA4.6版本", "271OA4.5版本", "271OA4.4版本", "271OA4.3版本", "271OA4.2版本", "271OA4.1版本", "271OA4.0版本",
                "271OA3.9版本", "271OA3.8版本", "271OA3.7版本", "271OA3.6版本", "271OA3.5版本", "271OA3.4版本", "271OA3.3版本",
                "271OA3.2版本", "271OA3.1版本", "271OA3.0版本","271OA2.7版本", "271OA2.6版本", "271OA2.5版本"};
        for (int k=0;k<versions.length;k++){
            list.add(versions[k]);
        }
    }
    /**
     * Back finishes the screen and then falls through to return false. Home returns true, and
     * every other key also returns false.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }

        return false;
    }

}
