package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.BorderRecord;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion.RectangleArrayConverter;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Handler for border records.
 */
public class SetBrushHandler implements RecordHandler
{
    /**
     * Processes the record.
     *
     * @param record       Record to process.
     * @param interpreter  EMF interpreter object.
     * @param emfPlusImage EMF+ image object.
     */
    @Override
    public void process(BaseRecord record, GraphicsModeController interpreter, Metafile emfPlusImage) throws EmfException2
    {
        BorderRecord br = (BorderRecord) record;
        // The border style array is turned into a rectangle before the weight is read. That
        // rectangle and the weight go to clipRect together.
        RectangleF2 baseRect = RectangleArrayConverter.toRectangle(br.getBorderStyle());
        // The weight byte is read unsigned: a stored 0x80 (-128 signed) is passed as 128.
        int insets = br.getWeight() & 0xff;
        interpreter.getHost().clipRect(baseRect, insets);
    }
}
