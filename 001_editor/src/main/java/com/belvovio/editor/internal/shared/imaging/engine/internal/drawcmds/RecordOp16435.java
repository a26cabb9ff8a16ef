/*
 * Plays one clip record: the path object named by the record's low byte is converted and handed to
 * the render context's intersectClip, together with a combine mode taken from bits 8-11 of the
 * flags.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.TypeRecord;
import com.belvovio.editor.internal.emf.plus.converters.StringRecordConverter;
import com.belvovio.editor.internal.layout.model.BinaryRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ SetClipPath: combines the clip with the path object of the flags' low byte, by the combine mode of
 * flag bits 8-11.
 */
public class RecordOp16435 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        TypeRecord op = (TypeRecord) command;
        // The low byte is masked to 0-255, so a signed byte 0xFF selects 255, not -1. An object of
        // another type at that index fails the BinaryRecord cast.
        BinaryRecord path = (BinaryRecord) context.hasLeadingFlag(op.getLowByte() & 0xFF);
        context.getRenderContext().intersectClip(StringRecordConverter.convertStringRecord(path), (op.getFlags() & 0xF00) >> 8);
    }
}
