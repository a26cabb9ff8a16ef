/*
 * Fills an arc-shaped region with a brush. When the active flag is set, the brush is a solid
 * colour from the opacity value; otherwise that value indexes a stored BorderSpec. The bounding
 * rectangle from the record's fill data is split into x, y, width and height for fillArc, followed
 * by the record's offset X and offset Y.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ShadowProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;

public class ShowTextAdjusted implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final ShadowProperties properties = (ShadowProperties) record;

        final PaintBase brush;
        // getOpacity is read as an ARGB colour in this branch and as an object-table index in the
        // other.
        if (properties.isActive())
        {
            brush = new SolidBrush2(Color32.fromArgbValue(properties.getOpacity()));
        }
        else
        {
            final BorderSpec spec = (BorderSpec) controller.getObject2(properties.getOpacity());
            brush = BrushConverter.convertBrush(spec);
        }

        RectangleF2 rectangle = RectangleArrayConverter.toRectangle(properties.getFill());

        // The two offset values are passed unchanged as fillArc's last two arguments, after the
        // four rectangle components.
        controller.getHost().fillArc(brush, rectangle.getX(), rectangle.getY(), rectangle.getWidth(),
                rectangle.getHeight(), properties.getOffsetX(), properties.getOffsetY());
    }
}
