/*
 * Loads more records into the data list activity when scrolling stops with the last row visible.
 * The activity's dataType string picks the query and the adapter. The activity's position field
 * works as a page counter: it is advanced when each query is issued and stepped back when that
 * query returns nothing. Blood pressure, weight and height lists grow by ten records per query,
 * and the tizhi list gets no more rows.
 */
package com.calrovia.ui.acitvity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.calrovia.R;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.ui.UiUtils;

import java.util.List;

/** Handle list scrolling */

class DataListScrollListener implements OnScrollListener {
    final DataListActivity activity;

    DataListScrollListener(final DataListActivity pFrom)
    {
    	this.activity = pFrom;
    }

    /**
     * Left empty because paging is decided on state changes, not on every scroll frame.
     */
    @Override
    public void onScroll(final AbsListView pView,
                         final int pFirstVisibleItem,
                         final int pVisibleItemCount,
                         final int pTotalItemCount) { }

    @Override
	public void onScrollStateChanged(final AbsListView pView,
                                     final int pScrollState)
    {
        switch(pScrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            // getCount() - 1 is the last adapter index, so this holds only while the final row is
            // on screen.
            if(pView.getLastVisiblePosition() == (pView.getCount() - 1)) {
                if(activity.getString(R.string.txt_data_list_xueya).equals(activity.dataType)) {
                    // Last Item In Blood Pressure List
                    List<BPRecord> lStateLoadList = activity.basisLocalData.queryBPRecordsPaged(UiUtils.getMemberId(), 10, activity.position++);
                    if(lStateLoadList != null && lStateLoadList.size() != 0) {
                        for(int x = 0; x < lStateLoadList.size(); x++) {
                            activity.bpDataAdapter.bpList.add(lStateLoadList.get(x));
                        }

                        // Rows are appended to the adapter's own list, so the list view needs this
                        // call to redraw them.
                        activity.bpDataAdapter.notifyDataSetChanged();
                    } else {
                        // Undoes the advance, so the next stop at the bottom retries the same
                        // value instead of skipping one.
                        activity.position--;
                    }
                } else if(activity.getString(R.string.txt_data_list_tizhong).equals(activity.dataType)) {
                    // Last Item In Weight List
                    List<WeightRecord> lStateLoadList = activity.basisLocalData.queryWeightRecordsPaged(UiUtils.getMemberId(), 10, activity.position++);
                    if(lStateLoadList != null && lStateLoadList.size() != 0) {
                        for(int x = 0; x < lStateLoadList.size(); x++) {
                            activity.weightDataAdapter.weightList.add(lStateLoadList.get(x));
                        }

                        activity.weightDataAdapter.notifyDataSetChanged();
                    } else {
                        activity.position--;
                    }
                } else if(activity.getString(R.string.txt_data_list_tizhi).equals(activity.dataType)) {
                    // Empty statement: this data type loads no further pages.
                    ;
                } else if(activity.getString(R.string.txt_data_list_shencai).equals(activity.dataType)) {
                    // Last Item In Height List
                    List<HeightRecord> lStateLoadList = activity.basisLocalData.queryHeightRecordsPaged(UiUtils.getMemberId(), 10, activity.position++);
                    if(lStateLoadList != null && lStateLoadList.size() != 0) {
                        for(int x = 0; x < lStateLoadList.size(); x++) {
                            activity.heightDataAdapter.heightList.add(lStateLoadList.get(x));
                        }

                        activity.heightDataAdapter.notifyDataSetChanged();
                    } else {
                        activity.position--;
                    }
                }
            }

            break;
        case OnScrollListener.SCROLL_STATE_FLING: break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: break;
        default: break;
        }
    }
}
