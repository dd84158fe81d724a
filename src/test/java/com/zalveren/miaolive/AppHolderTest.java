package com.zalveren.miaolive;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHolderTest {

    @Test
    public void manifestApplicationStartsAsAppHolder() {
        assertSame(RuntimeEnvironment.getApplication(), AppHolder.getInstance());
    }
}
