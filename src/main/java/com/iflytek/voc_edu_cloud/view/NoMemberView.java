/*
 * An empty-members page for a class. setCreateClassInfo stores the class and shows its invite
 * code; the two buttons then share it or open the add-member screen using that stored info.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.bean.BeanCreateClassInfo;
import com.iflytek.voc_edu_cloud.bean.BeanShowTypePage;
import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.util.OpenShareUtils;
import com.iflytek.vocation_edu_cloud.R;

public class NoMemberView extends LinearLayout implements View.OnClickListener {

	private Context mContext;

	private TextView mTitleTv;

	private TextView mInviteStudent;// 邀请学生

	private TextView mTvAddMember;// 添加成员

	private BeanCreateClassInfo info;

	public NoMemberView(Context context) {

		// Both shorter constructors lead to the two-argument one, which inflates the layout and
		// wires the buttons.
		this(context, null);
	}

	public NoMemberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		inflate(context, R.layout.view_not_member, this);
		initView();
	}

	public NoMemberView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mInviteStudent = (TextView) findViewById(R.id.invite_student);
		mTvAddMember = (TextView) findViewById(R.id.tv_add_member);

		mInviteStudent.setOnClickListener(this);
		mTvAddMember.setOnClickListener(this);

	}

	/**
	 * Must be called before either button is tapped, because onClick reads the class id and info
	 * from the field set here.
	 */
	public void setCreateClassInfo(BeanCreateClassInfo mInfo) {
		this.info = mInfo;
		mTitleTv.setText("学生可通过班级邀请码“" + info.getClassCode() + "”加入班级");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_student:
			// Shares an invitation built from the class id and a fixed slogan text.
			OpenShareUtils.showShare(mContext, info.getClassId(), "师生互动神器，您随身携带的掌上课堂");

			break;

		// 跳转到添加成员界面
		case R.id.tv_add_member:
			// Opens the add/remove search screen in createAdd mode for this class.
			JumpManager.jump2ActivityAddRemoveSerch(mContext, info, BeanShowTypePage.PageShowType.createAdd);
			break;
		}

	}

}
