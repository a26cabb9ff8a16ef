/*
 * Reads and writes a float array as a 32-bit count followed by that many floats; write derives the
 * count from the array length, so a value that was read writes back in the same layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.FloatArrayHolder;

public final class IndexArrayCodec {
    /**
     * Reads a count followed by that many values.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="FloatArrayHolder"/> value.
     */
    public static FloatArrayHolder read(BinaryReader2 br) {
        FloatArrayHolder data = new FloatArrayHolder();
        int count = br.readInt32();
        data.setValues(StreamArrayUtils.readFloats(count, br));
        return data;
    }

    public static void write(FloatArrayHolder value, BinaryWriter bw) {
        // The values array must be non-null, since its length becomes the prefix.
        bw.writeInt32(value.getValues().length);
        StreamArrayUtils.writeFloats(value.getValues(), bw);
    }

    private IndexArrayCodec() {
    }
}
