/*
 * Builds a rectangle from four paragraph record fields and leaves the device context unchanged.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ParagraphRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class ColorRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        ParagraphRecord styleRecord = (ParagraphRecord) srcRecord;

        // Each field is masked to its low 16 bits, so it is read as unsigned. A stored value of -2
        // (0xFFFE) becomes 65534, not a negative coordinate.
        return new RectangleHolder(styleRecord.getFirstLine() & 0xffff, styleRecord.getAlignment() & 0xffff,
                styleRecord.getTabStop() & 0xffff, styleRecord.getLineHeight() & 0xffff);
    }
}
