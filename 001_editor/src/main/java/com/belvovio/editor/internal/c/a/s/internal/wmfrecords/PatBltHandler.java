/*
 * Performs a pattern block transfer. Destination and source rectangles come from the record's left
 * and top fields plus four other fields. resolveSource in PixelEffectBase picks the pattern bitmap
 * from the record's border image or from the device, based on the count-mismatch flag. applyEffect
 * then combines it using the record's raster operation code.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ParagraphRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

/**
 * Pattern block transfer (bit blit) handler.
 * Derives from PixelEffectBase.
 */
public class PatBltHandler extends PixelEffectBase {

    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext device) {
        final ParagraphRecord2 patBltRecord = (ParagraphRecord2) record;

        // The destination size comes from spacingBefore and alignment, and the source size from
        // tabCount and listLevel, so the two rectangles can differ in size.
        final Rectangle2 destinationRectangle = new Rectangle2(
            patBltRecord.getLeft(),
            patBltRecord.getTop(),
            patBltRecord.getSpacingBefore(),
            patBltRecord.getAlignment()
        );

        final Rectangle2 sourceRectangle = new Rectangle2(
            patBltRecord.getSrcLeft(),
            patBltRecord.getSrcTop(),
            patBltRecord.getTabCount(),
            patBltRecord.getListLevel()
        );

        long rasterOperation = patBltRecord.getRop();

        DibImage target = patBltRecord.getBorderInfo();
        // The count-mismatch flag is passed both to resolveSource and to applyEffect, so both
        // calls act on the same value.
        RasterBitmap patternBitmap = resolveSource(patBltRecord.isCountMismatch(), target, device);
        applyEffect(rasterOperation, patternBitmap, destinationRectangle.copyRect(), sourceRectangle.copyRect(),
            patBltRecord.isCountMismatch(), context, device);
    }
}
