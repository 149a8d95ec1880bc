/*
 * Shows a list of ping result strings as rows numbered downward, so the first entry gets the
 * highest number. A long press on a row copies that row's text to the clipboard and shows a toast.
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

public class CustomPingAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> time;
    LayoutInflater inflater;

    public CustomPingAdapter(Context applicationContext, ArrayList<String> time) {
        this.context = applicationContext;
        this.time = time;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return time == null ? 0 : time.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored; only tv1 is
        // filled, and tv2 keeps whatever the layout defines.
        view = inflater.inflate(R.layout.port_scanner_item, null);
        final TextView tv1 = view.findViewById(R.id.tv1);
        try {

            // Numbers count down from the list size. With three entries, position 0 shows "#3: …"
            // and position 2 shows "#1: …".
            tv1.setText("#" + (getCount() - i) + ": " + time.get(i));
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
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
