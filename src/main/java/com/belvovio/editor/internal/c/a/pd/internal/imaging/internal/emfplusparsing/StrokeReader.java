/*
 * Reads a stroke header of flags, type and width, then its optional attribute fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusImageAttributesData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Stroke2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class StrokeReader {
    public static Stroke2 read(BinaryReader2 binaryReader) {
        Stroke2 stroke2 = new Stroke2();
        stroke2.setFlags(binaryReader.readInt32());
        stroke2.setType(binaryReader.readInt32());
        stroke2.setWidth(binaryReader.readSingle());

        // The flag word just read is reused to choose which optional fields follow, so the flags
        // must be read before the attribute block. The result is stored as the brush.
        ImageAttributesReader imageAttributesReader = new ImageAttributesReader(stroke2.getFlags());
        EmfPlusImageAttributesData imageAttributesData = imageAttributesReader.read(binaryReader);
        stroke2.setBrush(imageAttributesData);

        return stroke2;
    }
}
