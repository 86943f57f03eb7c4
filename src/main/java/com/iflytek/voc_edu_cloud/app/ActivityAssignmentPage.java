/*
 * Screen where a student works through an assignment. The layout and logic live in
 * ViewManager_ActAssignmentPage, built from the Intent's BeanAssignmentInfo and the analysis flag,
 * which defaults to false. Back is intercepted: the screen leaves only when the manager's canBack
 * allows it, otherwise the answer card animation is closed. Photos returned from the camera or
 * gallery go to the manager together with a target path named by the file's MD5. The back gesture
 * is disabled for this screen.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.voc_edu_cloud.app.base.FragmentActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActAssignmentPage;
import com.iflytek.voc_edu_cloud.bean.BeanAssignmentInfo;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.util.Date;

public class ActivityAssignmentPage extends FragmentActivityBase_Voc
{
	private ViewManager_ActAssignmentPage mViewManager;
	private BeanAssignmentInfo info;
	private boolean isAnalysis;
	private String filePath = IClassX_Url.PHOTO_PATH + File.separator;// 文件目录
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_assignment_page);
		setNeedBackGesture(false);
		Intent intent = getIntent();
		info = (BeanAssignmentInfo)intent.getSerializableExtra("zhijiaoyunjump2studenthomework");
		isAnalysis = intent.getBooleanExtra("key_jump2_student_homework_isanalysis",false);
		initView();
	}

	@Override
	protected void onDestroy()
	{
		// The view manager is released before the base class tears down the activity.
		mViewManager.destory();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// While canBack is false, the first back press only closes the answer card, and a later
		// press leaves the screen.
		if(mViewManager.canBack()){
			super.onBackPressed();
		}else{
			mViewManager.closeAnswerCardAnim();
		}
	}

	@Override
	public void initView()
	{
		mViewManager = new ViewManager_ActAssignmentPage(this,info,isAnalysis);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		String newPath = GetPhotoBySys.getImage(this,requestCode,resultCode,data);
		if(!StringUtils.isEmpty(newPath)){
			File newFile = new File(newPath);
			String fileName = (new Date()).getTime() + "";// 默认值
			// addEditImage is inside the try, so if computing the MD5 throws, the image is not
			// passed to the manager at all.
			try{
				// 采用文件的md5作为文件的名字
				fileName = MD5FileUtil.getFileMD5String(newFile) + ".jpg";
				mViewManager.addEditImage(newPath,filePath+fileName);
			}catch (Exception e){
			}
		}
	}
}
