/*
 * Feeds a list view from a list of term and definition pairs. The count and the items come
 * straight from the list, a row's id is its position, and getView fills one row layout per item
 * with the term and the definition.
 */
package com.pelsatia.arkeapp.glossary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatia.arkeapp.R;

import java.util.List;

/**
 * Rows of term and definition for the glossary popup of the Test screen.
 */
public class GlossaryAdapter extends BaseAdapter {

    /**
     * The caller's list is held rather than copied, so changes to that list show once the list
     * view is told the data changed.
     */
    private Context context;
    private List<Glossary> items;

    public GlossaryAdapter(Context context, List<Glossary> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with attachToRoot false applies the parent's layout parameters but leaves
            // adding the row to the list view itself.
            rowView = inflater.inflate(R.layout.glossary_item, parent, false);
        }

        // A recycled row still shows an earlier item's text, so both fields are set on every call.
        Glossary item = items.get(position);

        ((TextView) rowView.findViewById(R.id.term)).setText(item.getTerm());
        ((TextView) rowView.findViewById(R.id.definition)).setText(item.getDefinition());

        return rowView;
    }
}
