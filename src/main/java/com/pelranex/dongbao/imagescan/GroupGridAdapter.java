/*
 * Shows a grid of image groups, one cell per GroupItem with its cover image, title and count. Each
 * cell asks BitmapLoader for its cover. A cached bitmap is shown at once; otherwise a placeholder
 * stays until the loader's callback finds the cell again by its path tag.
 */
package com.pelranex.dongbao.imagescan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranex.dongbao.R;

import java.util.List;

public class GroupGridAdapter extends BaseAdapter{

	private List<GroupItem> groups;
	protected LayoutInflater inflater;
	private GridView gridView;

	/**
	 * 记录ImageView的实际尺寸
	 */
	private Point measuredSize = new Point(0, 0);

	public GroupGridAdapter(Context _context, List<GroupItem> _groups, GridView _gridView) {
		groups = _groups;
		gridView = _gridView; 
		inflater = LayoutInflater.from(_context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final GroupItem group = groups.get(position);
		final String path = group.getPath();

		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_group_item, null);
			holder.image = (MyImageView)convertView.findViewById(R.id.group_image);

			holder.title = (TextView)convertView.findViewById(R.id.group_title);
			holder.count = (TextView)convertView.findViewById(R.id.group_count);

			//get measured actual size of Image View
			holder.image.setOnMeasureListener(new MyImageView.OnMeasureListener() {

				@Override
				public void onMeasured(int width, int height) {
					// Every cell writes into the one shared Point, which the loader reads by
					// reference. Until some cell reports its size the Point stays (0, 0), and
					// decodes run at full size.
					measuredSize.set(width, height);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
			// A recycled cell still shows its previous image, so it is reset to the placeholder
			// before the new path loads.
			holder.image.setImageResource( R.drawable.friends_sends_pictures_no);
		}

		holder.title.setText(group.getTitle());
		holder.count.setText(Integer.toString(group.getCount()));

		holder.image.setTag(path); //give a tag of the image view

		Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(path, measuredSize, new BitmapLoader.LoadCallback() {

			@Override
			public void onLoaded(Bitmap bitmap, String url) {
				// Finding the view by tag, rather than using holder.image, skips cells that were
				// recycled for another path before the decode finished.
				ImageView loadedBitmapView = (ImageView)gridView.findViewWithTag(url); //ensure show the image correctly
				if(bitmap != null && loadedBitmapView != null) {
					loadedBitmapView.setImageBitmap(bitmap);
				}
			}
		});

		if(bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image.setImageResource( R.drawable.friends_sends_pictures_no);
		}

		return convertView;
	}

	/**
	 * ViewHolder for Group item
	 */
	public static class ViewHolder {
		public MyImageView image;
		public TextView title;
		public TextView count;
	}
}
