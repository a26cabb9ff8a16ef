package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.PenConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.PointConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableCell;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.Indexed;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * Handler for drawing curve records with specific parameters.
 * 
 * <p>This handler processes records that draw curves on the canvas.</p>
 */
public class DrawCurveHandler implements RecordHandler
{
    /**
     * Draws a curve on the canvas based on records data and properties.
     * 
     * @param record The record to be handled
     * @param context The metafile context to handle the record
     * @param metafile The metafile to get additional information from
     * @throws RenderException if the record cannot be rendered properly
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException
    {
        // Cast to specific record type
        Indexed rec = (Indexed)record;

        // Retrieve pen resource from cache and convert
        TableCell penRes = (TableCell)context.getFont(rec.getFlags() & 0xFF);
        // The pen comes from the masked slot 0..255. The curve points are then converted without
        // either conversion flag, and index, count and ratio are forwarded unchanged.
        Pen2 pen = PenConverter.convertPen(penRes);

        // Convert curve coordinates to drawing points
        PointF2[] mPoints = PointConverter.toPointFs(rec.getTarget(), false, false);

        // Draw the curve with the record's parameters
        context.getCanvas().drawRectArrayAt(
            pen,
            mPoints,
            rec.getIndex(),
            rec.getCount(),
            rec.getRatio());
    }
}
