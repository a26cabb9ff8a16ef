/*
 * Reads a DrawingStyle: a fixed 48-byte block of ints, floats and two points, then a flagged block
 * at the end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.DrawingStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class ImageInfoReader {

    public static DrawingStyle readImageInfo(BinaryReader2 reader) {
        
        DrawingStyle style = new DrawingStyle();
        
        style.setLeft(reader.readInt32());
        style.setTop(reader.readInt32());
        style.setRotation(reader.readSingle());
        style.setFillColor(reader.readInt32());
        style.setLineColor(reader.readInt32());
        style.setLineStyle(reader.readInt32());
        style.setScaleX(reader.readSingle());
        style.setScaleY(reader.readSingle());
        PointReader.readPoint(reader).copyTo(style.getStartPoint());
        PointReader.readPoint(reader).copyTo(style.getEndPoint());
        // This must come after setLeft, because the left value doubles as the flags passed to
        // FlaggedDataReader for the last block.
        style.setClipRegion(new FlaggedDataReader(style.getLeft()).readFlaggedData(reader));

        return style;
    }

}
