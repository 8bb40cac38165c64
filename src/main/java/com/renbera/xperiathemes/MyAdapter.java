/*
 * Binds data_from_firebase items to search_itemviewer cells. Each cell shows a title from getAdy,
 * an image loaded by Picasso, and a badge when getImg2 is non-null. Tapping the image opens
 * previewThemes with the item's fields as extras. profiles backs the list: the constructor keeps
 * the caller's list by reference, setfilter replaces it with a copy, and clear empties whichever
 * list is current, with both notifying the view.
 */
package com.renbera.xperiathemes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    ArrayList<data_from_firebase> profiles;
    Context context;

    public MyAdapter(Context c, ArrayList<data_from_firebase> p) {
        context = c;
        profiles = p;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.search_itemviewer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.title.setText(profiles.get(position).getAdy());
        data_from_firebase model = profiles.get(position);
        // A new listener is set on each bind, so a recycled cell always opens the item now at its
        // position.
        holder.image.setOnClickListener(v ->
        {
            Intent intent = new Intent(context, previewThemes.class);
            // previewThemes receives the five values under these keys.
            intent.putExtra("ady", model.getAdy());
            intent.putExtra("link", model.getLink());
            intent.putExtra("img", model.getImg());
            intent.putExtra("avtor", model.getAvtor());
            intent.putExtra("img2", model.getImg2());
            context.startActivity(intent);

        });

        // A height of 0 makes Picasso scale to 350 px wide and keep the aspect ratio;
        // R.drawable.loding shows until the load finishes.
        Picasso.get().load(profiles.get(position).getImg()).placeholder(R.drawable.loding).resize(350, 0).into(holder.image);
        // Themes with a second image also ship a SystemUI part, marked with a badge
        if(profiles.get(position).getImg2()!=null){
            // The visibility is set on both branches because holders are recycled; without the
            // else branch a reused cell would keep a stale badge.
            holder.systemUI_image.setVisibility(View.VISIBLE);
            AssetManager assetManager = context.getApplicationContext().getAssets();
        // The asset is decoded again on every bind; try-with-resources closes the stream even when
        // decoding fails.
        try (InputStream ims = assetManager.open("systemui.png")) {
            
            Drawable drawable = Drawable.createFromStream(ims, null);
            holder.systemUI_image.setImageDrawable(drawable);
        }
        catch(IOException ex) {
            // On failure the badge stays visible with whatever drawable the recycled view already
            // held.
            ex.printStackTrace();
        }
          
        }else{holder.systemUI_image.setVisibility(View.GONE);}
    }

    @Override
    public int getItemCount() {
        // The count follows profiles, so setfilter and clear change it.
        return profiles.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        ImageView systemUI_image;

        /**
         * Looks up the three views once per holder, so binding skips findViewById.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ady);
            image = itemView.findViewById(R.id.item_img);
            systemUI_image = itemView.findViewById(R.id.system_ui);

        }

        public void setAdy(String s) {
        }

        /**
         * Looks the views up again on each call and loads the image with Glide rather than
         * Picasso.
         */
        public void setAdy(Context context, String ady, String img) {
            TextView txt = itemView.findViewById(R.id.ady);
            ImageView pic = itemView.findViewById(R.id.item_img);
            txt.setText(ady);
            Glide.with(context).load(img).into(pic);
        }
    }

    /**
     * Copies the input, so later changes to the caller's list don't reach this adapter.
     */
    public void setfilter(List<data_from_firebase> filterlist) {
        profiles = new ArrayList<>();
        profiles.addAll(filterlist);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clear() {
        // When the adapter was built without setfilter, this clears the caller's own list, such as
        // MoreViewer's moreArrayList.
        profiles.clear();
        notifyDataSetChanged();
    }
}
