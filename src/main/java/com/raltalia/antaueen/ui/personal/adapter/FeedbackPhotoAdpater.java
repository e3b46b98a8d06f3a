/*
 * RecyclerView adapter for the photo grid of a feedback form. A list of one entry, or an entry
 * with a blank path, is drawn as an "add" tile. Any other entry is loaded from a URL or a local
 * file. reloadList replaces the contents and appends one extra entry at the end. Taps and long
 * presses go to the ItemClickListener with the position and the entry, or null for the add tile.
 */
package com.raltalia.antaueen.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.PhotoEntry;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FeedbackPhotoAdpater extends RecyclerView.Adapter<FeedbackPhotoAdpater.ViewHolder>{

    private Context context;
    private List<PhotoEntry> photoEntries;
    private ItemClickListener itemClickListener;

    public FeedbackPhotoAdpater(List<PhotoEntry> photoEntries,Context context) {
        this.photoEntries=photoEntries;
        this.context=context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Moves the chosen entry to the front by swapping it with index 0. For example, position 2 in
     * [A,B,C,add] gives [C,B,A,add]. Position 0 only refreshes.
     */
    public void resetList(int position) {
        if (position!=0){
            Collections.swap(photoEntries,0,position);
        }
        notifyDataSetChanged();
    }

    /**
     * Non-null data gives the data plus one appended entry, so an empty list becomes a single
     * entry that binds as the add tile. Null empties the list completely, leaving no tiles.
     */
    public  void reloadList(List<PhotoEntry> data) {
        if (data!=null){
            photoEntries.clear();
            photoEntries.addAll(data);
            photoEntries.add(createAddEntry());
        }else {
            photoEntries.clear();
        }
        notifyDataSetChanged();
    }

    private PhotoEntry createAddEntry() {
        return new PhotoEntry();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters from the item layout's root are not
        // applied.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_photo,null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PhotoEntry entry=photoEntries.get(position);
        // With exactly one entry, that entry is always shown as the add tile, whatever its path.
        if (photoEntries.size()-1==0){
            holder.imgPhoto.setImageResource(R.drawable.img_feedback_add);
            // The long-press listener is removed because a recycled holder may still carry one
            // from a photo row.
            holder.imgPhoto.setOnLongClickListener(null);
            holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null entry tells the listener this is the add tile.
                    itemClickListener.itemShortClickListener(v,position,null);
                }
            });
        }else {
            if (StringUtils.isBlank(entry.getPath())){
                holder.imgPhoto.setImageResource(R.drawable.img_feedback_add);
                holder.imgPhoto.setOnLongClickListener(null);
                holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.itemShortClickListener(v,position,null);
                    }
                });
            }else {
                Logger.d("urlpath:"+entry.getPath());
                // isUrl decides between loading a remote address and a File built from a local
                // path.
                if (entry.isUrl){
                    Glide.with(context).load(entry.getPath())
                            .centerCrop()
                            .placeholder(R.drawable.default_image)
                            .into(holder.imgPhoto);
                }else {
                    Glide.with(context).load(new File(entry.getPath()))
                            .centerCrop()
                            .placeholder(R.drawable.default_image)
                            .into(holder.imgPhoto);
                }


                holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.itemShortClickListener(v,position,entry);
                    }
                });

                holder.imgPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemClickListener.itemLongClickListener(v,position,entry);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return photoEntries.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imgPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPhoto = (ImageView) itemView.findViewById(R.id.img_item_photo);
        }
    }
}
