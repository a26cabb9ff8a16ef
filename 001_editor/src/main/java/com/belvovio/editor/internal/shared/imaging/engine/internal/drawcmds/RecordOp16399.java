/*
 * Plays back an EMF+ DrawEllipse record. It fetches the pen from the object slot of the flags' low
 * byte and passes it to the render context's drawRectangle, with the record's bounding rectangle
 * converted to float form.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.emf.plus.converters.PenConverter;
import com.belvovio.editor.internal.layout.model.HeaderRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.TabFormat;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ DrawEllipse: outlines the ellipse in the bounding rectangle with the pen object of the flags' low byte.
 */
public class RecordOp16399 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        TabFormat op = (TabFormat) command;
        // Relies on an earlier EMF+ Object record, which RecordOp16392 stores with putObject under
        // the same low-byte id.
        Pen2 pen = PenConverter.toPen((HeaderRecord) context.hasLeadingFlag(op.getFlags() & 0xFF));
        context.getRenderContext().drawRectangle(pen, RectangleConverter.toRectangleF(op.getTabs()));
    }
}
