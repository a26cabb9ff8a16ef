/*
 * Draws an image record cast to IndentFormat through the recorder's render context. The low flag
 * byte picks the image object, the left indent picks an optional ViewportRecord that
 * StyleConverter turns into a palette, and the level goes through as an int mode. Without a
 * palette the image is drawn into a destination rectangle. With one, that rectangle is first
 * rewritten as corner points so that the point-based overload, which accepts a palette, can be
 * used.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.IndentFormat;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.plus.converters.ImageConverter;
import com.belvovio.editor.internal.emf.plus.converters.StyleConverter;
import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.layout.model.ReferenceRecord;
import com.belvovio.editor.internal.layout.model.ViewportRecord;

/**
 * Draw Lines Operation class
 */
public class DrawLinesOp implements CommandHandler {
    /**
     * Handle Lines record
     * @param command PropertyRecord object
     * @param context EmfRecorder object
     * @param generated Metafile object
     * @throws MetafileException
     */
    @Override
	public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        IndentFormat op = (IndentFormat) command;
        ReferenceRecord bitmapObj = (ReferenceRecord) context.hasLeadingFlag(op.getFlags() & 0xFF);

        // Image drawing
        BaseImage image = ImageConverter.convertImage(bitmapObj);

        ViewportRecord stringFormat = (ViewportRecord) context.hasLeadingFlag(op.getLeftIndent());
        Palette palette = null;
        if (stringFormat != null) {
            palette = StyleConverter.convertPalette(stringFormat);
        }

        // Passed unchanged as the last int argument of both drawImage calls.
        int type = op.getLevel();

        // The specs cross over: the second spec is the clip and the first is the destination
        // bounds.
        RectangleF2 clip = RectangleConverter.toRectangleF(op.getSecondSpec());
        RectangleF2 bounds = RectangleConverter.toRectangleF(op.getFirstSpec());

        if (palette == null) {
            context.getRenderContext().drawImage(image, bounds, clip, type);
        }
        else {
            // Corners go top-left, top-right, bottom-right, with no fourth; e.g. left 10, top 20,
            // right 110, bottom 70 yield (10,20), (110,20), (110,70).
            PointF2[] points = new PointF2[]{
                    new PointF2(bounds.getLeft(), bounds.getTop()),
                    new PointF2(bounds.getRight(), bounds.getTop()),
                    new PointF2(bounds.getRight(), bounds.getBottom())
            };

            context.getRenderContext().drawImage(image, points, clip, type, palette);
        }
    }
}
