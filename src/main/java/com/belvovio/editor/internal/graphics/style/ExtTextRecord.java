package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.io.UnsupportedEncodingException;

/**
 * Represents data for EXTDRAWTEXT record.
 */
public final class ExtTextRecord extends Record {

    /**
     * Reads data from byte array at specified index for specified meta record type.
     * 
     * @param record
     *            byte array
     * @param index
     * @param origin
     * @param unicode
     * @return new index after reading
     * @throws EmfException2
     */
    public int read(byte[] record, int index, int origin, boolean unicode) throws EmfException2 {
        int recordOffsetSaved = index;
        this.location = BinaryReader2.readPoint(record, index);
        index += 8;
        // cch is the number of characters in the output
        // string.
        int nChars = BinaryReader2.readInt(record, index);
        index += 4;
        // offString is the offset from the beginning of
        // the record to the output string.
        int nTxtOffset = BinaryReader2.readInt(record, index);
        index += 4;
        this.flags = BinaryReader2.readInt(record, index);
        index += 4;
        this.bounds = BinaryReader2.readRectangle(record, index);
        index += 16;
        // offDx is the offset from the beginning of the
        // record to the output-spacing array.
        int offsetDx = BinaryReader2.readInt(record, index);
        index += 4;

        index = origin + nTxtOffset;
        if (unicode) {
            try {
                this.data = copyBytes(record, index, nChars * 2);
                this.text = new String(record, index, nChars * 2, "UTF-16LE");
                index += nChars * 2;
            } catch (UnsupportedEncodingException e) {
                char[] str = new char[nChars];
                for (int i = 0; i < nChars; i++, index += 2) {
                    str[i] = BinaryReader2.readChar(record, index);
                }
                this.text = new String(str);
            }
        } else {
            this.data = copyBytes(record, index, nChars);
        }
        // The output-spacing array is an array of 32-bit
        // signed integers.
        if (offsetDx > 0) {
            index = origin + offsetDx;
            this.widths = new int[(flags & 0x2000) != 0 ? 2 * nChars : nChars];

            for (int i = 0; i < widths.length; i++, index += 4) {
                this.widths[i] = BinaryReader2.readInt(record, index);
            }
        }

        return index - recordOffsetSaved;
    }
}
