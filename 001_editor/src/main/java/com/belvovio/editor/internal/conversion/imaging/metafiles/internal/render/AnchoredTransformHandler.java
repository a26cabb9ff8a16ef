/*
 * Applies a record's anchor as a transform. The anchor is converted by
 * GraphicsStateConverter.convertTransform, and the resulting matrix is handed to the context's
 * applyMatrix; nothing is drawn here.
 */
package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.GraphicsStateConverter;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.AnchoredRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class AnchoredTransformHandler implements RecordHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {
        // The cast throws ClassCastException if the dispatcher passes this handler any record that
        // is not an AnchoredRecord.
        AnchoredRecord rec = (AnchoredRecord)record;
        context.applyMatrix(GraphicsStateConverter.convertTransform(rec.getAnchor()));

    }

}
