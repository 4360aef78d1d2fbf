/*
 * Lists the chosen players as numbered text rows, each tagged with its id, and tags the slot
 * itself with the zone id; isOnly disables the slot. Each addItems call appends rows without
 * clearing the earlier ones.
 */
package com.pelranex.dongbao.widget;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One sign-up slot of a special (grouped) entry: the players chosen for a zone, one row each.
 * With isOnly the slot holds the players carried over without a new pick.
 */
public class SingUpItemType extends LinearLayout {

    private final boolean isOnly;

    public SingUpItemType(Activity activity, boolean isOnly) {
        super(activity);
        this.isOnly = isOnly;
        setOrientation(VERTICAL);
    }

    /**
     * Adds a row per chosen player. offset is the position inside the zone's group of peopleNum
     * (at least peopleMin); updateSlot is the slot being replaced, or below 1 for new slots.
     */
    public void addItems(List<String> avatars, List<String> names, List<String> ids, String zoneId,
                         int peopleNum, int peopleMin, int offset, boolean special, int updateSlot) {
        // Numbering starts at updateSlot when it is positive, otherwise right after offset: offset
        // 2, peopleNum 4 and two ids give the rows "3/4 a" and "4/4 b".
        int first = updateSlot > 0 ? updateSlot : offset + 1;
        for (int i = 0; i < ids.size(); i++) {
            TextView row = new TextView(getContext());
            // The ids drive the loop, and a missing name falls back to the id.
            String name = i < names.size() ? names.get(i) : ids.get(i);
            row.setText((first + i) + "/" + peopleNum + " " + name);
            row.setTag(ids.get(i));
            addView(row);
        }
        setTag(zoneId);
        setEnabled(!isOnly);
    }
}
