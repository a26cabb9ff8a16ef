package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.PenConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics.internal.geometry.RectangleConverter;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.layout3.TableCell;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.Bounds;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * Handler for drawing rectangle records with specific parameters.
 * 
 * <p>This handler processes records that draw a rectangle with a pen
 * and two additional parameters.</p>
 */
public class DrawRectangleHandler implements RecordHandler
{
    /**
     * Draws a rectangle using a pen and the record's left and top parameters.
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
        Bounds rec = (Bounds)record;

        // Retrieve pen resource from cache and convert
        TableCell penRes = (TableCell)context.getFont(rec.getFlags() & 0xFF);
        // The pen slot index is masked to 0..255. The cast fails with ClassCastException if the
        // slot holds another resource type.
        Pen2 pen = PenConverter.convertPen(penRes);

        // Convert rectangle coordinates to drawing geometry
        RectangleF2 mRectangle = RectangleConverter.toRectangle(rec.getCorners());
        
        // Draw the rectangle with the left and top parameters
        context.getCanvas().drawPathAt(
            pen,
            mRectangle,
            rec.getLeft(),
            rec.getTop());
    }
}
