/*
 * Builds SshdDataProgressBar and CustomProgressBar directly on the application context, with no
 * activity, and checks what their inner ProgressBar and TextView show after the setters run.
 */
package com.pelranex.dongbao.app.view;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelranex.dongbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The match-data bars show the values they are given. */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewsTest {

    @Test
    public void barsShowTheirValues() {
        SshdDataProgressBar data = new SshdDataProgressBar(RuntimeEnvironment.getApplication());
        data.setZhuPresenter(30);
        data.setKePresenter(45);
        // After 30 is given, the zhu bar reads 70, while the ke bar reads the 45 it was given
        // unchanged; the two setters do not pass values through alike.
        assertEquals(70, ((ProgressBar) data.findViewById(R.id.zhu_progress_bar)).getProgress());
        assertEquals(45, ((ProgressBar) data.findViewById(R.id.ke_progress_bar)).getProgress());

        CustomProgressBar custom = new CustomProgressBar(RuntimeEnvironment.getApplication());
        // CustomProgressBar's bar reads the 60 it was given, and the text is shown exactly as set.
        custom.setPresenter(60);
        custom.setProgressText("剩余时间：3天");
        assertEquals(60, ((ProgressBar) custom.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("剩余时间：3天", ((TextView) custom.findViewById(R.id.text)).getText().toString());
    }
}
