package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.PointRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;

/**
 * Handler for point records.
 */
public class SetFontHandler implements RecordHandler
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
        PointRecord pointRecord = (PointRecord) record;
        float startX = pointRecord.getX();
        float startY = pointRecord.getY();
        // EMF+ OffsetClip (0x4035): the host's clip moves by the record's raw x and y. No scaling
        // or transform is applied here.
        interpreter.getHost().translateClip(startX, startY);
    }
}
