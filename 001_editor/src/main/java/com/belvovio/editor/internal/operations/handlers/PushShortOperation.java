/*
 * Stores an index record's index as the device context's save level and returns an empty
 * rectangle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.IndexRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class PushShortOperation extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 c,
                                            DeviceContext context) {

        // The narrowing cast keeps only the low 16 bits, so an index of 40000 is stored as -25536.
        context.setSaveLevel((short)((IndexRecord) record).getIndex());

        return (RectangleHolder.createEmpty());
    }
}
