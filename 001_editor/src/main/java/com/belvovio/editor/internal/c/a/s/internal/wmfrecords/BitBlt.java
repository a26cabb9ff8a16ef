package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.drawing.LabelInfo;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TextStyleRecord;

/**
 * 
 * Bit block transfer record handler
 */
public class BitBlt extends PixelEffectBase
{

    /**
     * 
     * Bit block transfer record handler
     * 
     * @param record The current record
     * @param renderContext The current render context
     * @param deviceContext The current drawing environment state
     */
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext)
    {
        // The handler accepts only a TextStyleRecord; any other record type fails here with a
        // ClassCastException.
        TextStyleRecord data = (TextStyleRecord) record;

        // The source rectangle comes from the first four fields. The destination uses the next
        // four, in the same constructor order.
        LabelInfo src = new LabelInfo(data.getX(), data.getY(), data.getLeftIndent(), data.getLineSpacing());
        LabelInfo dst = new LabelInfo(data.getEndX(), data.getEndY(), data.getFirstLineIndent(), data.getRightIndent());

        // The brush color is resolved against the current palette at this point, so a later
        // palette change does not affect this transfer.
        applyEffect(
            data.getRop(), data.getFontInfo().resolve(deviceContext.getPalette()), src.getBounds(), dst.getBounds(),
            true, renderContext, deviceContext);
    }
}
