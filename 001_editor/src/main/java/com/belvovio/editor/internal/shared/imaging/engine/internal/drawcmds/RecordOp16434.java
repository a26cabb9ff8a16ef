/*
 * Plays back an EMF+ SetClipRect record by converting the record's rectangle to float form and
 * combining it with the render context's clip through intersectClip.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ByteProperties;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ SetClipRect: combines the clip with the rectangle, by the combine mode of flag bits 8-11.
 */
public class RecordOp16434 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        ByteProperties op = (ByteProperties) command;
        // The record's value goes in as the second argument of intersectClip, the combine mode, so
        // the same method is called for every mode, not only for intersection.
        context.getRenderContext().intersectClip(RectangleConverter.toRectangleF(op.getGeometry()), op.getValue());
    }
}
