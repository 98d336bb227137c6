package com.garneria.lib.core.bottomsheet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.dialogs.Analytics;
import com.garneria.lib.core.home.ChapterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZzVerseProbe {
    AppCompatActivity activity;
    ChapterFragment chapter;

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    View row(int p) {
        RecyclerView list = chapter.getView().findViewById(ViewIds.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }
    <T extends Fragment> T last(Class<T> c) {
        T r = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) r = c.cast(f);
        return r;
    }
    void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("PROBE " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void probe() {
        AsyncTasks.synchronous = true;
        BookmarkDatabase.instance = null;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        chapter = ChapterFragment.newInstance("1_1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chapter).commitNow();
        idle();
        // underline + highlight
        row(0).findViewById(ViewIds.cell_layout).performClick(); idle();
        last(OverlayMenuDialog.class).getDialog().findViewById(ViewIds.underline_item).performClick(); idle();
        row(0).findViewById(ViewIds.cell_layout).performClick(); idle();
        OverlayMenuDialog m = last(OverlayMenuDialog.class);
        System.out.println("PROBE labels " + ((TextView) m.getDialog().findViewById(ViewIds.underlinetext)).getText() + " / " + ((TextView) m.getDialog().findViewById(ViewIds.highlighttext)).getText());
        m.getDialog().findViewById(ViewIds.highlight_item).performClick(); idle();
        System.out.println("PROBE row text spans " + ((TextView) row(0).findViewById(ViewIds.verse)).getText().getClass() + " " + android.text.Html.toHtml((android.text.Spanned)((TextView) row(0).findViewById(ViewIds.verse)).getText()));
        // bookmark
        row(0).findViewById(ViewIds.cell_layout).performClick(); idle();
        last(OverlayMenuDialog.class).getDialog().findViewById(ViewIds.bookmark_item).performClick(); idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton)((android.widget.RadioGroup) d.findViewById(ViewIds.radioGroup)).getChildAt(1)).setChecked(true);
        ((TextView) d.findViewById(ViewIds.notes)).setText("my note");
        d.findViewById(ViewIds.ok).performClick(); idle();
        System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast());
        row(0).findViewById(ViewIds.cell_layout).performClick(); idle();
        last(OverlayMenuDialog.class).getDialog().findViewById(ViewIds.bookmark_item).performClick(); idle();
        d = ShadowDialog.getLatestDialog();
        System.out.println("PROBE reopen ok=" + ((TextView) d.findViewById(ViewIds.ok)).getText() + " notes=" + ((TextView) d.findViewById(ViewIds.notes)).getText() + " removeVis=" + d.findViewById(ViewIds.remove).getVisibility());
        d.findViewById(ViewIds.cancel).performClick(); idle();
        // cross ref
        row(0).findViewById(ViewIds.cell_layout).performClick(); idle();
        last(OverlayMenuDialog.class).getDialog().findViewById(ViewIds.addcrossreference_item).performClick(); idle();
        System.out.println("PROBE picker " + activity.getSupportFragmentManager().findFragmentByTag("select_fragment"));
        chapter.onBookChangeSelect("2_1_2"); idle();
        System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast());
        // info
        row(0).findViewById(ViewIds.cell_layout).performClick(); idle();
        last(OverlayMenuDialog.class).getDialog().findViewById(ViewIds.information).performClick(); idle();
        VerseInfoSheet info = last(VerseInfoSheet.class);
        dump(info.getDialog().findViewById(ViewIds.title).getRootView(), "");
        info.dismiss(); idle();
        // crossref dialog
        row(0).findViewById(ViewIds.cross_reference_button).performClick(); idle();
        CrossReferenceDialog cd = last(CrossReferenceDialog.class);
        RecyclerView rl = cd.getDialog().findViewById(ViewIds.recycler_view);
        rl.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rl.layout(0, 0, 1080, 1920);
        View cell = rl.findViewHolderForAdapterPosition(0).itemView;
        dump(cell, "");
        cell.findViewById(ViewIds.remove).performClick(); idle();
        System.out.println("PROBE after remove db=" + BookmarkDatabase.getInstance(activity).getCrossReferences(1, 1) + " btnvis=" + row(0).findViewById(ViewIds.cross_reference_layout).getVisibility());
        // verses sheet copy
        VersesSheet sheet = new VersesSheet();
        Bundle a = new Bundle(); a.putString("info", "1_1"); sheet.setArguments(a);
        sheet.setSelectionType(Analytics.ShareType.COPY_TYPE);
        sheet.show(activity.getSupportFragmentManager(), "v"); idle();
        sheet.getDialog().findViewById(ViewIds.action_done).performClick(); idle();
        System.out.println("PROBE empty toast " + ShadowToast.getTextOfLatestToast());
        RecyclerView vl = sheet.getDialog().findViewById(ViewIds.recycler_view);
        System.out.println("PROBE verses sheet adapter count " + vl.getAdapter().getItemCount() + " children " + vl.getChildCount());
        vl.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        vl.layout(0, 0, 1080, 1920);
        System.out.println("PROBE after layout children " + vl.getChildCount());
        vl.findViewHolderForAdapterPosition(0).itemView.performClick();
        vl.findViewHolderForAdapterPosition(1).itemView.performClick();
        System.out.println("PROBE status " + ((TextView) sheet.getDialog().findViewById(ViewIds.status)).getText());
        sheet.getDialog().findViewById(ViewIds.action_done).performClick(); idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("PROBE clip " + cm.getPrimaryClip().getItemAt(0).getText());
    }
}
