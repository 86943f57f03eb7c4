/*
 * Scrollable picker view. The current item is drawn centered, its neighbours above and below are
 * shifted by scrollingOffset, and touch input moves that offset. Drags go through the
 * GestureDetector to doScroll, which converts whole rows of offset into a new currentItem. Flings
 * run a Scroller whose positions animationHandler feeds into doScroll each frame. When a fling or
 * a released drag ends, justify animates the remaining offset to zero and finishScrolling notifies
 * scroll listeners. Change listeners hear every currentItem change, including ones made by
 * setCurrentItem.
 */
package com.iflytek.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.iflytek.vocation_edu_cloud.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或甩动选择一项，中间一行为当前项；停下时对齐到最近的一项。
 * 可循环（setCyclic），当前项变化时通知OnWheelChangedListener，滚动开始、结束时通知OnWheelScrollListener。
 */
public class WheelView extends View {

	/** 对齐动画时长 */
	private static final int SCROLLING_DURATION = 400;
	/** 小于此距离不再滚动 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	/**
	 * Center-row text is near-opaque black, and the other rows are gray.
	 */
	private static final int VALUE_TEXT_COLOR = 0xF0000000;
	private static final int ITEMS_TEXT_COLOR = 0xFF888888;
	private static final int TEXT_SIZE_SP = 18;
	/** 行高是文字大小的倍数 */
	private static final float ITEM_HEIGHT_RATE = 2f;
	private static final int DEF_VISIBLE_ITEMS = 5;

	/** 动画每帧的间隔 */
	private static final int FRAME_DELAY = 16;

	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private WheelAdapter adapter = null;
	/**
	 * Index of the row drawn at the center. scrollingOffset is measured relative to it.
	 */
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;

	private int itemHeight;
	private TextPaint itemsPaint;
	private TextPaint valuePaint;
	private Drawable centerDrawable;
	private Drawable backgroundDrawable;

	/** 拖动中 */
	private boolean isScrollingPerformed;
	/** 各项相对当前项的像素偏移 */
	private int scrollingOffset;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		// Row height is twice the text size. For example, 18 sp at scaled density 2 is 36 px text
		// and 72 px rows, so five visible rows want 360 px plus padding.
		itemHeight = (int) (textSize * ITEM_HEIGHT_RATE);
		itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextSize(textSize);
		itemsPaint.setColor(ITEMS_TEXT_COLOR);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(VALUE_TEXT_COLOR);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
		backgroundDrawable = getResources().getDrawable(R.drawable.wheel_bg);

