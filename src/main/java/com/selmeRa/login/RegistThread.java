package com.selmeRa.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Registers one account on a worker thread and reports the result back through the handler: what 0
 * on success, what 1 with the chat service's error code in arg1 on failure.
 */
public class RegistThread extends Thread{
    private String uname;
    private String pwd;
    private Handler handler;
    public RegistThread( String uname,String pwd, Handler handler) {
        this.uname = uname;
        this.pwd = pwd;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            //调用sdk注册方法

            EMClient.getInstance().createAccount(uname, pwd);
            //注册成功后回主线程更新UI
            Message msg = new Message();

            msg.what =0;
            handler.sendMessage(msg);
        } catch (final HyphenateException e) {
            e.printStackTrace();
            int errorCode=e.getErrorCode();
            switch (errorCode){
                // 网络或服务器异常 2, 300-303
                case 2:
                case 300:
                case 301:
                case 302:
                case 303:
                    Log.e("--------", "run: 网络有问题,请稍后再试" );
                    break;
                // 用户已存在 203
                case 203:
                    Log.e("--------", "run: 用户名已存在,请尝试登录"  );
                    break;
                // 注册失败 208
                case 208:
                    Log.e("--------", "run: 注册失败"  );
                    break;
                // Codes not listed above get no log line, only the printed stack trace.
                default:

                    break;
            }
            //注册失败也通知主线程，错误码在arg1
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
    }


}
