/*
 * Draws a series of rectangles with one pen looked up in the context's object table. The pen index
 * is the low byte of the flags. RectangleConverter.toRectangles builds the rectangles from the
 * record's stream, and all of them go to the canvas in a single drawPaths call.
 */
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
import com.belvovio.editor.internal.c.a.s.internal.properties.ImageSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class ImageSettingsHandler implements RecordHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {
        ImageSettings rec = (ImageSettings)record;
        // The cast to TableCell fails if that slot holds another type, and the 0xFF mask limits
        // the index to the range 0 to 255.
        TableCell penRes = (TableCell)context.getFont(rec.getFlags() & 0xFF);
        Pen2 mPen = PenConverter.convertPen(penRes);
        RectangleF2[] rectangles = RectangleConverter.toRectangles(rec.getStream());
        context.getCanvas().drawPaths(mPen, rectangles);

    }

}
