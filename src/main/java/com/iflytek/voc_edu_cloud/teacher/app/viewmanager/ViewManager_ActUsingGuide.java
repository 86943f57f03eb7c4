/*
 * Drives a three-page usage guide with a main image, a tip text, left and right arrows, three
 * indicator dots and a scan link. The page index selects entries from parallel arrays; each click
 * adjusts it, and switchPage then redraws the image, tip, arrow visibility and dots.
 */
package com.iflytek.voc_edu_cloud.teacher.app.viewmanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.voc_edu_cloud.teacher.app.manager.JumpManager;
import com.iflytek.vocation_edu_cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ViewManager_ActUsingGuide extends BaseViewManager implements View.OnClickListener {

    private ImageView mainImage;
    private ImageView left;
    private ImageView right;
    private List<ImageView> points = new ArrayList<ImageView>();
    private TextView scan;
    private TextView tips;

    /**
     * pointsId, mainImages and tipsArray are parallel arrays indexed by page, so they must all
     * keep the same length.
     */
    private int[] pointsId = new int[]{R.id.using_guide_point_left, R.id.using_guide_point_center, R.id.using_guide_point_right};
    private int[] mainImages = new int[]{R.drawable.using_guide_first, R.drawable.using_guide_second, R.drawable.using_guide_third};

    private int[] tipsArray = new int[]{R.string.using_guide_tips_first,R.string.using_guide_tips_second,R.string.using_guide_tips_third};

    /**
     * Current page index, starting at the first page.
     */
    private int page = 0;

    public ViewManager_ActUsingGuide(Context context) {
        super();
        this.mContext = context;
        initView();
    }

    private void initView() {
        mainImage = actFindImageViewById(R.id.using_guide_main_image);
        left = actFindImageViewById(R.id.using_guide_left);
        right = actFindImageViewById(R.id.using_guide_right);
        getPoints();
        scan = actFindTextViewById(R.id.using_guide_scan);
        tips = actFindTextViewById(R.id.using_guide_tips);
        switchPage();
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        scan.setOnClickListener(this);
    }

    private void getPoints() {
        for (int i = 0; i < pointsId.length; i++) {
            points.add(actFindImageViewById(pointsId[i]));
        }
    }

    private void switchPage() {
        // Indices at or beyond the image count are ignored, which leaves the last drawn page on
        // screen.
        if (page < mainImages.length) {
            mainImage.setImageResource(mainImages[page]);
            tips.setText(tipsArray[page]);
            // Both arrows are hidden first; the left arrow is then shown on every page but the
            // first, and the right arrow on every page but the last.
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            if (page != 0) {
                left.setVisibility(View.VISIBLE);
            }
            if (page != mainImages.length - 1) {
                right.setVisibility(View.VISIBLE);
            }
            // All dots are reset before the current one is highlighted.
            for (ImageView view : points) {
                view.setImageResource(R.drawable.using_guide_point_normal);
            }
            points.get(page).setImageResource(R.drawable.using_guide_point_selected);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.using_guide_scan:
                // After the scan jump, switchPage still runs and redraws the current page
                // unchanged.
                JumpManager.jump2Scan(mContext);
                break;
            case R.id.using_guide_left:
                if (page > 0)
                    page--;
                break;
            case R.id.using_guide_right:
                // The right arrow is hidden on the last page, and switchPage ignores any index
                // past it.
                if (page < mainImages.length)
                    page++;
                break;
        }
        switchPage();
    }
}
