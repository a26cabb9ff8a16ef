package com.belvovio.editor.internal.dotnet.System;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.expectThrows;

import org.testng.annotations.Test;

/**
 * Int32 parsing as the runtime's callers use it: white space and sign, the hexadecimal style read
 * as a 32-bit pattern, overflow, and tryParse's false result.
 */
public class Int32HelperTest {
    @Test
    public void parsesIntegerAndHexStyles() {
        assertEquals(Int32Helper.parse(" -42 "), -42);
        assertEquals(Int32Helper.parse("FF", 0x200), 255);
        assertEquals(Int32Helper.parse("FFFFFFFF", 0x200), -1);
    }

    @Test
    public void refusesOutOfRangeAndMalformedText() {
        expectThrows(OverflowException2.class, () -> Int32Helper.parse("2147483648"));
        expectThrows(OverflowException2.class, () -> Int32Helper.parse("100000000", 0x200));
        int[] result = {7};
        assertFalse(Int32Helper.tryParse("12a", 7, null, result));
        assertEquals(result[0], 0);
    }
}
