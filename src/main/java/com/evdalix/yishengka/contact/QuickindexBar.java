/*
 * Vertical A–Z index strip that draws its letters centred in equal-height slots and maps the Y
 * position of a touch to a slot. When the touched slot changes, the listener receives that letter
 * and the slot is drawn gray. The strip turns light gray while it is touched and becomes
 * transparent again on ACTION_UP, which also clears the highlight.
 */
package com.evdalix.yishengka.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 演示Android自定义的控件
 */
public class QuickindexBar extends View {

	private static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I","J", 
		"K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

	private Paint paint;
	private float viewWidth;
	private float letterHeight;

	/**
	 * -1 means no letter is highlighted; the value changes only when a listener is set.
	 */
	private int touchedIndex = -1;
	private OnLetterChangedListener listener;

	public QuickindexBar(Context context) {
		super(context);
		initPaint();
	}

	public QuickindexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public QuickindexBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {

		paint = new Paint();
		// 设置画笔颜色为白色
		paint.setColor(Color.WHITE);
		// 设置字体大小
		paint.setTextSize(SpUtils.spToPx(getContext()));
		// 设置字体加粗
		paint.setTypeface(Typeface.DEFAULT_BOLD);

	}

	/**
	 * 给QuickindexBar设置一个监听
	 */
	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	//绘制整个条目
	protected void onDraw(Canvas canvas) {
		//计算每个字母的高度
		letterHeight = getHeight() / LETTERS.length;
		//整个View的宽度
		viewWidth = getMeasuredWidth();

		// 将字母绘制在View的中间
		for (int i = 0; i < LETTERS.length; i++) {
			// 字母的绘制的位置
			// 因为字母不是一个面,是点，所以它是以左下角的点为基准
			int x = (int) ((viewWidth / 2) - (paint.measureText(LETTERS[i]) / 2));
            //获取字母的边界矩形
			Rect eachLetterRect = new Rect();
			paint.getTextBounds(LETTERS[i], 0, LETTERS[i].length(),
					eachLetterRect);
			// The baseline is the slot centre plus half the glyph height, which centres the glyph
			// vertically.
			int y = (int) (letterHeight / 2 + letterHeight * i+ eachLetterRect.height() / 2.0F);

			paint.setColor(touchedIndex == i ? Color.GRAY : Color.BLACK);
			paint.setTextSize(SpUtils.spToPx(getContext()));
			canvas.drawText(LETTERS[i], x, y, paint);
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Integer division: a height of 1000 gives 1000 / 26 = 38, leaving 12 px below Z, and a
		// touch at y 999 maps to index 26, which is ignored.
		letterHeight = getHeight() / LETTERS.length;
		viewWidth = getMeasuredWidth();
	}

	/**
	 * Returning true consumes the gesture, so later move and up events keep coming to this view;
	 * the invalidate call redraws the highlight.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 触摸事件
		switch (MotionEventCompat.getActionMasked(event)) {
		// Every action other than ACTION_UP lands here, including down, move and cancel.
		default:
			// 当手指点击正在某个字母上
			// 当前按下时候的Y轴坐标位置
			setBackgroundColor(Color.rgb(201, 201, 201));
			float currentMoveY = event.getY();
			// 知道当前手指滑到哪里,根据Y轴坐标知道哪一个字母
			int touchIndexMove = (int) (currentMoveY / letterHeight);
			if (touchIndexMove >= 0 && touchIndexMove < LETTERS.length) {
				// The listener is notified only when the slot changes, so moving within one letter
				// sends no repeat calls.
				if (touchedIndex != touchIndexMove) {
					if (listener != null) {
						System.out.println(LETTERS[touchIndexMove]);
						listener.onLetterChanged(LETTERS[touchIndexMove]);						

						// 把旧的位置更新为当前滑动到那个位置
						touchedIndex = touchIndexMove;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0));
			touchedIndex = -1;

			break;
		}

		// 让绘制的部分刷新(View提供)
		invalidate();
		// 反馈触摸事件
		return true;
	}
}
