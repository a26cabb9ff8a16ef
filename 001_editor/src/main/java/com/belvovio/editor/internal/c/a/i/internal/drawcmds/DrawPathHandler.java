/*
 * Draws a curve from a WeightedFormat record. The record supplies the brush color or brush index,
 * a fill mode from bit 13, float points from its target data and a weight, and all of these go to
 * drawCurveWithBrush on the recorder's render context.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawcmds;

import com.belvovio.editor.internal.emf.records2.CommandHandler;
import com.belvovio.editor.internal.emf.plus.converters.BrushConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.PointConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.layout.model.Binding;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.WeightedFormat;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public class DrawPathHandler implements CommandHandler {

    @Override
    public void handle(PropertyRecord propertyRecord, EmfRecorder emfRecorder, Metafile metafile) throws MetafileException {
        // Cast PropertyRecord to WeightedFormat
        WeightedFormat weightedFormat = (WeightedFormat) propertyRecord;

        // Create Brush2 from color
        Brush2 pen_brush = null;
        // Bit 15 set means getCount is an ARGB color; cleared means it is an index whose stored
        // object is cast to Binding and converted.
        if (weightedFormat.isBit15()) {
            pen_brush = new SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(weightedFormat.getCount()));
        } else {
            pen_brush = BrushConverter.convertBrush((Binding) emfRecorder.hasLeadingFlag(weightedFormat.getCount()));
        }

        // Bit 13 maps to fill mode 1 and its absence to 0; these are the only two values passed
        // on.
        int fill_mode = weightedFormat.isBit13() ? 0x01 : 0;

        // Create points from array
        PointF2[] clip_points = PointConverter.toPointsFromArray(weightedFormat.getTarget(), weightedFormat.isBit11(), true);
        // Bit 11 and a fixed true are the converter options for the points; the weight is handed
        // through unchanged.
        emfRecorder.getRenderContext().drawCurveWithBrush(pen_brush, clip_points, fill_mode, weightedFormat.getWeight());

    }
}
