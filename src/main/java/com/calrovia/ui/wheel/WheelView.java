/*
 * A ListView in single-choice mode that tracks one current item. setViewAdapter wraps an
 * ArrayWheelAdapter in a BaseAdapter. Tapping a row, setViewAdapter and setCurrentItem all set the
 * current item. Each of these checks the row, scrolls to it and notifies the changing listeners
 * when the index changes.
 */
package com.calrovia.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain scrolling list of items with one current item; tapping a row makes it current, and
 * every change is reported to the changing listeners.
 */
public class WheelView extends ListView {
	private ArrayWheelAdapter viewAdapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCurrentItem(position);
			}
		});
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		viewAdapter = adapter;
		// Each call reads the count and rows from viewAdapter, so the list shows whichever adapter
		// is stored there.
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return viewAdapter.getItemsCount();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// getId() is this WheelView's id, passed on as wheelId.
				return viewAdapter.getItem(position, convertView, parent, getId());
			}
		});
		// Keeps the current item within range for the new adapter: 10 with 5 items becomes 4, and
		// any count of 0 gives 0.
		setCurrentItem(Math.min(currentItem, Math.max(adapter.getItemsCount() - 1, 0)));
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * No range check is made here; callers must pass an index between 0 and the count minus 1.
	 */
	public void setCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		setItemChecked(index, true);
		setSelection(index);
		// Setting the index it already has, such as by tapping the current row, notifies no one.
		if (old != index) {
			// The loop runs over a copy, so a listener that adds a listener during onChanged does
			// not break the iteration.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}
}
