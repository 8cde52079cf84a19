/*
 * Opens DataListActivity from the height fragment. It passes the localized R.string.height text
 * under the "DATATYPE" extra, so the value sent depends on the device language.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.R;

class OpenDataListClickListener implements View.OnClickListener {
    final HeightChartFragment fragment;

    OpenDataListClickListener(HeightChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent dataListIntent = new Intent(this.fragment.getActivity(), DataListActivity.class);
        dataListIntent.putExtra("DATATYPE", this.fragment.getActivity().getString(R.string.height));
        this.fragment.startActivity(dataListIntent);
    }
}
