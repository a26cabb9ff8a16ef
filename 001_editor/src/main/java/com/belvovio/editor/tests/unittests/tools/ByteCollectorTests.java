/*
 * Drives a ByteCollector over a 32-byte memory stream whose byte values equal their indexes. It
 * checks how the collector's length grows through ensureLength and getByte, and how skip, write
 * and getByte move its count.
 */
package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.tools.ByteCollector;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ByteCollectorTests {
    @Test
    @Public
    public final void test() {
        byte[] data = new byte[]{
                0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
                0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f,
                0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17,
                0x18, 0x19, 0x1a, 0x1b, 0x1c, 0x1d, 0x1e, 0x1f,
        };
        MemoryStream ms = new MemoryStream(data);
        ByteCollector[] collectors = new ByteCollector[]{
                new ByteCollector(ms, 10)
        };
        // A fresh collector reports a max size of 0 even though it already holds 10 bytes, as the
        // next assertions show.
        msAssert.areEqual(0, collectors[0].getMaxSize());
        collectors[0].setMaxSize(30);
        msAssert.areEqual(30, collectors[0].getMaxSize());
        msAssert.areEqual(10, collectors[0].getLength());
        // ensureLength returns true only when it had to grow; once the length is 15, asking for 15
        // or fewer returns false.
        msAssert.isTrue(collectors[0].ensureLength(15));
        msAssert.areEqual(15, collectors[0].getLength());
        msAssert.isFalse(collectors[0].ensureLength(15));
        msAssert.isFalse(collectors[0].ensureLength(14));
        // Since each byte equals its index, these results show that getByte(n) returns the byte at
        // index n - 1: getByte(16) gives 15, and reading position 17 raises the length to 17.
        byte b = collectors[0].getByte(1);
        msAssert.areEqual(0, b & 0xFF);
        b = collectors[0].getByte(16);
        msAssert.areEqual(15, b & 0xFF);
        b = collectors[0].getByte(17);
        msAssert.areEqual(16, b & 0xFF);
        msAssert.areEqual(17, collectors[0].getLength());
        collectors[0].skip(5);
        collectors[0].write(2, 0x12);
        msAssert.areEqual(20, collectors[0].getCount());
        b = collectors[0].getByte(30);
        msAssert.areEqual(29, b & 0xFF);
        msAssert.areEqual(30, collectors[0].getCount());
    }
}
