/*
 * Reads glyph path data sized by counts already stored on the glyph run: count floats for the
 * coordinates, then leading point pairs for the segments.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.codec.BinaryArrays;
import com.belvovio.editor.internal.c.a.e.internal.state.GlyphRun;
import com.belvovio.editor.internal.c.a.e.internal.state.IntPoint;
import com.belvovio.editor.internal.c.a.e.internal.state.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class GlyphPathReader {

    private final GlyphRun glyphRun;

    public GlyphPathReader(GlyphRun glyphRun) {
        this.glyphRun = glyphRun;
    }

    public final PathData readPath(BinaryReader2 reader) {
        PathData result = new PathData();

        // A count of zero or less reads nothing and leaves the coordinates unset; leading below
        // works the same way.
        if (glyphRun.getCount() > 0) {
            result.setCoords(BinaryArrays.readFloats(glyphRun.getCount(), reader));
        }

        if (glyphRun.getLeading() > 0) {
            IntPoint[] segments = new IntPoint[glyphRun.getLeading()];
            // Pairs are read in stream order after all the coordinates.
            for (int i = 0; i < segments.length; i++) {
                segments[i] = PairRecordReader.readPair(reader);
            }

            result.setSegments(segments);
        }
        return result;
    }

}
