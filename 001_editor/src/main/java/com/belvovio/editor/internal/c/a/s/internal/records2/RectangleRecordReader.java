package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.io2.BinaryStreamReader;

public class RectangleRecordReader extends RecordReader {
    @Override
    public CopyableObject read(BinaryStreamReader binaryReader) {
        Rectangle2 defaultRectangle = new Rectangle2();
        defaultRectangle.setLeft(binaryReader.readCoordinate());
        defaultRectangle.setTop(binaryReader.readCoordinate());
        defaultRectangle.setRight(binaryReader.readCoordinate());
        defaultRectangle.setBottom(binaryReader.readCoordinate());
        return defaultRectangle;
    }
}
