/*
 * Draws a 3×3 grid of circles and fills each one whose digit appears in the path string; setPath
 * redraws.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码设置页顶部的九宫格小图，标出已画过的点
 */
public class LockIndicator extends View {
	private String path = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(2);
	}

	public void setPath(String path) {
		this.path = path;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = Math.min(getWidth(), getHeight()) / 3f;
		for (int i = 0; i < 9; i++) {
			// Point i matches digit i+1 anywhere in the string, so order and repeats don't matter;
			// a null path fills none.
			boolean selected = path != null && path.indexOf(String.valueOf(i + 1)) >= 0;
			paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(selected ? 0xfff58e21 : 0xff999999);
			// Cells come from the shorter side: 90px gives 30px cells, centres 15/45/75, radius
			// 10.
			canvas.drawCircle(cell * (i % 3) + cell / 2, cell * (i / 3) + cell / 2, cell / 3, paint);
		}
	}
}
