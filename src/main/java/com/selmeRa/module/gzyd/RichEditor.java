package com.selmeRa.module.gzyd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：富文本编辑器
 * A WebView holding one editable block. The formatting buttons run the browser's editing
 * commands on it; every change of the content comes back through a script bridge, is kept as
 * the current HTML (getHtml) and is reported to the OnTextChangeListener.
 **/
public class RichEditor extends WebView {

    private static final String EDITOR_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>html,body{margin:0;height:100%;}"
            + "#editor{outline:0;min-height:100%;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#999;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={e:document.getElementById('editor')};"
            + "RE.e.addEventListener('input',function(){RichEditorBridge.onTextChange(RE.e.innerHTML);});"
            + "RE.setHtml=function(h){RE.e.innerHTML=h;};"
            + "RE.exec=function(c,v){RE.e.focus();document.execCommand(c,false,v);"
            + "RichEditorBridge.onTextChange(RE.e.innerHTML);};"
            + "</script></body></html>";

    private String html = "";
    private boolean pageReady = false;
    private final List<String> pending = new ArrayList<>();
    private OnTextChangeListener onTextChangeListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageReady = true;
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                pending.clear();
            }
        });
        loadDataWithBaseURL("", EDITOR_PAGE, "text/html", "utf-8", null);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /**
     * Puts contents into the editor; getHtml returns it until the user edits.
     */
    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        exec("RE.setHtml(" + quote(html) + ");");
    }

    public String getHtml() {
        return html;
    }

    /**
     * Grey text shown while the editor is empty.
     */
    public void setPlaceholder(String placeholder) {
        exec("RE.e.setAttribute('placeholder'," + quote(placeholder) + ");");
    }

    public void setEditorFontSize(int px) {
        exec("document.body.style.fontSize='" + px + "px';");
    }

    public void setEditorFontColor(int color) {
        String hex = String.format("#%06X", 0xFFFFFF & color);
        exec("document.body.style.color='" + hex + "';");
    }

    public void undo() {
        exec("RE.exec('undo',null);");
    }

    public void redo() {
        exec("RE.exec('redo',null);");
    }

    public void setBold() {
        exec("RE.exec('bold',null);");
    }

    public void setItalic() {
        exec("RE.exec('italic',null);");
    }

    public void setUnderline() {
        exec("RE.exec('underline',null);");
    }

    /**
     * Turns the current paragraph into a heading of the given level (1 to 6).
     */
    public void setHeading(int heading) {
        exec("RE.exec('formatBlock','<h" + heading + ">');");
    }

    public void setAlignLeft() {
        exec("RE.exec('justifyLeft',null);");
    }

    public void setAlignCenter() {
        exec("RE.exec('justifyCenter',null);");
    }

    public void setAlignRight() {
        exec("RE.exec('justifyRight',null);");
    }

    /**
     * Runs script on the editor page, or keeps it until the page has loaded.
     */
    private void exec(String js) {
        if (pageReady) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    /** A script string literal holding text (percent-encoded, so any character is safe). */
    private static String quote(String text) {
        try {
            String encoded = URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20");
            return "decodeURIComponent('" + encoded + "')";
        } catch (UnsupportedEncodingException e) {
            return "''";
        }
    }

    /** Called by the page script on its own thread; hands the new content to the main thread. */
    private class Bridge {
        @JavascriptInterface
        public void onTextChange(final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    html = text;
                    if (onTextChangeListener != null) {
                        onTextChangeListener.onTextChange(text);
                    }
                }
            });
        }
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
