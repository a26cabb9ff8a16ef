/*
 * Reads an extended text record with 8-bit characters and draws it. load takes the bounds, the
 * graphics mode and two scales, then hands the text object to ExtTextRecord to parse. renderRecord
 * passes that object, the mode, the scales and the metafile to the controller's drawText.
 */
package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.graphics.style.ExtTextRecord;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * EMR_EXTTEXTOUTA (8-bit characters): bounds (RectL), graphics mode, x and y scales (floats), then one
 * text object (EmrText), read and drawn as the poly-text records read and draw each of theirs.
 */
public final class Record83 extends BaseRecord {
    Rectangle bounds;
    int graphicsMode;
    float scaleX;
    float scaleY;
    ExtTextRecord text;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        graphicsMode = BinaryReader2.readInt(buffer, offset);
        offset += 4;

        // The scales are floats, so they are read through a little-endian ByteBuffer view of the
        // next 8 bytes. getFloat moves only the view's own position, so offset is advanced by
        // hand.
        ByteBuffer data = ByteBuffer.wrap(buffer, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        scaleX = data.getFloat();
        scaleY = data.getFloat();
        offset += 8;

        text = new ExtTextRecord();
        // read returns the number of bytes it consumed; its false flag is what sets this record
        // apart from the UTF-16LE one.
        offset += text.read(buffer, offset, -8, false);
    }

    @Override
    public int getRecordType() {
        return 0x53;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        g.drawText(metafile, text, graphicsMode, scaleX, scaleY);
    }
}
