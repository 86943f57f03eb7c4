/*
 * Shows how many friends the user has invited, lists them, and lets the user share an invitation.
 * initView sets up the header, binds an empty list adapter and asks ManagerActInvitation for the
 * data, passing this activity as the callback. The manager answers through getInvitationInfoSucess
 * or onFail. Success stores the user id, renders the count with an enlarged, coloured number,
 * fills or hides the list, and then sets isLoaded. Share taps are refused with a toast until then,
 * because share needs that user id.
 */
package com.iflytek.voc_edu_cloud.app;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.application.VocImageLoader;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.iclasssx.SocketOrderManager;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.voc_edu_cloud.app.manager.ManagerActInvitation;
import com.iflytek.voc_edu_cloud.bean.BeanInvitationInfo;
import com.iflytek.voc_edu_cloud.bean.BeanUser;
import com.iflytek.voc_edu_cloud.util.MyDisplayImageOptions;
import com.iflytek.voc_edu_cloud.util.OpenShareUtils;
import com.iflytek.voc_edu_cloud.view.MyListView;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;

public class ActivityInvitation extends ActivityBase_Voc implements
		View.OnClickListener, ManagerActInvitation.IActInvitation {
	private TextView mTvNumber, mTvInvita,mTvNone;
	private MyListView mLvMember;
	/**
	 * Pixel size for the highlighted count. It is set in getInvitationInfoSucess just before
	 * getTextStyle reads it.
	 */
	private float TEXT_SIZE;
	private ScrollView mScrollView;
	/** 获取邀请好友信息的管理类 **/
	private ManagerActInvitation mManager;
	/**
	 * Gates sharing. It turns true only after a successful response and stays false after onFail,
	 * so sharing remains blocked when the request fails.
	 */
	private boolean isLoaded = false;
	/** 存储好友的ArrayList **/
	private ArrayList<BeanUser> mList;
	/** 展示列表的适配类 **/
	private GeneralAdapter<BeanUser> mAdapter;
	/** 服务器返回的用户ID **/
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invitation);
		initView();
	}

	@Override
	public void initTopView() {
		super.initTopView();
		mLiHeaderRight.setVisibility(View.VISIBLE);
		mImgHeaderRight.setVisibility(View.GONE);
		mTvHeaderRight.setVisibility(View.VISIBLE);
		mTvHeaderRight.setText("分享");
		mTvHeaderTitle.setText("邀请好友");
		mLiHeaderRight.setOnClickListener(this);
		mLiHeaderLeft.setOnClickListener(this);
	}

	@Override
	public void initView() {
		initTopView();
		mTvNumber = (TextView) findViewById(R.id.tv_invita_number);
		mTvInvita = (TextView) findViewById(R.id.tv_invita);
		mLvMember = (MyListView) findViewById(R.id.lv_showMember);
		mTvNone = (TextView) findViewById(R.id.tv_none);
		mScrollView = (ScrollView) findViewById(R.id.sv_invitation);
		mTvInvita.setOnClickListener(this);
		// 初始化列表的Adapter
		initListViewAdapter();
		// 获取邀请好友信息的管理类进行实例化
		mManager = new ManagerActInvitation(this, this);
		// 请求邀请信息
		mManager.requestInvitationInfo();
		// Scroll to the top so the page starts at its header once the list is attached.
		mScrollView.smoothScrollTo(0, 0);
		
	}

	/** 初始化列表的Adapter **/
	private void initListViewAdapter() {
		// The list starts empty so the adapter can be bound before any data arrives; a non-empty
		// response replaces it.
		mList = new ArrayList<>();
		mAdapter = new GeneralAdapter<BeanUser>(this, mList,
				R.layout.item_invitation_listview) {
			@Override
			public void initItemView(ViewHolder viewHolder, BeanUser info,
					int position) {
				// Each row shows the user's display name and loads the avatar through the shared
				// image loader, using the course image options.
				ImageView ivAvator = viewHolder
						.getView(R.id.member_item_ivAvator);
				TextView tvName = viewHolder.getView(R.id.member_item_tvName);
				tvName.setText(info.getDisplayName());
				VocImageLoader.getInstance().displayImage(
						info.getAvatorUrl(),
						ivAvator,
						MyDisplayImageOptions.getCourseImageOption(),
						null, null);
			}
		};
		mLvMember.setAdapter(mAdapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_invita:
		// The invite text and the header share button lead to the same guarded share path.
		case R.id.li_includeHeaderRight:
			if (!isLoaded) {
				ToastUtil.showShort(ActivityInvitation.this, "请等待页面加载完成");
			} else {
				share();
			}
			break;
		case R.id.li_includeHeaderLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(String msg) {
		// The manager's message is shown as is; isLoaded is left false.
		ToastUtil.showShort(this, msg);
	}

	@Override
	public void getInvitationInfoSucess(BeanInvitationInfo info) {
		// The number is drawn 5/3 the size of the surrounding text, for example 30 px becomes 50
		// px.
		TEXT_SIZE = mTvNumber.getTextSize()*5.0f / 3.0f;
		// 保存用户ID
		userId = info.getUserId();
		mTvNumber.setText(getTextStyle("已邀请%1$s位好友", info.getNumber()+""));
		// With no invited users, the placeholder text replaces the list and the adapter keeps its
		// empty list.
		if (info.getUserList().size() == 0) {
			mTvNone.setVisibility(View.VISIBLE);
			mLvMember.setVisibility(View.GONE);
		} else {
			mList = info.getUserList();
			mAdapter.setList(mList);
		}
		// Set last, so a share can only start after userId has been stored.
		isLoaded = true;
	}
	/**
	 * @title 返回指定格式的SpannableStringBuilder
	 * @return SpannableStringBuilder
	 * @param content显示的文字内容，例如：已邀请%1$s位好友
	 * @param txt需标记的文字内容，例如：100，
	 */
	public SpannableStringBuilder getTextStyle(String content, String txt) {
		// Substitutes txt for %1$s, then colours and resizes the first occurrence of txt. For
		// example "已邀请%1$s位好友" with "12" puts "12" at indices 3 to 5, and both spans cover that
		// range. The colour span is inclusive at its end, so text inserted right after the number
		// takes the colour; the size span is exclusive at both ends.
		String text = String.format(content, txt);
		int[] index = new int[3];
		index[0] = text.indexOf(txt);
		SpannableStringBuilder numberTxt = new SpannableStringBuilder(text);
		numberTxt.setSpan(new ForegroundColorSpan(getResources().getColor(
				com.iflytek.playvideo.R.color.mainColor)), index[0], index[0] + txt.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		numberTxt.setSpan(new AbsoluteSizeSpan((int) TEXT_SIZE), index[0],
				index[0] + txt.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return numberTxt;
	}
	/** 分享操作 **/
	private void share() {
		// The share carries the server-provided user id and a fixed promotional line.
		OpenShareUtils.showInvitationShare(this, userId,"师生互动神器，您随身携带的掌上课堂");
	}

	@Override
	protected void onDestroy() {
		// Socket resources are closed before the base class tears the activity down.
		SocketOrderManager.closeResource();
		super.onDestroy();
	}

}
