/*
 * Full-screen filter picker that animates a list of question filters into view and reports the one
 * tapped. The constructor installs the layout in initView, which also finds the list, then
 * initListView binds the list with the entry at selectedPosition highlighted, and finally the list
 * animates in. Tapping an entry sends that BeanQuestionFilter to ISelectQuestionFilter and
 * dismisses; tapping the root outside the list only dismisses.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.elpmobile.utils.GeneralAdapter;
import com.iflytek.elpmobile.utils.ViewHolder;
import com.iflytek.voc_edu_cloud.bean.BeanQuestionFilter;
import com.iflytek.vocation_edu_cloud.R;

import java.util.List;

public class PpwQuestionFilter extends PopupWindow implements View.OnClickListener {

    private View mView;
    private Context mContext;
    private List<BeanQuestionFilter> list;
    /**
     * Index into list of the filter shown as current; an index outside the list highlights
     * nothing.
     */
    private int selectedPosition;
    private ListView listView;

    public interface ISelectQuestionFilter {

        public void selectQuesitonFilter(BeanQuestionFilter type);
    }

    private ISelectQuestionFilter iOperate;

    public PpwQuestionFilter(Context context, List<BeanQuestionFilter> list, int selected, ISelectQuestionFilter listener) {

        mContext = context;
        this.list = list;
        selectedPosition = selected;
        iOperate = listener;
        mView = View.inflate(context, R.layout.ppw_question_filter, null);
        FrameLayout rl = (FrameLayout) mView.findViewById(R.id.ppw_root);
        rl.setOnClickListener(this);
        initView();
        // Must follow initView, which assigns listView.
        initListView();

        Animation show = AnimationUtils.loadAnimation(mContext, com.iflytek.playvideo.R.anim.slide_top2_bottom);
        show.setFillAfter(true);
        listView.startAnimation(show);
    }

    private void initView() {

        setContentView(mView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000)); // 隐藏之后点击其他区域

        listView = (ListView) mView.findViewById(R.id.lv_ppw_question_filter);
    }

    public void initListView() {

        // Read once and captured by the adapter, so each row only picks between two ready colours.
        final int colorNomal = mContext.getResources().getColor(R.color.font_color);
        final int colorSelected = mContext.getResources().getColor(com.iflytek.playvideo.R.color.mainColor);
        GeneralAdapter<BeanQuestionFilter> mAdapter = new GeneralAdapter<BeanQuestionFilter>(mContext, list, R.layout.item_select_question_type) {
            @Override
            public void initItemView(ViewHolder viewHolder, BeanQuestionFilter info, int position) {
                TextView title = (TextView) viewHolder.getView(R.id.tv_question_type_title);
                View selected = viewHolder.getView(R.id.im_question_type_selected);
                title.setText(info.getName());

                // Example: with selectedPosition 2, only row 2 shows its selected marker and the
                // selected colour; every other row hides the marker and uses the normal colour.
                selected.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
                title.setTextColor(selectedPosition == position ? colorSelected : colorNomal);
            }
        };

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same list the adapter shows, so the tapped row's bean
                // is what gets reported; selectedPosition is not updated because the popup closes
                // at once.
                iOperate.selectQuesitonFilter(list.get(position));
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {

        dismiss();
    }
}
