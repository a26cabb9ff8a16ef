/*
 * Performs a bit-block transfer. Destination and source rectangles are built from the record, and
 * a bitmap is picked to blend. All of it goes to applyEffect in PixelEffectBase together with the
 * record's raster operation code. When the record reports a length mismatch, the bitmap is the
 * record's embedded image converted with the device palette; otherwise it is a new bitmap built
 * over the device clip region.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

/**
 * Handles bit block transfer operations.
 * Derives from PixelEffectBase.
 */
public class BitBltHandler extends PixelEffectBase {

    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext device) {
        final ExtendedShortRecord bitBltRecord = (ExtendedShortRecord) record;

        // The third and fourth rectangle values are the record's second and first fields, in that
        // reversed order; the source rectangle below does the same with the fifth and fourth
        // fields.
        final Rectangle2 destinationRectangle = new Rectangle2(
            bitBltRecord.getLeft(),
            bitBltRecord.getTop(),
            bitBltRecord.getSecond(),
            bitBltRecord.getFirst()
        );

        final Rectangle2 sourceRectangle = new Rectangle2(
            bitBltRecord.getSrcLeft(),
            bitBltRecord.getSrcTop(),
            bitBltRecord.getFifth(),
            bitBltRecord.getFourth()
        );

        long rasterOperation = bitBltRecord.getRop();
        RasterBitmap bitmap;
        DibImage target = bitBltRecord.getTarget();
        // The same flag is passed to applyEffect below, so the bitmap chosen here and the way
        // applyEffect treats it always agree.
        if (bitBltRecord.isLengthMismatch()) {
            bitmap = target.toBitmap(device.getPalette());
        } else {
            bitmap = new RasterBitmap(device.getClipRegion());
        }
        applyEffect(rasterOperation, bitmap, destinationRectangle.copyRect(), sourceRectangle.copyRect(),
            bitBltRecord.isLengthMismatch(), context, device);
    }
}
