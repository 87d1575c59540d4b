/*
 * Checks the splash screen's timer. Nothing has been started at 1.9 seconds. By 2.1 seconds the
 * screen has sent for LearnJapan_main and is finishing, and that chart shows あ in its first
 * hiragana cell.
 */
package com.example.learnjapan;

import static com.example.learnjapan.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrontTest {
    @Test
    public void splashOpensTheChartAfterTwoSeconds() {
        Front front = start(Front.class);
        // 1900 ms falls just short of the two-second delay; the next 200 ms cross it.
        idle(1900);
        assertNull(shadowOf(front).getNextStartedActivity());
        idle(200);
        LearnJapan_main chart = start(LearnJapan_main.class, sent(front, LearnJapan_main.class));
        assertTrue(front.isFinishing());
        assertEquals("あ", text(chart.textPin[0]));
    }
}
