/*
 * Closes the owner fragment's filter dialog without applying any choice.
 */
package com.garneria.lib.core.search;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final SearchFragment owner;

	CancelClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.filterDialog.dismiss();
	}
}
