package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.JustifyRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;

/**
 * Handler for justify records.
 */
public class SetCountHandler implements RecordHandler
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
        JustifyRecord uc = (JustifyRecord) record;
        // Masking keeps the count between 0 and 255: a stored byte of 0xFF gives 255 rather than
        // -1.
        int count = uc.getJustification() & 0xff;
        interpreter.getHost().setInterpolationMode(count);
    }
}
