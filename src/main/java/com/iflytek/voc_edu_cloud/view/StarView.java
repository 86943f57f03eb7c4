/*
 * Shows a row of five star images for rating. The constructor inflates the row into this layout,
 * gathers the stars in order and reads optional width, height and margin attributes. initView must
 * be called to apply those sizes and attach the click listeners. With isShow set, it also disables
 * the stars and hides those beyond num. A click lights the stars up to the one clicked and stores
 * the count that getStarNum returns.
 */
package com.iflytek.voc_edu_cloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.vocation_edu_cloud.R;

/**
 * 五角星评分
 * 
 */
public class StarView extends LinearLayout {
	/**
	 * 五角星数组
	 */
	private ImageView[] mImgArr = new ImageView[5];
	private ImageView start1,start2,start3,start4,start5;
	private Context mContext;
	private View mView;
	
	/**
	 * Stays 1 until a star is clicked or setCheckedNum runs.
	 */
	private int mStarNum=1;
	int width;
	int height;
	int margin;

	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.view_evaluate_star, this, true);

		start1 = (ImageView) findViewById(R.id.star1);
		start2 = (ImageView) findViewById(R.id.star2);
		start3 = (ImageView) findViewById(R.id.star3);
		start4 = (ImageView) findViewById(R.id.star4);
		start5 = (ImageView) findViewById(R.id.star5);
		
		mImgArr[0] = start1;
		mImgArr[1] = start2;
		mImgArr[2] = start3;
		mImgArr[3] = start4;
		mImgArr[4] = start5;
		

		TypedArray typedArray = mContext.obtainStyledAttributes(attrs,R.styleable.star);
		initStyleAble(typedArray);
		typedArray.recycle();	
		
	}

	/***
	 * 
	 * @param isShow 为true时星星不可点击，只显示前num颗
	 * @param num 显示的星数
	 */
	public void initView(boolean isShow,int num) {
		
		initStarViewOpration();
		
		if(isShow){
		// Disabled stars ignore clicks even with listeners attached; stars from index num onward
		// are hidden, so num 3 shows three stars.
		for(int i = 0; i < mImgArr.length; i++){
			mImgArr[i].setEnabled(false);
			if(i>=num){
				mImgArr[i].setVisibility(View.GONE);
			}else{
				mImgArr[i].setVisibility(View.VISIBLE);
			}
		}
		}
		
	}
	/**
	 * 获取自定义属性
	 */
	private void initStyleAble(TypedArray typedArray){
		// Missing attributes read as 0, which initStarViewOpration treats as keeping the layout's
		// own size and margin.
		width=typedArray.getDimensionPixelSize(R.styleable.star_width, 0);
		height=typedArray.getDimensionPixelSize(R.styleable.star_height, 0);
		margin=typedArray.getDimensionPixelSize(R.styleable.star_margin, 0);

	}
	
	/**
	 * 获取点击星数  最低一颗星不能为0
	 */
	public int getStarNum(){
		
		return mStarNum;
	}

    /**
     * 设置打开时候的状态
     */
	public void setCheckedNum(int num){
		// num must be 1 to 5; for example, 2 lights the first two stars and sets mStarNum to 2.
		setCheckStart(mImgArr[num-1]);
	}

	private void initStarViewOpration() {
		// Each star's own params object is adjusted and applied to that star.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) start1.getLayoutParams();
		
		for (ImageView imageView : mImgArr) {
			params=(LinearLayout.LayoutParams) imageView.getLayoutParams();
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setCheckStart((ImageView) v);
				}
			});

			if(width!=0){
				params.width=width;
			}
			if(height!=0){
				params.height=height;
			}
			//最后一个星不设间距
			if(margin!=0&&imageView!=mImgArr[mImgArr.length-1]){				
				params.rightMargin=margin;
			}	
			
			imageView.setLayoutParams(params);
			
		}
	}

	/*
	 * 设置点击状态
	 */

	private void setCheckStart(ImageView v) {
		// Walks the stars in order, counting until the one whose id matches the clicked view. That
		// star and earlier ones get the full image, and later ones get the gray image. Clicking
		// the third star counts to 3, grays stars four and five and stores 3.
		boolean isStep = false;
		int start=0;
		for (ImageView imageView : mImgArr) {
			if (isStep) {
				imageView.setImageResource(R.drawable.gray_star);
			} else {
				start++;
				imageView.setImageResource(R.drawable.star);
				if (v.getId() == imageView.getId()) {
					isStep = true;
					mStarNum=start;
				}
			}
		}
	}
}
