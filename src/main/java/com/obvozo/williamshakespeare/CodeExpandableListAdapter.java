package com.obvozo.williamshakespeare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The play screen's list: group i is groupNames[i], its children the entry names in
 * groupItems.get(i), each shown with its text from groupMaps.get(i), all at textSize (sp).
 */
public class CodeExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final String[] groupNames;
    private final List<String[]> groupItems;
    private final List<LinkedHashMap<String, String[]>> groupMaps;
    private final int textSize;

    public CodeExpandableListAdapter(Context context, String[] groupNames, List<String[]> groupItems,
                                     List<LinkedHashMap<String, String[]>> groupMaps, int textSize) {
        this.context = context;
        this.groupNames = groupNames;
        this.groupItems = groupItems;
        this.groupMaps = groupMaps;
        this.textSize = textSize;
    }

    @Override
    public int getGroupCount() {
        return groupNames.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupItems.get(groupPosition).length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition].replace("''", "'");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupItems.get(groupPosition)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView header = (TextView) convertView.findViewById(R.id.lblListHeader);
        header.setText((String) getGroup(groupPosition));
        header.setTextSize(textSize);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.code_item, parent, false);
        }
        String name = (String) getChild(groupPosition, childPosition);
        TextView nameView = (TextView) convertView.findViewById(R.id.tvEntryName);
        TextView textView = (TextView) convertView.findViewById(R.id.tvEntryText);
        nameView.setText(name);
        textView.setText(groupMaps.get(groupPosition).get(name)[0]);
        nameView.setTextSize(textSize);
        textView.setTextSize(textSize);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
