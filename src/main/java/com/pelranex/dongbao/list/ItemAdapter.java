/*
 * Array-backed list adapter that inflates layoutId for each new row and hands the row and its
 * ListItem to an ItemBinder to fill.
 */
package com.pelranex.dongbao.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pelranex.dongbao.common.AsyncImageLoader;

import java.util.List;

public class ItemAdapter extends ArrayAdapter {

	public static AsyncImageLoader imageLoader = new AsyncImageLoader();

	private Activity activity;
	private int layoutId;
	private ItemBinder binder = null;

	public ItemAdapter(Activity activity, List<ListItem> items, int layoutId, ItemBinder binder) {
		super(activity, layoutId, items);

		this.activity = activity;
		this.layoutId = layoutId;
		this.binder = binder;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public ListItem getItemAt(int position) {
		// Every element must implement ListItem, or this cast fails.
		return (ListItem) super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (binder != null) {
			if (convertView == null) {
				view = activity.getLayoutInflater().inflate(this.layoutId, parent, false);
			} else {
				view = convertView;
			}
			// Each row is tagged with its 1-based position, so position 0 gets 1, and a recycled
			// view's old tag is replaced. Without a binder, convertView is returned unchanged.
			view.setTag(Integer.valueOf(position + 1));
			binder.bind(getItemAt(position), view);
		}

		return view;
	}
}
