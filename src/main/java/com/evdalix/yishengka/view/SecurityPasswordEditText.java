/*
 * EditText for numeric input that holds at most six characters and hides its own text and cursor.
 * Instead it paints six outlined cells and one dot per entered character, while getPassword
 * returns the actual typed text.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字支付密码输入框：每位一格，已输入的位显示圆点
 */
public class SecurityPasswordEditText extends EditText {
	private static final int LENGTH = 6;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SecurityPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setCursorVisible(false);
		// The text stays in getText(); only the dots drawn below show how many characters have
		// been entered.
		setTextColor(Color.TRANSPARENT);
		setBackgroundColor(Color.WHITE);
		paint.setStrokeWidth(2);
	}

	public String getPassword() {
		return getText().toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the EditText never paints its own text or hint. A 300px
		// width gives 50px cells, with dots centred at 25, 75 and so on.
		float cell = (float) getWidth() / LENGTH;
		int height = getHeight();
		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);
		// Inset by 1 so the 2px stroke stays inside the view's bounds.
		canvas.drawRect(1, 1, getWidth() - 1, height - 1, paint);
		for (int i = 1; i < LENGTH; i++) {
			canvas.drawLine(cell * i, 0, cell * i, height, paint);
		}
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		// The LengthFilter caps the text at six, so the dots never run past the last cell.
		for (int i = 0; i < getText().length(); i++) {
			canvas.drawCircle(cell * i + cell / 2, height / 2, Math.min(cell, height) / 8, paint);
		}
	}
}
