/*
 * Reads property values from a VCardStreamReader buffer, passing most calls straight to the base
 * class. readValueBytes skips a leading colon, a run of spaces and one tab. It then advances until
 * a line ending that is not preceded by '=', so '=' before a line break continues the value onto
 * the next line. The bytes from the value start to the stop point, less any trimmed break length,
 * come back from lineStream when it is non-null after the scan, or otherwise as a copy of the
 * buffer range.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class VCardLineReader extends VCardStreamReader {

    public VCardLineReader(Stream stream) {
        super(stream);
    }

    final String readText() {
        return readString();
    }

    final byte[] readBytes() {
        return readRawBytes();
    }

    final byte currentByte() {
        return current;
    }

    /**
     * Returns null at end of input. Returns an empty array when the trimmed range is negative or
     * there is no buffer.
     */
    final byte[] readValueBytes() {
        if (isAtEnd()) {
            return null;
        }
        // 58 is ':', 32 is space and 9 is tab; masking with 0xFF compares each byte as unsigned.
        if ((current & 0xFF) == 58) {
            advance();
        }
        while ((current & 0xFF) == 32) {
            advance();
        }
        // Only one tab is skipped, and only after any run of spaces.
        if ((current & 0xFF) == 9) {
            advance();
        }
        // start marks the first value byte; lineStream is reset to null so the branch after the
        // loop sees only what this scan produced.
        start = index;
        lineStream = null;
        int lineBreakLength = 0;
        while (true) {
            // 13 and 10 are CR and LF.
            if ((current & 0xFF) == 13 || (current & 0xFF) == 10) {
                // only a line ending after '=' continues the value
                if (index > 0 && (char) (buffer[index - 1] & 0xFF) != '=') {
                    break;
                }
                // At a continuation break, the position is kept as lineBreakLength only when input
                // ends right there, so a soft break at the very end is trimmed. Otherwise it is
                // reset to 0 and the scan carries on.
                lineBreakLength = position();
                if (isAtEnd()) {
                    break;
                }
                lineBreakLength = 0;
            }
            if (isAtEnd()) {
                break;
            }
            advance();
        }
        if (lineStream != null) {
            // The buffer bytes left after start, minus the trim, are appended to the stream. If
            // the trim is longer than those bytes, the excess is cut from the stream's end
            // instead, but only when the stream holds that many bytes.
            if (index - lineBreakLength > start) {
                lineStream.write(buffer, start, (index - start) - lineBreakLength);
            } else {
                int excess = lineBreakLength - (index - start);
                if (excess > 0 && lineStream.getLength() >= excess) {
                    lineStream.setLength(lineStream.getLength() - excess);
                }
            }
            byte[] byteArray = lineStream.toArray();
            // The stream is closed once its bytes have been taken.
            lineStream.close();
            return byteArray;
        } else if (index - lineBreakLength >= start && buffer != null) {
            // Example: start 4, index 12 and lineBreakLength 0 give an 8-byte copy of
            // buffer[4..11].
            byte[] bytes = new byte[((index - lineBreakLength) - start)];
            ArrayCopier.copy(Array.fromByteArray(buffer), start, Array.fromByteArray(bytes), 0, bytes.length);
            return bytes;
        } else {
            return new byte[0];
        }
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    protected void setStopped(boolean z) {
        super.setStopped(z);
    }

    @Override
    protected String readString() {
        return super.readString();
    }

    @Override
    protected byte[] readRawBytes() {
        return super.readRawBytes();
    }

    @Override
    protected int position() {
        return super.position();
    }

    @Override
    void advance() {
        super.advance();
    }
}
