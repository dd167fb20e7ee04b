/*
 * Drives the app from the welcome screen through at most twelve screens. For each screen it waits
 * for either the next started activity or a newly shown dialog, and saves a numbered screenshot. A
 * new dialog is dismissed with its negative button or cancel. When nothing else leads on, it pages
 * through a ViewPager guide and taps its visible next button. The walk stops once no further
 * screen is found.
 */
package user.beiyunbang.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import user.beiyunbang.cn.activity.WelcomeActivity_;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as Android would do it: the application, then the launcher activity; follows the screens
 * it opens, prints each one's class and writes its screenshot to target/screens/.
 * Run by run-app.sh (not part of the test suite).
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Activity current = open(new Intent(app(), WelcomeActivity_.class));
        // Holds the dialogs already handled, because a dismissed dialog can still be reported as
        // the latest one and must not be handled twice.
        Set<Dialog> seen = new HashSet<>();
        for (int n = 1; current != null && n <= 12; n++) {
            Intent[] next = new Intent[1];
            Dialog[] dialog = new Dialog[1];
            waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                    || ((dialog[0] = latestDialog()) != null && !seen.contains(dialog[0])), 15000);
            // %02d pads n, so names such as 01-WelcomeActivity_ sort in visit order.
            String name = String.format("%02d-%s", n, current.getClass().getSimpleName());
            screenshot(current.getWindow().getDecorView(), name);
            System.out.println("screen " + n + ": " + current.getClass().getName());
            // Only a dialog not seen before is dismissed. The wait after it gives the app 5 s to
            // start whatever screen the dismissal leads to.
            if (next[0] == null && dialog[0] != null && !seen.contains(dialog[0])) {
                seen.add(dialog[0]);
                screenshot(dialog[0].getWindow().getDecorView(), name + "-dialog");
                System.out.println("  dialog shown; cancelled");
                if (dialog[0] instanceof AlertDialog) {
                    ((AlertDialog) dialog[0]).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                } else {
                    dialog[0].cancel();
                }
                waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 5000);
            }
            if (next[0] == null) {
                View pager = current.findViewById(R.id.viewpager);
                // A screen with no new activity and no guide pager ends the walk.
                if (!(pager instanceof ViewPager)) break;
                next[0] = followGuide(current, (ViewPager) pager, name);
            }
            // A null next intent makes current null, which ends the loop.
            current = next[0] == null ? null : open(next[0]);
        }
    }

    /** Pages through the guide as a person swipes, then taps the last page's button. */
    private Intent followGuide(Activity activity, ViewPager pager, String name) {
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            pager.setCurrentItem(i, false);
            // A condition that is already true only idles the main looper once, letting the page
            // change settle before the screenshot.
            waitFor(() -> true, 100);
            screenshot(activity.getWindow().getDecorView(), name + "-page" + (i + 1));
            System.out.println("  guide page " + (i + 1));
        }
        View button = visibleButton(pager);
        if (button == null) return null;
        button.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    private static View visibleButton(View view) {
        // Depth-first search that returns the first shown view with id btn_next; isShown skips
        // buttons on hidden pages.
        if (view.getId() == R.id.btn_next && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = visibleButton(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
