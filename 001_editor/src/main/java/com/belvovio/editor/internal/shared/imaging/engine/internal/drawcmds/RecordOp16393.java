/*
 * Plays back an EMF+ Clear record by converting the record's 32-bit value to a colour with
 * Color2.fromArgb and filling the render context with it.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.ColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ Clear: fills the whole drawing surface with the record's ARGB colour.
 */
public class RecordOp16393 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        // The value is read as ARGB, so 0xFF0000FF is opaque blue; a command not parsed as a
        // ColorRecord throws ClassCastException.
        context.getRenderContext().fill(Color2.fromArgb(((ColorRecord) command).getValue()));
    }
}
