package tw.com.ralvotra.hiragana;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.ralvotra.hiraganafree.R;

/** The build's job: R comes from src/main/res and Robolectric reads the resources apk. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesApkIsRead() {
        assertEquals("Hiragana", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
