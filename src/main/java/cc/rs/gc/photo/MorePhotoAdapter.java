/*
 * Binds each PhotoData to a grid cell holding a thumbnail, a toggle and a tick image, reading the
 * tick state from MyApplication.getInstance().tempSelectBitmap. Thumbnails come from
 * NativeImageLoader: a cached bitmap shows at once, otherwise a placeholder, and the loader's
 * callback later finds the cell by its path tag. Toggle taps are forwarded, with position and tick
 * image, to the OnItemClickListener the activity sets; the adapter itself never changes the
 * selection.
 */
package cc.rs.gc.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cc.andtools.utils.NoRepeatGridView;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MorePhotoAdapter extends BaseAdapter {
    private ArrayList<PhotoData> list = new ArrayList<>();
    private NoRepeatGridView mGridView;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    /**
     * Scratch slot for the getView call in progress; it is reset at the start of each call.
     */
    private ViewHolder holder;
    /**
     * Last measured cell size, shared by every cell and passed to the loader as the target size;
     * while it is still (0,0) the loader decodes at full size.
     */
    private Point mPoint = new Point(0, 0);

    public MorePhotoAdapter(Context context, ArrayList<PhotoData> list, NoRepeatGridView mGridView) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.mGridView = mGridView;
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final String path;
        final PhotoData item = list.get(position);
        path = item.getPath();
        holder = null;
        if (view == null) {
            view = mInflater.inflate(
                    R.layout.item_morephoto, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            // Each newly inflated cell reports its measured size into mPoint, so loads queued
            // afterwards decode near the real cell size.
            holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        /**
         * 利用NativeImageLoader类加载本地图片
         */

        if ((viewGroup instanceof NoRepeatGridView) && ((NoRepeatGridView) viewGroup).isOnMeasure) {
            if (position != viewGroup.getChildCount()) {
                return view;//测量过程中跳过重复绑定
            }
        }
        // The callback finds the cell by this tag; a recycled cell gets the new path, so a late
        // bitmap for its old path matches no view and is dropped.
        holder.mImageView.setTag(path);
        // ToggleClickListener reads this position back; a fresh listener per bind keeps it paired
        // with this cell's tick image.
        holder.toggle_button.setTag(position);
        holder.toggle_button.setOnClickListener(new ToggleClickListener(holder.select_img));
        
        // Tick state is recomputed from the shared selection on every bind, so
        // notifyDataSetChanged is enough to show changes made elsewhere.
        if (MyApplication.getInstance().tempSelectBitmap.contains(item)) {
            holder.toggle_button.setChecked(true);
            holder.select_img.setVisibility(View.VISIBLE);
        } else {
            holder.toggle_button.setChecked(false);
            holder.select_img.setVisibility(View.GONE);
        }

        // Returns the cached bitmap or null; after a miss the callback arrives later on this
        // thread's looper.
        Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(
                path, mPoint, new NativeImageLoader.NativeImageCallBack() {
                    @Override
                    public void onImageLoader(Bitmap bitmap, String path) {
                        ImageView mImageView = (ImageView) mGridView
                                .findViewWithTag(path);
                        if (bitmap != null && mImageView != null) {
                            mImageView.setImageBitmap(bitmap);
                        }
                    }
                });

        if (bitmap != null) {
            holder.mImageView.setImageBitmap(bitmap);
        } else {
            holder.mImageView.setImageResource(R.mipmap.friends_sends_pictures_no);
        }
        return view;
    }

    private class ToggleClickListener implements View.OnClickListener {
        ImageView chooseImg;

        public ToggleClickListener(ImageView Bt_img) {
            this.chooseImg = Bt_img;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                int position = (Integer) toggleButton.getTag();

                // Drops taps whose stored position no longer fits the list, or that come before a
                // listener is set.
                if (list != null && mOnItemClickListener != null && position < list.size()) {
                    mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseImg);
                }
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class ViewHolder {
        @ViewInject(R.id.child_image)
        private MyImageView mImageView;
        @ViewInject(R.id.toggle_button)
        private ToggleButton toggle_button;
        @ViewInject(R.id.select_img)
        private ImageView select_img;

    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView Bt_img);
    }

}
