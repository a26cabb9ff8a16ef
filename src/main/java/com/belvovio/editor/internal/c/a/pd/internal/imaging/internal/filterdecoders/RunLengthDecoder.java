package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders;

/**
 * Represents decoder of RLE (Run-length encoding) encoded stream.
 */
public class RunLengthDecoder extends TextRun {
    private static final int EOD_MARKER = 128;
    private static final int MAX_LITERAL_LENGTH = 127;

    public RunLengthDecoder() {
    }

    /**
     * Tries to decode all the remaining text provided by the reader returned
     * by {@link #getReader()} into numeric bytes and store
     * them in <paramref name="data" />.  If a legal number of bytes is decoded, this method
     * should return <c>true</c> and set <paramref name="data" /> to the decoded bytes.  If a
     * legal number of bytes can't be parsed this method should return <c>false</c> and <paramref name="data" /> should
     * be set to <c>null</c>.
     *
     * @param data The decoded bytes (set to <c>null</c> if unable to parse).
     * @return If a legal number of bytes is parsed return <c>true</c> if not return <c>false</c>.
     */
    @Override
    public boolean decode(byte[][] data) {
        data[0] = null;
        char[] temp = new char[1];

        // Each call decodes one run. End of input, or the length byte 128, ends decoding with
        // false and data left null.
        boolean failed = !getReader().readChar(temp) || temp[0] == EOD_MARKER;
        char ch = temp[0];

        if (failed) {
            return false;
        }

        byte mode = (byte) ch;

        // A length byte of 0..127 means a literal: the next length+1 bytes are copied, e.g. 0
        // copies 1 byte and 127 copies 128.
        if ((mode & 0xFF) <= MAX_LITERAL_LENGTH) {
            return readLiteral((mode & 0xFF) + 1, data);
        }

        failed = !getReader().readChar(temp);
        char chRepeat = temp[0];

        if (failed) {
            return false;
        }

        // A length byte of 129..255 repeats the next byte 257-length times, e.g. 255 gives 2
        // copies and 129 gives 128.
        data[0] = fillRun(257 - (mode & 0xFF), (byte) chRepeat);
        return true;
    }

    private boolean readLiteral(int length, byte[][] data) {
        data[0] = new byte[length];

        for (int i = 0; i < length; ++i) {
            char[] temp = new char[1];

            if (!getReader().readChar(temp)) {
                return false;
            }

            data[0][i] = (byte) temp[0];
        }

        return true;
    }

    private static byte[] fillRun(int length, byte ch) {
        byte[] run = new byte[length];
        for (int i = 0; i < run.length; ++i) {
            run[i] = ch;
        }
        return run;
    }
}
