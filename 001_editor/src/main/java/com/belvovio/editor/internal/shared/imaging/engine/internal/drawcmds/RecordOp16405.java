/*
 * Plays back an EMF+ DrawPath record, which needs two objects from the recorder's table: a pen and
 * a path. StringRecordConverter turns the path object into a drawable shape, and both go to the
 * render context's drawPath.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.emf.plus.converters.PenConverter;
import com.belvovio.editor.internal.layout.model.HeaderRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PaletteEntryRecord;
import com.belvovio.editor.internal.emf.plus.converters.StringRecordConverter;
import com.belvovio.editor.internal.layout.model.BinaryRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ DrawPath: outlines the path object of the flags' low byte with the pen object whose id the record
 * carries.
 */
public class RecordOp16405 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        PaletteEntryRecord op = (PaletteEntryRecord) command;
        // The pen id is taken from the record's value as it is, without the 0xFF mask that the
        // path id gets.
        Pen2 pen = PenConverter.toPen((HeaderRecord) context.hasLeadingFlag(op.getValue()));
        // The path id is the low byte masked to 0..255; the stored object must be a BinaryRecord
        // or the cast throws ClassCastException.
        BinaryRecord path = (BinaryRecord) context.hasLeadingFlag(op.getLowByte() & 0xFF);
        context.getRenderContext().drawPath(pen, StringRecordConverter.convertStringRecord(path));
    }
}
