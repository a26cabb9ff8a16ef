/*
 * Draws a set of points with a pen looked up in the context's object table, through the canvas
 * fillRects call. The pen index is the low byte of the record's flags, and the points are built
 * from the record's color data.
 */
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
import com.belvovio.editor.internal.c.a.s.internal.properties.FillSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class FillSettingsHandler implements RecordHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException {
        FillSettings fs = (FillSettings)record;

        // Masking with 0xFF keeps the index in 0 to 255, so flags 0x0305 give index 5.
        TableCell penRes = (TableCell)context.getFont(fs.getFlags() & 0xFF);
        Pen2 mPen = PenConverter.convertPen(penRes);
        // The underline and italic flags go straight to PointConverter.toPointFs as its two
        // boolean options.
        PointF2[] mPoints = PointConverter.toPointFs(fs.getColor(), fs.isUnderline(), fs.isItalic());

        context.getCanvas().fillRects(mPen, mPoints);

    }

}
