/*
 * Takes the layout mode from a layout-mode record and stores it in the device context through
 * setTextSpacing.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LayoutModeRecord;

public class ClipVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // A record of any other type makes this cast throw ClassCastException.
        LayoutModeRecord layoutMode = (LayoutModeRecord) record;
        context.setTextSpacing(layoutMode.getLayoutMode());
    }
}
