/*
 * Checks that AppRate's rating dialog stays hidden over the first two launches of RateActivity and
 * shows on the third, starting each test with no AppRate instance.
 */
package com.evnozo.glab.voicerecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import hotchemi.android.rate.AppRate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest extends FreshProcess {

    @Before
    public void newProcess() throws Exception {
        // The library keeps its instance (and the context it was made with) in a static field.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The first null is the receiver, as the field is static; the second clears it, so the
        // next launch builds a new instance with this test's context.
        singleton.set(null, null);
    }

    @Test
    public void theRatePromptComesOnTheThirdLaunch() {
        Robolectric.buildActivity(RateActivity.class).setup();
        Robolectric.buildActivity(RateActivity.class).setup();
        // ShadowAlertDialog keeps the latest dialog shown, so null means neither launch showed
        // one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Robolectric.buildActivity(RateActivity.class).setup();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
