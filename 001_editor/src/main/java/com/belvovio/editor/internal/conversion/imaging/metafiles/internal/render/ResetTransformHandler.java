/*
 * Resets the context's transform whenever this record is dispatched. The record's content and the
 * metafile are never read, so unlike the other handlers no cast is done and no record type can
 * make it fail.
 */
package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class ResetTransformHandler implements RecordHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {
        context.resetTransform();
    }
}
