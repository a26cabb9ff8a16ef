package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.AnchoredFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.PointConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.plus.converters.PenConverter;
import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.layout.model.HeaderRecord;

/**
 * Draw Glyph Run Operation class
 */
public class DrawGlyphRunOp implements CommandHandler {
    /**
     * Handle Glyph Run record
     * @param command PropertyRecord object
     * @param context EmfRecorder object
     * @param generated Metafile object
     * @throws MetafileException
     */
    @Override
	public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        AnchoredFormat op = (AnchoredFormat) command;
        // The low byte of the flags is the key of a stored object. It is cast to HeaderRecord, so
        // any other type at that key throws ClassCastException.
        HeaderRecord penObj = (HeaderRecord) context.hasLeadingFlag(op.getFlags() & 0xFF);

        Pen2 pen = PenConverter.toPen(penObj);

        // Anchor points are converted with both flags false. The two indexes (offset and segment
        // count) and the scale (tension) pass to drawCurveSegment unchanged.
        PointF2[] glyphPositions = PointConverter.toPointsFromArray(op.getAnchor(), false, false);

        context.getRenderContext().drawCurveSegment(pen, glyphPositions, op.getFirstIndex(),
                op.getSecondIndex(), op.getScale());
    }
}
