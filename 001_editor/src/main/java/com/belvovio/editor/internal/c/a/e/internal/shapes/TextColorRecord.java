/*
 * Type 0x0F record that loads a 32-bit point followed by a colour and overrides no rendering, so
 * it only stores the two values.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class TextColorRecord extends BaseRecord {
    Point origin;
    Color color;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        origin = BinaryReader2.readPoint(buffer, offset);
        offset += 8;
        // The colour is read at the position just past the 8-byte point.
        color = BinaryReader2.readColor(buffer, offset);
    }

    @Override
    public int getRecordType() {
        return 0x0F;
    }
}
