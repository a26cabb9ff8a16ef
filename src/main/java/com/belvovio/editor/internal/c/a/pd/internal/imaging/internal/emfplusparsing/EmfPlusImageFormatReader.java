package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PathFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads the boundary path of an EMF+ path gradient brush (flag 0x1 set): the path size, then the
 * path object.
 */
class EmfPlusImageFormatReader {
    /**
     * Reads the boundary path.
     *
     * @param reader The binary reader.
     * @return The boundary as a path fill.
     */
    public static PathFill read(BinaryReader2 reader) {
        PathFill fill = new PathFill();
        // the size in bytes of the path that follows
        reader.readInt32();
        fill.setBlock(EmfPlusPathReader.read(reader));
        return fill;
    }
}
