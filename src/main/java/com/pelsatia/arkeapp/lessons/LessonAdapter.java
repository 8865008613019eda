/*
 * Feeds a ListView with one row per Lesson in the list it is given, inflating R.layout.lesson_item
 * only when no recycled row is passed in. Each row shows the lesson title, two doughnut charts fed
 * with the right and total percentages, and a label with the total percentage whose color depends
 * on both values. The list is kept by reference, not copied, so the row count and contents follow
 * whatever the caller's list holds.
 */
package com.pelsatia.arkeapp.lessons;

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

public class LessonAdapter extends BaseAdapter {

        private Context context;
        private List<Lesson> items;

        public LessonAdapter(Context context, List<Lesson> items) {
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
            // The row position doubles as the item id; the lesson's own id is not used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Si el objeto View no existe todavía se infla
            View rowView = convertView;
            // A recycled row is reused as is, and the child views are looked up again on every
            // call, so every field below must be set for the new item or it would show the
            // previous lesson's data.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.lesson_item, parent, false);
            }

            // Se recupera cada uno de los elementos que contiene el objeto View ya inflado
            TextView lessonTitleTextView = (TextView) rowView.findViewById(R.id.lesson_title);
            DoughnutChart doughnutChartOKView = (DoughnutChart) rowView.findViewById(R.id.doughnutOK);
            DoughnutChart doughnutChartKOView = (DoughnutChart) rowView.findViewById(R.id.doughnutKO);
            TextView percentTextView = (TextView) rowView.findViewById(R.id.percent);

            // Se obtiene la lección de la posición y se cargan sus datos en cada uno de los componentes del objeto view
            Lesson item = items.get(position);

            lessonTitleTextView.setText(item.getLesson());
            doughnutChartOKView.setPercentForListview(item.getRightPercentage());
            doughnutChartKOView.setPercentForListview(item.getTotalPercentage());

            // Color rule, checked in this order: right at 100 gives green; right at 0 with total
            // at 100 gives vivid red; anything else gives light white. Example: right 40, total
            // 100 falls through to light white.
            if (item.getRightPercentage() == 100) percentTextView.setTextColor(ContextCompat.getColor(context, R.color.green));
            else if (item.getRightPercentage() == 0 && item.getTotalPercentage() == 100) percentTextView.setTextColor(ContextCompat.getColor(context, R.color.redVivid));
            else percentTextView.setTextColor(ContextCompat.getColor(context, R.color.lightwhite));


            // Example: total 75 shows as "75%".
            percentTextView.setText(item.getTotalPercentage() + "%");

            return rowView;
        }


}
