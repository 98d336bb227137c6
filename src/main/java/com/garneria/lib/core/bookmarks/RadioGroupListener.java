/*
 * Checked-change listener for the first color radio group: when one of its buttons becomes
 * checked, it clears the second group and filters by the button's child index, so the first button
 * selects color 0.
 */
package com.garneria.lib.core.bookmarks;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

    final View view;
    final BookmarksFragment owner;

    RadioGroupListener(BookmarksFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The -1 check skips the callback raised when the other listener clears this group.
        if (checkedId != -1 && ((RadioButton) this.view.findViewById(checkedId)).isChecked()) {
            this.owner.secondGroup.clearCheck();
            this.owner.filterByColor(group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
        }
    }
}
