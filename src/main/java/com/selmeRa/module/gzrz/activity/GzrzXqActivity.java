/*
 * Shows the full text of one log entry taken from the intent extras, with every case-insensitive
 * match of the optional keyword shown in red. doBusiness reads the extras, wires the title and
 * back button, then builds an HTML string for the text view. All text, inside and outside matches,
 * goes through escapeText, so only the inserted font tags act as markup.
 */
package com.selmeRa.module.gzrz.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工作日志详情：显示查询结果中一条日志的全文，查询关键字标红。
 * Extras: content (the log text), keyword (the search keyword, may be empty).
 */
public class GzrzXqActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private TextView gzrz_xq_content;

    @Override
    public int initLayout() {
        return R.layout.activity_gzrz_xq;
    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        String content = getIntent().getStringExtra("content");
        String keyword = getIntent().getStringExtra("keyword");
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        gzrz_xq_content = findViewById(R.id.gzrz_xq_content);
        title.setText("日志详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing content extra becomes the empty string, so the matcher and escapeText are
        // never given null.
        if (content == null) {
            content = "";
        }
        if (Validate.noNull(keyword)) {
            // 关键字按原文匹配（忽略大小写），匹配处标红
            Matcher matcher = Pattern.compile("(?i)" + Pattern.quote(keyword)).matcher(content);
            // last marks where the previous match ended, so each gap and the tail after the final
            // match are appended exactly once. Example: content "abcABc" with keyword "bc" matches
            // at 1-3 and 4-6, giving "a", red "bc", "A", red "Bc" and an empty tail.
            StringBuffer sb = new StringBuffer();
            int last = 0;
            while (matcher.find()) {
                sb.append(escapeText(content.substring(last, matcher.start())));
                sb.append("<font color=\"#ff0014\">").append(escapeText(matcher.group())).append("</font>");
                last = matcher.end();
            }
            sb.append(escapeText(content.substring(last)));
            gzrz_xq_content.setText(Html.fromHtml(sb.toString()));
        } else {
            gzrz_xq_content.setText(Html.fromHtml(escapeText(content)));
        }
    }

    /**
     * Encodes HTML-special characters first and only then inserts the br tags, so the tags
     * themselves are not encoded. "\r\n" is replaced before "\n", so a CRLF line end yields one
     * break, not two.
     */
    public static String escapeText(String s) {
        return TextUtils.htmlEncode(s).replace("\r\n", "<br>").replace("\n", "<br>");
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The hardware back key closes the screen, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }
}
