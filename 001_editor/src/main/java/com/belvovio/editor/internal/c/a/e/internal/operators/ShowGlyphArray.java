/*
 * Fills a polygon on the host graphics. When the wrapped flag is set, the brush is a solid colour
 * taken from the spacing value; otherwise the BorderSpec stored at that index in the controller's
 * object table is converted by BrushConverter. The record's data becomes points through
 * PointArrayConverter.toPoints, and fillPolygon fills them.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.GridRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;

public class ShowGlyphArray implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final GridRecord properties = (GridRecord) record;

        final PaintBase brush;
        // getSpacing is read as an ARGB colour in this branch and as an object-table index in the
        // other.
        if (properties.isWrapped())
        {
            brush = new SolidBrush2(Color32.fromArgbValue(properties.getSpacing()));
        }
        else
        {
            final BorderSpec spec = (BorderSpec) controller.getObject2(properties.getSpacing());
            brush = BrushConverter.convertBrush(spec);
        }

        // The locked flag is the converter's second argument and the third is fixed to false here,
        // whereas ShowGlyphs passes true; how those flags shape the points is decided inside the
        // converter.
        final FloatPoint[] arPoints = PointArrayConverter.toPoints(properties.getData(), properties.isLocked(), false);

        controller.getHost().fillPolygon(brush, arPoints);
    }
}
