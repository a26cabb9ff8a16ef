package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.AttributeRecord;
import com.belvovio.editor.internal.emf.plus.converters.StyleConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ SetWorldTransform: the world transform becomes the record's matrix.
 */
public class RecordOp16426 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        AttributeRecord op = (AttributeRecord) command;
        // Back to identity (over the EMF+ base transform), then the matrix is put in front.
        context.applyStrokeHints();
        context.getRenderContext().applyTransform(StyleConverter.convertFormat(op.getTransform()), 0);
    }
}
