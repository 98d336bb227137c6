/*
 * Applies the search filter dialog's choice. It stores the checked option's position in
 * preferences under "Option" and records the spinner's book when the single-book option is chosen.
 * It then closes the dialog and reruns the last query with the new filter.
 */
package com.garneria.lib.core.search;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

class FilterOkClickListener implements View.OnClickListener {
	final SearchFragment owner;
	final RadioGroup radioGroup;
	final Spinner spinner;

	FilterOkClickListener(SearchFragment owner, RadioGroup radioGroup, Spinner spinner) {
		this.owner = owner;
		this.radioGroup = radioGroup;
		this.spinner = spinner;
	}

	@Override
	public void onClick(View v) {
		// The position among the group's children is stored, not the button id, so the radio
		// buttons must sit in the order of options 0 to 3 used by buildBookFilter.
		owner.filterOption = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
		PreferenceManager.getDefaultSharedPreferences(owner.getActivity().getApplicationContext()).edit()
				.putInt("Option", owner.filterOption).commit();
		// Option 3 is the single-book filter; for other options bookIndex keeps its earlier value.
		if (owner.filterOption == 3) {
			owner.bookIndex = spinner.getSelectedItemPosition();
		}
		owner.filterDialog.dismiss();
		owner.onQueryTextSubmit(owner.lastQuery);
	}
}
