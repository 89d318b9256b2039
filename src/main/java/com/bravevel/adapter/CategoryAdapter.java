/*
 * Binds a list of news categories to item_category rows that show each title, and marks one row as
 * selected. setSelectedItem only stores the position, and rows take it when they are next bound,
 * so the caller must rebind them (for example with notifyDataSetChanged) for the change to show.
 */
package com.bravevel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevel.R;
import com.bravevel.object.CategoriObject;

import java.util.List;

/**
 * Binds the news categories to rows of their title; the selected one is highlighted.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private final List<CategoriObject> categories;
    /**
     * -1 matches no adapter position, so no row is highlighted until setSelectedItem is called.
     */
    private int selectedItem = -1;

    /**
     * The context is not kept. The list is held as given, so changes the caller makes to it appear
     * on the next bind.
     */
    public CategoryAdapter(List<CategoriObject> categories, Context context) {
        this.categories = categories;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CategoriObject category = categories.get(position);
        // The Arabic title wins unless it is null, and only then is the English one used, so an
        // empty Arabic title still shows as blank.
        holder.title.setText(category.getTitleAr() != null ? category.getTitleAr() : category.getTitleEn());
        // Setting false as well as true clears any highlight a recycled holder carries over from
        // its earlier row.
        holder.itemView.setSelected(position == selectedItem);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
