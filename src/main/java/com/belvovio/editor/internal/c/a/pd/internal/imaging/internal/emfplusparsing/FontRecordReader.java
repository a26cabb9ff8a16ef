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
        Layer.setLayerId(binaryReader.readInt32());
        Layer.setParentId(binaryReader.readInt32());
        Layer.setOrder(IntReader.readInt(binaryReader));
        PointReader.readPoint(binaryReader).copyTo(Layer.getOrigin());
        Layer.setCount(binaryReader.readInt32());
        Layer.setItems(IntReader.readIntArray(Layer.getCount(), binaryReader));

        EmfPlusFontStyleData fontStyleData;
        // Bit 0 of the flags decides which reader parses the style block.
        if ((Layer.getLayerId() & 1) == 1) {
            fontStyleData = EmfPlusImageFormatReader.read(binaryReader);
        } else {
            fontStyleData = PointListReader.read(binaryReader);
        }

        Layer.setFontStyle(fontStyleData);

        // The same flags word is passed on, so its bits also control the optional pen fields that
        // follow.
        PenOptionsReader penOptionsReader = new PenOptionsReader(Layer.getLayerId());
        EmfPlusPenData2 penData = penOptionsReader.read(binaryReader);
        Layer.setPenData(penData);

        return Layer;
    }
}
