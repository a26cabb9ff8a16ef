/*
 * The contract for per-record processing: each handler receives the record, the graphics state
 * controller and the metafile.
 */
package com.belvovio.editor.internal.c.a.e.internal.handlers;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

public interface RecordHandler {
    void process(BaseRecord record, GraphicsModeController graphicsStateManager, Metafile metafile) throws EmfException2;
}
