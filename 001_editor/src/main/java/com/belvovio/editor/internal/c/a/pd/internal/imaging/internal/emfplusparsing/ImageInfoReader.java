package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.DrawingStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class ImageInfoReader {

    public static DrawingStyle readImageInfo(BinaryReader2 reader) {
        
        DrawingStyle style = new DrawingStyle();
        
        style.setFlags(reader.readInt32());
        style.setBrushIndex(reader.readInt32());
        style.setLineWidth(reader.readSingle());
        style.setLineCap(reader.readInt32());
        style.setDashCap(reader.readInt32());
        style.setJoinStyle(reader.readInt32());
        style.setMiterLimit(reader.readSingle());
        style.setDashOffset(reader.readSingle());
        style.setOffsetX(PointReader.readPoint(reader).getX());
        style.setOffsetY(PointReader.readPoint(reader).getX());
        style.setClip(new FlaggedDataReader(style.getFlags()).readFlaggedData(reader));

        return style;
    }

}
