/*
 * Checked-change listener for the second color radio group: when one of its buttons becomes
 * checked, it clears the first group and filters by the button's child index plus five, so the
 * third button (index 2) selects color 7.
 */
package com.garneria.lib.core.bookmarks;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class OffsetRadioGroupListener implements RadioGroup.OnCheckedChangeListener {

    final View view;
    final BookmarksFragment owner;

    OffsetRadioGroupListener(BookmarksFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clearing a group reports checkedId -1, so this guard stops the other group's clearCheck
        // from triggering a second filter.
        if (checkedId != -1 && ((RadioButton) this.view.findViewById(checkedId)).isChecked()) {
            this.owner.firstGroup.clearCheck();
            // Buttons of this group follow the five of the first group
            this.owner.filterByColor(group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())) + 5);
        }
    }
}
