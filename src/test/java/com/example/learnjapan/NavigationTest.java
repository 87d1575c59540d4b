/*
 * Checks the app's navigation. Every tab's bottom-bar button must send for every other tab. Back
 * from each screen must go to the screen listed for it. In both checks the screen that was left
 * must be finishing.
 */
package com.example.learnjapan;

import static com.example.learnjapan.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.ralvotra.hiraganafree.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Test
    public void bottomBarMovesBetweenTheTabs() {
        Class<?>[] tabs = {LearnJapan_main.class, LearnJapan_2.class, LearnJapan_3.class, LearnJapan_4.class, LearnJapan_5.class};
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
        // Five tabs give 20 from/to pairs. Each pair starts a fresh activity, because a click
        // finishes the one it was made on.
        for (int from = 0; from < tabs.length; from++) {
            for (int to = 0; to < tabs.length; to++) {
                if (to != from) {
                    Activity a = start(tabs[from].asSubclass(Activity.class));
                    a.findViewById(buttons[to]).performClick();
                    sent(a, tabs[to]);
                    assertTrue(a.isFinishing());
                }
            }
        }
    }

    @Test
    public void backGoesWhereEachScreenSays() {
        // Each route holds the screen and where Back should lead. Longer rows also give ID and
        // judgeIntent for screens that read extras. The two LearnJapan_2_2 rows show judgeIntent
        // choosing the target: false leads to LearnJapan_2, true to LearnJapan_5_1.
        Object[][] routes = {
            {LearnJapan_2.class, LearnJapan_main.class}, {LearnJapan_3.class, LearnJapan_main.class},
            {LearnJapan_4.class, LearnJapan_main.class}, {LearnJapan_5.class, LearnJapan_main.class},
            {LearnJapan_2_2.class, LearnJapan_2.class, 7, false}, {LearnJapan_2_2.class, LearnJapan_5_1.class, 57, true},
            {LearnJapan_2_3.class, LearnJapan_2_2.class, 57, false},
            {LearnJapan_3_1.class, LearnJapan_3.class}, {LearnJapan_3_2.class, LearnJapan_3.class},
            {LearnJapan_3_3.class, LearnJapan_3.class}, {LearnJapan_3_4.class, LearnJapan_3.class},
            {LearnJapan_3_5.class, LearnJapan_3.class}, {LearnJapan_3_6.class, LearnJapan_3.class},
            {LearnJapan_4_1.class, LearnJapan_4.class, 1, false},
            {LearnJapan_5_1.class, LearnJapan_5.class}, {LearnJapan_5_2.class, LearnJapan_5.class},
            {LearnJapan_5_3.class, LearnJapan_5.class},
        };
        for (Object[] route : routes) {
            // asSubclass checks at run time that each listed class is an Activity before it is
            // started.
            Class<? extends Activity> screen = ((Class<?>) route[0]).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            if (route.length > 2) {
                // KIND is set on every extras route, so screens that read it find a value.
                intent.putExtra("ID", (int) route[2]).putExtra("judgeIntent", (boolean) route[3]).putExtra("KIND", "濁音");
            }
            Activity a = start(screen, intent);
            // back sends both key down and key up, as a real press does.
            back(a);
            sent(a, (Class<?>) route[1]);
            assertTrue(a.isFinishing());
        }
    }
}
