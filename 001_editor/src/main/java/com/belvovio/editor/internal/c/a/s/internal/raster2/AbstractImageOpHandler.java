/*
 * Maps text, clipping and transform operations from metafile records onto a RenderContext2,
 * reached by casting the device context's surface, which every method here assumes is a
 * RenderContext2. beforeExecute stores the current transform in a field and afterExecute writes it
 * back, so transform changes made while a record runs, such as those from applyMatrix, are undone
 * once the record ends. The value set through setFontMode is read back in drawString as a hint,
 * and the hint 5 path composites directly on the device context's render target bitmap before the
 * text is drawn normally.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.convert.ByteHelper;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.pathops.TextRunOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Base handler that renders text, images, clipping and transforms on the render context.
 */
public abstract class AbstractImageOpHandler extends TextRunOperator {
    /**
     * Set only by beforeExecute and read only by afterExecute, so the two must run in pairs; a
     * second beforeExecute before the matching afterExecute would overwrite the saved transform.
     */
    private Matrix2 _savedTransform;

    protected AbstractImageOpHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
        protected void beforeExecute(EmfRecord2 record, DeviceContext dc) {
        _savedTransform = ((RenderContext2) dc.getSurface()).getTransform10();
    }

    @Override
        protected void afterExecute(EmfRecord2 record, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).setTransform14(_savedTransform);
    }

    /**
     * The bounds are reduced to getBounds() and passed with the combine mode to setShapeMode.
     */
    @Override
    protected void clipTo(Rectangle2 bounds, int combine, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).setShapeMode(bounds.getBounds(), combine);
    }

    /**
     * The offset comes from DrawingUtils.textOffset with a scale of 1.0f and only the low 16 bits
     * of the poly fill mode, so a value of 0x00020001 is passed as 1.
     */
    @Override
        protected PointF2 advanceText(PointF2 location, String text,
                                  EditorFont font, int align, float spaceShift,
                                  DeviceContext dc) {
        return DrawingUtils.textOffset(location.toVector(), text, font, (RenderContext2) dc.getSurface(),
                (int) (dc.getPolyFillMode() & 0xffffL), 1.0f);
    }

    /**
     * The glyph image is filled into a copy of the bounds rectangle.
     */
    @Override
        protected void drawGlyphRun(BitmapSurface img, RectangleF2 bounds, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).fillImageAt(img, bounds.copyRect());
    }

    /**
     * Multiplies onto the current transform rather than replacing it; afterExecute later restores
     * the transform saved before the record.
     */
    @Override
        protected void applyMatrix(Matrix2 value, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).multiplyTransform(value);
    }

    /**
     * Pairs with applyTextState, which hands this same kind of object back through setFormat.
     */
    @Override
        protected GraphicsState createTextState(DeviceContext dc) {
        return ((RenderContext2) dc.getSurface()).getFormat();
    }

    @Override
    protected void applyTextState(GraphicsState value, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).setFormat(value);
    }

    /**
     * drawString reads this value back through getIndex and uses it as its hint.
     */
    @Override
    protected void setFontMode(int value, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).setIndex(value);
    }

    @Override
    protected void applyRenderMode(int value, DeviceContext dc) {
        ((RenderContext2) dc.getSurface()).setOriginY(value);
    }

    @Override
    protected SizeF2 measureString(String text, EditorFont font, PointF2 origin, StringFormat2 format,
                                 DeviceContext dc) {
        return ((RenderContext2) dc.getSurface()).measureText(text, font, origin.toVector(),
                format);
    }

    /**
     * Draws the text once normally, with an optional Y flip. When the hint is 5 it first snapshots
     * the target pixels under the text, renders the text, and restores every pixel the text
     * changed, blending partly transparent originals with the background. Then it draws the text
     * again over the result.
     */
    @Override
        protected void drawString(String text, EditorFont font, TransformablePaint brush,
                              RectangleF2 bounds, StringFormat2 alginment,
                              byte encoding, long argbColor,
                              DeviceContext dc, boolean flipYAxis) {
        RenderContext2 rc = (RenderContext2) dc.getSurface();
        int hint = rc.getIndex();
        // Restored at the end, which undoes the flip applied below.
        Matrix2 savedTransform = rc.getTransform10();

        //handle vertical flip if needed
        if (flipYAxis) {
            Matrix2 flippedTransform = rc.getTransform10();
            // Scaling Y by -1 on the current transform mirrors the text vertically about the
            // origin.
            flippedTransform.scaleBy(1, -1);
            rc.setTransform14(flippedTransform);
        }

        // hint 5: pixels covered by the text that were partially transparent get blended with the background color
        if (hint == 5) {
            // The measured size at the bounds' location gives the area the text covers in world
            // space.
            SizeF2 mrs = rc.measureText(text, font, bounds.getLocation().toVector(),
                    alginment).getSize();
            RectangleF2 allBounds = new RectangleF2(bounds.getLocation().toVector(),
                    mrs.getSize());
            // The clip and transform are saved, because measuring in device space needs an
            // identity transform and the clip must be put back afterwards.
            ClipRegion oldClip = rc.getRegion();
            rc.beginLayer();
            Matrix2 oldTrans = rc.getTransform10();
            rc.setTransform14(new Matrix2());
            Matrix2 ctrans = oldTrans.copy();
            ctrans.invert();
            // The region is built from the world rectangle, then given the world transform, so
            // getBounds yields the text box in device pixels.
            ClipRegion measureClip = new ClipRegion();
            measureClip.setSourceWorld(ctrans);
            measureClip.setSourceRegion(allBounds.copyRect());
            measureClip.setSourceWorld(oldTrans);
            RectangleF2 measureBounds = measureClip.getBounds(rc).copyRect();
            rc.setTransform14(oldTrans);
            rc.setRegion(oldClip);

            // Left and top move one pixel out and width and height grow by three, so the box spans
            // from one pixel before to two pixels after the measured box.
            int l = ByteHelper.toInt(Float.valueOf(measureBounds.getX()), 13) - 1;
            int t = ByteHelper.toInt(Float.valueOf(measureBounds.getY()), 13) - 1;
            int w = ByteHelper.toInt(Float.valueOf(measureBounds.getWidth()), 13) + 3;
            int h = ByteHelper.toInt(Float.valueOf(measureBounds.getHeight()), 13) + 3;

            // Masking keeps the background color as an unsigned 32-bit ARGB value in a long.
            long bgColor = dc.getBackgroundColor().getValue() & 0xffffffffl;
            RasterBitmap destImage = dc.getRenderTarget();
            // Clamped to the bitmap: with a width of 800, l = 790 and w = 20 give w = 10; a
            // negative l becomes 0 while w keeps its value.
            if (l < 0)
                l = 0;
            if (t < 0)
                t = 0;
            if (l + w > destImage.getWidth32())
                w = destImage.getWidth32() - l;
            if (t + h > destImage.getHeight20())
                h = destImage.getHeight20() - t;

            // capture original bitmap
            if (w <= 0 || h <= 0)
                return;
            // Pixel data is addressed by byte offset: row i begins at i * stride and pixel j at j
            // * 4 inside it.
            RawBitmap sourceImgData = destImage.lockRegion(new Rectangle2(l, t, w, h), 1, 2498570);
            int src_stride = sourceImgData.getStride();
            // Row-major copy of the region, w values per row, used to detect which pixels the
            // first draw changes.
            int[] preRender = new int[w * h];
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    preRender[i * w + j] = BufferCopy.readInt(sourceImgData.getPixelData(), i * src_stride + j * 4);
                }
            }
            // Unlocked before drawing so the text can render into the bitmap.
            destImage.unlockRegion(sourceImgData);

            // draw the text once to find the pixels it covers
            if (bounds.isEmpty())
                rc.drawTextAt(text, font, brush, bounds.getLocation().toVector(), alginment);
            else
                rc.drawText(text, font, brush, bounds.copyRect(), alginment);
            sourceImgData = destImage.lockRegion(new Rectangle2(l, t, w, h), 3, 2498570);

            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    int index = i * src_stride + j * 4;
                    int postPixel = BufferCopy.readInt(sourceImgData.getPixelData(), index);
                    // Any pixel whose value changed is taken as covered by the text and gets its
                    // original value back.
                    if (preRender[i * w + j] != postPixel) {
                        // the text covered this pixel, so restore the original pixel
                        int currentPixel = preRender[i * w + j];
                        byte alphaChannel = (byte) ((currentPixel >> 24) & 0xff);
                        // An opaque original is restored as it was; one with alpha below 255 is
                        // blended with the background color using that alpha.
                        if ((alphaChannel & 0xff) < 255) {
                            currentPixel = (int) DrawingUtils.blendColor((long) currentPixel & 0xffffffffl,
                                    (long) bgColor, (byte) alphaChannel);
                        }
                        BufferCopy.writeByte(sourceImgData.getPixelData(), index, currentPixel);
                    }
                }
            }
            // After unlocking, the text is drawn a second time below, over the restored pixels.
            destImage.unlockRegion(sourceImgData);
        }

        //draw on target area
        if (bounds.isEmpty())
            rc.drawTextAt(text, font, brush, bounds.getLocation().toVector(), alginment);
        else
            rc.drawText(text, font, brush, bounds.copyRect(), alginment);
        // Puts back the transform saved at entry, removing the Y flip.
        rc.setTransform14(savedTransform);
    }

    /**
     * Wraps the position in a rectangle with an empty SizeF2, so drawString receives it as the
     * bounds' location and chooses between drawTextAt and drawText through bounds.isEmpty().
     */
    @Override
        protected void drawStringAt(String text, EditorFont font, TransformablePaint brush,
                              PointF2 position, StringFormat2 alignment,
                              byte encoding, long argbColor, DeviceContext dc,
                              boolean flipYAxis) {
        drawString(text, font, brush,
                new RectangleF2(position.toVector(), new SizeF2()),
                alignment, encoding, argbColor, dc, flipYAxis);
    }
}
