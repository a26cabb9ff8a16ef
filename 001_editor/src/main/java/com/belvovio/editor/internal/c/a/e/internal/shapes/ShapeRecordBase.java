/*
 * Loads a bounds rectangle, an entry count, two corner floats and a list of ExtTextRecord styles,
 * then hands styles, count and corner values to drawTextRuns. Subclasses choose only the type code
 * and whether each style is read with the extended brush.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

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

public abstract class ShapeRecordBase extends BaseRecord {
    Rectangle bounds;
    int entryCount;
    float cornerX;
    float cornerY;
    ExtTextRecord[] styles;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        entryCount = BinaryReader2.readInt(buffer, offset);
        offset += 4;

        // The floats are read through a little-endian ByteBuffer that does not move offset, so it
        // is advanced by 8 by hand.
        ByteBuffer data = ByteBuffer.wrap(buffer, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        cornerX = data.getFloat();
        cornerY = data.getFloat();
        offset += 8;

        int styleCount = BinaryReader2.readInt(buffer, offset);
        offset += 4;

        this.styles = new ExtTextRecord[styleCount];
        for (int i = 0; i < styleCount; i++) {
            styles[i] = new ExtTextRecord();
            // The value read returns is added to offset, so the next style starts there; a
            // negative styleCount fails earlier with NegativeArraySizeException.
            offset += styles[i].read(buffer, offset, -8, hasExtendedBrush());
        }
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        g.drawTextRuns(metafile, styles, entryCount, cornerX, cornerY);
    }

    protected abstract boolean hasExtendedBrush();
}
