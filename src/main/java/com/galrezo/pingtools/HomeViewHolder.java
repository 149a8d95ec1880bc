/*
 * Keeps the ImageView with id img from a card view so HomeAdapter can set its picture without
 * looking it up again.
 */
package com.galrezo.pingtools;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class HomeViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;


    public HomeViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img);


    }
}