		gestureDetector = new GestureDetector(context, gestureListener);
		// Long-press is disabled so a finger held still keeps producing onScroll calls instead of
		// ending scroll detection.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
	}

	/**
	 * 设置可见行数
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/**
	 * 设置是否循环
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；越界时循环模式下取模，否则忽略
	 */
	public void setCurrentItem(int index) {
		// With no adapter or no rows the call is ignored and currentItem stays unchanged.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				// Cyclic wrap. For example, with 10 items, -3 becomes 7 and 23 becomes 3.
				while (index < 0) {
					index += count;
				}
				index %= count;
			} else {
				return;
			}
		}
		// Setting the same index does nothing. A real change clears the in-between offset before
		// listeners are called.
		if (index != currentItem) {
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// When the width is not exact, the wanted width allows one text-size square per character
		// of the longest item (at least one) plus padding. Under AT_MOST the parent's size caps
		// it.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
			int wanted = (int) (Math.max(maxLength, 1) * valuePaint.getTextSize()) + getPaddingLeft()
					+ getPaddingRight();
			width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
		}
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * 第index项的文字；循环模式下取模，越界返回null
	 */
	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if ((index < 0 || index >= count) && !isCyclic) {
			return null;
		}
		// The same wrap as setCurrentItem, so in cyclic mode the rows around index 0 show the last
		// items.
		while (index < 0) {
			index += count;
		}
		return adapter.getItem(index % count);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		backgroundDrawable.draw(canvas);

		int centerY = getHeight() / 2;
		centerDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
		centerDrawable.draw(canvas);

		if (adapter == null) {
			return;
		}
		// 文字基线相对行中心的偏移
		float baseline = -(valuePaint.descent() + valuePaint.ascent()) / 2;
		int x = getWidth() / 2;
		// Draws one extra row on each side beyond the visible half, so a row scrolling in is
		// already painted. For example, 5 visible rows draw offsets -3 to 3.
		int half = visibleItems / 2 + 1;
		canvas.save();
		// Clipping to the padded area hides the partly drawn extra rows.
		canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text == null) {
				continue;
			}
			// Row i sits i row heights from the center, shifted by the drag offset. baseline
			// centers the text vertically in its row.
			float y = centerY + i * itemHeight + scrollingOffset + baseline;
			canvas.drawText(text, x, y, i == 0 ? valuePaint : itemsPaint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// Returning true even without an adapter keeps the gesture's later events coming to
			// this view.
			return true;
		}
		// Only an ACTION_UP the detector did not consume snaps to a row. A fling on release is
		// consumed, and its animation calls justify when it finishes instead.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * 按拖动距离移动，跨过整行时改变当前项
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		// Each whole row of accumulated offset moves the current item one index the other way. For
		// example, item 5, 72 px rows and offset 150 give count 2 and position 3.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic && itemsCount > 0) {
			while (pos < 0) {
				pos += itemsCount;
			}
			pos %= itemsCount;
		} else if (isScrollingPerformed) {
			// 到头了：停在第一项或最后一项
			if (pos < 0) {
				// During a non-cyclic drag past an end, count is cut to the rows actually
				// available. For example, item 1 with count 3 becomes count 1 at position 0, and
				// the leftover offset stays as an overscroll that justify later pulls back.
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			}
		} else {
			// Outside a drag, such as during a fling, the position is only clamped to the first or
			// last row.
			pos = Math.max(pos, 0);
			pos = Math.min(pos, itemsCount - 1);
		}
		// setCurrentItem zeroes scrollingOffset, so the value is saved first and the rows it
		// consumed are subtracted afterwards.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		scrollingOffset = offset - count * itemHeight;
		// Folds a large positive offset into the range between one and two view heights. For
		// example, height 360 and offset 800 become 80 + 360 = 440.
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A touch during an animation stops the scroller and drops pending frames so the
			// finger takes over.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				clearMessages();
				return true;
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the last position minus the current one, so it is negated. Dragging
			// down then gives a positive delta.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A fling works in absolute pixels: the current position is the item index times the
			// row height plus the offset.
			lastScrollY = currentItem * itemHeight + scrollingOffset;
			// Cyclic wheels get an effectively unbounded range. Otherwise the range spans all
			// rows.
			int maxY = isCyclic ? 0x7FFFFFFF : adapter.getItemsCount() * itemHeight;
			int minY = isCyclic ? -maxY : 0;
			// Uses half the velocity, negated so a downward fling lowers the scroller's Y. Through
			// lastScrollY minus currY, this yields positive deltas, the same as a downward drag.
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			setNextMessage(MESSAGE_SCROLL);
			return true;
		}
	};

	private void setNextMessage(int message) {
		// Clearing first keeps a single animation chain running, so a fling and a justify never
		// post frames at the same time.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/** 甩动和对齐的动画 */
	private Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each frame advances the scroller and turns the change since the previous frame into
			// a doScroll delta. lastScrollY carries the position between frames.
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// 快停下时直接结束
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				scroller.forceFinished(true);
			}
			// Frames repeat every 16 ms while the scroller runs. A finished fling hands off to
			// justify, which starts a MESSAGE_JUSTIFY chain whose end calls finishScrolling.
			if (!scroller.isFinished()) {
				animationHandler.sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == MESSAGE_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	/**
	 * 对齐到最近的一项
	 */
	private void justify() {
		if (adapter == null) {
			return;
		}
		// startScroll below begins at 0, so lastScrollY is reset to match.
		lastScrollY = 0;
		int offset = scrollingOffset;
		// Snapping to a neighbouring row needs a cyclic wheel or this condition: a positive offset
		// needs currentItem below the item count, and a negative offset needs currentItem above 0.
		boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
		// The animation moves the wheel by minus offset. With 72 px rows, offset 20 scrolls back
		// to 0. Offset 50 becomes -23, so the wheel moves 23 more to 73, crossing into the
		// previous row with 1 px left over.
		if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
			}
		}
		// Offsets of one pixel or less are not animated. finishScrolling zeroes them.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		// The flag makes onScrollingStarted fire once per gesture, even though onScroll calls this
		// method on every move.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			isScrollingPerformed = false;
		}
		// Zeroed even when no scroll was in progress, snapping any remainder into place.
		scrollingOffset = 0;
		invalidate();
	}
}
