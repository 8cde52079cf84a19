/*
 * Sets the circle's arc sweep to the progress value fixed at construction, then calls
 * postInvalidate to redraw; postInvalidate also works off the UI thread.
 */
package com.calrovia.ui.view;

class SetCircleProgressRunnable implements Runnable {

	final IncreaseCircleView view;
	private final float progress;
	
	SetCircleProgressRunnable(IncreaseCircleView _view, float _progress) {
		view = _view;
		progress = _progress;
	}
	
	@Override
	public void run() {

		view.circle.setArcSweep(progress);
		view.circle.postInvalidate();
	}
}
