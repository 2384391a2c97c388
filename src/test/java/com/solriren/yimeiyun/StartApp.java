/*
 * Starts the app the way a launcher would, then follows each finishing activity to the one it
 * started until a screen stays open, and prints that screen's visible text. The first class comes
 * from the package manager's answer to a MAIN/LAUNCHER intent. Each later hop is built from the
 * intent the previous screen recorded. When a hop shows the guide pager, the test jumps to its
 * last page and taps the enter image so the chain can go on.
 */
package com.solriren.yimeiyun;

import static com.solriren.yimeiyun.AppTestRunner.advance;
import static com.solriren.yimeiyun.AppTestRunner.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): opens the manifest's launcher activity with the stand-in server behind it,
 * lets the splash move on (through the guide on a first run) to the main screen, and prints what
 * its home tab shows. Run by name only: mvn -q test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app's activities, so the first match is its own
        // launcher and not another app's.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<?> launcher = Class.forName(launchers.get(0).activityInfo.name);
        System.out.println("[start] " + launcher.getName());

        Activity screen = Robolectric.buildActivity(launcher.asSubclass(Activity.class), main).setup().get();
        // Moving the clock 1500 ms forward lets the splash's timed hand-off run; without it the
        // first screen is not yet finishing and the loop is skipped.
        advance(1500);
        while (screen.isFinishing()) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            System.out.println("[start] -> " + next.getComponent().getClassName());
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ViewPager guidePages = (ViewPager) screen.findViewById(R.id.welcome_viewpager);
            if (guidePages != null) {
                // Jumping to the last page without smooth scrolling is what brings the enter image
                // into play; if its click finishes the guide, the loop takes the next hop.
                guidePages.setCurrentItem(guidePages.getAdapter().getCount() - 1, false);
                advance(100);
                screen.findViewById(R.id.welcome_enter_img).performClick();
            }
        }
        View list = screen.findViewById(R.id.index_listview);
        // The home list counts as loaded once it holds more than one child; a screen without that
        // list skips the wait.
        waitFor(() -> list == null || ((ViewGroup) list).getChildCount() > 1);
        advance(500);
        print(screen.getWindow().getDecorView(), "");
    }

    /**
     * Walks the tree depth first and prints the non-empty text of TextViews in layout order; a
     * hidden view cuts off its whole subtree. The indent is passed down unchanged, so every line
     * shares one prefix.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[home] " + indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
