/*
 * Builds the traceroute result table one hop at a time. addElement turns a NodeInfo into a
 * TableRow of monospace black-on-white cells and appends it to the TableLayout given at
 * construction. Each row holds the hop number and an HTML cell with the address, host name and
 * times, plus an ASN cell when ASN lookup is enabled in the Config. The detail cell carries the
 * NodeInfo as its tag, so a click listener can read which hop was tapped.
 */
package com.galrezo.pingtools.Traceroute;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class TraceView
{
    private Config config = null;
    TableLayout tableLayout;
    Context context;

    public TraceView(Context context, Config config, TableLayout tableLayout)
    {
        this.context = context;
        this.tableLayout = tableLayout;
        this.config = config;
    }

    public void addElement(NodeInfo node_info, View.OnClickListener onClickListener)
    {
        // Weight 1.0 lets the detail cell take the leftover row width, while the hop and ASN cells
        // size to their text.
        TableRow.LayoutParams rowParams  = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        rowParams.setMargins(0, 0, 1, 1);
        TextView textViewRow = new TextView(context);

        String text = "";
        // An empty ip marks a hop that gave no address, as UdpTrace sends for lines without one,
        // so only the placeholder is shown.
        if(node_info.ip.equals(""))
        {
            text = text + "&nbsp;<font color=\"#1cb0ed\"><b>No response</b></font>";
        }
        else
        {
            text = text + "&nbsp;<font color=\"#1cb0ed\"><b>" + node_info.ip + "</b></font>";
            // The host name line is skipped when no name was resolved or when the reverse lookup
            // returned the address itself.
            if (!node_info.domain.equals("") && node_info.domain.compareTo(node_info.ip) != 0)
            {
                text = text + "<br/>&nbsp;<b>" + node_info.domain + "</b>";
            }
            text = text + "<br/>&nbsp;" + node_info.times;
        }

        textViewRow.setText(Html.fromHtml(text));
        textViewRow.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getFontSize());
        textViewRow.setTypeface(Typeface.MONOSPACE);
        textViewRow.setTextColor(Color.BLACK);
        textViewRow.setBackgroundColor(Color.WHITE);
        textViewRow.setLayoutParams(rowParams);
        textViewRow.setTag(node_info);
        if( onClickListener != null)
        {
            textViewRow.setOnClickListener(onClickListener);
        }

        // These params, with no weight and a 1 pixel left margin, are shared by the hop cell and
        // the ASN cell.
        rowParams  = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        rowParams.setMargins(1, 0, 1, 1);
        TextView textViewHops = new TextView(context);
        textViewHops.setText(Html.fromHtml("&nbsp;<b><big>" + Integer.toString(node_info.num) + "</big></b>&nbsp;"));
        textViewHops.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getFontSize());
        textViewHops.setTypeface(Typeface.MONOSPACE);
        textViewHops.setTextColor(Color.BLACK);
        textViewHops.setBackgroundColor(Color.WHITE);
        textViewHops.setLayoutParams(rowParams);

        TableRow tableRow = new TableRow(context);
        tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        // Cells go in at fixed indices 0, 1 and 2, so the columns line up across rows.
        tableRow.addView(textViewHops, 0);
        tableRow.addView(textViewRow, 1);

        if(config.getAsnLookup())
        {
            TextView textViewASN = new TextView(context);
            textViewASN.setText(Html.fromHtml("&nbsp;<b>" + node_info.asn + "</b>&nbsp;"));
            textViewASN.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getFontSize());
            textViewASN.setTypeface(Typeface.MONOSPACE);
            textViewASN.setTextColor(Color.BLACK);
            textViewASN.setBackgroundColor(Color.WHITE);
            textViewASN.setLayoutParams(rowParams);

            tableRow.addView(textViewASN, 2);

        }

        tableLayout.addView(tableRow);

    }
}
