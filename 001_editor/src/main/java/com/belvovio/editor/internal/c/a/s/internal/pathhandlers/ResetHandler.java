/*
 * Calls closePath on the device context's clip path when one exists; the record argument is
 * unused.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathhandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DelegatingHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ResetHandler extends DelegatingHandler {

    @Override
    public void handle(EmfRecord2 record, DeviceContext deviceContext) {
        if (deviceContext.getClipPath() != null) {
            deviceContext.getClipPath().closePath();
        }
    }
}
