/*
 * Draws the displayed month as a 7×6 grid and keeps three dates: today, the month on screen and
 * the selected day. The arrow handlers change only the shown month. A tap maps its cell back to a
 * day and selects it if its label matches dayState, then notifies the listener. refreshCalendar
 * updates the optional title and redraws.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 月历控件：按周日开头画出一个月，今天起30天内的日期下方显示预约状态（CalendarUtils.dayLabels），
 * 只有状态为dayState的日期可以选中
 */
public class MonthDateView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;
	private int todayYear, todayMonth, todayDay;
	private int curYear, curMonth;			// 当前显示的年月，月份从0开始
	private int selYear, selMonth, selDay;	// 选中的日期
	private String dayState;
	private TextView textView;
	private OnDateClickListener dateClick;

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		initDayStates();
		// initDayStates must run first, because setTodayToView copies the today fields it fills.
		setTodayToView();
	}

	/**
	 * Calling this later updates today only; the shown and selected dates stay put until
	 * setTodayToView.
	 */
	public void initDayStates() {
		Calendar calendar = Calendar.getInstance();
		todayYear = calendar.get(Calendar.YEAR);
		todayMonth = calendar.get(Calendar.MONTH);
		todayDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	public void setDayState(String dayState) {
		this.dayState = dayState;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setDateClick(OnDateClickListener dateClick) {
		this.dateClick = dateClick;
	}

	public void refreshCalendar() {
		if (textView != null) {
			textView.setText(curYear + "年" + (curMonth + 1) + "月");
		}
		invalidate();
	}

	public void setTodayToView() {
		curYear = selYear = todayYear;
		curMonth = selMonth = todayMonth;
		selDay = todayDay;
		refreshCalendar();
	}

	/**
	 * Month 0 of year Y wraps to month 11 of Y-1; onRightClick mirrors this.
	 */
	public void onLeftClick() {
		if (--curMonth < 0) {
			curMonth = 11;
			curYear--;
		}
		refreshCalendar();
	}

	public void onRightClick() {
		if (++curMonth > 11) {
			curMonth = 0;
			curYear++;
		}
		refreshCalendar();
	}

	public int getSelectedYear() {
		return selYear;
	}

	public int getSelectedMonth() {
		// Adds one because selMonth is zero-based internally.
		return selMonth + 1;
	}

	public int getSelectedDay() {
		return selDay;
	}

	private String getDayLabel(int day) {
		// A null result draws no label, and matching this text against dayState decides which days
		// can be selected.
		return CalendarUtils.getEventText(day, todayDay, CalendarUtils.getDaysInMonth(todayYear, todayMonth), todayMonth, curMonth, curYear, todayYear);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / 6f;
		// offset is the empty cells before day 1. If getFirstWeekday gives 4, then offset is 3:
		// day 1 lands in column 3 and day 5 in row 1, column 0.
		int offset = CalendarUtils.getFirstWeekday(curYear, curMonth) - 1;
		int days = CalendarUtils.getDaysInMonth(curYear, curMonth);
		for (int day = 1; day <= days; day++) {
			float x = cellWidth * ((day + offset - 1) % 7) + cellWidth / 2;
			float y = cellHeight * ((day + offset - 1) / 7) + cellHeight / 2;
			boolean selected = curYear == selYear && curMonth == selMonth && day == selDay;
			boolean today = curYear == todayYear && curMonth == todayMonth && day == todayDay;
			if (selected) {
				paint.setColor(0xfff58e21);
				// Half the shorter cell side minus 2 keeps the circle inside its cell.
				canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) / 2 - 2, paint);
			}
			// Set on every pass because the label below switches the paint to 10dp.
			paint.setTextSize(14 * density);
			paint.setColor(selected ? Color.WHITE : today ? 0xfff58e21 : Color.BLACK);
			canvas.drawText(String.valueOf(day), x, y, paint);
			String label = getDayLabel(day);
			if (label != null) {
				paint.setTextSize(10 * density);
				paint.setColor(selected ? Color.WHITE : label.equals(dayState) ? 0xff2fa84f : Color.GRAY);
				canvas.drawText(label, x, y + 12 * density, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int column = (int) (event.getX() * 7 / getWidth());
			int row = (int) (event.getY() * 6 / getHeight());
			// Inverts the drawing formula. With first weekday 4, row 1 and column 0 give 7+0+2-4 =
			// 5, matching the drawn position. Cells before day 1 or past month end fall outside
			// the range and are ignored.
			int day = row * 7 + column + 2 - CalendarUtils.getFirstWeekday(curYear, curMonth);
			if (day >= 1 && day <= CalendarUtils.getDaysInMonth(curYear, curMonth)
					&& (dayState == null || dayState.equals(getDayLabel(day)))) {
				selYear = curYear;
				selMonth = curMonth;
				selDay = day;
				invalidate();
				if (dateClick != null) {
					dateClick.onTimeSelected();
				}
			}
		}
		// Always consuming DOWN is what makes the view receive the later ACTION_UP.
		return true;
	}
}
