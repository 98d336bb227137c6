/*
 * Builds and launches a feedback email draft, with the app name as subject and a body naming the
 * device maker, model and installed version name.
 */
package com.garneria.lib.core.e;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.garneria.lib.core.StringResources;

class FeedbackClickListener implements View.OnClickListener
{
    final ContactUsFragment fragment;

    FeedbackClickListener(ContactUsFragment contactUsFragment)
    {
        fragment = contactUsFragment;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Reads versionName from this app's own package info; getPackageInfo can throw
            // NameNotFoundException, which the catch below handles.
            String version = "Application Version : " + fragment.getActivity().getPackageManager().getPackageInfo(fragment.getActivity().getPackageName(), 0).versionName;
            String body = "Hi , \nSending From : " + Build.MANUFACTURER + " " + Build.MODEL + " \n" + version + "\n";
            // ACTION_SENDTO with a mailto: URI targets apps that handle email addresses.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(StringResources.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(emailIntent);
        }
        catch (Exception ex)
        {
            // Any failure, from the package lookup or from startActivity finding no handler, ends
            // in this short toast instead of a crash.
            Toast.makeText(fragment.getActivity(), "No email supported Application found to send message.", Toast.LENGTH_SHORT).show();
        }
    }
}
