/*
 * Fills several rectangles with one brush. When the visible flag is set, the record's row count is
 * used as an ARGB colour for a solid brush; otherwise it is the object-table index of a BorderSpec
 * that BrushConverter converts. The record's cells become the rectangles for fillRects.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.TableRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;

public class ShowTextArray implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final TableRecord properties = (TableRecord) record;

        final PaintBase brush;
        // The row count serves two purposes. For example, with the flag clear, a row count of 3
        // selects the brush spec stored in slot 3, while with the flag set the same number is read
        // as a colour value.
        if (properties.isVisible())
        {
            brush = new SolidBrush2(Color32.fromArgbValue(properties.getRowCount()));
        }
        else
        {
            // If that slot holds an object of another type, the cast fails with ClassCastException
            // before any drawing.
            final BorderSpec spec = (BorderSpec) controller.getObject2(properties.getRowCount());
            brush = BrushConverter.convertBrush(spec);
        }

        // Each cell entry becomes one rectangle, and all are filled by a single fillRects
        // call.
        RectangleF2[] rectangles = RectangleArrayConverter.toRectangles(properties.getCells());

        controller.getHost().fillRects(brush, rectangles);
    }
}
