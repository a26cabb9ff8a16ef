/*
 * Plays one clip record: the region object named by the record's low byte goes through
 * ClipPathConverter and then to intersectClip, together with a combine mode from flag bits 8-11.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.ValueRecord;
import com.belvovio.editor.internal.emf.plus.converters.ClipPathConverter;
import com.belvovio.editor.internal.layout.model.TableRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ SetClipRegion: combines the clip with the region object of the flags' low byte, by the combine mode
 * of flag bits 8-11.
 */
public class RecordOp16436 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        ValueRecord op = (ValueRecord) command;
        // The mask keeps the index in 0-255 whatever the sign of the low byte.
        TableRecord region = (TableRecord) context.hasLeadingFlag(op.getLowByte() & 0xFF);
        // Flags 0x0305 give (0x0305 & 0xF00) >> 8 = 3 as the mode. Bits above 11 and the low byte
        // never reach it.
        context.getRenderContext().intersectClip(ClipPathConverter.convertClipPath(region), (op.getFlags() & 0xF00) >> 8);
    }
}
