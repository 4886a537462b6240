/*
 * Shows a grid of photo URLs, three per row. initView sets up the grid and initData reads the
 * "images" extra, then hands its photo list to an adapter that loads each URL into an item view
 * with Glide. initData relies on initView having run first, since it uses mList.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.uikit.HHActivity;

import java.util.List;

/**
 * Shows the photos of the medical record given as the "images" extra (an UploadList).
 */
public class UploadListAct extends HHActivity {
    private RecyclerView mList;

    @Override
    protected int bindContentLayout() {
        return R.layout.hh_upload_list_layout;
    }

    @Override
    protected void initView() {
        mList = findViewById(R.id.hh_upload_list);
        mList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        UploadList images = (UploadList) getIntent().getSerializableExtra("images");
        // Without the extra the grid gets no adapter and stays empty.
        if (images != null) mList.setAdapter(new PhotoAdapter(images.getPhotos()));
    }

    private static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> photos;

        PhotoAdapter(List<String> photos) {
            this.photos = photos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hh_upload_item_layout, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the inflated view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast requires the root view of hh_upload_item_layout to be an ImageView.
            Glide.with(holder.itemView).load(photos.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
