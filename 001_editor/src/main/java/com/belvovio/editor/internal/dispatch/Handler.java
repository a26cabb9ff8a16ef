package com.belvovio.editor.internal.dispatch;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

/**
 * Plays one metafile record against the device context while the bounds of a metafile are
 * measured, and gives back the rectangle the record draws (empty when it draws nothing).
 */
public abstract class Handler {
    public abstract RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext dc);
}
