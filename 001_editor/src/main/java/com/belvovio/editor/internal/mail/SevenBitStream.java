/*
 * Wraps a stream so that writes accept only bytes in 0 to 0x7F, and offers a check of a whole
 * stream for the same rule.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class SevenBitStream extends StreamWrapper {
    SevenBitStream(Stream stream) {
        super(stream);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (buffer == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        if (offset < 0 || offset > buffer.length)
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
        if (offset + count > buffer.length)
            throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
        // Every byte is checked before anything is forwarded, so a buffer with one high byte
        // writes nothing.
        validateAscii(buffer, offset, count);
        super.write(buffer, offset, count);
    }

    private static void validateAscii(byte[] data, int apos, int count) {
        for (int index = apos; index < apos + count; index++) {
            if ((data[index] & 0xff) > 0x7f)
                throw new FormatException("An invalid character was found in the 7-bit stream.");
        }
    }

    /**
     * Scans from position 0 until readByte returns a negative value, failing on the first byte
     * above 0x7F. The finally block restores the caller's position on both return paths.
     */
    static boolean isSevenBit(Stream stream) {
        long save = stream.getPosition();
        try {
            stream.setPosition(0);

            int value;
            while ((value = stream.readByte()) >= 0) {
                if (value > 0x7f)
                    return false;
            }

            return true;
        } finally {
            stream.setPosition(save);
        }
    }
}
