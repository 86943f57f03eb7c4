/*
 * Sets up the "my" account tab: a profile area with the user's name and avatar, the honour and
 * experience entries, and a column of ItemView menu rows. All of them share one click handler. Any
 * action except the settings row requires a login, and without one the login page opens. The
 * constructor wires the views and then calls updateUI, which fills the name and avatar from the
 * locally stored user info. updateUI is public, so the profile can be refreshed again later.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.iclasssx.BeanMcvInfo;
import com.iflytek.iclasssx.IClassX_Url;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActLogin;
import com.iflytek.voc_edu_cloud.app.manager.Manager_FrgTabMain_Account;
import com.iflytek.voc_edu_cloud.bean.BeanUserInfo;
import com.iflytek.voc_edu_cloud.model.GlobalVariables;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.ItemView;
import com.iflytek.vocation_edu_cloud.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 描述 我的模块
 */
public class ViewManager_FrgTabMain_Account extends BaseViewManager implements
		View.OnClickListener {

	private static final int NOTAUTHENTICATION = 0;// 未认证
	private static final int AUTHENTICATION = 1; // 已认证

	private View rlEditUserInfo;
	private ImageView userAvator;
	private TextView userName;
	private Resources res;

	private Manager_FrgTabMain_Account mControl = null;
	private LinearLayout mLiinvitation;

	public ViewManager_FrgTabMain_Account(Context c, View v) {
		mContext = c;
		mView = v;
		// Handles the cache, feedback and settings jumps in onClick.
		mControl = new Manager_FrgTabMain_Account(mContext);
		initView();
		updateUI();
	}

	private void initView() {
		res = mContext.getResources();

		rlEditUserInfo = actFindViewByID(R.id.setRlEditUserInfo);

		userAvator = actFindImageViewById(R.id.setPersonInfoAvator);
		userName = actFindTextViewById(R.id.setPersonInfoName);

		rlEditUserInfo.setOnClickListener(this); // 个人中心
		actFindViewByID(R.id.li_honor).setOnClickListener(this); // 荣誉值
		actFindViewByID(R.id.li_experience).setOnClickListener(this); // 经验值

		initItemView();
	}

	private void initItemView() {
		ItemView itemViewCache = null; // 我的缓存
		ItemView itemViewFeedback = null; // 意见反馈
		ItemView itemViewSet = null; // 设置
		ItemView itemViewErrorBook = null; // 错题本
		ItemView itemViewMcv = null; // mcv测试播放菜单
		// Parallel to myFlyViewArr: each id here finds the ItemView stored at the same index.
		int[] iv_myFlyIdArr = { R.id.itemView_myCache, R.id.itemView_myFeedback,
				R.id.itemView_mySet, R.id.itemView_errorBook,
				R.id.itemView_mcvPlay };
		// The null locals only give the array its five slots. The loop fills the array slots, so
		// the locals themselves stay null.
		ItemView[] myFlyViewArr = { itemViewCache, itemViewFeedback,
				itemViewSet, itemViewErrorBook, itemViewMcv };
		for (int i = 0; i < myFlyViewArr.length; i++) {
			myFlyViewArr[i] = (ItemView) mView.findViewById(iv_myFlyIdArr[i]);
			// Hides the bottom divider on the rows whose ids are the second and third entries of
			// the id array, the feedback and settings rows.
			if (iv_myFlyIdArr[1] == myFlyViewArr[i].getId()
					|| iv_myFlyIdArr[2] == myFlyViewArr[i].getId()) {
				myFlyViewArr[i]
						.setChildVisibility(ItemView.ChildType.hrBottom, View.GONE);
			}

			if (iv_myFlyIdArr[i] == R.id.itemView_mySet) {
				myFlyViewArr[i].setText(mContext.getResources().getString(
						R.string.frg_tabMain_set));
			}
			myFlyViewArr[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The settings row opens without a login. Every other view needs checkIsLogin to be true,
		// or the login page opens instead.
		if (ManagerActLogin.checkIsLogin() || v.getId() == R.id.itemView_mySet) {
			switch (v.getId()) {
			case R.id.setRlEditUserInfo:
				JumpManager.jump2EditInfoPage(mContext);
				break;
			case R.id.itemView_myCache: // 我的缓存
				mControl.jumpCache();
				break;
			case R.id.itemView_errorBook:// 我的错题本
				JumpManager.jump2ActivityErrorBook(mContext);
				break;
			case R.id.itemView_myFeedback: // 意见反馈
				mControl.jumpFeedback();
				break;
			case R.id.itemView_mySet: // 设置界面
				JumpManager.jump2Setting(mContext);
				break;
			case R.id.itemView_mcvPlay: // MCV播放测试。登录后可看
				BeanMcvInfo mcv = new BeanMcvInfo();
				BufferedReader br = null;
				try {
					StringBuffer str = new StringBuffer("");
					// Reads the recorded stroke file line by line and joins the lines without
					// separators. If the file is missing or unreadable, the exception is printed
					// and the player is not opened.
					br = new BufferedReader(new FileReader(
							new File(IClassX_Url.RECORD_VIDEO_PATH
									+ "/record/stoke")));
					String line = null;
					while ((line = br.readLine()) != null) {
						str.append(line);
					}
					mcv.setAudioPath(IClassX_Url.RECORD_VIDEO_PATH
							+ "/record/audio.mp3");
					mcv.setStoke(str.toString());
					JumpManager.jump2McvPlayer(mContext, mcv);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closed in finally so the reader is released on both success and failure.
					if (br != null) {
						try {
							br.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case R.id.li_honor:
				// Both entries open the same page, told apart by the "0" or "1" argument.
				JumpManager.jump2ActivityHonorExp(mContext, "0");
				break;
			case R.id.li_experience:
				JumpManager.jump2ActivityHonorExp(mContext, "1");
				break;
			case R.id.include_imgPersonInfo_setting: { // 如果登录了跳转到设置界面
				if (ManagerActLogin.checkIsLogin()) {
					mControl.jumpSetting();
				} else {
					JumpManager.jump2Login(mContext);
				}
				break;
			}
			default:
				break;
			}
		} else {
			JumpManager.jump2Login(mContext);
		}

	}

	public void updateUI() {
		// Reads the user info from GlobalVariables each time, so calling this again picks up
		// changes saved there.
		BeanUserInfo userInfo = GlobalVariables.getLocalUserInfo();
		userName.setText(userInfo.getDisPlayName());
		VocImageLoader.getInstance().displayImage(userInfo.getUrl(),
				userAvator, MyDisplayImageOptions.getAvatorImageOption(), null,
				null);
	}

}
