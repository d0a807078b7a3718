package com.zenvolia;

import static org.junit.Assert.assertEquals;

import com.zenvolia.core.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text is UTF-8, as Android's default charset is. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Test
    public void md5HashesEveryByteOfTheText() {
        assertEquals("07117fe4a1ebd544965dc19573183da2", Utilities.md5("café"));
    }
}
