/*
 * Reads two float arrays of equal length that share one leading 32-bit count, coordinates first
 * and then weights.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.FloatArrayObject;

public final class PathDataCodec {
    /**
     * Reads a count followed by two arrays of that length.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="FloatArrayObject"/> instance.
     */
    public static FloatArrayObject read(BinaryReader2 br) {
        FloatArrayObject data = new FloatArrayObject();
        int count = br.readInt32();
        // Both arrays are read with the same count, so coordinates and weights pair up by index; a
        // count of 3 yields three of each.
        data.setCoords(StreamArrayUtils.readFloats(count, br));
        data.setWeights(StreamArrayUtils.readFloats(count, br));
        return data;
    }

    public static void write(FloatArrayObject value, BinaryWriter bw) {
        // The arrays must have equal length to keep that pairing.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics.assertTrue(value.getCoords().length == value.getWeights().length);
        StreamArrayUtils.writeFloats(value.getCoords(), bw);
        StreamArrayUtils.writeFloats(value.getWeights(), bw);
    }

    private PathDataCodec() {
    }
}
