/*
 * Discards the device context's clip path by setting it to null. Unlike the other path handlers,
 * it does this without checking first whether a path exists; the record is ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathhandlers;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DelegatingHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class NullifyHandler extends DelegatingHandler {

    @Override
    public void handle(EmfRecord2 record, DeviceContext deviceContext) {
        deviceContext.setClipPath((GraphicsPath2) null);
    }
}
