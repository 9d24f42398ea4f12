/*
 * Builds and shows a custom modal dialog from R.layout.dialog_layout through a chain of calls that
 * each return this. builder() inflates the layout, hides every optional view and wraps the layout
 * in a Dialog. The setters then fill in the title, message, input field, radio list and buttons,
 * and record what was set in the show* flags. show() applies those flags through setLayout()
 * before displaying. builder() must run first, because every setter and show() use views that only
 * it assigns.
 */
package com.selmeRa.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.util.DensityUtil;

public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout dialog_ll,btns_ll;
    private TextView dialog_title,dialog_intro;
    /**
     * Static, and reassigned by every builder() call, so it points at the field of whichever
     * instance was built last; callers read the entered text through it.
     */
    public static EditText dialog_edit;
    public static RadioGroup radio_group;
    private Button queren,quxiao;
    private Display display;
    private RecyclerView dialog_recycler;

    /**
     * Set by the setters and read only in setLayout() when show() runs; all start false, so a
     * dialog with nothing configured shows just a fallback title.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showEdt = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    RadioButton newbutton;
    /**
     * Only caches the default display for sizing later; no views exist until builder() is called.
     */
    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Every optional view starts GONE here and becomes visible only through setEdt, setRadioShow
     * or setLayout, so anything left unconfigured stays hidden.
     */
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_layout, null);

        // 获取自定义Dialog布局中的控件
        dialog_ll = view.findViewById(R.id.dialog_ll);
        dialog_title = view.findViewById(R.id.dialog_title);
        dialog_title.setVisibility(View.GONE);
        dialog_intro = view.findViewById(R.id.dialog_intro);
        dialog_intro.setVisibility(View.GONE);
        dialog_edit = view.findViewById(R.id.dialog_edit);
        dialog_edit.setVisibility(View.GONE);


        quxiao = view.findViewById(R.id.quxiao);
        quxiao.setVisibility(View.GONE);
        queren = view.findViewById(R.id.queren);//获取确定按钮
        queren.setVisibility(View.GONE);
        btns_ll = view.findViewById(R.id.btns_ll);
        btns_ll.setVisibility(View.GONE);
        dialog_recycler = view.findViewById(R.id.dialog_recycler);
        dialog_recycler.setVisibility(View.GONE);

        radio_group = view.findViewById(R.id.radio_group);
        radio_group.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is set, the panel is sized to 85% of the display width with wrapped
        // height, e.g. a 1080 px wide display gives 918 px.
        dialog.setContentView(view);

        // 调整dialog背景大小
        dialog_ll.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }
   /**
    * Needs radio_name to hold at least count entries. Buttons get ids 0..count-1, and a separator
    * goes before each button after the first, so child positions differ from ids: with count 3 the
    * children are button 0, line, button 1, line, button 2. Each call appends; nothing removes
    * earlier children.
    */
   public AlertDialog setRadioShow( int count,String[] radio_name, final RadioGroup.OnCheckedChangeListener onCheckedChangeListener){
       radio_group.setVisibility(View.VISIBLE);
       for (int i = 0; i < count; i++) {
           if (i!=0) {
               TextView fengge =new TextView(context);/////分隔线
               fengge.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,1)));
               fengge.setBackgroundColor(Color.parseColor("#d7d7d7"));
               radio_group.addView(fengge);
           }

           newbutton = new RadioButton(context);
           newbutton.setId(i);
           newbutton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
           newbutton.setText(radio_name[i]);
           newbutton.setButtonDrawable(android.R.color.transparent);/////去掉默认的按钮样式
           int pad= DensityUtil.dip2px(context,15);
            newbutton.setPadding(pad,pad,pad,pad);/////根据需要设置内边距
           Drawable myImage=context.getResources().getDrawable(R.drawable.radio_bg);
           newbutton.setCompoundDrawablesWithIntrinsicBounds(null,null,myImage,null);/////加上自定义的按钮样式
           // The first option is checked before the caller's listener is attached below, so this
           // default selection is not reported to the caller.
           if(i==0){newbutton.setChecked(true);}
           // Adding at getChildCount() appends after the separator that may have just been added.
           radio_group.addView(newbutton,radio_group.getChildCount());///新添加按钮
       }
       // The caller receives the checked button's id, which equals that option's index in
       // radio_name.
       radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId) {
               onCheckedChangeListener.onCheckedChanged( group,  checkedId);
           }
       });
       return this;
   }
    // 设置标题
    public AlertDialog setTitle(String title) {
        // Marks the title for setLayout; an empty string is replaced by a placeholder title.
        showTitle = true;
        if ("".equals(title)) {
            dialog_title.setText("标题");
        } else {
            dialog_title.setText(title);
        }
        return this;
    }

    // 设置内容
    public AlertDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            dialog_intro.setText("内容");
        } else {
            dialog_intro.setText(msg);
        }
        return this;
    }

    // 设置输入框
    public AlertDialog setEdt(String txt, int ishint ,int type) {
        // The field is made visible here directly rather than through a flag. ishint 1 puts txt in
        // the hint; any other value sets it as content and moves the cursor to its end.
        dialog_edit.setVisibility(View.VISIBLE);
        dialog_edit.setInputType(type);
        if(ishint==1){
            dialog_edit.setHint(txt);
        }else {
            dialog_edit.setText(txt);
            dialog_edit.setSelection(txt.length());///将光标移至文字末尾
        }
        // 128 equals InputType.TYPE_TEXT_VARIATION_PASSWORD; only that exact value also masks the
        // characters, so a combined value such as 129 (text class plus password variation) does
        // not enter this branch.
        if(type==128){dialog_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());}

        // Prefilled text starts the confirm button in its black, active style; otherwise the
        // button keeps its layout style until the watcher reacts to typing.
        if(!dialog_edit.getText().toString().equals("")){///若文本不为空
            queren.setTextColor(context.getResources().getColor(R.color.black));
            queren.setBackgroundResource(R.drawable.radius_right_btn_bg);
        }

        dialog_edit.addTextChangedListener(watcher);
        return this;
    }
    /**
     * Restyles the confirm button as gray and inactive when the field becomes empty, and black and
     * active when it has text; it only changes looks, so clicks still reach the listener.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.toString().equals("")){///若文本为空
                queren.setTextColor(context.getResources().getColor(R.color.gray));
                queren.setBackgroundResource(R.drawable.radius_right_noclick_bg);
            }else {
                queren.setTextColor(context.getResources().getColor(R.color.black));
                queren.setBackgroundResource(R.drawable.radius_right_btn_bg);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text,
                                         final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {///当按钮值为空时显示为“确定”
            queren.setText("确定");
        } else {
            queren.setText(text);
        }
        // A confirm click only forwards to listener and does not dismiss, so the listener must
        // call close() if the dialog should go away.
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;

    }

    public AlertDialog setNegativeButton(String text,
                                         final View.OnClickListener listener) {///参数一为按钮名称，后者是单击事件
        showNegBtn = true;
        if ("".equals(text)) {
            quxiao.setText("取消");
        } else {
            quxiao.setText(text);
        }
        // Cancel runs the caller's listener first and then dismisses the dialog.
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);///单击事件监听
                dialog.dismiss();///使弹出的对话框消失
            }
        });
        return this;

    }

    // 控制对话框显示效果
    private void setLayout() {
        // With neither title nor message set, the title slot gets fallback text, so the top of the
        // dialog is never empty.
        if (!showTitle && !showMsg) {
            dialog_title.setText("提示");
            dialog_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            dialog_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            dialog_intro.setVisibility(View.VISIBLE);
        }

        if (showEdt) {
            dialog_edit.setVisibility(View.VISIBLE);
        }

        // Two buttons keep their layout backgrounds; a single button fills the row and gets the
        // bottom-rounded background instead.
        if (showPosBtn && showNegBtn) {
            btns_ll.setVisibility(View.VISIBLE);
            queren.setVisibility(View.VISIBLE);
            quxiao.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btns_ll.setVisibility(View.VISIBLE);
            queren.setVisibility(View.VISIBLE);
            queren.setBackgroundResource(R.drawable.radius_bottom_btn_bg);
        }

        if (!showPosBtn && showNegBtn) {
            btns_ll.setVisibility(View.VISIBLE);
            quxiao.setVisibility(View.VISIBLE);
            quxiao.setBackgroundResource(R.drawable.radius_bottom_btn_bg);
        }
    }

    /**
     * setLayout must run before dialog.show() so that the flags collected by the setters take
     * effect.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
    /**
     * Dismisses without calling any listener; this is how the dialog is closed after a confirm
     * click.
     */
    public void close() {
        dialog.dismiss();
    }
}
