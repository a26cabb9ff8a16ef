package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusFontStyleData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusPenData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class FontRecordReader {
    /**
     * The fields are read in the fixed order of the record layout. Moving any call shifts every
     * later field.
     */
    public static Layer read(BinaryReader2 binaryReader) {
        Layer Layer = new Layer();
        Layer.setFlags(binaryReader.readInt32());
        Layer.setVersion(binaryReader.readInt32());
        Layer.setSize(IntReader.readInt(binaryReader));
        Layer.setPosition(PointReader.readPoint(binaryReader).copy());
        Layer.setWidth(binaryReader.readInt32());
        Layer.setValues(IntReader.readIntArray(Layer.getCount(), binaryReader));

        EmfPlusFontStyleData fontStyleData;
        // Bit 0 of the flags decides which reader parses the style block.
        if ((Layer.getFlags() & 1) == 1) {
            fontStyleData = EmfPlusImageFormatReader.read(binaryReader);
        } else {
            fontStyleData = EmfPlusBitmapReader.read(binaryReader);
        }

        Layer.setFontStyle(fontStyleData);

        // The same flags word is passed on, so its bits also control the optional pen fields that
        // follow.
        PenOptionsReader penOptionsReader = new PenOptionsReader(Layer.getFlags());
        EmfPlusPenData2 penData = penOptionsReader.read(binaryReader);
        Layer.setPenData(penData);

        return Layer;
    }
}
