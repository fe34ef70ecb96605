/*
 * Checks Base36: each sample, from 0 through values around 36, survives toBase36 then toLong, and
 * the base number and random strings are checked for value, length and first character.
 */
package de.sellerix.mathetrainer.license.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class Base36Test {

    @Test
    public void roundTrip() {
        for (long number : new long[] {0L, 1L, 35L, 36L, 37L, 1679616L, 123456789L}) {
            assertEquals(Long.valueOf(number), Base36.toLong(Base36.toBase36(number)));
        }
        // A fixed pair is needed because a consistent but different mapping would still pass the
        // round trip.
        assertEquals("33", Base36.toBase36(37L));
        assertEquals(Long.valueOf(37L), Base36.toLong("33"));
    }

    @Test
    public void baseNumberAndRandomNumbers() {
        assertEquals(Long.valueOf(1679616L), Base36.getBaseNumber());
        for (int i = 0; i < 50; i++) {
            String random = Base36.createRandomBase36(5);
            assertEquals(5, random.length());
            assertNotEquals('8', random.charAt(0));
        }
    }
}
