/*
 * Writes a caller-supplied pixel buffer back into a locked bitmap region. finish validates the
 * buffer against the bitmap and then picks one of two paths. When the bitmap and requested formats
 * match, the subclass transfer copies the buffer directly. Otherwise the buffer is walked tile by
 * tile through readPixel, mapIndex and the image color model. Subclasses supply the per-format
 * byte layout, the palette mapping and the cursor.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.TileIterator;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.PixelSourceBase;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.e.system.exceptions.AccessViolationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class BaseBufferConverter extends PixelSourceBase implements Finishable {
    /**
     * Buffer whose byte array sourceBytes unwraps; it is set once by the constructor and read when
     * finish runs.
     */
    protected PixelBuffer sourceData;

    protected BaseBufferConverter(RasterBitmap image, LockInfo syncData, PixelBuffer data) {
        super(image, syncData);
        sourceData = data;
    }

    @Override
    public void finish() {
        validate(sourceData);
        // Returns without writing anything when hasPalette is false for the lock mode and the two
        // formats differ.
        if (!needsConversion()) return;
        if (getBitmapFormat() == getPixelFormat())
            transfer();
        else
            convertIndirect();
    }


    protected abstract void transfer();

    protected void convertIndirect() {
        BufferedImage image = getImage();
        final WritableRaster raster = getRaster();
        final ColorModel colorModel = image.getColorModel();

        // One sample array is created here and reused for every pixel's getDataElements call.
        final Object samples = createSampleArray(raster);
        TileIterator tl = createTileIterator(sourceBytes());
        tl.forEachTile(new TileIterator.TileAction() {
            @Override
            public void apply(int srcX, int srcY, int x, int y, ByteCursor sc) {
                int input = readPixel(sc);
                int c = mapIndex(input);
                (raster).setDataElements(x, y, colorModel.getDataElements(c, samples));
            }
        });
    }

    /**
     * Returns the byte sign-extended, so values 128..255 arrive as negatives and mapIndex
     * implementations must mask them.
     */
    protected int readPixel(ByteCursor sc) {
        return sc.readByte();
    }

    protected abstract int mapIndex(int c);

    protected byte[] sourceBytes() {
        // Throws ClassCastException if the pixel data target is not a byte array.
        return (byte[]) sourceData.getPixelData().getValue().getTarget();
    }

    private void validate(PixelBuffer data) {
        if (hasPalette(getLockMode()) &&
                (data.getHeight() > bitmap.width() && (bitmap.pixelFormat() != 197634) || data.getWidth() > bitmap.height()))
            throw new AccessViolationException();
        if (getPixelFormat() == 1052676 && getBitmapFormat() != getPixelFormat() && hasPalette(getLockMode()))
            throw new ArgumentException("Parameter 'format' is not valid");
    }

    private boolean needsConversion() {
        return hasPalette(getLockMode()) || getBitmapFormat() == getPixelFormat();
    }
}
