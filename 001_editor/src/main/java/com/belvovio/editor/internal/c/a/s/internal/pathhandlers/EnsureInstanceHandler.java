/*
 * Opens a clip path on the device context if none exists, setting a new GraphicsPath2 and making
 * the window extent a copy of the window origin. An existing path is left in place, so repeated
 * records don't reset it.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathhandlers;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DelegatingHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class EnsureInstanceHandler extends DelegatingHandler {

    @Override
    public void handle(EmfRecord2 record, DeviceContext deviceContext) {
        if (deviceContext.getClipPath() == null) {
            deviceContext.setClipPath(new GraphicsPath2());
            deviceContext.setWindowExtent(deviceContext.getWindowOrigin().copy());
        }
    }
}
