/*
 * Pattern-lock view: the user drags across numbered GesturePoints and the visited numbers build a
 * password string. Lines are drawn into an off-screen bitmap, which onDraw copies to the screen.
 * ACTION_DOWN picks the first point, and ACTION_MOVE links new points. A jump between the two ends
 * of a row, column or diagonal also takes in the point between them. ACTION_UP hands the string to
 * the GestureResultListener. showResult stops input, redraws the path in red and posts a
 * GestureResetRunnable.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.evdalix.yishengka.bean.GesturePoint;
import com.evdalix.yishengka.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GesturePathView extends android.view.View {
	private Bitmap bitmap;
	private int lastX;
	private int lastY;
	private Canvas canvas;
	private Paint paint;
	/**
	 * Keys are "low,high" pairs of point numbers; the value is the point lying between them.
	 */
	private Map pointMap;
	List points;
	/**
	 * Pairs of GesturePoints, in the order they were linked, that redraw and showResult paint.
	 */
	List connections;
	
	private GesturePoint currentPoint;
	private String expectedPassword;
	/**
	 * While false, touches are ignored; showResult clears it.
	 */
	boolean drawing = true;
	/**
	 * Collects point numbers in the order they are visited.
	 */
	StringBuilder passwordBuilder;
	private boolean setupMode;
	private GestureResultListener callback;
	private int[] screenSize;
	
	public GesturePathView(Context context,
			List points, boolean setupMode, String expectedPassword,
			GestureResultListener callback) {
		super(context);
		this.screenSize = CommonUtils.getScreenSize(context);
		this.paint = new Paint(Paint.DITHER_FLAG);
		// Square bitmap, its side taken from screenSize[0] for both width and height.
		this.bitmap = Bitmap.createBitmap(this.screenSize[0], this.screenSize[0], Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas();
		this.canvas.setBitmap(this.bitmap);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(10);
		this.paint.setColor(0xfff58e21);
		this.paint.setAntiAlias(true);
		this.points = points;
		this.connections = new ArrayList();
		this.pointMap = new HashMap();
		// Entries cover every 3x3 pair that has a point between them. Each looks up its middle
		// point by number, so points must already hold numbers 1 to 9.
		this.pointMap.put("1,3", this.findPointByNum(2));
		this.pointMap.put("1,7", this.findPointByNum(4));
		this.pointMap.put("1,9", this.findPointByNum(5));
		this.pointMap.put("2,8", this.findPointByNum(5));
		this.pointMap.put("3,7", this.findPointByNum(5));
		this.pointMap.put("3,9", this.findPointByNum(6));
		this.pointMap.put("4,6", this.findPointByNum(5));
		this.pointMap.put("7,9", this.findPointByNum(8));
		this.callback = callback;
		this.setupMode = setupMode;
		this.passwordBuilder = new StringBuilder();
		this.expectedPassword = expectedPassword;
	}

	/**
	 * Returns the first point whose box holds (x, y), with left and top inclusive and right and
	 * bottom exclusive; null if none does.
	 */
	private GesturePoint findPointAt(int x, int y) {
		GesturePoint ret = null;
		for (Iterator iter = this.points.iterator(); iter.hasNext();) {
			GesturePoint point = (GesturePoint) iter.next();
			int left = point.getLeftX();
			int right = point.getRightX();
			if (x >= left && x < right) {
				int top = point.getTopY();
				int bottom = point.getBottomY();
				if (y >= top && y < bottom) {
					ret = point;
					break;
				}
			}
		}
		return ret;
	}

	private GesturePoint findPointByNum(int num) {
		GesturePoint ret = null;
		for (Iterator iter = this.points.iterator(); iter.hasNext();) {
			GesturePoint point = (GesturePoint) iter.next();
			if (point.getNum() == num) {
				ret = point;
				break;
			}
		}
		return ret;
	}

	/**
	 * Wiping the bitmap and redrawing only the committed connections removes the loose line to the
	 * finger from the previous move.
	 */
	final void redraw() {
		this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		
		for (Iterator iter = this.connections.iterator(); iter.hasNext();) {
			Pair connect = (Pair) iter.next();
			this.canvas.drawLine(((GesturePoint) connect.first).getCenterX(),
					((GesturePoint) connect.first).getCenterY(),((GesturePoint) connect.second).getCenterX(),
					((GesturePoint) connect.second).getCenterY(), this.paint);
		}
	}

	/**
	 * With delay above zero, points are marked with state 2 and the path is shown in red; with
	 * zero or less that step is skipped, though the reset is still posted.
	 */
	public void showResult(long delay) {
		if (delay>0) {
			this.drawing = false;
			this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			this.paint.setColor(0xff9a0715);
			for (Iterator iter = this.connections.iterator(); iter.hasNext();) {
				Pair connect = (Pair) iter.next();
				((GesturePoint) connect.first).setPointState(2);
		        ((GesturePoint) connect.second).setPointState(2);
				this.canvas.drawLine(((GesturePoint) connect.first).getCenterX(),
						((GesturePoint) connect.first).getCenterY(),((GesturePoint) connect.second).getCenterX(),
						((GesturePoint) connect.second).getCenterY(), this.paint);
			}
			this.invalidate();
		}
		// A new Handler binds to the calling thread's looper, so this must be called from a thread
		// that has one, such as the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new GestureResetRunnable(this), delay);      
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.drawing) {
			GesturePoint point;
			// Resets the stroke to orange, since showResult may have left it red.
			this.paint.setColor(0xfff58e21);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.lastX = (int) event.getX();
				this.lastY = (int) event.getY();
				this.currentPoint = this.findPointAt(this.lastX, this.lastY);
				if (this.currentPoint != null) {
					this.currentPoint.setPointState(1);
					this.passwordBuilder.append(this.currentPoint.getNum());
				}
				this.invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				this.redraw();
				point = this.findPointAt((int) event.getX(), (int) event.getY());
				// Nothing is picked yet and the finger is not over a point, so there is nothing to
				// draw.
				if (this.currentPoint == null && point == null) {
					break;
				} else{
					// The drag began off every point; the first point it reaches becomes the
					// start.
					if (this.currentPoint == null) {
						this.currentPoint = point;
						this.currentPoint.setPointState(1);
						this.passwordBuilder.append(this.currentPoint.getNum());
					}
					// A point with state 1 is already in the path, so crossing it again adds
					// nothing.
					if (point != null && !this.currentPoint.equals(point)
							&& 1 != point.getPointState()) {
						this.canvas.drawLine(this.currentPoint.getCenterX(), this.currentPoint.getCenterY(), point.getCenterX(),
								point.getCenterY(), this.paint);
						point.setPointState(1);
						int cNum = this.currentPoint.getNum();
						int pNum = point.getNum();
						// Orders the pair so it matches the pointMap keys; for example going from
						// 3 to 1 gives "1,3", whose middle point is 2.
						String pair = cNum < pNum ? cNum + "," + pNum : pNum + "," + cNum;
						
						//存在中间的点
						GesturePoint middlePoint = (GesturePoint) this.pointMap.get(pair);
						//中间点未选中
						if (middlePoint != null&& 1!= middlePoint.getPointState()) {
							//当前点到中间点
							Pair connection1 = new Pair(this.currentPoint, middlePoint);
							// When the middle point is free, the path takes it in too; going from
							// 1 to 3 appends "2" and then "3".
							this.connections.add(connection1);
							this.passwordBuilder.append(middlePoint.getNum());
							//中间点到新点
							Pair connection2 = new Pair(middlePoint,point);
							this.connections.add(connection2);
							this.passwordBuilder.append(point.getNum());
							
							middlePoint.setPointState(1);
							this.currentPoint = point;
						} else {
							Pair connect = new Pair(this.currentPoint,point);
							this.connections.add(connect);
							this.passwordBuilder.append(point.getNum());
							this.currentPoint = point;
						}
					} else {
						// The finger is not on a new point, so only a loose line to the finger is
						// drawn, and the next move's redraw wipes it.
						this.canvas.drawLine(this.currentPoint.getCenterX(), this.currentPoint.getCenterY(), event.getX(),
								event.getY(), this.paint);
					}
					this.invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				// With setupMode true the drawn string is compared with expectedPassword;
				// otherwise it is passed on as the new pattern.
				if (setupMode) {
					String input = this.passwordBuilder.toString();
					if (this.expectedPassword.equals(input)) {
						this.callback.onMatch();
					} else {
						this.callback.onMismatch();
					}
				} else {
					// 密码绘制流程完毕
					this.callback.onPatternComplete(this.passwordBuilder.toString());
				}
				break;
			}
		}
		// Always consuming the event keeps MOVE and UP events coming after DOWN.
		return true;
	}
}
