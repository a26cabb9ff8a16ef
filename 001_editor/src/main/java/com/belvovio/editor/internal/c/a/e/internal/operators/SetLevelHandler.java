package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ModeRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;

/**
 * Handler for mode records.
 */
public class SetLevelHandler implements RecordHandler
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
        ModeRecord um = (ModeRecord) record;
        // The mode byte is masked to 0 to 255 before setCompositing, so a stored -2 arrives as 254.
        int mode = um.getMode() & 0xff;
        interpreter.getHost().setCompositing(mode);
    }
}
