/*
 * Backs a two-level expandable list in which each string in sections is a group and its children
 * are the strings that chaptersBySection maps that string to. Every lookup goes by position: from
 * the group position to its section, then through the map to the child list. Rows are inflated
 * only when no recycled view is offered, then relabelled and resized each time.
 * CodeExpandableListAdapter reuses this class by passing derived lists and overriding the child
 * row.
 */
package com.obvozo.williamshakespeare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/** The main list: a group per section, its plays as children, drawn at textSize (sp). */
public class ChapterAdapter extends BaseExpandableListAdapter {
    protected final Context context;
    private final List<String> sections;
    private final HashMap<String, List<String>> chaptersBySection;
    protected final int textSize;

    public ChapterAdapter(Context context, List<String> sections,
                          HashMap<String, List<String>> chaptersBySection, int textSize) {
        this.context = context;
        this.sections = sections;
        this.chaptersBySection = chaptersBySection;
        this.textSize = textSize;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every section needs a key in chaptersBySection, even if it maps to an empty list; a
        // missing key makes get return null and size throw.
        return chaptersBySection.get(sections.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chaptersBySection.get(sections.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift whenever the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id only has to be unique within its group, so the child's position is enough,
        // and the same id repeats in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Position-based ids change when the data changes, so they must not be reported as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps everything except the text and size set below, so any other per-row
        // change would carry over to the next row drawn in it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView header = convertView.findViewById(R.id.lblListHeader);
        header.setText((String) getGroup(groupPosition));
        header.setTextSize(textSize);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        TextView item = convertView.findViewById(R.id.lblListItem);
        item.setText((String) getChild(groupPosition, childPosition));
        item.setTextSize(textSize);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child clicks are only delivered for selectable children, and the main list opens a play
        // from a child click.
        return true;
    }
}
