/*
 * Shows a course's discussion plates as a row of tappable labels and the selected plate's topics
 * in a paged pull-to-refresh list. The constructor builds the views and then requests the plates.
 * getPlatesSuccess builds one label per plate and triggers a topic reload through plateClick.
 * ManagerFrgDiscussion answers each request through the getTopicsSuccess or err callbacks. The
 * shared fields index and isRefresh record which page was asked for and whether the answer
 * replaces or extends topicList, so onRefresh and onLoadMore must set them before each getTopics
 * call.
 */
package com.iflytek.voc_edu_cloud.app.viewmanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.DensityUtil;
import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.StringUtils;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.elpmobile.view.listview.XListView;
import com.iflytek.iclasssx.BeanCourseInfo;
import com.iflytek.voc_edu_cloud.app.manager.JumpManager;
import com.iflytek.voc_edu_cloud.app.manager.ManagerFrgDiscussion;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionInfo;
import com.iflytek.voc_edu_cloud.bean.BeanDiscussionPlate;
import com.iflytek.voc_edu_cloud.bean.BeanResource;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生端课程讨论ViewManager
 */
public class ViewManager_FrgDiscussion extends BaseViewManager implements
		ManagerFrgDiscussion.IDisscussionOperation, XListView.IXListViewListener {

	private View footerView;
	private TextView mTvFooter;
	private ManagerFrgDiscussion mManager;
	private View addDiscussion;
	private XListView listView;
	private TextView textSize;
	private LinearLayout plateGroup;
	private GeneralAdapter<BeanDiscussionInfo> mAdapter;
	/**
	 * Label views in the same order as plateList; plateClick pairs them by index.
	 */
	private List<TextView> plateTextList = new ArrayList<TextView>();
	private List<BeanDiscussionPlate> plateList = new ArrayList<BeanDiscussionPlate>();
	/**
	 * Plates offered to the add-topic screen. Entries are appended in getPlatesSuccess and are not
	 * removed anywhere in this class.
	 */
	private ArrayList<BeanDiscussionPlate> canReplyList = new ArrayList<BeanDiscussionPlate>();
	private List<BeanDiscussionInfo> topicList = new ArrayList<BeanDiscussionInfo>();
	private BeanCourseInfo mCourseInfo;

	/**
	 * One-based page number sent with the next topic request.
	 */
	private int index = 1;
	/**
	 * Id of the selected plate, sent with topic requests and passed to the add-topic screen.
	 */
	private String currentPlateId = "";
	/**
	 * True when the next topic response should replace topicList, false when it should be
	 * appended.
	 */
	private boolean isRefresh = true;

	public ViewManager_FrgDiscussion(Bundle bundle, Context c, View v) {
		// The bundle must carry a BeanCourseInfo under this key, because initData and every topic
		// request call getCourseId on it.
		mCourseInfo = (BeanCourseInfo) bundle
				.getSerializable("zhijiaoyunJump2CourseDetail");
		mContext = c;
		mView = v;
		mManager = new ManagerFrgDiscussion(this);
		// Views and the adapter must exist before initData, since its callbacks add labels and
		// notify the adapter.
		initView();
		initData();
	}

	public void initData() {
		mManager.getPlates(mCourseInfo.getCourseId());
	}

	private void initView() {
		plateGroup = (LinearLayout) actFindViewByID(R.id.frg_discussion_plate_list);
		addDiscussion = actFindViewByID(R.id.student_add_discussion);
		textSize = actFindTextViewById(R.id.textSize);
		listView = (XListView) actFindViewByID(R.id.lv_frg_student_discussion);

		initListView();
		addDiscussion();
	}

	private void addDiscussion() {
		addDiscussion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no plate in state 2 or 3, the add-topic screen is not opened and a toast is
				// shown instead.
				if (canReplyList.size() > 0) {
					JumpManager.jump2AddDiscussion(mContext, canReplyList,
							currentPlateId);
				} else {
					ToastUtil.showShort(mContext, "没有可以添加主题的版块");
				}
			}
		});
	}

	private void initListView() {
		mAdapter = new GeneralAdapter<BeanDiscussionInfo>(mContext, topicList,
				R.layout.item_listview_discussion_topic) {
			@Override
			public void initItemView(ViewHolder vh, BeanDiscussionInfo item,
					int position) {
				vh.setText(R.id.item_discussion_topic_title, item.getTitle());
				TextView content = (TextView) vh
						.getView(R.id.item_discussion_topic_content);
				content.setText(item.getContent());
				vh.setText(R.id.item_discussion_topic_name, item.getUserName());
				vh.setText(R.id.item_discussion_topic_time,
						item.getDateCreated());
				vh.setText(R.id.item_discussion_topic_reply_count,
						"回复 " + item.getReplyCount());
			}
		};

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with the list as parent but not attached, so it receives list layout params
		// that showOrHideFooterView can resize.
		footerView = inflater.inflate(R.layout.footer_listview_my, listView,
				false);
		mTvFooter = (TextView) footerView.findViewById(R.id.listViewFotter);
		// Passing false makes the footer row unselectable, so tapping the empty-state message does
		// not reach the item listener.
		listView.addFooterView(footerView, null, false);
		mTvFooter.setText("此版块暂无主题");
		showOrHideFooterView(false);

		listView.setAdapter(mAdapter);
		listView.setXListViewListener(this);
		// Load-more stays off until a topic page comes back non-empty.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one because the list positions are assumed to start with one header
				// row before the first topic.
				BeanDiscussionInfo info = topicList.get(position - 1);
				if (info != null) {
					BeanResource res = new BeanResource();
					res.setTopicId(info.getId());
					// The last argument is true when the topic does not allow replies.
					JumpManager.jump2CourseDiscussPage(mContext, res, false, "",
							!info.isCanReply());
				}
			}
		});
	}

	@Override
	public void getPlatesSuccess(List<BeanDiscussionPlate> plates) {
		// Keeps the caller's list by reference. plateClick walks it together with plateTextList,
		// which is rebuilt in the same loop, so both lists have the same length and order.
		plateList = plates;

		plateTextList.clear();
		plateGroup.removeAllViews();

		for (final BeanDiscussionPlate plate : plates) {
			TextView text = getPlateTextView(plate.getTitle(), plate.getId());
			plateGroup.addView(text);
			plateTextList.add(text);

			// Plates in state 2 or 3 can take new topics, except the plate titled 老师答疑区.
			if ((plate.getState() == 2 || plate.getState() == 3)
					&& !"老师答疑区".equals(plate.getTitle())) {
				canReplyList.add(plate);
			}
		}

		// Resets the selection to the empty id, which reloads page 1 of topics.
		plateClick("");
	}

	private TextView getPlateTextView(String title, final String id) {
		TextView text = new TextView(mContext);
		text.setText(title);
		// Copies the pixel text size of the layout's textSize view, so plate labels match it on
		// every screen density.
		float size = textSize.getTextSize();
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 4 dp is converted to pixels, for example 8 px at a density of 2.0.
		int margin = DensityUtil.dip2px(mContext, 4);
		params.setMargins(margin, margin, margin, margin);
		text.setLayoutParams(params);
		text.setBackgroundResource(R.drawable.selector_flow_layout_item_normal);
		text.setTextColor(Color.parseColor("#333333"));
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plateClick(id);
			}
		});

		return text;
	}

	private void plateClick(String id) {
		// Highlights the plate whose id matches and restores the normal style on all the others.
		for (int i = 0; i < plateList.size(); i++) {
			TextView text = plateTextList.get(i);
			BeanDiscussionPlate plate = plateList.get(i);
			if (StringUtils.isEqual(id, plate.getId())) {
				text.setBackgroundResource(R.drawable.selector_flow_layout_item_selected);
				text.setTextColor(Color.WHITE);
			} else {
				text.setBackgroundResource(R.drawable.selector_flow_layout_item_normal);
				text.setTextColor(Color.parseColor("#333333"));
			}
		}

		currentPlateId = id;
		// Each plate change starts again from page 1 and replaces the current topics.
		onRefresh();
	}

	@Override
	public void getTopicsSuccess(List<BeanDiscussionInfo> topics) {
		// Ends the refresh animation before the list changes, whether this was a refresh or a
		// load-more.
		listView.refreshComplete();
		if (isRefresh) {
			topicList.clear();
		}

		// An empty page turns load-more off. On a refresh the list then stays empty and the footer
		// message appears.
		if (topics.size() == 0) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
			topicList.addAll(topics);
		}

		mAdapter.notifyDataSetChanged();

		// The footer depends on the whole list, so an empty later page keeps the topics already
		// shown and the footer stays hidden.
		showOrHideFooterView(topicList.size() == 0 ? true : false);
	}

	private void showOrHideFooterView(boolean isShow) {
		if (isShow) {
			// The footer row stays in the list at all times, so it is hidden by setting its height
			// to 0 and shown by restoring its height.
			footerView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			mTvFooter.setVisibility(View.VISIBLE);
		} else {
			footerView.getLayoutParams().height = 0;
			mTvFooter.setVisibility(View.GONE);
		}
	}

	@Override
	public void err(String msg) {
		listView.refreshComplete();
		// Undoes the page step from a failed load-more, so the next load-more asks for the same
		// page again. For example, index 3 becomes 2 and the retry sends 3.
		if (!isRefresh && index > 1) {
			index--;
		}
		ToastUtil.showShort(mContext, msg);
	}

	private void getTopicList() {
		mManager.getTopics(mCourseInfo.getCourseId(), currentPlateId, index);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		index = 1;
		getTopicList();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		index++;
		getTopicList();
	}

}
