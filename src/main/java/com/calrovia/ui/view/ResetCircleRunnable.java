/*
 * Sets the circle's arc sweep to 1.0 and calls postInvalidate, which may be called off the UI
 * thread.
 */
package com.calrovia.ui.view;

class ResetCircleRunnable implements Runnable {

	final IncreaseCircleView view;
	
	ResetCircleRunnable(IncreaseCircleView _view) {
		view = _view;
	}
	
	@Override
	public void run() {

		view.circle.setArcSweep(1.0f);
		view.circle.postInvalidate();
	}
}
