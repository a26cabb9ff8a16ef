/*
 * Turns a ScaledFormat drawing record into a brush-filled shape on the recorder's render context.
 * The brush comes either from a literal color held in the record or from an object the recorder
 * returns for an index. The record's spec is converted to a float rectangle, and its bounds are
 * passed with the record's two ratios to drawTriangleWithBrush.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.emf.plus.converters.BrushConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ScaledFormat;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public class DrawEllipseHandler implements CommandHandler {

    @Override
    public void handle(PropertyRecord propertyRecord, EmfRecorder emfRecorder, Metafile metafile) throws MetafileException {
        // Cast PropertyRecord to ScaledFormat
        ScaledFormat scaledFormat = (ScaledFormat) propertyRecord;

        // Create Brush2 from color
        Brush2 brush = null;
        // When bit 15 is set, getCount holds an ARGB color and becomes a solid brush; otherwise
        // the same number is an index whose looked-up object must be a Binding, or the cast throws
        // ClassCastException.
        if (scaledFormat.isBit15()) {
            brush = new SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(scaledFormat.getCount()));
        } else {
            brush = BrushConverter.convertBrush((Binding) emfRecorder.hasLeadingFlag(scaledFormat.getCount()));
        }

        // Create RectangleF2 from the record's spec
        RectangleF2 rect = RectangleConverter.toRectangleF(scaledFormat.getSpec());
        // The rectangle is unpacked into x, y, width and height because this call takes separate
        // floats; the ratios follow unchanged from the record.
        emfRecorder.getRenderContext().drawTriangleWithBrush(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), scaledFormat.getRatioX(),
            scaledFormat.getRatioY());

    }
}
