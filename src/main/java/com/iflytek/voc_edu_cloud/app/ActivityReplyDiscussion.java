/*
 * Screen for replying to a discussion. It reads BeanReplyParams from the intent and hands them to
 * ViewManager_ActReplyDiscussion, which owns the reply form and is told to submit when the right
 * header button is tapped. Images picked through GetPhotoBySys arrive in onActivityResult, are
 * compressed into the photo directory, and the compressed path comes back through mHandler as
 * message 2001 to be added to the view manager. Params are saved to instance state and restoring
 * them rebuilds the header and view manager. The activity is registered with ActivityController
 * while it lives.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.qr_codescan.ActivityController;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.utils.GetPhotoBySys;
import com.iflytek.utils.MD5FileUtil;
import com.iflytek.utils.QuestionImageUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActReplyDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanReplyParams;
import com.iflytek.vocation_edu_cloud.R;

import java.io.File;
import java.util.Date;

/**
 * 回复讨论评论
 *
 */

public class ActivityReplyDiscussion extends ActivityBase_Voc implements
		View.OnClickListener {

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityController.addActivity(this);
		setContentView(R.layout.act_reply_discussion);
		// The params must be present because initView passes them straight to the view manager.
		params=(BeanReplyParams) getIntent().getSerializableExtra("key_jump2_activity_reply_discussion_params");
		initTopView();
		initView();
	}
	
	private BeanReplyParams params;
	private ViewManager_ActReplyDiscussion viewManager;
	
    /**
     * Directory the compressed images are written into; the file name is appended in
     * onActivityResult.
     */
    private String filePath=IClassX_Url.PHOTO_PATH+File.separator;
    
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // image compression finished
                case 2001:
                    // msg.obj carries the compressed image path.
                    String compressImageUrl=msg.obj.toString();
                    viewManager.addImage(compressImageUrl);
                    break;
                default:
                    break;
            }

        };
    };
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityController.removeActivity(this);
	}
	
	@Override
	public void initView() {
		viewManager=new ViewManager_ActReplyDiscussion(this,params);
	}
	
	@Override
	public void initTopView() {
		super.initTopView();
		// The right header is hidden and then shown again below; the end result is a visible text
		// button reading "提交" with no icon.
		mLiHeaderRight.setVisibility(View.GONE);
		mTvHeaderTitle.setText("回复");
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setVisibility(View.GONE);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setText("提交");
		mLiHeaderLeft.setOnClickListener(this);
		mLiHeaderRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
	
		case R.id.li_includeHeaderRight:
			viewManager.saveDiscussion();
			break;
			
		}
	}
	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String iconName="";
        String imgPath=GetPhotoBySys.getImage(this, requestCode, resultCode, data);
        // Nothing happens when no image path comes back.
        if (!StringUtils.isEmpty(imgPath)) {
            File imageFile=new File(imgPath);
            // Fallback name from the current time in milliseconds, without a .jpg suffix; it is
            // kept if hashing the file throws.
            iconName=""+new Date().getTime();
            try{
                // The name comes from the file's MD5, so picking the same image twice gives the
                // same target file.
                iconName=MD5FileUtil.getFileMD5String(imageFile)+".jpg";
            }catch (Exception e) {}
            QuestionImageUtil.compressImage(imgPath, filePath+iconName, mHandler);
        }
    }
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under "params", the key onRestoreInstanceState reads back.
		outState.putSerializable("params", params);
		System.out.println("呵呵呵："+params.getActId());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		if (savedInstanceState != null) {
			params = (BeanReplyParams) savedInstanceState
					.getSerializable("params");
			// Rebuilds the header and a new view manager so they use the restored params.
			initTopView();
			initView();
			System.out.println("呵呵呵："+params.getActId());
		}
		super.onRestoreInstanceState(savedInstanceState);
	}


}
