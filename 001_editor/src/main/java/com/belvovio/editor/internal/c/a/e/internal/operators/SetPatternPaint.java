/*
 * Strokes a stored path with a stored pen. The handler makes two object-table lookups: the
 * record's value, narrowed to an int, selects the CellFormat that becomes the pen, and the low
 * byte of the option byte selects the PathObject that PathConverter turns into a GraphicsPath2 for
 * drawPath.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.PathConverter;
import com.belvovio.editor.internal.c.a.e.internal.convert.PenConverter;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.SmallIntProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;
import com.belvovio.editor.internal.c.a.e.internal.state.PathObject;

public class SetPatternPaint implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final SmallIntProperties properties = (SmallIntProperties) record;

        // intValue keeps only the low 32 bits of the value, and that result is the object-table
        // index of the pen's cell format.
        final CellFormat cell = (CellFormat) controller.getObject2(new Long(properties.getValue()).intValue());
        // The path index is masked with 0xFF, so it always lies in 0..255.
        final PathObject path = (PathObject) controller.getObject2(properties.getOptionByte() & 0xFF);

        final Pen2 pen = PenConverter.convertPen(cell);
        final GraphicsPath2 graphicsPath = PathConverter.convertPath(path);

        controller.getHost().drawPath(pen, graphicsPath);
    }
}
