/*
 * Draws a set of rectangles from a StyleProperties record in one call. The visible flag picks how
 * the spacing value becomes a brush, and the tab stops are converted to a RectangleF2 array for
 * drawRectanglesWithBrush on the recorder's render context.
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
import com.belvovio.editor.internal.c.a.i.internal.properties2.StyleProperties;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public class DrawRectsHandler implements CommandHandler {

    @Override
    public void handle(PropertyRecord propertyRecord, EmfRecorder emfRecorder, Metafile metafile) throws MetafileException {
        // Cast PropertyRecord to StyleProperties
        StyleProperties styleProperties = (StyleProperties) propertyRecord;

        // Create Brush from color
        Brush2 brush = null;
        // Visible true means getSpacing is an ARGB color; false means it is an index to a Binding
        // stored in the recorder.
        if (styleProperties.isVisible()) {
            brush = new SolidBrush2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(styleProperties.getSpacing()));
        } else {
            brush = BrushConverter.convertBrush((Binding) emfRecorder.hasLeadingFlag(styleProperties.getSpacing()));
        }

        // Create Rectangles from array
        RectangleF2[] rects = RectangleConverter.toRectangles(styleProperties.getTabStops());
        // Every rectangle shares the one brush built above; the array length is whatever
        // RectangleConverter derives from the tab stops.
        emfRecorder.getRenderContext().drawRectanglesWithBrush(brush, rects);
    }

}
