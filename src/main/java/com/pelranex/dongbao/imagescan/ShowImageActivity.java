/*
 * Shows the image paths received in the "data" extra as a grid and lets the user tick up to nine
 * of them. selectedPaths holds the ticked paths in the order they were ticked, and checkedStates
 * remembers each position's tick so recycled cells can restore their checkbox. The confirm text
 * returns the selection with action "get" and RESULT_CANCELED, which ImagescanActivity forwards to
 * its own caller. Thumbnails come from BitmapLoader: a bitmap returned at once is shown directly,
 * otherwise a placeholder is shown and the load callback finds the cell again by its path tag.
 */
package com.pelranex.dongbao.imagescan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.BaseActivity;
import com.pelranex.dongbao.common.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//展示文件夹中的照片并提供选择
public class ShowImageActivity extends BaseActivity{
    private GridView gridView;
    protected LayoutInflater inflater;
    private List<String> imagePaths;
    /**
     * Overwritten by every thumbnail's measure pass and passed to the loader; it is still 0,0 for
     * loads requested before any cell has been measured.
     */
    private Point imageSize = new Point(0, 0);//得到图片的尺寸
    private GridAdapter adapter;
    /**
     * Keyed by adapter position; a missing key counts as unchecked.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();//记录每个位置的选中状态
    private TextView confirmText;//设置的确定按钮
    /**
     * Never grows past nine, because additions stop at that size.
     */
    private List<String> selectedPaths = new ArrayList<String>();//设置的用来实时保存选择的图片

    //回退键监听
    public void OnBackClick(View v) {
        finish();
    }
    //重写回退键的监听
    @Override
    public void onBackPressed() {
        // No result is set, so the caller receives null data and forwards nothing.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_activity);
        ToastUtils.setTitle("选择图片", this);

        inflater = LayoutInflater.from(this);

        gridView = (GridView) findViewById(R.id.child_grid);


        // Must be set before the adapter is attached, because getCount and getView read it.
        imagePaths = getIntent().getStringArrayListExtra("data");//得到主activity传递过来的参数，此处是得到的是文件夹中的照片
        confirmText = (TextView) findViewById(R.id.right_txt);
        adapter = new GridAdapter();

        gridView.setAdapter(adapter);

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked a toast is shown and the screen stays open.
                if (selectedPaths.size() > 0) {
                    // 完成图片选择
                    Intent intent = new Intent();
                    intent.setAction("get");
                    intent.putStringArrayListExtra("data", (ArrayList<String>) selectedPaths);
                    // ImagescanActivity looks for exactly this result code and the "get" action.
                    setResult(ShowImageActivity.RESULT_CANCELED, intent);
                    finish();
                } else {
                    ToastUtils.showToast(ShowImageActivity.this, "您未选择图片");
                }
            }
        });


    }

    /** 适配器 */
    class GridAdapter extends BaseAdapter {

        public GridAdapter() {
        }
        
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String imagePath = imagePaths.get(position);
            ViewHolder holder;
            
            if (convertView == null) {//创建单个的布局
                // Only newly inflated cells reach this branch, so each view gets its measure
                // listener once.
                convertView = inflater.inflate(R.layout.grid_child_item, null);
                holder = new ViewHolder();

                holder.imageView = (MyImageView) convertView.findViewById(R.id.child_image);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
                holder.imageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                    @Override
                    public void onMeasured( int width, int height) {
                        imageSize.set(width, height);
                    }
                });

                convertView.setTag(holder);//按照上面的逻辑这就给设置tag了，以后可以直接使用getTag方法
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled cell drops the previous image so it doesn't show while the new one
                // loads.
                holder.imageView.setImageResource(R.drawable.friends_sends_pictures_no);
            }
            
            //将图片路径存放到view的tag里，异步加载完成后据此找到对应的view
            holder.imageView.setTag(imagePath); 
            // The checkbox listener reads the path from this tag to add or remove it.
            holder.checkBox.setTag(imagePath);
            // Final copy so the listener below can reach this cell's checkbox.
            final ViewHolder boundHolder = holder;

            // <CheckBox 设置复选监听器
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The listener is attached before the checkbox state is restored, so restoring
                    // a ticked cell also lands here; the contains check below keeps the path from
                    // being added twice.
                    if (isChecked) {
                        // 复用视图恢复选中状态时，已选的图片不重复添加
                        if (!selectedPaths.contains(buttonView.getTag())) {
                            // 已经选择的图片超过最大值时，点击无效
                            if (selectedPaths.size() < 9) {
                                selectedPaths.add((String)buttonView.getTag());
                                // The animation plays only when this position was not already
                                // recorded as checked, so restoring a recycled cell does not
                                // animate it.
                                if (!checkedStates.containsKey(position) || !checkedStates.get(position)) {
                                    playScaleAnimation(boundHolder.checkBox);
                                }
                                checkedStates.put(position, isChecked);//把选择情况保存了
                            } else {
                                // Unticking re-enters this listener with isChecked false, which
                                // removes nothing and records false for this position.
                                buttonView.setChecked(false);
                                ToastUtils.showToast(ShowImageActivity.this, "最多只能选九张");
                            }
                        }
                    } else {
                        // Removes by path, whichever position in the list it occupies.
                        selectedPaths.remove(buttonView.getTag());
                        checkedStates.put(position, isChecked);
                    }

                    // With three paths ticked the label reads "确定(3/9)".
                    confirmText.setText("确定(" + selectedPaths.size() + "/9)");
                }
            });
            // CheckBox> 

            holder.checkBox.setChecked(checkedStates.containsKey(position) ? checkedStates.get(position) : false);//把上面的选择情况标示出来了
            
            // 获取图片
            Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(imagePath, imageSize,new BitmapLoader.LoadCallback() {
                // May run after the cell has been recycled for another path.
                @Override
                public void onLoaded(Bitmap bitmap, String path) {
                    // Looking the view up by path means a cell now showing a different image is
                    // left alone.
                    ImageView imageView = (ImageView) gridView.findViewWithTag(path);
                    // Null when the cell scrolled away or the load failed.
                    if (bitmap != null && imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });

            // A non-null return means the bitmap was available right away, with no callback needed
            // for this cell.
            if (bitmap != null) {
                holder.imageView.setImageBitmap(bitmap);
            } else {
                holder.imageView.setImageResource(R.drawable.friends_sends_pictures_no);
            }

            return convertView;
        }

        public class ViewHolder{
            public MyImageView imageView;
            public CheckBox checkBox;
        }
        
        /** 点击选择CheckBox */
        private void playScaleAnimation(View targets) {
            // Keyframes scale from half size up to 1.3 and settle back at 1.0, all within 150 ms.
            float[]anim = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(targets, "scaleX", anim);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(targets, "scaleY", anim);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(150);
            animatorSet.start();
            
        }
    }


}
