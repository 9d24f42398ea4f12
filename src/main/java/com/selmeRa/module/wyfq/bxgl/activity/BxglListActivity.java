/*
 * Shows a tabbed screen of three fragments in a ViewPager linked to a TabLayout, opening on the
 * tab index passed in the "zllx" intent extra (0 when absent). All setup runs in doBusiness once
 * ButterKnife has bound the view fields. The floating button opens BxsqActivity and closes this
 * screen, and the back row or back key also closes it. showPopupWindow builds a dropdown with a
 * date picker and a search button. When that popup is dismissed, poponDismissListener calls
 * backgroundAlpha to set the window alpha back to 1.
 */
package com.selmeRa.module.wyfq.bxgl.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.module.wyfq.bxgl.adapter.MyAdapter;
import com.selmeRa.module.wyfq.bxgl.fragment.BxglDwxFragment;
import com.selmeRa.module.wyfq.bxgl.fragment.BxglWdwxFragment;
import com.selmeRa.module.wyfq.bxgl.fragment.BxglWsqFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BxglListActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.c_viewPager)
    ViewPager cViewPager;
    /**
     * Set at the start of doBusiness; showPopupWindow inflates and reads system services through
     * it, so it must not run before doBusiness.
     */
    private Context context;
    @BindView(R.id.c_tabs)
    TabLayout cTabs;
    @BindView(R.id.content_communication)
    RelativeLayout contentCommunication;

    private int mDay;
    private int mMonth;
    private int mYear;

    /**
     * Parallel to mFragment: the title at index i labels the fragment at index i, so the two lists
     * must be filled in the same order and to the same length.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Tab to show on entry, read from the launching intent; 0 selects the first tab.
     */
    private int zllx;


    @Override
    public int initLayout() {
        return R.layout.activity_bxgl;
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

    @Override
    public void doBusiness(Context mContext) {
        this.context= this;
        // Must run before any @BindView field is touched; title and backRl are used on the next
        // lines and would still be null without it.
        ButterKnife.bind(this);
        zllx = getIntent().getIntExtra("zllx",0);
        title.setText("报修管理");
        backRl.setOnClickListener(this);

        // Index order here must match the fragments added below.
        mTitle.add("待维修");
        mTitle.add("我的申请");
        mTitle.add("我的维修");


        mFragment.add(new BxglDwxFragment());
        mFragment.add(new BxglWsqFragment());
        mFragment.add(new BxglWdwxFragment());

        // Both lists are handed to the adapter as they stand, so they must be complete before this
        // line.
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cViewPager.setAdapter(adapter);

        // Linking after setAdapter lets the tabs be built from the adapter's pages.
        cTabs.setupWithViewPager(cViewPager);
        // Done after linking so the selected tab follows the chosen page; with no extra the first
        // tab stays selected.
        cViewPager.setCurrentItem(zllx);

        FloatingActionButton bxsq = findViewById(R.id.c_fab);
        bxsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BxglListActivity.this,BxsqActivity.class);
                startActivity(intent);
                // Closing here drops this list from the back stack, so leaving the form does not
                // return to it.
                finish();
            }
        });



    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, so only its id is handled.
        switch (v.getId()){
            case R.id.back_rl:
                finish();
                break;

        }

    }


    /**
     * Builds and shows a focusable popup anchored below the given view, two thirds of the screen
     * wide and as tall as its content, with a date field and a search button.
     */
    private void showPopupWindow(View view) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_window, null);
        TextView ed_data =contentView.findViewById(R.id.edit_data);
        EditText text = contentView.findViewById(R.id.edit_search);
        TextView text_shaixuan = contentView.findViewById(R.id.btn_ok);

        ed_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current year, month and day taken from this calendar.
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(BxglListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear 从0开始
                        ed_data.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                    }
                }, c.get(Calendar.YEAR), // 传入年份
                        c.get(Calendar.MONTH), // 传入月份
                        c.get(Calendar.DAY_OF_MONTH) // 传入天数
                );
                dialog.show();

            }
        });

        text_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "进行搜索", Toast.LENGTH_SHORT).show();
            }
        });



        @SuppressWarnings("deprecation")
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The popup width is derived from this value: a 1080-pixel-wide display gives 1080 * 2 / 3
        // = 720 pixels.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // 创建一个PopuWidow对象
        PopupWindow popupWindow = new PopupWindow(contentView, width * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The last constructor argument above is true, which makes the popup focusable, so it
        // takes touches and keys while shown.
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_bg));
        // 设置PopupWindow的显示方式
        popupWindow.showAsDropDown(view);

        // Dismissing the popup runs backgroundAlpha with 1f, which makes the window fully opaque
        // again.
        popupWindow.setOnDismissListener(new poponDismissListener());

    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Writes bgAlpha into the window's layout attributes and adds FLAG_DIM_BEHIND; the change
        // only takes effect once setAttributes applies the modified params.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Inner class so it can reach the enclosing activity through BxglListActivity.this.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(BxglListActivity.this, 1f);
        }

    }
    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // Returns true only for the home key; the back key closes the screen and, like every other
        // key, returns false.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK://返回键
                finish();
                break;

            case KeyEvent.KEYCODE_HOME://home键

                return true;

        }
        return false;
    }
}
