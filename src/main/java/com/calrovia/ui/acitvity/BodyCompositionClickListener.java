/*
 * Click listener for the body composition gauge; it keeps the fragment it was created for.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class BodyCompositionClickListener implements View.OnClickListener {

	final BodyCompositionFragment host;

	BodyCompositionClickListener(BodyCompositionFragment main) {
		host = main;
	}

	@Override
	public void onClick(View v) {
	}
}
