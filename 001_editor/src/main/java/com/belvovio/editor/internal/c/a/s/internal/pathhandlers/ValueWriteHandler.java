/*
 * Widens the device context's clip path with the context's current pen when a path exists; the
 * record is ignored.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DelegatingHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ValueWriteHandler extends DelegatingHandler {

    @Override
    public void handle(EmfRecord2 record, DeviceContext deviceContext) {
        if (deviceContext.getClipPath() != null) {
            // The pen is read at this moment, so whichever pen the context holds now is the one
            // used.
            deviceContext.getClipPath().widen(deviceContext.getPen());
        }
    }
}
