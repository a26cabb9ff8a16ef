/*
 * Rejects every record it is given by throwing NotImplementedException, after first casting the
 * record to a DIB record.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChunkHandler;
import com.belvovio.editor.internal.metafile.records9.EmfDibRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class UnsupportedShapeVisitor extends ChunkHandler {
    @Override
    protected void visit(EmfRecord2 record, DeviceContext context) {
        // The cast runs first, so a record that is not an EmfDibRecord raises ClassCastException
        // instead of NotImplementedException.
        EmfDibRecord deviceBitmap = (EmfDibRecord) record;
        throw new NotImplementedException();
    }
}
