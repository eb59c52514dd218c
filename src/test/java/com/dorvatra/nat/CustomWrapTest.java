/*
 * Checks that CustomWrap.initAsync, given the Robolectric application, calls back within 20 s. The
 * callback counts down a latch, so a missing callback fails the await instead of hanging the test.
 */
package com.dorvatra.nat;

import static org.junit.Assert.assertTrue;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CustomWrapTest {
    @Test
    public void initAsyncLoadsTheLibrariesAndCallsBack() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        CustomWrap.initAsync(RuntimeEnvironment.getApplication(), done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }
}
