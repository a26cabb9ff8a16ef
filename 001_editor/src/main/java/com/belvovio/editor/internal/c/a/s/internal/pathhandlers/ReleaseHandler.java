/*
 * Turns a pending clip path into the clip region, clears the path, and resets the window extent to
 * a new Vector2; without a path nothing changes.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathhandlers;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.DelegatingHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ReleaseHandler extends DelegatingHandler {

    @Override
    public void handle(EmfRecord2 record, DeviceContext deviceContext) {
        if (deviceContext.getClipPath() != null) {
            // The region has to be set before the path is nulled, or the path would be lost.
            deviceContext.setClipRegion(deviceContext.getClipPath());
            deviceContext.setClipPath((GraphicsPath2) null);
            deviceContext.setWindowExtent(new Vector2());
        }
    }
}
