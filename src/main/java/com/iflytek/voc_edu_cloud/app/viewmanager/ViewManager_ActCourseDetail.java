/*
 * Builds the course detail screen from a course bean: it binds the title view, cover image and tab
 * view, shows the cover from the bean right away, then asks the manager for fresh details by
 * course id. The manager answers through the ICourseDetailOpration callbacks. A non-null result
 * sets the title, copies title and cover into the held bean and reloads the cover. openActive maps
 * a push message type onto one tab of the tab view.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.Manager_ActFrgCourseDetail;
import com.iflytek.voc_edu_cloud.interfaces.ICourseDetailOpration;
import com.iflytek.voc_edu_cloud.receiver.ActiveReceiver;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.view.TabView;
import com.iflytek.vocation_edu_cloud.R;

public class ViewManager_ActCourseDetail extends BaseViewManager implements
		ICourseDetailOpration {
	private Manager_ActFrgCourseDetail mManager;

	private BeanCourseInfo mInfo;
	private TextView mTvCourseTitle; // 课程标题
	private ImageView mIvCourseCover; // 课程图标
	private TabView mTabView;

	public ViewManager_ActCourseDetail(Context context, BeanCourseInfo info) {
		this.mContext = context;
		this.mInfo = info;
		// The views must be bound before the request goes out, because the success callback writes
		// to mTvCourseTitle and mIvCourseCover.
		initView();
		mManager = new Manager_ActFrgCourseDetail(this);
		mManager.requestCourseInfo(mInfo.getCourseId()); // 获取课程标题等详情
	}
	
	/**
	 * 用接收个推回来的信息，选中对应的标签页
	 * @param type
	 */
	public void openActive(ActiveReceiver.GeTuiType type){
		// The five activity types, signing, examing, quizing, brainstorming and activity_bbs, all
		// open the same activity tab. Any type not listed leaves the current tab unchanged.
		switch (type) {
		case new_courseware:	// 增加了大纲
			mTabView.openCourseWare();
			break;
		case signing:
		case examing:
		case quizing:
		case brainstorming:
		case activity_bbs:
			mTabView.openActive();
			break;
		case news_publish:
			mTabView.openNotice();
			break;
		case new_homework:
			mTabView.openHomeWork();
			break;
		default:
			break;
		}
	}

	private void initView() {
		mTvCourseTitle = actFindTextViewById(R.id.tvActCourseDetailTitle);
		mIvCourseCover = actFindImageViewById(R.id.IvActCourseDetailCover);
		mTabView = (TabView) actFindViewByID(R.id.tab_courseDetail);
		// 加载图片
		VocImageLoader
				.getInstance()
				.displayImage(mInfo.getCourseCover(), mIvCourseCover,
						MyDisplayImageOptions.getCourseImageOption(), null,
						null);
		mTabView.setInfo(mInfo);
	}

	/**
	 * 设置tip的宽度
	 */
	public void setTipLineWidth() {
		mTabView.setTipLineWidth();
	}

	public void sateInstance() {

	}

	@Override
	public void requestCourseDetailTitleAndCoverSuccess(BeanCourseInfo info) {
		// A null result changes nothing, so the title view and the cover keep their earlier state.
		if (info != null) {
			mTvCourseTitle.setText(info.getTitle());
			// Writing the new title and cover into mInfo keeps the held bean in step with what is
			// now on screen.
			mInfo.setTitle(info.getTitle());
			mInfo.setCourseCover(info.getCourseCover());
			// 更新图片
			VocImageLoader
					.getInstance()
					.displayImage(info.getCourseCover(), mIvCourseCover,
							MyDisplayImageOptions.getCourseImageOption(),
							null, null);
		}
	}

	@Override
	public void requestCourseDetailInfoErr(int code) {
	}

}
