package com.android.maintain.view.constom.photo;

/**
 * Receives incremental rotation in degrees together with the pivot point between the two fingers.
 */
interface RotationListener {

	/**
	 * 旋转
	 * 
	 * @param degrees
	 *            旋转的角度
	 * @param centerX
	 *            围绕哪个x旋转
	 * @param centerY
	 *            围绕哪个y旋转
	 */
	void onRotate(float degrees, float centerX, float centerY);
}
