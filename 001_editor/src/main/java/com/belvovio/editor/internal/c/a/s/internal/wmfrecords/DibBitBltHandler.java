/*
 * Performs a DIB bit-block transfer. Source and destination rectangles have the same size, taken
 * from the record's opacity and rotation fields. For a malformed record, the bitmap is the
 * record's font image converted with the device palette. Otherwise codes 0, 170, 240 and 255 pass
 * a null bitmap to applyEffect. Any other code gets a new bitmap of the rectangle's size, into
 * which the clip region's destination area is drawn first.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TextRunRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

/**
 * Handles DIB bit block transfer operations.
 * Derives from PixelEffectBase.
 */
public class DibBitBltHandler extends PixelEffectBase {

    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext device) {
        final TextRunRecord dibBitBltRecord = (TextRunRecord) record;

        // Both rectangles take their third and fourth values from getOpacity and getRotation, so
        // source and destination always have the same extent and differ only in origin.
        final Rectangle2 destinationRectangle = new Rectangle2(
            dibBitBltRecord.getLeft(),
            dibBitBltRecord.getTop(),
            dibBitBltRecord.getOpacity(),
            dibBitBltRecord.getRotation()
        );

        final Rectangle2 sourceRectangle = new Rectangle2(
            dibBitBltRecord.getSrcLeft(),
            dibBitBltRecord.getSrcTop(),
            dibBitBltRecord.getOpacity(),
            dibBitBltRecord.getRotation()
        );

        long rasterOperation = dibBitBltRecord.getRop();
        RasterBitmap effect = null;
        if (dibBitBltRecord.isMalformed()) {
            effect = dibBitBltRecord.getFont().toBitmap(device.getPalette());
        } else {
            // The cast keeps only the low 32 bits of the long code before the case labels are
            // matched.
            switch ((int) rasterOperation) {
                case 0:
                case 170:
                case 240:
                case 255:
                    // For these four codes effect stays null, and applyEffect receives null as its
                    // bitmap.
                    break;
                default:
                    // The bitmap has the same size as the destination rectangle, so its
                    // origin-based rectangle below covers all of it.
                    effect = new RasterBitmap(dibBitBltRecord.getOpacity(), dibBitBltRecord.getRotation());
                    RenderContext2 effectContext = RenderContext2.forImage(effect);
                    try {
                        Rectangle2 effectRectangle = new Rectangle2(0, 0, dibBitBltRecord.getOpacity(), dibBitBltRecord.getRotation());
                        // Draws the destination area of the device clip region into the new bitmap
                        // at its origin; the final argument 2 is passed through unchanged.
                        effectContext.drawImageMasked(device.getClipRegion(), effectRectangle.copyRect(),
                            destinationRectangle.copyRect(), 2);
                        effectRectangle.copyFrom(destinationRectangle);
                    } finally {
                        // The finally block disposes the temporary context even when drawing
                        // throws, so the image context is never left open.
                        if (effectContext != null) {
                            effectContext.dispose();
                        }
                    }
                    break;
            }
        }

        applyEffect(rasterOperation, effect, destinationRectangle.copyRect(), sourceRectangle.copyRect(),
            dibBitBltRecord.isMalformed(), context, device);
    }
}
