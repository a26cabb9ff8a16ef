package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.ListRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * Set Float Pair Operation class
 */
public class SetFloatPairOp implements CommandHandler {
    /**
     * Handle Float Pair record
     * @param command PropertyRecord object
     * @param context EmfRecorder object
     * @param generated Metafile object
     * @throws MetafileException
     */
    @Override
	public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        ListRecord operation = (ListRecord) command;

        int index = operation.getIndex();
        float value = operation.getValue();

        // Both values come from the same record and are stored by two separate canvas calls, index
        // first. No range check is made here.
        context.getRenderContext().setPageUnit(index);
        context.getRenderContext().setPageScale(value);
    }
}
