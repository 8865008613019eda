/*
 * Adapter that turns each Subject in a caller-supplied list into a row of the subject_item layout:
 * the course number with an ordinal sign, the subject name, a green and a red doughnut chart and a
 * coloured percent label. The list is stored by reference, so rows are drawn from whatever that
 * list holds when the ListView asks for them.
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

public class SubjectAdapter extends BaseAdapter {

    private Context context;
    private List<Subject> items;

    public SubjectAdapter(Context context, List<Subject> items) {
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
        // The row position doubles as the item id, so ids are not tied to a particular Subject.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when the ListView hands over no recycled one. Every field
            // below is rewritten on each call, so a reused row shows nothing of its previous item.
            rowView = inflater.inflate(R.layout.subject_item, parent, false);
        }

        TextView course = (TextView) rowView.findViewById(R.id.course);
        TextView subjectTitle = (TextView) rowView.findViewById(R.id.subject_title);
        DoughnutChart doughnutChartOK = (DoughnutChart) rowView.findViewById(R.id.doughnutOK);
        DoughnutChart doughnutChartKO = (DoughnutChart) rowView.findViewById(R.id.doughnutKO);
        TextView percent = (TextView) rowView.findViewById(R.id.percent);

        Subject item = items.get(position);

        // Course 2 is shown as "2º".
        course.setText(String.valueOf(item.getCourse()) + "º");
        subjectTitle.setText(item.getSubject());
        doughnutChartOK.setPercentForListview(item.getRightPercentage()); // green chart
        doughnutChartKO.setPercentForListview(item.getTotalPercentage()); // red chart

        // Colour for percentage tests
        if(item.getRightPercentage() == 100){
            // Checks run in order: right 100 gives green whatever the total, and right 0 with
            // total 100 gives vivid red. Anything else, such as right 0 with total 40, gives light
            // white. Every branch sets a colour, so a recycled row never keeps an old one.
            percent.setTextColor(ContextCompat.getColor(context, R.color.green));
        }else if((item.getRightPercentage() == 0) && (item.getTotalPercentage() == 100)){
            percent.setTextColor(ContextCompat.getColor(context, R.color.redVivid));
        }else{
            percent.setTextColor(ContextCompat.getColor(context, R.color.lightwhite));
        }

        // The label shows the total percentage, not the right one.
        percent.setText(item.getTotalPercentage() + "%");

        return rowView;
    }
}
