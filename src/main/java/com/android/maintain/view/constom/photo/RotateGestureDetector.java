/*
 * Turns two-finger moves into rotation callbacks. The slope between the first two pointers is
 * stored when a pointer goes down or up with two present. Each move then reports the change in the
 * atan of that slope, in degrees, around the pointers' midpoint.
 */
package com.android.maintain.view.constom.photo;

import android.view.MotionEvent;

public class RotateGestureDetector {
	private RotationListener listener;

	public RotateGestureDetector(RotationListener listener) {
		this.listener = listener;
	}

	private float x0, y0, x1, y1;// 两只手指的坐标
	private float slope, lastSlope;

	public void onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// 多指触控时处理
			if (event.getPointerCount() > 1) {
				// 根据当前的坐标算出斜率
				slope = calculateSlope(event);
				// 算出与上一次旋转后的夹角
				double degree = Math.toDegrees(Math.atan(slope))
						- Math.toDegrees(Math.atan(lastSlope));
				if (Math.abs(degree) <= 120) {
					// 旋转角度不超过120度时回调
					listener.onRotate((float) degree, (x1 + x0) / 2,
							(y1 + y0) / 2);
				}
				// Stored even when the callback was skipped, so the next move measures from this
				// position.
				lastSlope = slope;
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			if (event.getPointerCount() == 2) {
				// 根据当前的坐标算出斜率
				lastSlope = calculateSlope(event);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 根据坐标算出斜率
	 */
	private float calculateSlope(MotionEvent event) {
		x0 = event.getX(0);
		y0 = event.getY(0);
		x1 = event.getX(1);
		y1 = event.getY(1);
		// Equal x values give an infinite slope, which atan maps to plus or minus 90 degrees.
		return (y1 - y0) / (x1 - x0);
	}
}
