package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.SizeRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;

/**
 * Handler for size records.
 */
public class SetOptionPairHandler implements RecordHandler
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
        SizeRecord uss = (SizeRecord) record;
        float width = uss.getWidth();
        float height = uss.getHeight();
        boolean proportional = uss.isScaled();

        // The scaled flag becomes 1 or 0 for scale's int order parameter. For example, width 10,
        // height 20 and scaled true give scale(10, 20, 1).
        int proportionalizer = proportional == true ? 1 : 0;
        interpreter.getHost().scale(width, height, proportionalizer);
    }
}
