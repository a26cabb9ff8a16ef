/*
 * Fills a region on the host graphics with a brush. When the visible flag is set, the brush is a
 * solid colour built from the record's width value; otherwise the same value indexes a BorderSpec
 * in the controller's object table, which BrushConverter converts. The region is a stored
 * ItemContainer turned into a ClipBoundsProvider by PathConverter2, and both are handed to
 * fillRegion.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.BrushConverter;
import com.belvovio.editor.internal.c.a.e.internal.convert.PathConverter2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.FrameRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.ClipBoundsProvider;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.e.internal.rendering.SolidBrush2;
import com.belvovio.editor.internal.c.a.e.internal.state.BorderSpec;
import com.belvovio.editor.internal.c.a.e.internal.state.ItemContainer;

public class SetFontStyle implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final FrameRecord properties = (FrameRecord) record;

        final PaintBase brush;
        // getWidth serves as an ARGB colour in this branch and as an object-table index in the
        // other branch, so its meaning depends entirely on the flag.
        if (properties.isVisible())
        {
            brush = new SolidBrush2(Color32.fromArgbValue(properties.getWidth()));
        }
        else
        {
            final BorderSpec spec = (BorderSpec) controller.getObject2(properties.getWidth());
            brush = BrushConverter.convertBrush(spec);
        }

        // The low eight bits of the option byte, which fall in 0..255 after the mask, pick the
        // container object; a slot holding another type fails the cast.
        final ClipBoundsProvider path = PathConverter2.convertPath((ItemContainer) controller
                .getObject2(properties.getOptionByte() & 0xFF));

        controller.getHost().fillRegion(brush, path);
    }
}
