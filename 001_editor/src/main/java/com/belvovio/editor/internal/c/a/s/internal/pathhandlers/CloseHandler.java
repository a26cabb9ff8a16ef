/*
 * Flattens the device context's clip path when one exists and does nothing otherwise; the record
 * argument is never read.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DelegatingHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class CloseHandler extends DelegatingHandler {

    @Override
    public void handle(EmfRecord2 record, DeviceContext deviceContext) {
        if (deviceContext.getClipPath() != null) {
            deviceContext.getClipPath().flatten();
        }
    }
}
