/*
 * Exercises CustomSharedPreferences through its application instance. String and the boxed
 * primitive types read back with the type of the default given to getParam, and a missing key
 * returns that default. Serializable objects round-trip, while a plain Object is rejected with
 * IllegalArgumentException and leaves no key. remove makes the key absent, so getParam falls back
 * to its default.
 */
package com.velvabex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomSharedPreferencesTest {

    private static CustomSharedPreferences prefs() {
        return CustomSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void boxedTypesRoundTripWithDefaultOfTheirType() {
        CustomSharedPreferences p = prefs();
        p.saveParam("str", "hello");
        p.saveParam("int", 42);
        p.saveParam("bool", true);
        p.saveParam("float", 1.5f);
        // 1L << 40 does not fit in an int, so the long must be stored without truncation to read
        // back.
        p.saveParam("long", 1L << 40);

        assertEquals("hello", p.getParam("str", "def"));
        assertEquals(42, p.getParam("int", 0));
        assertEquals(true, p.getParam("bool", false));
        assertEquals(1.5f, p.getParam("float", 0f));
        assertEquals(1L << 40, p.getParam("long", 0L));
        // absentInt was never saved, so the default 7 comes back unchanged.
        assertEquals(7, p.getParam("absentInt", 7));
    }

    @Test
    public void serializableObjectsRoundTripAndOthersAreRejected() {
        CustomSharedPreferences p = prefs();
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        // The test treats a Double like the list, as an object outside the five directly saved
        // types.
        p.saveParam("double", 2.5d);
        p.saveParam("list", list);

        // With a null default, a stored value is still returned; an absent key gives that null.
        assertEquals(2.5d, p.getParam("double", null));
        assertEquals(list, p.getParam("list", null));
        assertNull(p.getParam("absentObject", null));

        assertThrows(IllegalArgumentException.class, () -> p.saveParam("plain", new Object()));
        assertFalse(p.containKey("plain"));
    }

    @Test
    public void removeDeletesTheKey() {
        CustomSharedPreferences p = prefs();
        p.saveParam("gone", "x");
        assertTrue(p.containKey("gone"));

        p.remove("gone");
        assertFalse(p.containKey("gone"));
        assertEquals("def", p.getParam("gone", "def"));
    }
}
