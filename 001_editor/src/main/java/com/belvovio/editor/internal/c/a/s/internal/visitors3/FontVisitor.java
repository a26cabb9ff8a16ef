/*
 * Takes the colour a colour record carries, converts its RGB part to an int, and stores that int
 * through setBkMode.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfColorRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class FontVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        EmfColorRecord data = (EmfColorRecord) record;
        // The getColor and getRgb chain needs both calls to return a value.
        context.setBkMode(data.getColor().getRgb().toInt());
    }
}
