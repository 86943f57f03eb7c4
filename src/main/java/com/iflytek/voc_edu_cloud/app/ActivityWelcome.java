/*
 * Splash screen that fades its image in for one second, then sends the user on by login state. A
 * copy that is not the task root closes at once; otherwise the app configuration, the push service
 * and the decoder are set up first. A logged-in user's token is refreshed from the user-info
 * request before the main tabs open. A rejected refresh leads to the login screen, while a network
 * failure or unreadable reply still opens the main tabs.
 */
package com.iflytek.voc_edu_cloud.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.asynhttp.IStringRequestCallback;
import com.iflytek.iclasssx.JsonObject;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.AppInitUtil;
import com.iflytek.voc_edu_cloud.util.HttpHelper;
import com.iflytek.vocation_edu_cloud.R;
import com.igexin.sdk.PushManager;

public class ActivityWelcome extends ActivityBase_Voc {

    ImageView mImgWelcome = null;
    /**
     * Set by the back key so the delayed jump is skipped.
     */
    boolean isFinish = false;
    /**
     * Runs jump on the UI thread when the timer thread sends message 0.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                jump();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the app is already running, this copy closes instead of showing a second splash.
        if (!this.isTaskRoot()) {
            // 如果当前activity不是task的根，那么将其销毁
            finish();
        } else {
            initData();
            this.setNeedBackGesture(false);
            this.setContentView(R.layout.activity_welcome);

            mImgWelcome = (ImageView) findViewById(R.id.act_welcomeBg);

            // Fades the image from 30% to full opacity over the same one second the timer waits.
            AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setDuration(1000);
            anim.setInterpolator(new LinearInterpolator());
            mImgWelcome.startAnimation(anim);

            // A course id from a notification is passed to the main tab screen through its static
            // field.
            String courseId = this.getIntent().getStringExtra("notification_broadcast_courseid");
            if (!StringUtils.isEmpty(courseId)) {
                FrgActivityTabMain.courseId = courseId;
            }

            new Thread() {
                public void run() {
                    // 获取图片显示读秒
                    try {
                        Thread.sleep(1000);
                        // A back press during the wait sets isFinish, which stops the jump.
                        if (!isFinish) {
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ;
            }.start();
        }
    }

    /**
     * 根据登录状态跳转页面
     */
    private void jump() {
        if(ManagerActLogin.checkIsLogin()) {
            updateToken();
        } else {
            startActivity(new Intent(ActivityWelcome.this, ActivityLogin.class));
            finish();
        }
    }

    /**
     * Reply code 1 opens the main tabs and stores the new token. Any other code sends the user to
     * log in again.
     */
    private void updateToken(){
        HttpHelper.getInstance().getUserInfo(new IStringRequestCallback() {
            @Override
            public void onSuccess(int requestCode, String response) {
                try{
                    JsonObject data = new JsonObject(response);
                    if(1 == data.optInt("code")) {
                        startActivity(new Intent(ActivityWelcome.this, FrgActivityTabMain.class));
                        String token = data.optString("token");
                        GlobalVariables.setToken(token);
                        finish();
                    } else {
                        startActivity(new Intent(ActivityWelcome.this, ActivityLogin.class));
                        finish();
                    }
                }catch (Exception e){
                    // A reply that cannot be parsed still lets the user into the app.
                    e.printStackTrace();
                    startActivity(new Intent(ActivityWelcome.this, FrgActivityTabMain.class));
                    finish();
                }
            }
            @Override
            public void onFailure(int requestCode, String errorMsg) {
                // 当前的网络问题，直接进入app
                startActivity(new Intent(ActivityWelcome.this, FrgActivityTabMain.class));
                finish();
            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    public void initTopView() {

    }

    @Override
    public void onBackPressed() {
        // Set before finishing so the timer thread does not start jump.
        isFinish = true;
        finish();
    }

    private void initData() {
        // Configuration is loaded only once per process. Push setup and the decoder load run on
        // every launch.
        if (!AppInitUtil.inited) {
            AppInitUtil.initConfigInfo(getApplicationContext());
        }
        PushManager.getInstance().initialize(getApplicationContext());
        AppInitUtil.loadDecoder(this);
    }
}
