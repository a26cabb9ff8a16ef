/*
 * Reads a linear gradient brush record whose fields come in a fixed order in the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.LinearGradientBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class BoundsReader {

    public static LinearGradientBrushData readBounds(BinaryReader2 reader) {

        LinearGradientBrushData bounds = new LinearGradientBrushData();
        
        // Flags are read first because the layout of the options at the end depends on them.
        bounds.setFlags(reader.readInt32());
        bounds.setWrapMode(reader.readInt32());
        bounds.setPoints(RectangleReader.read(reader));
        bounds.setStartColorIndex(IntReader.readInt(reader));
        bounds.setEndColorIndex(IntReader.readInt(reader));
        // two reserved values
        reader.readInt32();
        reader.readInt32();
        bounds.setOptions(new BrushOptionsReader(bounds.getFlags()).read(reader));

        return bounds;
    }

}
