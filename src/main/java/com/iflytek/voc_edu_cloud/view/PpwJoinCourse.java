/*
 * Shows a full-screen popup with an input box for joining a course by code. The constructor looks
 * up the root, loading panel, confirm button and input box, and only then calls initView, which
 * needs those fields to attach its listeners. Confirm rejects empty input with a toast and leaves
 * the popup open; otherwise it passes the entered text to IppwClick.ppwClickJoin and dismisses. A
 * tap on the root dismisses without a callback, and hideLoadingView clears the dimmed background
 * and hides the loading panel.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 添加课程
 * 
 * 
 */
public class PpwJoinCourse extends PopupWindow {

    private Context mContext;
    private View mView;
    private IppwClick inter;
    public static final int OPEN_PHOTO_LIB_SUCCESS = 12345;
    public static final int OPEN_CAMERA_SUCCESS = 67890;
    private RelativeLayout root;
    private TextView mTvConfirm, mTvJoin;
    private EditText mEditRequestCode;// 验证码输入框
    private LinearLayout mLiPpwLoading;

	public PpwJoinCourse(Context context,IppwClick inter) {
        super();
        this.mContext = context;
        this.inter = inter;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.ppw_join_course, null);
        setContentView(mView);
        root = (RelativeLayout) mView.findViewById(R.id.rl_select_photo_ppwRoot);
        mLiPpwLoading = (LinearLayout) mView.findViewById(R.id.liPpwLoading);
        mTvConfirm = (TextView) mView.findViewById(R.id.tv_ppw_join_course);// 加入课程
        mEditRequestCode = (EditText) mView.findViewById(R.id.edit_ppw_join_course);// 验证码输入框
        // Must follow the lookups above, since initView sets listeners on mTvConfirm and root,
        // which would still be null otherwise.
        initView();
    }
    
    /**
	 * 让整个activity加黑处理的背景以及加载窗口去除
	 */
	public void hideLoadingView(){
		// Sets a fully transparent colour, which removes the dimmed backdrop the layout gives the
		// root.
		root.setBackgroundColor(0x00FFFFFF);
		mLiPpwLoading.setVisibility(View.GONE);
	}


    /**
     * 设置窗口属性及点击事件
     */
    private void initView() {
        // 设置宽度
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is passed as typed, without trimming, so surrounding spaces reach the
				// callback.
				String textString = mEditRequestCode.getText().toString();
				// On empty input the method returns before the callback and dismiss, so the popup
				// stays open for another try.
				if(StringUtils.isEmpty(textString)){
					ToastUtil.showShort(mContext, "输入不能为空！");
					return;
				}
				inter.ppwClickJoin(textString);
				PpwJoinCourse.this.dismiss();
			}
		});
        // The root covers the whole window, so this listener handles taps outside the inner
        // content and closes without notifying the callback.
        root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 PpwJoinCourse.this.dismiss();
			}
		});
    }

    public interface IppwClick {
        void ppwClickJoin(String s); // 点击加入课程
    }
}
