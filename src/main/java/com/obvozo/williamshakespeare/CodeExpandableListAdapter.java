/*
 * Adapts per-group entry data to the list that ChapterAdapter draws. The constructor turns the raw
 * group names into display names and builds the name-to-children map that the parent expects.
 * groupMaps is kept so each child row can also show its entry's text. Group rows are drawn as the
 * parent draws them; only the child row uses its own two-field layout.
 */
package com.obvozo.williamshakespeare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The play screen's list, drawn as the main list is: group i shows groupNames[i] with doubled
 * quotes shown as one, its children the entry names in groupItems.get(i), each row also showing
 * the entry's text from groupMaps.get(i), all at textSize (sp).
 */
public class CodeExpandableListAdapter extends ChapterAdapter {
    /**
     * Indexed by group position, in step with groupNames and groupItems, and each map's keys must
     * include every entry name listed for that group.
     */
    private final List<LinkedHashMap<String, String[]>> groupMaps;

    public CodeExpandableListAdapter(Context context, String[] groupNames, List<String[]> groupItems,
                                     List<LinkedHashMap<String, String[]>> groupMaps, int textSize) {
        // shownNames runs twice, once here and once inside itemsByName, and both runs give the
        // same strings, so the map keys match the group list.
        super(context, shownNames(groupNames), itemsByName(groupNames, groupItems), textSize);
        this.groupMaps = groupMaps;
    }

    private static List<String> shownNames(String[] groupNames) {
        List<String> names = new ArrayList<String>();
        for (String name : groupNames) {
            // For example, A Lover''s Complaint becomes A Lover's Complaint; a lone quote is left
            // as it is.
            names.add(name.replace("''", "'"));
        }
        return names;
    }

    /**
     * Two names that become equal after unquoting share one key, so the later group's items are
     * the ones both groups show.
     */
    private static HashMap<String, List<String>> itemsByName(String[] groupNames, List<String[]> groupItems) {
        List<String> names = shownNames(groupNames);
        HashMap<String, List<String>> items = new HashMap<String, List<String>>();
        for (int i = 0; i < names.size(); i++) {
            // Arrays.asList gives a fixed-size view backed by the array, so later writes to that
            // array show through.
            items.put(names.get(i), Arrays.asList(groupItems.get(i)));
        }
        return items;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.code_item, parent, false);
        }
        String name = (String) getChild(groupPosition, childPosition);
        TextView nameView = convertView.findViewById(R.id.tvEntryName);
        TextView textView = convertView.findViewById(R.id.tvEntryText);
        nameView.setText(name);
        // Element 0 holds the entry's text. A name absent from that group's map makes get return
        // null, and this line then throws.
        textView.setText(groupMaps.get(groupPosition).get(name)[0]);
        nameView.setTextSize(textSize);
        textView.setTextSize(textSize);
        return convertView;
    }
}
