package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ThicknessRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;

/**
 * Handler for thickness records.
 */
public class SetOptionHandler implements RecordHandler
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
        ThicknessRecord thicknessRecord = (ThicknessRecord) record;
        float width = thicknessRecord.getThickness();
        boolean solid = thicknessRecord.isSolid();

        // The boolean becomes 1 or 0 because rotate takes an int order flag. The thickness itself
        // is passed unmasked.
        int solidFlag = solid == true ? 1 : 0;
        interpreter.getHost().rotate(width, solidFlag);
    }
}
