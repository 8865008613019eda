/*
 * Same row binding as SubjectAdapter, but used for the PIR subject list: it inflates the
 * lesson_item layout and fills only a title, the two doughnut charts and the coloured percent
 * label, with no course number.
 */
package com.pelsatia.arkeapp.subjects;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatia.arkeapp.R;
import com.pelsatia.arkeapp.doughnutchart.DoughnutChart;

import java.util.List;

public class SubjectPIRAdapter extends BaseAdapter {

    private Context context;
    private List<Subject> items;

    public SubjectPIRAdapter(Context context, List<Subject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is reused as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when there is no recycled one; the title, charts, colour and
            // text below are all rewritten on each call.
            rowView = inflater.inflate(R.layout.lesson_item, parent, false);
        }

        TextView lessonTitle = (TextView) rowView.findViewById(R.id.lesson_title);
        DoughnutChart doughnutChartOK = (DoughnutChart) rowView.findViewById(R.id.doughnutOK);
        DoughnutChart doughnutChartKO = (DoughnutChart) rowView.findViewById(R.id.doughnutKO);
        TextView percent = (TextView) rowView.findViewById(R.id.percent);

        Subject item = items.get(position);

        // The subject name goes into the layout's lesson_title view.
        lessonTitle.setText(item.getSubject());
        doughnutChartOK.setPercentForListview(item.getRightPercentage()); // green chart
        doughnutChartKO.setPercentForListview(item.getTotalPercentage()); // red chart

        // Colour for percentage tests
        if(item.getRightPercentage() == 100){
            // Right 100 gives green, and right 0 with total 100 gives vivid red. Right 50 with
            // total 100 falls through to light white.
            percent.setTextColor(ContextCompat.getColor(context, R.color.green));
        }else if((item.getRightPercentage() == 0) && (item.getTotalPercentage() == 100)){
            percent.setTextColor(ContextCompat.getColor(context, R.color.redVivid));
        }else{
            percent.setTextColor(ContextCompat.getColor(context, R.color.lightwhite));
        }

        // The text shows the total percentage, so 60 becomes "60%".
        percent.setText(item.getTotalPercentage() + "%");

        return rowView;
    }
}
