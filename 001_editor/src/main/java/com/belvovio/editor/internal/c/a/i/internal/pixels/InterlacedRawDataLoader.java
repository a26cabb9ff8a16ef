/*
 * Adapts a region of a raster image to a downstream partial loader by shifting every incoming
 * chunk rectangle by the offset between the image bounds and the region. In interlaced mode,
 * chunks must arrive top to bottom with one constant width. Gaps above a chunk are filled with
 * zero-byte rows, narrower chunks are padded to the region width, and flushRemainingRows fills the
 * rows left below the last chunk. currentBottom counts the rows already sent, and bytesPerPixel is
 * inferred from each chunk. On disposal, a BoundedRawDataLoader wrapper created here is released.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;

public class InterlacedRawDataLoader extends DisposableObject implements IPartialRawDataLoader {
    private final Rectangle region = new Rectangle();
    private final Point offset;
    private final boolean interlaced;
    private int bytesPerPixel = 0;
    private int currentBottom = 0;
    private int expectedWidth = -1;
    private IPartialRawDataLoader loader;

    public InterlacedRawDataLoader(RasterImage rasterImage, RawDataSettings settings, Rectangle region, IPartialRawDataLoader loader) {
        this(rasterImage, settings, region, loader, false);
    }

    public InterlacedRawDataLoader(RasterImage rasterImage, RawDataSettings settings, Rectangle region, IPartialRawDataLoader loader, boolean flag) {
        Rectangle bounds = rasterImage.getBounds();
        int index1 = bounds.getX() - region.getX();
        int index2 = bounds.getY() - region.getY();
        offset = new Point(index1, index2);
        region.CloneTo(this.region);
        // Interlaced handling is used only when the flag is set and the region differs from the
        // image bounds; otherwise chunks are just shifted and forwarded.
        interlaced = !bounds.equals(region) && flag;
        wrapLoader(rasterImage, region, loader, settings);
    }

    @Override
    public void process(Rectangle destRect, byte[] data, Point lt, Point rb) {
        Rectangle destClone = destRect.Clone();
        int x = destClone.getX() + offset.getX();
        destClone.setX(x);
        x = destClone.getY() + offset.getY();
        destClone.setY(x);
        if (interlaced) {
            // Assumes data holds exactly width times height pixels; for example, a 16x4 chunk of
            // 256 bytes gives 4 bytes per pixel.
            bytesPerPixel = data.length / (destClone.getWidth() * destClone.getHeight());
            fillLeadingRows(destClone);
            processRows(destClone, data, lt, rb);
        } else {
            loader.process(destClone, data, lt, rb);
        }
    }

    @Override
    public void process(Rectangle destRect, byte[] data, Point lt, Point rb, LoadOptions options) {
        process(destRect, data, lt, rb);
    }

    /**
     * Call after the last chunk so the downstream loader receives every region row; the blank rows
     * use the bytes-per-pixel value from the latest chunk.
     */
    public void flushRemainingRows() {
        if (interlaced && currentBottom < region.getHeight()) {
            Rectangle rect = new Rectangle(0, currentBottom, region.getWidth(), region.getHeight() - currentBottom);
            emitBlankRows(rect);
        }
    }

    @Override
    protected void releaseManagedResources() {
        if (loader instanceof BoundedRawDataLoader) {
            ((BoundedRawDataLoader) loader).release();
            loader = null;
        }
        super.releaseManagedResources();
    }

    private void fillLeadingRows(Rectangle rect) {
        if (expectedWidth < 0) {
            expectedWidth = rect.getWidth();
        } else if (expectedWidth != rect.getWidth()) {
            throw new FrameworkException("Support only interlaced processing.");
        }
        // Example: with currentBottom at 0, a chunk at y 8 first emits blank rows 0 to 7, which
        // moves currentBottom to 8.
        if (currentBottom < rect.getY()) {
            Rectangle area = new Rectangle(0, currentBottom, region.getWidth(), rect.getY() - currentBottom);
            emitBlankRows(area);
        }
    }

    private void processRows(Rectangle destClone, byte[] data, Point lt, Point rb) {
        // Fires when a chunk starts above rows already sent, such as an overlapping or repeated
        // chunk.
        if (currentBottom != destClone.getY()) {
            throw new FrameworkException("Incorrect current bottom.");
        }
        int count = destClone.getHeight();
        if (destClone.getWidth() < region.getWidth()) {
            // Pad each row out to the full region width with zero bytes.
            Rectangle paddedRow = new Rectangle(0, currentBottom, region.getWidth(), count);
            byte[] paddedData = new byte[paddedRow.getWidth() * paddedRow.getHeight() * bytesPerPixel];
            int srcOffset = destClone.getX() * bytesPerPixel;
            int srcLen = destClone.getWidth() * bytesPerPixel;
            // With 4 bytes per pixel, region x and offset x both 0, region width 100 and a chunk
            // at x 10 of width 60, srcOffset is 40, srcLen 240 and destGap 120, so each padded row
            // spans 400 bytes.
            int destGap = (region.getRight() - (destClone.getRight() - offset.getX())) * bytesPerPixel;
            int index1 = 0;
            int index2 = 0;
            for (int j = 0; j < count; j++) {
                int index3 = index1 + srcOffset;
                System.arraycopy(data, index2, paddedData, index3, srcLen);
                index1 = index3 + srcLen + destGap;
                index2 += srcLen;
            }
            loader.process(paddedRow, paddedData, paddedRow.getLocation(), new Point(paddedRow.getRight(), paddedRow.getBottom()));
        } else {
            loader.process(destClone, data, lt, rb);
        }
        currentBottom += count;
    }

    private void emitBlankRows(Rectangle destRect) {
        byte[] data = new byte[destRect.getWidth() * destRect.getHeight() * bytesPerPixel];
        loader.process(destRect, data, destRect.getLocation(), new Point(destRect.getRight(), destRect.getBottom()));
        currentBottom += destRect.getHeight();
    }

    private void wrapLoader(RasterImage rasterImage, Rectangle region, IPartialRawDataLoader loader, RawDataSettings settings) {
        if (RasterImageHelper.isSupported(rasterImage)) {
            // The bounded wrapper is created only for images that RasterImageHelper supports, and
            // it is the only loader type released on disposal.
            this.loader = new BoundedRawDataLoader(rasterImage, region, loader, settings);
        } else {
            this.loader = loader;
        }
    }
}
