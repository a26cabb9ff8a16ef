/*
 * Plays back an EMF+ SetCompositingMode record by choosing a java.awt.AlphaComposite rule and
 * storing it on the recorder, not on the render context.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ElementRecord;
import java.awt.AlphaComposite;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ SetCompositingMode: the flags' low byte is 0 (source over) or 1 (source copy).
 */
public class RecordOp16419 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        ElementRecord op = (ElementRecord) command;
        // Only a low byte of 1 selects Src, which replaces destination pixels; 0 and every other
        // value, for example 2, fall back to SrcOver.
        context.setComposite((op.getLowByte() & 0xFF) == 1 ? AlphaComposite.Src : AlphaComposite.SrcOver);
    }
}
