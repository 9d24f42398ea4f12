/*
 * Hosts the main screen, which swaps four tab fragments in one container and checks for an app
 * update in the background. doBusiness runs init, allhandler and checkUpdate in that order. init
 * restores or creates the starting tab, registers the push alias and tag, and starts a TokenThead.
 * allhandler creates handler1, and the update thread then posts to it. handler1 runs on the main
 * thread and shows the update dialog when one is needed; declining twice leads to LoginActivity. A
 * second back press within two seconds removes the alias and exits the app.
 */
package com.selmeRa.mian;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.base.BaseActivityManager;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.login.LoginActivity;
import com.selmeRa.mian.lianxiren.fragement.LianxirenFragement;
import com.selmeRa.mian.onlylogin.TokenThead;
import com.selmeRa.mian.view.FileProgressDialog;
import com.selmeRa.mian.xiaoxi.fragement.XiaoxiFragement;
import com.selmeRa.mian.yingyong.fragement.NewsFragment;
import com.selmeRa.mian.yingyong.fragement.YingyongNewFragment;
import com.selmeRa.module.appUpdate.UpdateInfo;
import com.selmeRa.module.appUpdate.UpdateInfoService;
import com.selmeRa.module.mine.activity.MineActivity;
import com.selmeRa.view.RoundImageView;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Made visible by handler1 when an update is needed and hidden when none is.
     */
    @BindView(R.id.tishi)
    TextView tishi;

    /**
     * Passed to downLoadFile; each message it gets re-checks isNeedUpdate and reopens the update
     * dialog if an update is still needed.
     */
    private Handler bbhandler;

    @BindView(R.id.ly_tab_menu_xiaoxi)
    LinearLayout lyTabMenuXiaoxi;
    @BindView(R.id.ly_tab_menu_news)
    LinearLayout lyTabMenuNews;
    @BindView(R.id.ly_tab_menu_yingyong)
    LinearLayout lyTabMenuYingyong;
    @BindView(R.id.ly_tab_menu_lianxiren)
    LinearLayout lyTabMenuLianxiren;
    /**
     * Filled by the update thread in checkUpdate; the dialogs read the version, description and
     * download url from it, so they must only open after that thread has run.
     */
    private UpdateInfo info;
    private UpdateInfoService updateInfoService;
    private Handler handler1;
    private FileProgressDialog updateprogressDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_main_new;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show the hint, since the current time minus 0 exceeds 2000.
     */
    private long firstTime = 0;
    @BindView(R.id.exit)
    TextView title;

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: presses at 10000 ms and 11500 ms differ by 1500, which is not over
                // 2000, so the app exits; a press at 12500 ms instead would differ by 2500, show
                // the hint again and reset firstTime.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    Snackbar.make(title, "再按一次退出程序", Snackbar.LENGTH_SHORT).show();
                    firstTime = secondTime;
                } else {
                    // Removes the alias under the same "userId" type that init registered it with
                    // in setAlias.
                    deleteAlias(General.userId + "");
                    new TokenThead(cont);
                    // Clears the static flag that init sets to true before starting its
                    // TokenThead.
                    TokenThead.exit = false;
                    if (LoginActivity.activity != null) {
                        LoginActivity.activity.finish();
                    }
                    BaseActivityManager.getAppManager().AppExit(cont);
                }
                break;
            default:
                break;
        }
        // Returns true for every key code, back or not.
        return true;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {
    }

    @Override
    public void widgetHandle(Message msg) {
    }

    @Override
    public void initQtData() {
    }

    private XiaoxiFragement xiaoxi;
    private NewsFragment news;
    private YingyongNewFragment yingyong;
    private LianxirenFragement lianxiren;
    private TokenThead thead;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Badge views looked up in init and exposed as public static, so other classes can update the
     * counts through the class.
     */
    public static TextView tabMenuXiaoxiNum, tabMenuYingyongNum;
    @BindView(R.id.mine)
    RoundImageView minexx;
    /**
     * Set to this in init; Glide and other classes use it as the activity reference.
     */
    public static Activity activity;
    private Fragment[] mFragment = {new XiaoxiFragement(), new NewsFragment(), new LianxirenFragement()};
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void doBusiness(Context mContext) {
        // checkUpdate must come after allhandler, because its thread sends to handler1, which
        // allhandler creates.
        init();
        allhandler();
        checkUpdate();
    }

    private void init() {
        activity = this;
        registerEventBus(true);
        title.setText("工作");
        fm = getSupportFragmentManager();
        // Fragments the system restored after a recreation are taken up again, not added twice.
        xiaoxi = (XiaoxiFragement) fm.findFragmentByTag("xiaoxi");
        news = (NewsFragment) fm.findFragmentByTag("news");
        yingyong = (YingyongNewFragment) fm.findFragmentByTag("yingyong");
        lianxiren = (LianxirenFragement) fm.findFragmentByTag("lianxiren");
        // Goes through onClick and showFragment, so the yingyong tab opens first: it is created
        // under the tag "yingyong", or reused if init found a restored instance.
        lyTabMenuYingyong.performClick();
        setAlias(General.userId + "");
        setTags("271OA");
        // exit is static, as the TokenThead.exit uses elsewhere show, so setting it through this
        // instance sets the shared flag before the thread starts.
        thead = new TokenThead(cont);
        thead.exit = true;
        thead.start();
        tabMenuXiaoxiNum = findViewById(R.id.tab_menu_xiaoxi_num);
        tabMenuYingyongNum = findViewById(R.id.tab_menu_yingyong_num);
        // The avatar URL is General._path joined with General.tximage; mine_new is shown while
        // loading and on failure.
        String image_head = General._path + General.tximage;
        Glide.with(activity).load(image_head).apply(new RequestOptions().placeholder(R.drawable.mine_new).error(R.drawable.mine_new)).into(minexx);//头像
        // Example: General.dshts of 0 or less hides and clears the badge, while 3 shows "3".
        if (General.dshts <= 0) {
            tabMenuYingyongNum.setVisibility(View.GONE);
            tabMenuYingyongNum.setText("");
        } else {
            tabMenuYingyongNum.setVisibility(View.VISIBLE);
            tabMenuYingyongNum.setText(General.dshts + "");
        }
    }

    /**
     * True only while the xiaoxi tab is showing; refreshMessageFragmrnt only reloads messages when
     * it is set.
     */
    public static boolean isOne = false;

    private void allhandler() {
        // The no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread, so handleMessage can touch views even though the message comes from the worker
        // thread.
        handler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A check that replies after the screen was left shows nothing.
                if (isFinishing()) return;
                // updateInfoService is set here, because the thread assigns it before sending the
                // message.
                if (updateInfoService.isNeedUpdate()) {//需要跟新
                    islast = false;
                    tishi.setVisibility(View.VISIBLE);
                    showUpdateDialog();
                } else {
                    islast = true;
                    tishi.setVisibility(View.GONE);
                }
            }
        };

        // Unlike handler1, it does not check isFinishing and leaves tishi unchanged.
        bbhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (updateInfoService.isNeedUpdate()) {//需要跟新
                    islast = false;
                    showUpdateDialog();
                } else {
                    islast = true;
                }
            }
        };
    }

    /**
     * True when the last check or download reply found no update needed; public static so other
     * classes can read it.
     */
    public static boolean islast = true;

    @OnClick({R.id.ly_tab_menu_xiaoxi, R.id.ly_tab_menu_news, R.id.ly_tab_menu_yingyong, R.id.ly_tab_menu_lianxiren, R.id.mine})
    public void onClick(View view) {
        // The avatar is not a tab, so opening the profile leaves the current tab highlight alone.
        if (view.getId() != R.id.mine) {
            setSelected();
        }
        switch (view.getId()) {
            case R.id.ly_tab_menu_xiaoxi:
                showFragment(R.id.ly_tab_menu_xiaoxi);
                break;

            case R.id.ly_tab_menu_news:
                showFragment(R.id.ly_tab_menu_news);
                break;

            case R.id.ly_tab_menu_yingyong:
                showFragment(R.id.ly_tab_menu_yingyong);
                break;

            case R.id.ly_tab_menu_lianxiren:
                showFragment(R.id.ly_tab_menu_lianxiren);
                break;

            case R.id.mine://头像
                Intent intent = new Intent();
                intent.setClass(this, MineActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Hides every existing fragment, then adds the chosen one the first time under a fixed tag, or
     * shows it if it already exists. The tags match those init looks up, so restored fragments are
     * reused. The chosen tab's highlight, the title text and isOne are set along the way.
     */
    private void showFragment(int id) {
        hideFragment();
        ft = fm.beginTransaction();
        switch (id) {
            case R.id.ly_tab_menu_xiaoxi:
                lyTabMenuXiaoxi.setSelected(true);
                isOne = true;
                hideFragment();
                ft = fm.beginTransaction();
                if (xiaoxi == null) {
                    xiaoxi = new XiaoxiFragement();
                    ft.add(R.id.fragment_container, xiaoxi, "xiaoxi");
                } else {
                    ft.show(xiaoxi);
                }
                title.setText("消息");
                break;

            case R.id.ly_tab_menu_news:
                lyTabMenuNews.setSelected(true);
                isOne = false;
                hideFragment();
                ft = fm.beginTransaction();
                if (news == null) {
                    news = new NewsFragment();
                    ft.add(R.id.fragment_container, news, "news");
                } else {
                    ft.show(news);
                }
                title.setText("新闻");
                break;

            case R.id.ly_tab_menu_yingyong:
                lyTabMenuYingyong.setSelected(true);
                isOne = false;
                hideFragment();
                ft = fm.beginTransaction();
                if (yingyong == null) {
                    yingyong = new YingyongNewFragment();
                    ft.add(R.id.fragment_container, yingyong, "yingyong");
                } else {
                    ft.show(yingyong);
                }
                title.setText("工作");
                break;

            case R.id.ly_tab_menu_lianxiren:
                lyTabMenuLianxiren.setSelected(true);
                isOne = false;
                hideFragment();
                ft = fm.beginTransaction();
                if (lianxiren == null) {
                    lianxiren = new LianxirenFragement();
                    ft.add(R.id.fragment_container, lianxiren, "lianxiren");
                } else {
                    ft.show(lianxiren);
                }
                title.setText("通讯录");
                break;
        }
        // commitAllowingStateLoss lets the commit run even after the activity saved its state, for
        // example when a click arrives late; the change may then be missing after a restore.
        ft.commitAllowingStateLoss();
        // Appends all three entries of mFragment on every call; none of them is ever attached.
        for (int i = 0; i < mFragment.length; i++) {
            mFragmentList.add(mFragment[i]);
        }
    }

    /**
     * Commits its own transaction and hides only the fragments that have been created so far.
     */
    private void hideFragment() {
        ft = fm.beginTransaction();
        if (xiaoxi != null) {
            ft.hide(xiaoxi);
        }
        if (news != null) {
            ft.hide(news);
        }
        if (yingyong != null) {
            ft.hide(yingyong);
        }
        if (lianxiren != null) {
            ft.hide(lianxiren);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Clears all four highlights, so that showFragment leaves exactly one tab selected.
     */
    private void setSelected() {
        lyTabMenuXiaoxi.setSelected(false);
        lyTabMenuNews.setSelected(false);
        lyTabMenuYingyong.setSelected(false);
        lyTabMenuLianxiren.setSelected(false);
    }

    /**
     * Runs the update query off the main thread. If it throws, the stack trace is printed and
     * handler1 gets no message, so tishi stays as it was and no dialog opens.
     */
    private void checkUpdate() {
        new Thread() {
            public void run() {
                try {
                    updateInfoService = new UpdateInfoService(cont);
                    info = updateInfoService.getUpDateInfo();
                    handler1.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar each time the screen returns to the front, so a new General.tximage
        // value shows up without restarting.
        String image_head = General._path + General.tximage;
        Log.e(TAG, "doBusiness: ======" + image_head);//头像
        Glide.with(activity).load(image_head).apply(new RequestOptions().placeholder(R.drawable.mine_new).error(R.drawable.mine_new)).into(minexx);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setTags(final String tags) {
        // The callback only logs the result; a failed tag registration is not retried.
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                Log.e(TAG, "是否注册成功？" + isSuccess);
                Log.e(TAG, "设置标签" + tags);
            }
        }, tags);
    }

    /**
     * setAlias and deleteAlias both use the alias type "userId"; a removal only matches an alias
     * added under the same type.
     */
    public void setAlias(final String Alias) {
        mPushAgent.addAlias(Alias, "userId", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("设置别名", "是否成功！" + isSuccess);
                Log.e("设置别名", "打印的信息" + message);
                Log.e("设置别名", "设置别名" + Alias);
            }
        });
    }

    public void deleteAlias(final String Alias) {
        mPushAgent.deleteAlias(Alias, "userId", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("设置别名", "是否成功！" + isSuccess);
                Log.e("设置别名", "打印的信息" + message);
                Log.e("设置别名", "设置别名" + Alias);
            }
        });
    }

    public void refreshMessageFragmrnt() {
        // xiaoxi is non-null whenever isOne is true, because the same showFragment call that sets
        // the flag also creates the fragment.
        if (isOne == true) {
            xiaoxi.startConn(1);
        }
    }

    public static Runnable runnable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared TokenThead.exit flag when the activity is destroyed, as the exit path
        // in widgetOnKey also does.
        new TokenThead(cont);
        TokenThead.exit = false;
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Confirming downloads only if
     * external storage is mounted; otherwise a toast is shown. Declining opens the second prompt
     * from showDialog.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(cont);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("请升级APP至版本: " + info.getVersion());
        builder.setMessage(info.getDescription());
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //下载安装包，
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    downFile(info.getUrl());
                } else {
                    Toast.makeText(cont, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDialog();
            }
        });
        builder.create().show();
    }

    void downFile(String url) {
        // The horizontal progress dialog starts at 0, and downLoadFile receives it to report
        // progress.
        updateprogressDialog = new FileProgressDialog(cont);
        updateprogressDialog.setProgressStyle(FileProgressDialog.STYLE_HORIZONTAL);
        updateprogressDialog.setTitle("正在下载");
        updateprogressDialog.setMessage("请稍候...");
        updateprogressDialog.setProgress(0);
        updateprogressDialog.show();
        // Creates the service if the update thread has not set it, so a download can still start.
        if (updateInfoService == null) {
            updateInfoService = new UpdateInfoService(cont);
        }
        updateInfoService.downLoadFile(url, updateprogressDialog, bbhandler);
    }

    /**
     * The second prompt cannot be cancelled either. Declining here opens LoginActivity with the
     * extra "iszhuxiao" set to true and finishes this activity.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(cont);
        builder.setMessage("不更新的话，将不能在继续使用旧版本哟,请您更新");
        builder.setCancelable(false);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //下载安装包，
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    downFile(info.getUrl());
                } else {
                    Toast.makeText(cont, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                intent.putExtra("iszhuxiao", true);
                startActivity(intent);
                finish();
            }
        });
        builder.create().show();
    }
}
