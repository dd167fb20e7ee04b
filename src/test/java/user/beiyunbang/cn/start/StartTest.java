/*
 * Follows the app's first start from the welcome screen. afterWelcome opens that screen, dismisses
 * the update dialog with its negative button and returns the next intent started. The test expects
 * the guide first, moves it to its last page, and expects that page's button to return to welcome
 * and from there to sign-in.
 */
package user.beiyunbang.cn.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import user.beiyunbang.cn.AppTest;
import user.beiyunbang.cn.R;
import user.beiyunbang.cn.activity.InitiateActivity_;
import user.beiyunbang.cn.activity.LoginActivity_;
import user.beiyunbang.cn.activity.WelcomeActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J1/J2: the first start shows the guide; its last page leads, through the welcome screen, to sign-in. */
public class StartTest extends AppTest {

    private Intent afterWelcome() {
        open(new Intent(app(), WelcomeActivity_.class));
        waitFor(() -> latestDialog() != null); // the server's seed holds a newer version
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return nextStarted(5000);
    }

    @Test
    public void firstRunShowsGuideThenLogin() {
        Intent guide = afterWelcome();
        assertEquals(InitiateActivity_.class.getName(), guide.getComponent().getClassName());
        ViewPager pager = open(guide).findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        // Jumps to the last of the four pages without animation. The condition that is never true
        // makes a fixed 200 ms pause so the pager can lay that page out.
        waitFor(() -> false, 200);
        // The pager keeps neighbouring pages attached, so a plain findViewById could return a
        // hidden btn_next. visible accepts only a shown one.
        View next = visible(pager, R.id.btn_next);
        assertNotNull(next);
        next.performClick();
        assertEquals(WelcomeActivity_.class.getName(), nextStarted(5000).getComponent().getClassName());
        // The second pass through welcome leads to sign-in, so the guide appears only on the first
        // start.
        assertEquals(LoginActivity_.class.getName(), afterWelcome().getComponent().getClassName());
    }

    /**
     * Searches depth first, with children in order, and returns the first shown match. It returns
     * null if nothing matches.
     */
    static View visible(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
