/*
 * Screen for starting a new discussion topic. It reads the plate list and the chosen plate id from
 * the launching Intent and passes them to ViewManager_ActAddDiscussion. The header's submit tap
 * goes to that manager's saveDiscussion. A photo picked from the camera or gallery comes back
 * through onActivityResult, gets a name from its MD5 and is compressed into the photo directory.
 * The compression result reaches mHandler, which adds the image to the manager. The activity is
 * registered with ActivityController on create and removed on destroy.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.example.qr_codescan.ActivityController;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActAddDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionPlate;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ActivityAddDiscussion extends ActivityBase_Voc implements View.OnClickListener
{

	private String plateId;
	private ViewManager_ActAddDiscussion viewManager;
	/**
	 * Target directory for compressed photos. The trailing separator lets a bare file name be
	 * appended directly.
	 */
	private String filePath = IClassX_Url.PHOTO_PATH + File.separator;// 文件目录
	private List<BeanDiscussionPlate> plateList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityController.addActivity(this);
		setContentView(R.layout.act_add_discussion);

		Intent intent = getIntent();
		plateList = (List<BeanDiscussionPlate>)intent.getSerializableExtra("key_jump2_activity_add_discussion_plates");
		plateId = intent.getStringExtra("key_jump2_activity_add_discussion_plate_id");
		// The plate extras must be read before initView, because the view manager is built from
		// plateList and plateId.
		initTopView();
		initView();
	}

	@Override
	public void initView()
	{
		viewManager = new ViewManager_ActAddDiscussion(this, plateList, plateId);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityController.removeActivity(this);
	}

	@Override
	public void initTopView()
	{
		super.initTopView();
		mLiHeaderRight.setVisibility(View.GONE);
		// 设置大标题
		mTvHeaderTitle.setText("发起新主题");
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setVisibility(View.GONE);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setText("提交");
		mLiHeaderLeft.setOnClickListener(this);
		mLiHeaderRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// header左侧点击
			case R.id.li_includeHeaderLeft:
				onBackPressed();
				break;
			case R.id.li_includeHeaderRight:
				viewManager.saveDiscussion();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 获取相机或者本地图库中地址，并进行处理
		String newPath = GetPhotoBySys.getImage(this, requestCode, resultCode, data);
		if (!StringUtils.isEmpty(newPath))
		{
			File newFile = new File(newPath);
			// This millisecond timestamp is the fallback name, kept only if the MD5 cannot be
			// computed. Unlike the MD5 name, it has no .jpg suffix.
			String fileName = (new Date()).getTime() + "";// 默认值
			try
			{
				// 采用文件的md5作为文件的名字
				fileName = MD5FileUtil.getFileMD5String(newFile) + ".jpg";
			}
			catch (Exception e)
			{
			}
			// Compression does not return the result here. It reports back through mHandler, so
			// the image is added to the view only when that message arrives.
			QuestionImageUtil.compressImage(newPath, filePath + fileName, mHandler);
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				//压缩结束后，显示图片
				case 2001:
					String newPath = msg.obj.toString();
					viewManager.addImage(newPath);
					break;
			}
		}
	};
}
