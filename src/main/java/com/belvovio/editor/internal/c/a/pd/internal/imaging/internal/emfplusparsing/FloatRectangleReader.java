package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectIdProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Reads the graphics version that opens an EMF+ object (brush, region, string format).
 */
class FloatRectangleReader {
    /**
     * Reads the 32-bit graphics version (metafile signature and version, packed).
     *
     * @param reader The binary reader.
     * @return Graphics version.
     */
    public static ObjectIdProperty read(BinaryReader2 reader) {
        ObjectIdProperty version = new ObjectIdProperty();
        version.setPacked(reader.readInt32());
        return version;
    }
}
