/*
 * Fills a polygon built from a TextFrameProperties record. The visible flag decides how the
 * spacing value becomes a brush, and the tab stops are turned into float points that are passed to
 * fillPolygonWithBrush on the recorder's render context.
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
import com.belvovio.editor.internal.c.a.i.internal.properties2.TextFrameProperties;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public class DrawLinesHandler implements CommandHandler {

    @Override
    public void handle(PropertyRecord propertyRecord, EmfRecorder emfRecorder, Metafile metafile) throws MetafileException {
        // Cast PropertyRecord to TextFrameProperties
        TextFrameProperties textFrameProperties = (TextFrameProperties) propertyRecord;

        // Create Brush2 from color
        Brush2 text_brush = null;
        // When visible is true, getSpacing is an ARGB color for a solid brush; otherwise it is an
        // index to a Binding looked up through the recorder.
        if (textFrameProperties.isVisible()) {
            text_brush = new SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(textFrameProperties.getSpacing()));
        } else {
            text_brush = BrushConverter.convertBrush((Binding) emfRecorder.hasLeadingFlag(textFrameProperties.getSpacing()));
        }

        // Create points from array
        PointF2[] clip_points = PointConverter.toPointsFromArray(textFrameProperties.getTabStops(), textFrameProperties.isWrapped(), false);
        // The points come from the tab stops with the wrapped flag and false as converter options;
        // DrawPathHandler calls the same converter with true instead.
        emfRecorder.getRenderContext().fillPolygonWithBrush(text_brush, clip_points);

    }
}
