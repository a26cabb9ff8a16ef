package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.SpanRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * Set Unsigned Byte Operation class
 */
public class SetUnsignedByteOp implements CommandHandler {
    /**
     * Handle Unsigned Byte record
     * @param command PropertyRecord object
     * @param context EmfRecorder object
     * @param generated Metafile object
     * @throws MetafileException
     */
    @Override
	public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        // Masking reads the low byte as unsigned, so a raw -1 (0xFF) becomes 255. Unlike the
        // anchor index, nothing is subtracted.
        int regionIndex = ((SpanRecord) command).getValue() & 0xFF;
        context.getRenderContext().setInterpolationMode(regionIndex);
    }
}
