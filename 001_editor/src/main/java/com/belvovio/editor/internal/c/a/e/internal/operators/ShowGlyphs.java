/*
 * Fills a shape through a list of points with fillPolygonWithTension. The visible flag chooses
 * between a solid brush from the ARGB index value and the stored BorderSpec at that index. The
 * points come from the items list, with the hidden flag and true as converter options, and the
 * fill call also gets a mode from the locked flag and the record's weight.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.PointArrayConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ColumnProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;

public class ShowGlyphs implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final ColumnProperties properties = (ColumnProperties) record;

        final PaintBase brush;
        // getIndex is an ARGB colour when the visible flag is set and an object-table index
        // otherwise.
        if (properties.isVisible())
        {
            brush = new SolidBrush2(Color32.fromArgbValue(properties.getIndex()));
        }
        else
        {
            final BorderSpec spec = (BorderSpec) controller.getObject2(properties.getIndex());
            brush = BrushConverter.convertBrush(spec);
        }

        // The locked flag becomes the fill call's mode argument, 1 when set and 0 otherwise.
        final boolean isClosed = properties.isLocked();
        final FloatPoint[] points = PointArrayConverter.toPoints(properties.getItemsList(), properties.isHidden(), true);

        // The weight is passed as the final argument without any conversion.
        controller.getHost().fillPolygonWithTension(brush, points, isClosed ? 1 : 0, properties.getWeight());
    }
}
