/*
 * Reads the optional parts of a path gradient brush, choosing each part from a flags word given to
 * the constructor. The parts are read in a fixed order: transform matrix, then blend, then focus
 * scales.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendColors;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendPositions;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FocusScales;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Path gradient brush" object reader class.
 */
public class FlaggedRecordReader extends RecordReader {
    /**
     * Holds the flags word that BrushDataReader read earlier for the same brush.
     */
    private final long flags;

    public FlaggedRecordReader(long flags) {
        this.flags = flags;
    }

    public SizedObject read(BinaryReader2 reader) {
        PathGradientBrushData pathBrush = new PathGradientBrushData();
        // Bit value 2 controls the transform matrix, which must be read before any blend data.
        if ((flags & 2) == 2) {
            pathBrush.setTransformMatrix((Matrix2) (new HeaderReader().read(reader)));
        }

        BlendPositions blend = null;
        if ((flags & 4) != 0 || (flags & 8) != 0) {
            // Bit value 4 is checked first, so flags 12 (both 4 and 8 set) read only
            // PaletteEntryParser data and skip ColorPairReader.
            if ((flags & 4) == 4) {
                blend = (BlendColors) (new PaletteEntryParser()).read(reader);
            } else if ((flags & 8) == 8) {
                blend = (BlendRecord) (new ColorPairReader()).read(reader);
            }
        }

        // When neither bit is set, blend is still null here and is stored as such.
        pathBrush.setBlendPattern(blend);

        if ((flags & 64) == 64) {
            pathBrush.setFocusScaleData((FocusScales) (new FocusScalesReader()).read(reader));
        }

        return pathBrush;
    }
}
