/*
 * A custom view that draws five rows of an adapter's items: the current one in the middle in black
 * with its label, and two on each side in grey. A drag moves the current index by whole rows. The
 * only selection state is that index. Drawing and touch apply the same wrap-or-clamp rule, and
 * each real change of index is reported to the listeners in the order they were added.
 */
package com.ralviria.carmanage.hxv2.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle between its neighbours, and a
 * drag moves the wheel by whole items, around the ends when it is cyclic.
 */
public class WheelView extends View {
	/**
	 * This is odd so the current row sits in the middle, with 5 / 2 = 2 rows above and two below.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label = "";
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** A shorter adapter keeps the current item within its range. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Going through setCurrentItem means listeners hear of the clamp; a longer adapter leaves
		// the index as it is.
		if (currentItem >= adapter.getItemsCount()) {
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or no items the index cannot change and stays as it was.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// The double modulo keeps negative indices in range: with 12 items, -1 becomes 11 and
			// 12 becomes 0.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		// Listeners run only on a real change, so setting the same index again notifies no one;
		// when they run, the new index is already stored.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private float itemHeight() {
		// Each row is twice the text size; 18sp at a scale of 2 gives 36 px text, 72 px rows and a
		// wanted height of 360 px for five rows.
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (itemHeight() * VISIBLE_ITEMS);
		// resolveSize lets an exact or smaller parent limit override the wanted height.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		float middle = getHeight() / 2f;
		for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				// Without wrapping, rows past either end stay blank, so nothing shows above the
				// first item.
				continue;
			}
			String text = adapter.getItem(index) + (offset == 0 ? label : "");
			paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
			// Adding a third of the text size lowers the baseline so the text looks centred on the
			// row's middle.
			canvas.drawText(text, getWidth() / 2f, middle + offset * itemHeight() + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Claiming the down event makes the view receive the move events that follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging up gives positive steps and moves to later items. The cast truncates toward
			// zero, so with 60 px rows a 130 px drag is two steps.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				// Only the distance used by whole steps is taken off lastY, so the leftover 10 px
				// counts toward the next step.
				lastY -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
