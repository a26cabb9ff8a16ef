/*
 * Parses a type-50 record into the fields below: two 4-byte integers, a colour count, then that
 * many 4-byte colours. The class does not override processRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import java.awt.Color;
import java.io.IOException;

public final class ColorArrayRecord extends BaseRecord {
    int firstValue;
    int secondValue;

    Color[] colors;

    @Override
    public void read(byte[] data, int position, int size)
            throws RenderException, IOException {
        firstValue = ByteUtils.readInt(data, position);
        position += 4;
        secondValue = ByteUtils.readInt(data, position);
        position += 4;
        int colorsCount = ByteUtils.readInt(data, position);
        position += 4;
        // Dividing the remaining bytes by 4 avoids overflowing a count-times-4 product. E.g. from
        // offset 0 in a 40-byte array, 28 bytes remain, so at most 7 colours fit; a count of 8 or
        // a negative count throws.
        if (colorsCount < 0 || colorsCount > (data.length - position) / 4) {
            throw new IOException("Invalid color count: " + colorsCount);
        }
        colors = new Color[colorsCount];
        for (int i = 0; i < colorsCount; ++i, position += 4) {
            colors[i] = ByteUtils.readColor(data, position);
        }
    }

    @Override
    public int getRecordType() {
        return 50;
    }
}
