/*
 * Sets the context's map mode from a map-mode record and then applies it.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.MapModeRecord;

public class PathVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        MapModeRecord mapMode = (MapModeRecord) record;
        context.setMapMode(mapMode.getMapMode());
        // Runs after setMapMode, so it works from the newly stored mode rather than the previous
        // one.
        context.applyMapMode();
    }
}
