/*
 * Decodes the body of an Ascii85 stream. decodeBody repeats while Ascii85Framing.hasMoreData sees
 * data; each pass reads one group through Ascii85Group.readGroup and appends that group's bytes to
 * a ByteArrayWriter, whose contents are returned.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85framing.Ascii85Framing;

public final class Ascii85Body {
    public static byte[] decodeBody(CharReader charReader) {
        if (charReader == null) 
			throw new ArgumentNullException("charReader");
        ByteArrayWriter out = new ByteArrayWriter();
        while (Ascii85Framing.hasMoreData(charReader)) 
			decodeGroup(charReader, out);
        return out.toByteArray();
    }

    private static void decodeGroup(CharReader charReader, ByteArrayWriter out) {
		int index = 0;
		// One-element array used as an out parameter: readGroup stores here how many bytes of the
		// tuple are real, 4 for a full group or a 'z', and fewer for a short group.
		final int[] i = new int[1];
		i[index] = 0;
		long tuple = Ascii85Group.readGroup(charReader, i);
        writeTuple(tuple, i[index], out);
    }

    // Writes the leading numBytes bytes of the 32-bit tuple, most significant first.
    private static void writeTuple(long tuple, int numBytes, ByteArrayWriter out) {
        for (int i = 0; i < numBytes; i++) {
			// The shift is 24 - i*8, so bytes come from bits 24, 16, 8 and 0 in turn; tuple
			// 0x031C84B1 with numBytes 2 writes 0x03 then 0x1C, and a count of 0 or -1 writes
			// nothing.
			byte value = (byte) (((tuple & 0xffffffffL) >> 24 - i * 8) & 0xffffffffL & 0xffL & 0xffffffffL);
            out.writeByte(value);
        }
    }
}
