/*
 * Fills a stored path with a brush. When the active flag is set, the brush is a solid colour from
 * the record's delay value; otherwise that value indexes a BorderSpec that BrushConverter
 * converts. The path object comes from the slot named by the option byte's low eight bits, and it
 * is converted to a GraphicsPath2, given fill rule 1 and passed to fillPath.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.c.a.e.internal.convert.PathConverter;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.TimingProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;
import com.belvovio.editor.internal.c.a.e.internal.state.PathObject;

public class SetStrokeStyle implements RecordHandler
{

    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final TimingProperties properties = (TimingProperties) record;
        final GraphicsPath2 graphicsPath;
        final Object transformMatrix = null;
        final Object oldMatrix = null;

        final PaintBase brush;
        // The brush is built before the path is checked, so the brush lookup and conversion run
        // even when no path is found.
        if (properties.isActive())
        {
            brush = new SolidBrush2(Color32.fromArgbValue(properties.getDelay()));
        }
        else
        {
            final BorderSpec spec = (BorderSpec) controller.getObject2(properties.getDelay());
            brush = BrushConverter.convertBrush(spec);
        }

        final PathObject path = (PathObject) controller.getObject2(properties.getOptionByte() & 0xFF);
        // A missing path object ends the handler quietly without drawing, and the brush built
        // above then goes unused.
        if (path == null)
        {
            return;
        }
        graphicsPath = PathConverter.convertPath(path);

        // The fill rule is set on the converted path right before filling, so whatever rule the
        // conversion left is replaced by 1.
        graphicsPath.setFillRule(1);
        controller.getHost().fillPath(brush, graphicsPath);
    }
}
