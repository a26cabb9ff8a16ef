package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.BoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class BoundsReader {

    public static BoundsRecord readBounds(BinaryReader2 reader) {

        BoundsRecord bounds = new BoundsRecord();
        
        bounds.setType(reader.readInt32());
        bounds.setLength(reader.readInt32());
        bounds.setFlags(RectangleReader.read(reader).getValue());
        bounds.setX(IntReader.readInt(reader));
        bounds.setY(IntReader.readInt(reader));
        bounds.setWidth(reader.readInt32());
        bounds.setHeight(reader.readInt32());
        bounds.setBrushOptions(new BrushOptionsReader(bounds.getFlags()).read(reader));

        return bounds;
    }

}
