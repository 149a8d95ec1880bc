/*
 * Fills a RecyclerView with one image card per drawable resource id in the list passed to the
 * constructor, and opens a screen when a card is tapped. onCreateViewHolder inflates home_item
 * into a HomeViewHolder, onBindViewHolder sets that card's picture and click target, and
 * getItemCount uses the same image list. A tap at a position starts MainActivity.SCREENS at that
 * index, so SCREENS needs at least as many entries as there are images.
 */
package com.galrezo.pingtools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Integer> FunctionImage;
    ArrayList<String> FunctionName;
    static String browser;
    Context mcontext;
    ArrayList<Integer> FunctionColor;

    /**
     * Only the context and image list are stored; the list is kept by reference, so later changes
     * to it change what is shown.
     */
    public HomeAdapter(Context mcontext, ArrayList<Integer> functionimage) {
        this.mcontext = mcontext;
        this.FunctionImage = functionimage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
        return new HomeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates HomeViewHolder instances.
        final HomeViewHolder myViewHolder = (HomeViewHolder) holder;

        Bitmap icon = BitmapFactory.decodeResource(mcontext.getResources(),
                FunctionImage.get(position));
        // From Lollipop the resource is set directly; older versions get the decoded bitmap
        // wrapped in a RoundCornersDrawable with the card corner radius, set as background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myViewHolder.imageView.setImageResource(FunctionImage.get(position));
        } else {
            RoundCornersDrawable dw = new RoundCornersDrawable(icon, mcontext.getResources().getDimension(R.dimen.cardview_default_radius), 0);
            // setBackground exists from Jelly Bean; earlier versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                myViewHolder.imageView.setBackground(dw);
            } else {
                myViewHolder.imageView.setBackgroundDrawable(dw);
            }
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position picks the Activity class, so the card at index 0 opens
                // SCREENS[0].
                mcontext.startActivity(new Intent(mcontext, MainActivity.SCREENS[position]));
            }
        });

    }

    @Override
    public int getItemCount() {
        return FunctionImage.size();
    }
}
