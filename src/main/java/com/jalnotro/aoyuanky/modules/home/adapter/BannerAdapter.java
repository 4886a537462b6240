/*
 * Feeds a looping banner: it keeps its own list of image URLs and inflates one image page per real
 * position, loading each URL through GlideUtils. setUrls replaces the list and notifies the pager.
 */
package com.jalnotro.aoyuanky.modules.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends com.jude.rollviewpager.adapter.LoopPagerAdapter {
    private ViewGroup.LayoutParams layoutParams;
    private RollPagerView rollPagerView;
    private int pagerHeight;
    private ArrayList<String> bannerUrls = new ArrayList<>();
    public BannerAdapter(RollPagerView banner) {
        super(banner);
        this.rollPagerView = banner;
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Measuring with 0, 0 (an unspecified spec) lets the banner report its natural height
        // before layout.
        banner.measure(0, 0);
        this.pagerHeight = banner.getMeasuredHeight();
    }
    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, null);
        // Each page gets a newly inflated view with no parent; position is used directly as an
        // index into bannerUrls.
        GlideUtils.loadImage(container.getContext(), bannerUrls.get(position), (ImageView) view.findViewById(R.id.iv_banner));
        return view;
    }
    @Override
    public int getRealCount() {
        return null != bannerUrls ? bannerUrls.size() : 0;
    }
    public void setUrls(List<String> bannerUrls) {
        if (null != this.bannerUrls) {
            // The auto-roll is paused before the list changes; the entries are then copied in, so
            // later changes to the caller's list do not reach the adapter.
            rollPagerView.pause();
            this.bannerUrls.clear();
            this.bannerUrls.addAll(bannerUrls);
            notifyDataSetChanged();
        }
    }
}
