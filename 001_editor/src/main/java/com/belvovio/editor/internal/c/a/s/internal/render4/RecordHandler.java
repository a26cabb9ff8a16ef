/*
 * Abstract base for code that applies one metafile record to a device and the shared
 * DeviceContext.
 */
package com.belvovio.editor.internal.c.a.s.internal.render4;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public abstract class RecordHandler {
    public abstract void handle(RecordBase record, RenderContext2 device, DeviceContext context);
}
