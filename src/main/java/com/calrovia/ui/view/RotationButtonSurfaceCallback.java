/*
 * Draws the RotationButton's background each time its surface is created; size changes and surface
 * destruction do nothing here.
 */
package com.calrovia.ui.view;

import android.view.SurfaceHolder;

class RotationButtonSurfaceCallback implements SurfaceHolder.Callback {
	final RotationButton button;

	RotationButtonSurfaceCallback(RotationButton button) {
		this.button = button;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		this.button.drawBackground(holder);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
