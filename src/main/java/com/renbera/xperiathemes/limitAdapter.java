/*
 * RecyclerView adapter that shows a capped preview list of themes from a list the caller supplies.
 * Each row shows the theme name and image, plus a system UI badge taken from app assets when the
 * theme has a second image. Tapping the image opens previewThemes with all of the theme's fields
 * passed as intent extras.
 */
package com.renbera.xperiathemes;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class limitAdapter extends RecyclerView.Adapter<limitAdapter.MyViewHolder> {
    Context context;
    /**
     * The caller's list is used directly; later changes to it appear only after the adapter is
     * notified.
     */
    ArrayList<data_from_firebase> profiles;
    // Pass in the theme list into the constructor
    public limitAdapter(Context context, ArrayList<data_from_firebase> profile) {
        this.context = context;
        this.profiles = profile;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_itemviewer, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(profiles.get(position).getAdy());
        // Captured by the click listener, so a tap always uses the theme bound at this position.
        data_from_firebase profile = profiles.get(position);


        holder.image.setOnClickListener(view -> {
            Intent i = new Intent(context, previewThemes.class);
            i.putExtra("ady",profile.getAdy());
            i.putExtra("link",profile.getLink());
            i.putExtra("img",profile.getImg());
            i.putExtra("avtor",profile.getAvtor());
            i.putExtra("img2",profile.getImg2());
            context.startActivity(i);
        });
        // A target height of 0 makes Picasso keep the aspect ratio while scaling the width to 350
        // pixels, and the placeholder shows until the load finishes.
        Picasso.get().load(profiles.get(position).getImg()).placeholder(R.drawable.loding).resize(350,0).into(holder.image);
        // Visibility is set in both branches because a recycled holder keeps the state of its
        // previous item.
        if(profiles.get(position).getImg2() != null){
            holder.systemUI_image.setVisibility(View.VISIBLE);
            AssetManager amgr = context.getApplicationContext().getAssets();
            // The asset is decoded again on every bind; try-with-resources closes the stream, and
            // a failed open leaves the badge visible but with its previous drawable.
            try (InputStream in = amgr.open("systemui.png")) {
                Drawable d = Drawable.createFromStream(in,null);
                holder.systemUI_image.setImageDrawable(d);
            } catch (IOException e) {
                e.printStackTrace();
            }


        }else {
            holder.systemUI_image.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    // Shows at most 9 themes
    @Override
    public int getItemCount() {
        // A null list counts as empty; for example, a list of 14 themes shows 9 rows and a list of
        // 5 shows 5.
        return profiles == null ? 0 : Math.min(9, profiles.size());
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image,systemUI_image;

        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.ady);
            image = itemView.findViewById(R.id.item_img);
            systemUI_image = itemView.findViewById(R.id.system_ui);

        }
        public void setAdy(String ady) {



        }
        /**
         * Loads the image with Glide instead of Picasso and looks the views up again instead of
         * using the cached fields.
         */
        public void setAdy(Context context,String ady, String img){
            TextView title = itemView.findViewById(R.id.ady);
            ImageView image = itemView.findViewById(R.id.item_img);
            title.setText(ady);
            Glide.with(context).load(img).into(image);
        }

    }

}
