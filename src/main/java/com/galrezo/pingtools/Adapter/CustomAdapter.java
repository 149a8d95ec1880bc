/*
 * Builds one list row per port number: each row inflates port_scanner_item, hides the second text
 * view and writes the port into the first. A long press on a row copies that row's text to the
 * clipboard and shows a short toast.
 */
package com.galrezo.pingtools.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galrezo.pingtools.R;

import java.util.ArrayList;

/**
 * List adapter that shows each entry of ports as an available port row; a null list shows no rows.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> ports;
    LayoutInflater inflater;

    /**
     * The list is stored, not copied, so getCount and getView read whatever it holds when they
     * run.
     */
    public CustomAdapter(Context applicationContext, ArrayList<Integer> ports) {
        this.context = applicationContext;
        this.ports = ports;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return ports == null ? 0 : ports.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // A row's id is its position, so the row at position 3 has id 3.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view passed in is ignored, so
        // nothing from an earlier row carries over.
        view = inflater.inflate(R.layout.port_scanner_item, null);

        final TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        try {
            tv2.setVisibility(View.GONE);
            // For example, port 80 shows as "#80: Port Available".
            tv1.setText("#" + ports.get(i) + ": Port Available");
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        if (tv1.getText() != null) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Clip", tv1.getText());
                            clipboard.setPrimaryClip(clip);

                            Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling on the view can still run.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
