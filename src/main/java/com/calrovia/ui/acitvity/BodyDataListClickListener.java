/*
 * Opens DataListActivity from the host fragment's activity and passes the localized weight string
 * under the DATATYPE extra.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class BodyDataListClickListener implements View.OnClickListener {

    final BodyCompositionFragment host;

    BodyDataListClickListener(BodyCompositionFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.host.getActivity(),
            DataListActivity.class);
        // The extra holds the resolved text of the resource, not the resource id.
        intent.putExtra("DATATYPE",
        		this.host.getActivity().getString(R.string.weight));
        this.host.startActivity(intent);
    }

}
