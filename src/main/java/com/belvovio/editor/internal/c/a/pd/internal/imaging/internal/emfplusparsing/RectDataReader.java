/*
 * Reads rect data: a float rectangle stored as the id, a 32-bit size, then one Link.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusRectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Link;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Rect data reader.
 */
public class RectDataReader {
    /**
     * Read rect data.
     *
     * @param reader The binary reader.
     * @return Rect data.
     */
    public static EmfPlusRectData read(BinaryReader2 reader) {
        EmfPlusRectData rectData = new EmfPlusRectData();
        rectData.setId(FloatRectangleReader.read(reader));
        rectData.setSize(reader.readInt32());
        // Exactly one link is read; the size just read does not set how many links follow.
        rectData.setLinks(new Link[] { PathPointsArrayReader.read(reader) });
        return rectData;
    }
}
