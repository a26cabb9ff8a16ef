/*
 * Fills one rectangle with a brush on the host graphics. When the visible flag is set, the brush
 * is a solid colour from the record's level value; otherwise that value indexes a BorderSpec in
 * the controller's object table, which BrushConverter converts. The rectangle comes from the
 * record's fill data and goes to fillRect.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ContainerProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;

public class ShowTextLine implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final ContainerProperties properties = (ContainerProperties) record;

        final PaintBase brush;
        // getLevel is read as an ARGB colour in this branch and as an object-table index in the
        // other, so the flag alone fixes its meaning.
        if (properties.isVisible())
        {
            brush = new SolidBrush2(Color32.fromArgbValue(properties.getLevel()));
        }
        else
        {
            final BorderSpec spec = (BorderSpec) controller.getObject2(properties.getLevel());
            brush = BrushConverter.convertBrush(spec);
        }

        // The fill data yields exactly one rectangle here, unlike ShowTextArray, which converts a
        // whole array for fillRects.
        RectangleF2 rectangle = RectangleArrayConverter.toRectangle(properties.getFill());

        controller.getHost().fillRect(brush, rectangle);
    }
}
