/*
 * Reads and writes a list of stops stored as one 32-bit count followed by that many floats and
 * then that many integers, so on read both arrays share the count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.IntArrayObject;

public final class ColorStopsCodec {
    /**
     * Reads a count followed by that many keys and that many values.
     *
     * @param br The binary reader.
     * @return Returns the <see cref="IntArrayObject"/> instance.
     */
    public static IntArrayObject read(BinaryReader2 br) {
        IntArrayObject stops = new IntArrayObject();
        int entries = br.readInt32();
        stops.setCoords(StreamArrayUtils.readFloats(entries, br));
        stops.setValues(IntCodec.readInts(entries, br));

        return stops;
    }

    public static void write(IntArrayObject stops, BinaryWriter bw) {
        // The writer emits a single count, so the two arrays must have equal length; the count is
        // taken from the float array.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics.assertTrue(stops.getCoords().length == stops.getValues().length);
        bw.writeInt32(stops.getCoords().length);
        StreamArrayUtils.writeFloats(stops.getCoords(), bw);
        IntCodec.writeInts(stops.getValues(), bw);
    }

    private ColorStopsCodec() {
    }
}
