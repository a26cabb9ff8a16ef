package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.RangeRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntPoint;

/**
 * Handler for range records.
 */
public class SetPointHandler implements RecordHandler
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
        RangeRecord ur = (RangeRecord) record;
        // Start becomes the point's x and end its y. A new IntPoint is built for every record, so
        // the host is not handed one shared instance.
        IntPoint point = new IntPoint(ur.getStart(), ur.getEnd());
        interpreter.getHost().setOrigin(point);
    }
}
