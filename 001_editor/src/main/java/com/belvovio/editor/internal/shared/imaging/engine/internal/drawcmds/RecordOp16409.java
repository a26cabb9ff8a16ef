/*
 * Plays back an EMF+ DrawBeziers record. It rebuilds the pen from the object slot of the flags'
 * low byte and hands it, with the converted point list, to the render context's drawBezier.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.emf.plus.converters.PenConverter;
import com.belvovio.editor.internal.layout.model.HeaderRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.IndexedFormat;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.PointConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ DrawBeziers: cubic Bezier segments through the points (flag bit 11: relative); drawn with the pen
 * object of the flags' low byte.
 */
public class RecordOp16409 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        IndexedFormat op = (IndexedFormat) command;
        Pen2 pen = PenConverter.toPen((HeaderRecord) context.hasLeadingFlag(op.getFlags() & 0xFF));
        // Only flag bit 11 affects the points (relative coordinates); the closing argument stays
        // false. Cubic segments share end points, so a full list holds 3n + 1 points, for example
        // 7 points for two segments.
        context.getRenderContext().drawBezier(pen, PointConverter.toPointsFromArray(op.getLinked(), op.isBit11(), false));
    }
}
