/*
 * Writes a fixed-layout binary header and then patches per-font offsets into it. writeFileHeader
 * emits a 32-byte name, three copies of the date as day counts from 1970-01-01, zero fields, a
 * constant, the font count, one eight-byte placeholder slot per font, and a closing zero int16. It
 * records each slot's stream position in offsets. writeOffsetEntry seeks back to a slot,
 * overwrites its first four bytes and returns to where writing left off, so writeFileHeader must
 * run first and fontId must be below the fontCount it was given.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.EdgeList;

final class FontTableWriter2
{
    private BinaryWriter stream;
    private EdgeList offsets = new EdgeList();

    FontTableWriter2(BinaryWriter stream)
    {
        this.stream = stream;
    }

    final void writeFileHeader(String baseUri, DateValue modDate, int fontCount) throws Exception
    {
        DateValue.validate(modDate, DateValue.MIN_VALUE);

        writeName(baseUri);
        stream.writeInt16(0);
        stream.writeInt16(0);

        writeDate(modDate);
        writeDate(modDate);
        writeDate(modDate);

        stream.writeInt32(0);
        stream.writeInt32(0);
        stream.writeInt32(0);

        stream.writeInt64(4778124914501567049L);
        stream.writeInt32(0);
        stream.writeInt32(0);

        stream.writeInt16(fontCount);

        // Reserve a slot per font; the slots are filled in later by writeOffsetEntry.
        for (int i = 0; i < fontCount; ++i)
        {
            // The position is taken before the placeholder is written, so it points at the int32
            // that writeOffsetEntry overwrites; the second int32 of each slot is not touched by
            // writeOffsetEntry.
            offsets.add((int)stream.seeker().getOffset());
            stream.writeInt32(0);
            stream.writeInt32(0);
        }

        stream.writeInt16(0);
    }

    final void writeOffsetEntry(int fontId, int offset) throws Exception
    {
        offsets.getCount();

        // Restoring this position afterwards keeps later writes going after the header instead of
        // inside it.
        long saved = stream.seeker().getOffset();

        stream.seeker().setOffset(offsets.get(fontId));
        stream.writeInt32(offset);
        stream.seeker().setOffset(saved);
    }

    private void writeName(String value) throws Exception
    {
        byte[] dst = new byte[32];

        if (value != null)
        {
            // At most 31 characters are copied, so the last of the 32 bytes stays zero; a
            // 40-character name keeps its first 31, and null gives 32 zero bytes.
            for (int i = 0, end = Math.min(value.length(), dst.length - 1); i < end; ++i)
            {
                char ch = value.charAt(i);
                // Anything outside printable ASCII 32 to 126 becomes '?' (63), so each char fits
                // in one byte.
                if (ch < 32 || ch > '~') ch = 63;

                dst[i] = (byte)ch;
            }
        }

        stream.writeBytes(dst);
    }

    private void writeDate(DateValue value) throws Exception
    {
        DateValue epoch = new DateValue(1970, 1, 1);

        // Each date becomes the whole-day difference from 1970-01-01, cast to int.
        stream.writeDays((int)DateValue.subtract(value, epoch).getTotalDays());
    }
}
