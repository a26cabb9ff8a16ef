/*
 * Handles a record by doing nothing, leaving the device context unchanged. With no cast, it
 * accepts any record type.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class NoOpVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
    }
}
