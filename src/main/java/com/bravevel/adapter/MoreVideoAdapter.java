/*
 * Shows videos in item_video_show rows, with Picasso loading each row's image from its URL. The
 * one Picasso instance taken from the constructor's context serves every bind.
 */
package com.bravevel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevel.R;
import com.bravevel.object.Video;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds a list of Video items to item_video_show rows: image, title (Arabic, else English) and
 * duration.
 */
public class MoreVideoAdapter extends RecyclerView.Adapter<MoreVideoAdapter.MyViewHolder> {

    private final List<Video> videoList;
    private final Picasso picasso;

    public MoreVideoAdapter(List<Video> videoList, Context context) {
        this.videoList = videoList;
        picasso = Picasso.with(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView title, time;
        private final ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            // These rows never use the layout's progress bar, so it is hidden once per holder at
            // creation rather than on each bind.
            view.findViewById(R.id.progressbar).setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_show, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Video video = videoList.get(position);
        // A null or empty image URL takes the else branch and gets no Picasso load.
        if (video.getImg() != null && !video.getImg().isEmpty())
            picasso.load(video.getImg()).placeholder(R.mipmap.tabie_placeholder).error(R.mipmap.tabie_placeholder).into(holder.imageView);
        else {
            // A recycled holder may still be loading an earlier row's image.
            picasso.cancelRequest(holder.imageView);
            // After the cancel, the placeholder replaces whatever image the recycled view still
            // showed.
            holder.imageView.setImageResource(R.mipmap.tabie_placeholder);
        }
        // Uses Arabic unless it is null, then English, so an empty Arabic string is still used as
        // the title.
        holder.title.setText(video.getTitleAr() != null ? video.getTitleAr() : video.getTitleEn());
        // The duration string is shown as received, and a null one leaves the view empty.
        holder.time.setText(video.getDuration());
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
