/*
 * Draws an image record through the recorder's render context after casting the incoming record to
 * RangeFormat. The low byte of the record flags picks the image object, which ImageConverter turns
 * into a BaseImage, and the start position picks an optional ViewportRecord that becomes a
 * palette. The end position, range spec and owner array supply the tension value, the clip
 * rectangle and the destination points. Whether a palette was found chooses which drawImage
 * overload runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.RangeFormat;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.plus.converters.ImageConverter;
import com.belvovio.editor.internal.emf.plus.converters.StyleConverter;
import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.layout.model.ReferenceRecord;
import com.belvovio.editor.internal.layout.model.ViewportRecord;

/**
 * Draw Curve Operation class
 */
public class DrawCurveOp implements CommandHandler {
    /**
     * Handle Curve record
     * @param command PropertyRecord object
     * @param context EmfRecorder object
     * @param generated Metafile object
     * @throws MetafileException
     */
    @Override
	public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        // Curve
        RangeFormat op = (RangeFormat) command;
        // Image
        ReferenceRecord imageObj = (ReferenceRecord) context.hasLeadingFlag(op.getFlags() & 0xFF);

        // Image drawing
        BaseImage image = ImageConverter.convertImage(imageObj);

        // The flag is checked without any effect
        if (op.isBit13()) {
        }

        // The start position is a second object key; a null lookup leaves the palette null and
        // selects the overload without a palette.
        ViewportRecord stringFormat = (ViewportRecord) context.hasLeadingFlag(op.getStartPos());
        Palette palette = null;
        if (stringFormat != null) {
            palette = StyleConverter.convertPalette(stringFormat);
        }

        // Passed straight through as the int argument of drawImage; no range is checked here.
        int tension = op.getEndPos();

        RectangleF2 clip = RectangleConverter.toRectangleF(op.getRangeSpec());

        // Bit 11 becomes the first conversion flag while the second is fixed to false.
        PointF2[] points = PointConverter.toPointsFromArray(op.getOwner(), op.isBit11(), false);


        if (palette == null) {
            context.getRenderContext().drawImage(image, points, clip, tension);
        } else {
            context.getRenderContext().drawImage(image, points, clip, tension, palette);
        }
    }
}
