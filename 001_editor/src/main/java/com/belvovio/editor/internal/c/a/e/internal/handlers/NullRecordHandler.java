/*
 * A handler that does nothing, returned by RecordHandlerRegistry for any record id without its own
 * entry, so such records are skipped.
 */
package com.belvovio.editor.internal.c.a.e.internal.handlers;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

public class NullRecordHandler implements RecordHandler {
    @Override
    public void process(BaseRecord record, GraphicsModeController graphicsStateManager, Metafile metafile)
            throws EmfException2 {
        // records without a registered handler are ignored
    }
}
