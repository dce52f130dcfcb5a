package com.telnora.shortcut.deegg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnora.shortcut.deegg.Activity.InforActivity;
import com.telnora.shortcut.deegg.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's driver (see README), not one of the tests: runs the app in Robolectric, its
 * host here, and prints what each screen shows. Without -Dlink it launches MainActivity. With
 * -Dlink it shares that link to InforActivity as the system share sheet would, answered by the
 * catalogue stand-in, then taps Add.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Set with -Dlink; null selects the main-screen path.
        String link = System.getProperty("link");
        Activity activity;
        if (link == null) {
            activity = Robolectric.setupActivity(MainActivity.class);
            print(activity);
        } else {
            TestSupport.routeCatalogue();
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
            activity = Robolectric.buildActivity(InforActivity.class, share).setup().get();
            View add = activity.findViewById(R.id.btn_add_to_list);
            // Either the Add button showing or any toast ends the wait; after ten seconds without
            // one, the screen is printed as it stands.
            TestSupport.await(() -> add.isShown() || ShadowToast.getLatestToast() != null);
            print(activity);
            // Add is tapped only when it is shown, so a failed lookup stops at the printed screen.
            if (add.isShown()) {
                System.out.println("> tap Add");
                add.performClick();
            }
        }
        // Each screen of the app's own that the last one opened follows.
        Intent next;
        // getNextStartedActivity consumes the queue, and only the first intent each activity
        // started is followed. An intent with no component, such as an implicit view or share,
        // ends the chain.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            Class<?> target = Class.forName(next.getComponent().getClassName());
            // asSubclass throws ClassCastException if the named class is not an Activity.
            activity = Robolectric.buildActivity(target.asSubclass(Activity.class), next).setup().get();
            print(activity);
        }
    }

    private static void print(Activity activity) {
        // Idling first runs work already posted to the main thread, so the printed views are up to
        // date.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            ViewPager tabs = activity.findViewById(R.id.view_pager);
            for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
                // With smoothScroll false the page switches at once; the idle that follows lets it
                // lay out before printing.
                tabs.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("-- tab " + tabs.getAdapter().getPageTitle(i));
                printShown(tabs);
            }
        } else {
            printShown(activity.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printShown(View view) {
        // A hidden view, or one with no part inside the window, is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // This also covers Buttons and EditTexts, which extend TextView; views with empty text
        // print nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShown(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
