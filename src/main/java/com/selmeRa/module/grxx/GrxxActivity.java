/*
 * Shows and edits the current user's profile. initParms copies the intent extras into fields
 * before doBusiness binds them to views and wires the listeners. Changing the avatar goes from the
 * gallery pick through onActivityResult, imagePath and TxImageUploadConnection to uploadHandler,
 * which stores the returned name. Saving goes from submit through GrxxTjConnection to saveHandler.
 * One StartProgress is started before each request and stopped in each handler. The back icon, the
 * Back key and a successful save all leave through backToMine.
 */
package com.selmeRa.module.grxx;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.grxx.connection.GrxxTjConnection;
import com.selmeRa.module.grxx.connection.TxImageUploadConnection;
import com.selmeRa.module.mine.activity.MineActivity;
import com.selmeRa.util.StartProgress;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 个人信息：shows the profile handed over by MineActivity. Name, unit, department and job are
 * read-only; phone, email, sex and birthday can be edited and saved. Tapping the avatar picks a new
 * picture from the gallery, which is uploaded at once. Leaving returns to
 * MineActivity, which reloads the profile.
 */
public class GrxxActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to recognise the reply from the gallery pick.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private ImageView back;
    private TextView title;
    private ImageView txImage;
    private TextView nameText;
    private TextView unitText;
    private TextView departmentText;
    private TextView jobText;
    private EditText phoneEdit;
    private EditText emailEdit;
    private TextView sexText;
    private TextView birthdayText;
    private TextView save;

    /**
     * These hold the starting values from the intent. Only tximage changes later, to the uploaded
     * picture name; submit reads the other values from the views instead.
     */
    private String name, unit, department, job, phone, email, sex, birthday, tximage;
    private StartProgress sp;
    private Handler uploadHandler;
    private Handler saveHandler;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_grxx;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {
        // A missing extra is null, and setText shows null as empty text.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        unit = intent.getStringExtra("unit");
        department = intent.getStringExtra("department");
        job = intent.getStringExtra("job");
        phone = intent.getStringExtra("phone");
        email = intent.getStringExtra("email");
        sex = intent.getStringExtra("sex");
        birthday = intent.getStringExtra("birthday");
        tximage = intent.getStringExtra("tximage");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Created first because both handlers and both request starters use it.
        sp = new StartProgress(this);
        back = findViewById(R.id.grxx_back);
        title = findViewById(R.id.grxx_title);
        txImage = findViewById(R.id.grxx_tximage);
        nameText = findViewById(R.id.grxx_name);
        unitText = findViewById(R.id.grxx_unit);
        departmentText = findViewById(R.id.grxx_department);
        jobText = findViewById(R.id.grxx_job);
        phoneEdit = findViewById(R.id.grxx_phone);
        emailEdit = findViewById(R.id.grxx_email);
        sexText = findViewById(R.id.grxx_sex);
        birthdayText = findViewById(R.id.grxx_birthday);
        save = findViewById(R.id.grxx_save);

        title.setText("个人信息");
        nameText.setText(name);
        unitText.setText(unit);
        departmentText.setText(department);
        jobText.setText(job);
        phoneEdit.setText(phone);
        emailEdit.setText(email);
        sexText.setText(sex);
        birthdayText.setText(birthday);
        showTx();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMine();
            }
        });
        txImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker over external images. The chosen uri comes back in
                // onActivityResult under REQUEST_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        sexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] sexes = {"男", "女"};
                // Choosing an item only changes the shown text; the value is sent when save is
                // tapped.
                new AlertDialog.Builder(cont)
                        .setItems(sexes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sexText.setText(sexes[which]);
                            }
                        })
                        .show();
            }
        });
        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date already shown, falling back to today's parts when
                // the text cannot be read.
                int[] ymd = parseBirthday(birthdayText.getText().toString());
                // DatePickerDialog months are 0-based in both directions, so parseBirthday
                // subtracts 1 and onDateSet adds it back: "1985/2/3" opens at month index 1 and is
                // written back as 2.
                new DatePickerDialog(cont, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Same form as the server sends, e.g. "1985/2/3".
                        birthdayText.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
                    }
                }, ymd[0], ymd[1], ymd[2]).show();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Upload reply: 0 carries the stored picture name, 1 a failure.
        uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stopped before checking the result, so the progress closes whether the upload
                // succeeded or failed.
                sp.stopProgress();
                if (msg.what == 0) {
                    tximage = (String) msg.obj;
                    // Also written to General.tximage, so the shared value matches the picture
                    // shown here.
                    General.tximage = tximage;
                    showTx();
                    Toast.makeText(cont, "头像上传成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(cont, "头像上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Save reply: 1 saved, 2 connection error, 3 refused; the text is in "msg".
        saveHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                sp.stopProgress();
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                // Only a successful save leaves the screen. On 2 or 3 the toast shows the server
                // text and the user keeps their edits.
                if (msg.what == 1) {
                    backToMine();
                }
            }
        };
    }

    private void showTx() {
        Glide.with(cont)
                .load(General._path + tximage)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.headimage)
                        .error(R.drawable.headimage))
                .into(txImage);
    }

    /**
     * Sends the edited fields with the user id and the current picture name.
     */
    private void submit() {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are put
        // here.
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("userId", General.userId);
        // Phone and email are trimmed; sex and birthday come from the pickers or the starting
        // extras and are sent as shown.
        info.put("phone", phoneEdit.getText().toString().trim());
        info.put("email", emailEdit.getText().toString().trim());
        info.put("sex", sexText.getText().toString());
        info.put("birthday", birthdayText.getText().toString());
        // This is the latest uploaded name if an upload succeeded on this screen, otherwise the
        // one from the intent.
        info.put("tximage", tximage);
        sp.startProgress();
        // The reply arrives through saveHandler, which stops the progress started just above.
        new GrxxTjConnection(new Gson().toJson(info), saveHandler, cont).start();
    }

    /**
     * Year, month (0-based) and day of a "y/M/d" or "y-M-d" text; today when it cannot be read.
     */
    private int[] parseBirthday(String text) {
        Calendar c = Calendar.getInstance();
        int[] ymd = {c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)};
        if (Validate.noNull(text)) {
            // Splits on either / or -. A text that does not give exactly three parts keeps today's
            // date.
            String[] parts = text.trim().split("[/-]");
            try {
                if (parts.length == 3) {
                    // Parts are assigned one at a time, so a bad later part leaves earlier ones
                    // set: "1985/x/3" gives year 1985 with today's month and day.
                    ymd[0] = Integer.parseInt(parts[0]);
                    ymd[1] = Integer.parseInt(parts[1]) - 1;
                    ymd[2] = Integer.parseInt(parts[2]);
                }
            } catch (NumberFormatException e) {
                // keeps today
            }
        }
        return ymd;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without a uri is ignored without a message.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A null path means the picture could not be located on disk, so nothing is uploaded.
            String path = imagePath(data.getData());
            if (path == null) {
                Toast.makeText(cont, "未获取到图片", Toast.LENGTH_SHORT).show();
                return;
            }
            sp.startProgress();
            // Any kind other than "qz" and "xx" uploads to the personal avatar address.
            new TxImageUploadConnection(path, uploadHandler, cont, TAG, "tx").start();
        }
    }

    /**
     * File path of a picked picture: the path of a file uri, or the media store's _data column.
     */
    private String imagePath(Uri uri) {
        // A file uri already carries the path; any other uri is looked up through the content
        // resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the first row is read. A null or empty cursor leaves path null, which the caller
        // reports with a toast.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    private void backToMine() {
        // Starts a fresh MineActivity, then finishes this screen so it is not left on the back
        // stack.
        startActivity(new Intent(cont, MineActivity.class));
        finish();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The Back key takes the same route as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMine();
        }
        return false;
    }
}
