package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.LinkProperties;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ BeginContainer: opens a container mapping the source rectangle onto the destination rectangle,
 * in the page unit of the flags' high byte, under the record's stack index.
 */
public class RecordOp16423 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        LinkProperties op = (LinkProperties) command;
        context.defineClip(op.getLinkCount(), RectangleConverter.toRectangleF(op.getSecondLink()),
                RectangleConverter.toRectangleF(op.getFirstLink()), op.getLinkCode());
    }
}
