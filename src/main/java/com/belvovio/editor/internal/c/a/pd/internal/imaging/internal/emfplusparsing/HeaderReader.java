/*
 * Reads a fixed 52-byte header into a new EmfPlusGraphicsState: three floats, four 32-bit ints,
 * two floats, then two 8-byte points, in that stream order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class HeaderReader {

    public static EmfPlusGraphicsState readHeader(BinaryReader2 reader) {
        
        EmfPlusGraphicsState state = new EmfPlusGraphicsState();
        
        state.setWidth(reader.readSingle());
        state.setHeight(reader.readSingle());
        state.setRotation(reader.readSingle());
        // Any value above 0 counts as true; 0 and negative values give false.
        state.setAntiAlias(reader.readInt32() > 0);
        state.setHAlign(reader.readInt32());
        state.setVAlign(reader.readInt32());
        state.setWrapMode(reader.readInt32());
        state.setLineSpacing(reader.readSingle());
        state.setFontSize(reader.readSingle());
        // The point values are copied into objects the state already holds rather than set as new
        // instances.
        PointReader.readPoint(reader).copyTo(state.getTransform());
        PointReader.readPoint(reader).copyTo(state.getWorldTransform());

        return state;
    }

}
