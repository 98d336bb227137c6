/*
 * Contact screen. On creation it records screen 2 in AppState and sets the activity title. It then
 * inflates a layout whose text view shows an HTML message, and a tap on that view opens an email
 * draft through FeedbackClickListener.
 */
package com.garneria.lib.core.e;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.d.AppState;

public class ContactUsFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.currentScreen = 2;
        getActivity().setTitle(getString(StringResources.menu_contact));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.contactus, container, false);
        TextView contactUs = (TextView) view.findViewById(ViewIds.address_name);
        // Html.fromHtml turns the br tags into line breaks and the FONT and u tags into a colored,
        // underlined span; the whole view is clickable, not only the word here.
        contactUs.setText(Html.fromHtml("If you have suggestions, corrections or comments we would love to hear from you!<br/><br/>Help us to improve " +
                "quality of this FREE Bible Application.  <br/><br/>Click <FONT color='#3159a1'><u>here</u></FONT> to Email us."));
        contactUs.setOnClickListener(new FeedbackClickListener(this));
        return view;
    }
}
