/*
 * Checks StreamTools against in-memory streams. compareStreams is run on byte arrays that are
 * equal, one byte longer, or different in a single byte, and the assertions pin both the result
 * and where each stream's position is left. The third argument decides whether positions are
 * restored. A second test checks that corruptIfPossible turns off reading, writing and seeking.
 */
package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.b.StreamTools;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests various functions of {@link StreamTools} class.
 */

@Test
public class StreamToolsTest {

    @Test
    @Public
    public final void compareStreams() {
        // data2 copies data1, data3 adds one trailing byte (13 bytes), and data4 differs only at
        // index 10, 0xfe instead of 0xff.
        byte[] data1 = new byte[] { 0x08, 0x04, 0x00, 0x10, 0x2d, 0x38, 0x47, 0x52, 0x60, 0x6f, (byte) 0xff, 0x00 };
        byte[] data2 = new byte[] { 0x08, 0x04, 0x00, 0x10, 0x2d, 0x38, 0x47, 0x52, 0x60, 0x6f, (byte) 0xff, 0x00 };
        byte[] data3 = new byte[] { 0x08, 0x04, 0x00, 0x10, 0x2d, 0x38, 0x47, 0x52, 0x60, 0x6f, (byte) 0xff, 0x00, 0x6f };
        byte[] data4 = new byte[] { 0x08, 0x04, 0x00, 0x10, 0x2d, 0x38, 0x47, 0x52, 0x60, 0x6f, (byte) 0xfe, 0x00 };
        MemoryStream ms1 = new MemoryStream(data1);
        MemoryStream ms2 = new MemoryStream(data2);
        MemoryStream ms3 = new MemoryStream(data3);
        MemoryStream ms4 = new MemoryStream(data4);

        // check all data
        msAssert.isTrue(StreamTools.compareStreams(ms1, ms1, true));
        // With false the positions are not restored: both 12-byte streams end at position 12.
        msAssert.isTrue(StreamTools.compareStreams(ms1, ms2, false));
        msAssert.areEqual(12, ms1.getPosition());
        msAssert.areEqual(12, ms2.getPosition());

        // check data after seek
        ms1.setPosition(5);
        ms2.setPosition(5);
        // With true the comparison runs from the current positions, and both streams are put back
        // at 5 afterwards.
        msAssert.isTrue(StreamTools.compareStreams(ms1, ms2, true));
        msAssert.areEqual(5, ms1.getPosition());
        msAssert.areEqual(5, ms2.getPosition());

        // check data with stream greater diff length
        msAssert.isFalse(StreamTools.compareStreams(ms2, ms3, false));
        msAssert.areEqual(5, ms2.getPosition());
        msAssert.areEqual(0, ms3.getPosition());

        // compare data in same length streams with different content
        msAssert.isFalse(StreamTools.compareStreams(ms2, ms4, false));
        msAssert.areEqual(12, ms2.getPosition());
        msAssert.areEqual(12, ms4.getPosition());

        // compare data in different streams with same position
        ms2.setPosition(5);
        ms4.setPosition(5);
        // From position 5 the streams still reach the differing byte at index 10, so the result is
        // false.
        msAssert.isFalse(StreamTools.compareStreams(ms2, ms4, true));
        msAssert.areEqual(5, ms2.getPosition());
        msAssert.areEqual(5, ms4.getPosition());

        ms1.close();
        ms2.close();
        ms3.close();
        ms4.close();
    }

    @Test
    @Public
    public final void corruptIfPossibleTest() {
        MemoryStream ms = new MemoryStream(new byte[] { 0x0a, 0x0b, 0x0c, 0x0d, 0x0e });
        msAssert.isTrue(ms.canRead());
        msAssert.isTrue(ms.canWrite());
        msAssert.isTrue(ms.canSeek());

        // The stream could read, write and seek before this call, and all three report false after
        // it.
        StreamTools.corruptIfPossible(ms);

        msAssert.isFalse(ms.canRead());
        msAssert.isFalse(ms.canWrite());
        msAssert.isFalse(ms.canSeek());
    }

}
