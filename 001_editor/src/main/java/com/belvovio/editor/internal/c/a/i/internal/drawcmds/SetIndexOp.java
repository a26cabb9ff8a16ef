package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ElementWrapperX;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * Set Index Operation class
 */
public class SetIndexOp implements CommandHandler {
    /**
     * Handle Set Index record
     * @param command PropertyRecord object
     * @param context EmfRecorder object
     * @param generated Metafile object
     * @throws MetafileException
     */
    @Override
	public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        // Only the low byte is used, read as unsigned (0 to 255). The canvas receives it minus
        // one, so 1 becomes 0 and 0 becomes -1.
        int anchorIndex = ((ElementWrapperX) command).getValue() & 0xFF;
        context.getRenderContext().setAlphaQuality(anchorIndex - 1);
    }
}
