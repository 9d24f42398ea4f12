/*
 * Creates a group from a typed name, an optional avatar image and a set of member ids. doBusiness
 * resets the static member list and allid, binds list_cy to a NoAdapter, and wires one click
 * listener to the back, confirm, avatar and add-member views. Picking an avatar goes through
 * onActivityResult, optionally through crop and filter screens, and ends in loadAdpater, which
 * stores and shows the path. On confirm, any avatar is uploaded first and imghandler continues
 * with startConn, which sends the group as JSON through CreateGroupConnection; widgetHandle reacts
 * to result codes 1 to 3.
 */
package com.selmeRa.module.cjqz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.lianxiren.fragement.QzNewFragment;
import com.selmeRa.module.cjqz.activity.ChooseCy_groupActivity;
import com.selmeRa.module.cjqz.adapter.NoAdapter;
import com.selmeRa.module.cjqz.bean.ChooseCy_M_New;
import com.selmeRa.module.cjqz.bean.Group_M;
import com.selmeRa.module.cjqz.connection.CreateGroupConnection;
import com.selmeRa.module.grxx.connection.TxImageUploadConnection;
import com.selmeRa.module.takePhoto.ChoosePhotoTools.ImageCaptureManager;
import com.selmeRa.module.takePhoto.TakePhoto;
import com.selmeRa.module.takePhoto.activity.CutImageActivity;
import com.selmeRa.module.takePhoto.activity.ImgFliterActivity;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CreatGroupActivity extends BaseActivity {

	@BindView(R.id.group_name_img)
	RoundImageView group_name_img;
	@BindView(R.id.group_name_edt)
	EditText group_name_edt;
	@BindView(R.id.title)
    TextView title;
	@BindView(R.id.back)
    ImageView back;
	@BindView(R.id.people_add)
	ImageView people_add;
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.qzcy)
	LinearLayout qzcy;

	@BindView(R.id.qd_btn)
	Button qd_btn;

	/**
	 * Public and static, so these outlive this instance; doBusiness resets list_cy and allid so
	 * choices from an earlier visit are not carried over.
	 */
	public static NoAdapter adapter;
    public static List<ChooseCy_M_New> list_cy=new ArrayList<>();
    /**
     * An empty allid means no member was chosen and blocks submission; startConn strips every "-"
     * from it.
     */
    public static String allid = "";

	public CustomProgressDialog progressDialog = null;
	/**
	 * Request codes that onActivityResult switches on; code 1, also handled there, reads the photo
	 * path held by captureManager.
	 */
	private static final int REQUEST_CAMERA_CODE = 11;
	private static final int REQUEST_PREVIEW_CODE = 22;
	private static final int REQUEST_IMAGE_CUT = 33;
	private static final int REQUEST_IMAGE_Filiter = 44;
	/**
	 * Holds the chosen avatar path at index 0; when it is empty no upload runs and the group gets
	 * an empty grouptx.
	 */
	private ArrayList<String> imagePaths = new ArrayList<>();
	private ImageCaptureManager captureManager;
	private View.OnClickListener listener;

	private Handler imghandler;
	/**
	 * Set from the upload reply; it stays null when no avatar was uploaded, and startConn turns
	 * that into an empty string.
	 */
	private String touxiangname;
	// 照片上传处理类
	private TxImageUploadConnection upload;
	private StartProgress sp;

	@Override
	public void _onEventMainThread(AppEvent event) {

	}

	@Override
	public int initLayout() {

		return R.layout.activity_creat_group;
	}

	/**
	 * Stops the progress indicator for every message. Code 2 is success: it calls
	 * QzNewFragment.fragment.startConn() and closes the screen. Codes 1 and 3 only show the text
	 * under the bundle's "msg" key.
	 */
	@Override
	public void widgetHandle(Message msg) {
		sp.stopProgress();
		switch (msg.what){
			case 1:
				Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				QzNewFragment.fragment.startConn();
				finish();
				break;
			case 3:
				Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	@Override
	public void initParms(Bundle bundle) {

	}

	@Override
	public void initQtData() {

	}

	@Override
	public void doBusiness(Context mContext) {
		// sp must exist before any message reaches widgetHandle or imghandler, because both call
		// stopProgress on it.
		sp = new StartProgress(mContext);
        list_cy.clear();
        allid = "";
        recycleview.setLayoutManager(new LinearLayoutManager(cont));
        adapter = new NoAdapter(cont,list_cy);
        recycleview.setAdapter(adapter);
        qd_btn.setVisibility(View.VISIBLE);
		captureManager = new ImageCaptureManager(mContext);
		title.setText("创建群组");
		imghandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if ( progressDialog!= null) {
					progressDialog.dismiss();
				}
				if (msg.what == 0) {
					// The name returned in obj becomes the group's grouptx in startConn.
					touxiangname = msg.obj.toString();
					Log.e("", "handleMessage: name==="+touxiangname );
					startConn();
				} else {
					sp.stopProgress();
					Toast.makeText(cont, "头像上传失败！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
		initClick();
		qd_btn.setOnClickListener(listener);
		back.setOnClickListener(listener);
		group_name_img.setOnClickListener(listener);
		people_add.setOnClickListener(listener);

	}
	/**
	 * One listener serves all four clickable views and dispatches on the view id.
	 */
	private void initClick(){
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.back:
						finish();
						break;
					case R.id.qd_btn:
						// Appending "" turns the Editable into a String before the Validate.isNull
						// test.
						if(Validate.isNull(group_name_edt.getText()+"")){
							ToastUtils.showShort(cont, "请填写群组名称");
						}else if(Validate.isNull(allid)){
							ToastUtils.showShort(cont, "请选择群组人员");
						}else {
							AlertDialog1 builder = new AlertDialog1(cont).builder();
							builder.setMsg("确定要提交吗？");
							builder.setTitle("提示");
							builder.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// With an image chosen, startConn waits for imghandler to
									// receive what 0 with the uploaded name. On upload failure
									// the progress is stopped, a toast is shown and no group is created.
									sp.startProgress();
									// 如果选择了照片再去做上传操作,如果没选择,就告诉后台没啥改变
									if (imagePaths.size() != 0) {
										Log.e(TAG, "onClick: 开始上传图片");
										// Only the path at index 0 is uploaded.
										upimg_onebyone(imagePaths.get(0));
									} else {
										startConn();
									}
								}
							});
							builder.setNegativeButton("取消", new
									View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});
							builder.show();
						}
						break;
					case R.id.people_add:
						Intent intent = new Intent(cont, ChooseCy_groupActivity.class);
						startActivity(intent);
						break;
					case R.id.group_name_img:
						new TakePhoto(cont, 4, captureManager, 1);
						break;
					default:
						break;
				}
			}
		};
	}
	/**
	 * Builds a Group_M from the avatar name, the typed name, the member ids and General.userId,
	 * serialises it with Gson, and sends it on a new CreateGroupConnection thread with the handler
	 * this class inherits.
	 */
	private void startConn(){
        Group_M gm = new Group_M();
        if(touxiangname==null){
            gm.setGrouptx("");
        }else{
            gm.setGrouptx(touxiangname);
        }
        gm.setGroupmc(group_name_edt.getText()+"");
        Log.e(TAG, "allid: ========&&&&"+allid.replaceAll("-", ""));
        // Hyphens are removed from the ids, so "a1-b2" is sent as "a1b2".
        gm.setGroupryid(allid.replaceAll("-", ""));
        gm.setUserId(General.userId);
        Gson gson=new Gson();
        String json=gson.toJson(gm);
		CreateGroupConnection cg = new CreateGroupConnection(json, handler, cont, TAG);
		cg.start();
	}
    /**
     * The back key closes the screen without creating a group.
     */
    @Override
	public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * Only RESULT_OK is handled, so a cancelled pick keeps the current avatar. Each branch either
	 * forwards the first path to the next editing screen or ends in loadAdpater.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CAMERA_CODE:
					boolean isNeedCut = data.getBooleanExtra("result_img_cut", false);
					boolean isNeedCutLvJing = data.getBooleanExtra("result_img_cut_lvjing",
							false);
					// When cutting is requested, the first selected path goes to CutImageActivity
					// and the filter flag is passed along with it.
					if (isNeedCut) {
						if (data.getStringArrayListExtra("select_result") != null
								&& data.getStringArrayListExtra("select_result").size()
								> 0) {
							Intent intent = new Intent(cont, CutImageActivity.class);
							String s = data.getStringArrayListExtra("select_result").get(0);
							intent.putExtra("old_image_path", data.getStringArrayListExtra("select_result").get(0));
							intent.putExtra("result_img_cut_lvjing", isNeedCutLvJing);
							startActivityForResult(intent, REQUEST_IMAGE_CUT);
						}
					} else {
						loadAdpater(data.getStringArrayListExtra("select_result"));
					}
					break;
				case REQUEST_PREVIEW_CODE:
					loadAdpater(data.getStringArrayListExtra("preview_result"));
					break;
				case REQUEST_IMAGE_CUT:
					ArrayList<String> cut_pathList = new ArrayList<>();
					cut_pathList.addAll(data.getStringArrayListExtra("cut_result_image_path"));
					boolean isNeedLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
					// After cropping, the filter screen follows only if the result carries the
					// filter flag. Otherwise the cropped file is added to the gallery and used as
					// the avatar.
					if (isNeedLvJing) {
						Intent intent_filiter = new Intent(cont, ImgFliterActivity.class);
						intent_filiter.putExtra("imgPath", cut_pathList.get(0));
						startActivityForResult(intent_filiter, REQUEST_IMAGE_Filiter);
					} else {
						captureManager.setCurrentPhotoPath(cut_pathList.get(0));//经过裁剪
						captureManager.galleryAddPic();
						loadAdpater(cut_pathList);
					}
					break;
				case REQUEST_IMAGE_Filiter:
					ArrayList<String> filiter_pathList = new ArrayList<>();
					filiter_pathList.addAll(data.getStringArrayListExtra("filiter_imgPath"));
					captureManager.setCurrentPhotoPath(filiter_pathList.get(0));
					captureManager.galleryAddPic();
					loadAdpater(filiter_pathList);
					break;
				// Code 1 uses the photo path already held by captureManager; nothing happens when
				// that path is null.
				case 1:
					if (captureManager.getCurrentPhotoPath() != null) {
						captureManager.galleryAddPic();
						ArrayList<String> paths = new ArrayList<>();
						paths.add(captureManager.getCurrentPhotoPath());
						loadAdpater(paths);
					}
					break;
				default:
					break;
			}
		}
	}
	/**
	 * Replaces any earlier choice with paths and shows index 0 in group_name_img, falling back to
	 * headimage while loading or on error. paths needs at least one entry because index 0 is read.
	 */
	private void loadAdpater(ArrayList<String> paths) {

		if (imagePaths == null) {

			imagePaths = new ArrayList<>();
		}
		imagePaths.clear();
		imagePaths.addAll(paths);
		Glide.with(cont).load(imagePaths.get(0)).apply(new RequestOptions()
				.placeholder(R.drawable.headimage)
				.error(R.drawable.headimage)).into(group_name_img);
		Log.d("头像路径！！！", "loadAdpater: =======这个是啥？"+imagePaths);

	}

	/**
	 * Starts a TxImageUploadConnection thread for one file; its result comes back on imghandler.
	 */
	public void upimg_onebyone(String _path) {
		System.out.println("上传路径=====" + _path);

		upload = new TxImageUploadConnection(_path, imghandler, cont, TAG,"qz");
		upload.start();
	}

}
