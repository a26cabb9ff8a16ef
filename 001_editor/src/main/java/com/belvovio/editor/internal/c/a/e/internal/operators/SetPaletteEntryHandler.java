package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.FillRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;

/**
 * Handler for fill records.
 */
public class SetPaletteEntryHandler implements RecordHandler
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
        FillRecord upr = (FillRecord) record;
        // The option byte is masked with 0xff so it reads as unsigned: a stored -1 becomes slot
        // 255, and slots span 0 to 255.
        int unit = upr.getOptionByte() & 0xff;
        interpreter.putObject(unit, upr.getFillPaint());
    }
}
