/*
 * Decodes a whole input stream into an output stream in one pass: it collects five digit values at
 * a time and turns each full group into four big-endian bytes through writeGroup. It cannot
 * produce a decoding stream; createStream throws and supportsStreaming reports false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ascii85;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.DecodeException;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterType;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 * The ASCII base-85 decode filter: each group of 5 characters '!'..'u' gives 4 bytes, 'z' gives 4
 * zero bytes, white space is skipped and "~>" ends the data. A last group of n characters (2 to 4)
 * is padded with 'u' and gives n - 1 bytes.
 */
public class AsciiHexFilter85 implements StreamFilter {

    @Override
    public int getFilterType() {
        return FilterType.UNNAMED_4;
    }

    @Override
    public void decode(Stream inputStream, Stream outputStream, int filterIndex, Object... decodeParams) {
        // Both streams are rewound, so decoding always starts at the first input byte and writes
        // the output from its start.
        inputStream.seek(0L, 0);
        outputStream.seek(0L, 0);

        int[] group = new int[5];
        int count = 0;
        int c;
        while ((c = inputStream.readByte()) != -1) {
            if (c == '~') {
                break;
            }
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f' || c == 0) {
                continue;
            }
            // A 'z' counts only at a group boundary; in the middle of a group it falls through to
            // the range check, and since 'z' lies above 'u' it throws there.
            if (c == 'z' && count == 0) {
                for (int i = 0; i < 4; i++) {
                    outputStream.writeByte((byte) 0);
                }
                continue;
            }
            if (c < '!' || c > 'u') {
                throw new DecodeException("ASCII85 decoder fails.");
            }
            group[count++] = c - '!';
            if (count == 5) {
                writeGroup(outputStream, group, 4);
                count = 0;
            }
        }

        // A single leftover character cannot encode even one byte, so it is rejected.
        if (count == 1) {
            throw new DecodeException("ASCII85 decoder fails.");
        }
        if (count > 1) {
            for (int i = count; i < 5; i++) {
                group[i] = 'u' - '!';
            }
            // Padding with 'u' (digit 84) rounds the value up. For "!!" the padded group is
            // 614124, or 0x00095EEC, and only its top byte, 0x00, is written.
            writeGroup(outputStream, group, count - 1);
        }
    }

    private static void writeGroup(Stream outputStream, int[] group, int bytes) {
        long value = 0;
        for (int i = 0; i < 5; i++) {
            value = value * 85 + group[i];
        }
        // Five digits can reach 4437053124 ("uuuuu"), which is more than four bytes can hold; the
        // long accumulator makes that value visible so the group can be rejected.
        if (value > 0xFFFFFFFFL) {
            throw new DecodeException("ASCII85 decoder fails.");
        }
        for (int i = 0; i < bytes; i++) {
            outputStream.writeByte((byte) (value >>> (24 - 8 * i)));
        }
    }

    @Override
    public Stream createStream(Stream inputStream, int filterIndex, Object... decodeParams) {
        throw new NotSupportedException3();
    }

    @Override
    public boolean supportsStreaming() {
        return false;
    }
}
