/*
 * Draws the outlines of several rectangles with one pen. The pen comes from the CellFormat in the
 * object-table slot named by the option byte's low eight bits, and each entry of the record's
 * items array becomes one rectangle, drawn together in a single drawRects call.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.PenConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ValueArrayProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;

public class SetGlyphArray implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final ValueArrayProperties properties = (ValueArrayProperties) record;

        final CellFormat format = (CellFormat) controller.getObject2(properties.getOptionByte() & 0xFF);

        final Pen2 pen = PenConverter.convertPen(format);
        // All rectangles are converted before any drawing starts, so the host receives the
        // complete set in one call.
        final RectangleF2[] rectangles = RectangleArrayConverter.toRectangles(properties.getItemsArray());

        controller.getHost().drawRects(pen, rectangles);
    }
}
