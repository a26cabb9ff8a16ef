package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.emf.plus.converters.PenConverter;
import com.belvovio.editor.internal.layout.model.HeaderRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.IndexedLinkFormat;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.PointConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ DrawLines: joins the points with the pen object of the flags' low byte; flag bit 11 marks relative
 * points, flag bit 13 closes the figure back to the first point.
 */
public class RecordOp16397 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        IndexedLinkFormat op = (IndexedLinkFormat) command;
        Pen2 pen = PenConverter.toPen((HeaderRecord) context.hasLeadingFlag(op.getFlags() & 0xFF));
        context.getRenderContext().drawPolygon(pen, PointConverter.toPointsFromArray(op.getLinked(), op.isBit11(), op.isBit13()));
    }
}
