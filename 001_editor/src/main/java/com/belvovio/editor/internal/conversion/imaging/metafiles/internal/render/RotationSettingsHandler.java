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
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.RotationSettings;

/**
 * Class for handling rotation transformation from records to the renderer.
 */
public class RotationSettingsHandler implements RecordHandler
{
    /**
     * Converts rectangle from Rotation Settings object and corresponding pen from the cache.
     *
     * @param record The record to be handled
     * @param context The metafile context to handle the record
     * @param metafile The metafile to get additional information from
     * @throws RenderException if the record cannot be rendered properly
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException
    {
        RotationSettings rs = (RotationSettings)record;

        TableCell penRes = (TableCell)context.getFont(rs.getFlags() & 0xFF);
        // The pen is taken from slot 0..255 after masking. A slot holding another resource type
        // makes the cast throw ClassCastException.
        Pen2 mPen = PenConverter.convertPen(penRes);

        RectangleF2 mRectangle = RectangleConverter.toRectangle(rs.getBounds());
        // Angle and scale are forwarded unchanged alongside the converted rectangle. No validation
        // of either happens here.
        context.getCanvas().fillPathAt(mPen, mRectangle, rs.getAngle(), rs.getScale());
    }
}
