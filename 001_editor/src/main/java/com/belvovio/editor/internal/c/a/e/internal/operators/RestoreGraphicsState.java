/*
 * Handles its record by calling resetRenderingState on the controller; neither the record's
 * contents nor the metafile are read.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * EMF+ Header (0x4001): ignores its record and switches the controller into EMF+ mode.
 */
public class RestoreGraphicsState implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        controller.resetRenderingState();
    }
}
