/*
 * Hosts a multi-step registration form whose steps are driven by ViewManager_ActRegister. The
 * activity subscribes to EventBus so a "registration success" event closes the page. It also
 * receives avatar images from the gallery (request 1000) or camera (request 2000), rescales them,
 * saves them to a fixed file and passes that path to the view manager. Back presses walk the steps
 * backwards, and the page finishes only from the first step.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.elpmobile.utils.BitmapUtils;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.viewmanager.ViewManager_ActRegister;
import com.iflytek.voc_edu_cloud.bean.MessageEvent;
import com.iflytek.vocation_edu_cloud.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class Activity_Register extends ActivityBase_Voc {

    private ViewManager_ActRegister mViewManager;

    private ArrayList<LinearLayout> llList;
    String filePath= "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here and unregistering in onDestroy limits onEventMainThread to this
        // activity's lifetime.
        EventBus.getDefault().register(this);
        setNeedBackGesture(false);
        setContentView(R.layout.act_register);
        initTopView();
        initView();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
/****************************************************** 顶部栏相关************************************************************************/
    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderRight.setVisibility(View.GONE);
        mTvHeaderTitle.setText("注册");
    }


    @Override
    public void initView() {
        mViewManager = new ViewManager_ActRegister(this, mTvHeaderTitle, mLiHeaderLeft);
        // The list holds the step layouts; onBackPressed reads indices 0 to 2, so the view manager
        // must supply at least three.
        llList = mViewManager.getLayoutList();
    }
    

    /**************************************************************注册成功关闭页面相关************************************************************************/
    public void onEventMainThread(MessageEvent event){
        // Closes through onBackPressed, which finishes the page only while the first step is
        // visible.
        if("zhijiaoyunregisterSuccessclosepage".equals(event.getKey())){
            onBackPressed();
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first, so a cancelled or unrelated result leaves it empty and skips the image
        // work below.
        filePath= "";
        // 1000：从相册选取图片
        if (requestCode == 1000 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            Cursor cursor = null;
            try {
                // Asks the media provider for the file path behind the picked content Uri.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);

            } catch (Exception e) {
                // Any failure in the query, such as a null cursor, falls back to the Uri's own
                // path.
                filePath = selectedImage.getPath();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // 2000：拍照
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            // The camera is expected to have written its photo to this fixed path.
            filePath = IClassX_Url.CAMERA_PHOTO_PATH;
        }
        
        if(!StringUtils.isEmpty(filePath)){
            // The Handler is built on the thread running onActivityResult, so the rescale and save
            // run later on that thread's queue.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Scaled to fit 200 by 200. Every pick overwrites the same avator.jpg.
                        Bitmap bitmap = BitmapUtils.compressBitmap(filePath, 200, 200);
                        String newPath = IClassX_Url.PHOTO_PATH + File.separator + "avator.jpg";
                        BitmapUtils.saveFile(bitmap, newPath, Bitmap.CompressFormat.JPEG);
                        // The view manager shows the saved avatar from the new path.
                        mViewManager.setImage(newPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // The visible step decides the action: step 1 finishes with a slide animation, step 2 goes
        // back to step 1, and step 3 goes back to step 2. If none is visible, nothing happens.
        if(llList.get(0).getVisibility() == View.VISIBLE){
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        else if(llList.get(1).getVisibility() == View.VISIBLE){
            mViewManager.scend2first();
        }
        else if(llList.get(2).getVisibility() == View.VISIBLE){
            mViewManager.three2Scend();
        }
    }
}
