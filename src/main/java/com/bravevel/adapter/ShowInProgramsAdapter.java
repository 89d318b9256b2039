/*
 * Binds a list of Show objects to RecyclerView rows inflated from item_video_show, each with a
 * thumbnail and a title. The holder looks up its views once in onCreateViewHolder, and
 * onBindViewHolder fills them for each position. The thumbnail is loaded with Picasso from a fixed
 * URL prefix plus the show's thumbnail name, and a loader spinner is shown while that load runs.
 * The adapter keeps the caller's list itself, not a copy, so binding and getItemCount always read
 * the caller's current contents.
 */
package com.bravevel.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevel.R;
import com.bravevel.object.Show;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class ShowInProgramsAdapter extends RecyclerView.Adapter<ShowInProgramsAdapter.MyViewHolder> {

    private List<Show> showList;
    /**
     * One Picasso instance is made in the constructor and reused for every bind.
     */
    private Picasso picasso;
    private Context context;

    public ShowInProgramsAdapter(List<Show> showList, Context context) {
        this.showList= showList;
        this.context = context;
        picasso = Picasso.with(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, time;
        private ImageView imageView;
        private MKLoader progressbar;
         /**
          * The views are looked up once per holder so that each bind can reuse them without
          * searching the row again.
          */
         public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            time =(TextView) view.findViewById(R.id.time);
            progressbar = (MKLoader) view.findViewById(R.id.progressbar);
         }
    }

// Create new views (invoked by the layout manager)
    @Override
    public ShowInProgramsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video_show, parent, false);
    return new ShowInProgramsAdapter.MyViewHolder(itemView);
           }

// - get element from your dataset at this position
// - replace the contents of the view with that element
    @Override
    public void onBindViewHolder(final ShowInProgramsAdapter.MyViewHolder holder , int position) {
        // The item may be null, so each branch below checks showObject before reading it.
        final   Show showObject = showList.get(position);
        // Load Show Image
        if(showObject != null && showObject.getThumbnail() != null && !showObject.getThumbnail().isEmpty() && !showObject.getThumbnail().equals("") )
        {
            // The spinner is shown here, and each of the two callbacks below hides it again.
            holder.progressbar.setVisibility(View.VISIBLE);
            // The placeholder shows while the image loads and also replaces it if the load fails.
            picasso.load("http://admango.cdn.mangomolo.com/analytics/"+showObject.getThumbnail()).placeholder(R.mipmap.tabie_placeholder).error(R.mipmap.tabie_placeholder)
                    .into(holder.imageView, new Callback() {
               @Override
                public void onSuccess() {
                   // On success the spinner stays up for 1000 ms more; the new Handler posts to
                   // the thread this callback runs on.
                   new Handler().postDelayed(new Runnable() {
                        @Override
                         public void run() {
                            holder.progressbar.setVisibility(View.GONE);
                        }
                    },1000);
                }

                @Override
                public void onError() {
                    // A failed load hides the spinner at once, with no delay.
                    holder.progressbar.setVisibility(View.GONE);
                }
            });

        }
            else
        {
            // A recycled holder may still show, or still be loading, an earlier row's image, so
            // that load is cancelled and the placeholder is set explicitly.
            picasso.cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.mipmap.tabie_placeholder);
            holder.progressbar.setVisibility(View.GONE);
        }

        //Set  Title
        holder.title.setVisibility(View.VISIBLE);
        // getTitleAr is preferred over getTitleEn, and a non-null empty string still wins here.
        if(showObject!=null && showObject.getTitleAr()!=null){
            holder.title.setText(showObject.getTitleAr());
        }else if(showObject!=null && showObject.getTitleEn()!=null){
            holder.title.setText(showObject.getTitleEn());
        }
        else{
            // The title is hidden only when the item is null or has neither title; the visibility
            // reset above undoes this for a recycled holder.
            holder.title.setVisibility(View.GONE);
        }
        // The time view is hidden on every bind.
        holder.time.setVisibility(View.GONE);

    }



    @Override
    public int getItemCount() {
        // The count comes from the held list, so the constructor must not receive null.
        return showList.size();
    }
}
