/*
 * Marker popup for a line chart. When a point is highlighted, it lists one line per data set, each
 * with a fixed label and that set's value at the same position, truncated to an integer and
 * followed by a currency unit. getOffset places the popup's bottom centre on the point.
 */
package com.tortetra.main.view;

import android.content.Context;
import android.widget.TextView;

import com.tortetra.main.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class ChartMarkerView extends MarkerView {

    String TAG = "ChartMarkerView";

    private TextView mContentTv;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mContentTv = (TextView) findViewById(R.id.tv_content_marker_view);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Any exception, such as a chart that is not a LineChart or an index outside a data set,
        // is caught and ignored; the text then keeps its previous content and super.refreshContent
        // is skipped.
        try {
            StringBuilder contentString = new StringBuilder();
            List<ILineDataSet> iLineDataSetList = ((LineChart) getChartView()).getLineData().getDataSets();
            for (int i = 0; i < iLineDataSetList.size(); i++) {
                // Entry x values are read as starting at 1, so x 3 reads index 2 of every set.
                int index = (int) e.getX() - 1;
                ILineDataSet iLineDataSet = iLineDataSetList.get(i);
                // intValue truncates toward zero, so 12.9 shows as 12.
                contentString.append(String.format("%s: %s", "总金额", Float.valueOf(iLineDataSet.getEntryForIndex(index).getY()).intValue() + "元"));
                // Adds a newline between sets but not after the last one.
                if (iLineDataSetList.size() - i != 1)
                    contentString.append("\n");
            }
            mContentTv.setText(contentString.toString());
            super.refreshContent(e, highlight);
        } catch (Exception e1) {
        }

    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
