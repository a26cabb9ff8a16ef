/*
 * Holds the data of a text-output record. The constructors encode a string with the given charset
 * into data. read parses a 16-bit layout: position, character count, flags, optional bounds, raw
 * text bytes and optional per-character widths.
 */
package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.flags.BitFlags;

import java.awt.Point;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Represents data for DRAWTEXT record
 */
public final class TextRecord extends Record {
    public TextRecord() {
    }

    public TextRecord(String text, Charset charset, Point location) {
        ByteBuffer buffer = charset.encode(text);
        this.data = new byte[buffer.remaining()];
        buffer.get(this.data);
        this.location = location;
        this.text = text;
    }

    public TextRecord(String text, Charset charset, Rectangle bounds) {
        this(text, charset, bounds, null);
    }

    /**
     * The flags are set to bit2, and widths are kept only when there is exactly one per char;
     * otherwise widths stays null.
     */
    public TextRecord(String text, Charset charset, Rectangle bounds, int[] widths) {
        ByteBuffer buffer = charset.encode(text);
        this.data = new byte[buffer.remaining()];
        buffer.get(this.data);
        this.location = bounds.getLocation();
        this.bounds = bounds;
        this.flags = BitFlags.bit2;
        this.text = text;
        if (widths != null && text.toCharArray().length == widths.length) {
            this.widths = widths.clone();
        }
    }

    /**
     * Read data from byte array for specified meta record type.
     * 
     * @param record
     *            byte array
     * @param index
     * @param end
     *            index
     * @return new index after reading
     * @throws EmfException2
     */
    public int read(byte[] record, int index, int end) throws EmfException2 {
        int recordOffsetSaved = index;
        // The record stores y before x, so x is read from index + 2.
        this.location = new Point(BinaryReader2.readShort(record, index + 2),
                BinaryReader2.readShort(record, index));
        index += 4;
        short nChars = BinaryReader2.readShort(record, index);
        index += 2;
        this.flags = BinaryReader2.readShort(record, index);
        index += 2;

        // The 8-byte bounds are present when bit1 or bit2 of the flags is set.
        if ((this.flags & (BitFlags.bit2 | BitFlags.bit1)) != 0) {
            this.bounds = BinaryReader2.readRectangle16(record, index);
            index += 8;
        }

        this.data = copyBytes(record, index, nChars);
        // the text is padded to an even byte count
        index += ((nChars + 1) / 2 * 2);
        // Widths are read only when at least two bytes remain before end, and there are at most
        // nChars of them. Example: reading from 0 to an end of 30 with 5 chars and bounds, the
        // header takes 16 bytes and the text runs to 22 (5 padded to 6). That leaves min(5, 4) = 4
        // widths, so the method returns 30.
        if (index < end - 1) {
            this.widths = new int[Math.min(nChars, (end - index) / 2)];

            for (int i = 0; i < widths.length; i++, index += 2) {
                this.widths[i] = BinaryReader2.readShort(record, index);
            }
        }

        return index - recordOffsetSaved;
    }
}
