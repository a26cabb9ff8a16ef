/*
 * Draws a rectangle outline with a pen on the host graphics. The pen is converted by PenConverter
 * from the CellFormat stored in the object-table slot named by the option byte's low eight bits.
 * The rectangle comes from the record's fill data, and drawRectWithOffset also receives the
 * record's angle and skew.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.PenConverter;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.RotationProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.state.CellFormat;

public class SetFontWithSize implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final RotationProperties properties = (RotationProperties) record;

        // Masking with 0xFF limits the index to 0..255 whatever the sign of the option byte.
        final CellFormat format = (CellFormat) controller.getObject2(properties.getOptionByte() & 0xFF);

        final Pen2 pen = PenConverter.convertPen(format);
        final RectangleF2 rectangle = RectangleArrayConverter.toRectangle(properties.getFill());

        // The angle and skew are passed on unchanged; this handler does no conversion of them.
        controller.getHost().drawRectWithOffset(pen, rectangle, properties.getAngle(), properties.getSkew());
    }
}
