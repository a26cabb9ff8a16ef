/*
 * Reads a pen's slot index, style, width and color. At processing time PenStyle.createStroke turns
 * the style and width into a Stroke, which is paired with the color in a PenStyle stored at that
 * slot.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf;

import com.belvovio.editor.internal.c.a.s.internal.bmp.PenStyle;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

public final class PenRecord extends BaseRecord {
    int penIndex;
    int penStyle;
    int penWidth;
    Color color;

    @Override
    public void read(byte[] data, int startPos, int endPos) throws RenderException, IOException {
        penIndex = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        penStyle = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        penWidth = ByteUtils.readInt(data, startPos);
        // Advances 8 rather than 4, skipping four bytes after the width: from startPos 0 the
        // fields sit at 0, 4 and 8, and the color at 16.
        startPos = startPos + 8;
        color = ByteUtils.readColor(data, startPos);
        startPos = startPos + 4;
    }

    @Override
    public int getRecordType() {
        return 38;
    }

    @Override
    public void processRecord(EmfRecordContext recordContext, Metafile metafile, int dataSize) throws RenderException {
        Stroke stroke = PenStyle.createStroke(penStyle, penWidth);
        PenStyle penObject = new PenStyle(stroke, color);
        recordContext.setObject(penIndex, penObject);
    }
}
