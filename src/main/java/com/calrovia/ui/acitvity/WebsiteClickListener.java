package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the maker's website, whose address the about screen shows.
 */
class WebsiteClickListener implements View.OnClickListener {
	final AboutListsenseActivity activity;

	WebsiteClickListener(AboutListsenseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.text_calrovia_net))));
	}
}
