package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.AlignRecord;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;

/**
 * Handler for align records.
 */
public class SetIndexHandler implements RecordHandler
{
    /**
     * Processes the record.
     *
     * @param record       Record to process.
     * @param interpreter  EMF interpreter object.
     * @param emfPlusImage EMF+ image object.
     */
    @Override
    public void process(BaseRecord record, GraphicsModeController interpreter, Metafile emfPlusImage) throws EmfException2
    {
        AlignRecord uq = (AlignRecord) record;
        int type = uq.getAlignment() & 0xff;
        // The stored alignment counts from one: a byte of 1 selects 0. A byte of 0 gives -1, which
        // is passed on unchecked.
        type--;
        interpreter.getHost().setRenderQuality(type);
    }
}
