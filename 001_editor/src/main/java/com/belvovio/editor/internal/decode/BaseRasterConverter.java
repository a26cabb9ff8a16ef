/*
 * Reads a rectangle of a locked bitmap out into a new byte buffer. createColorModel checks the
 * rectangle and formats, allocates rowBytes * height bytes and fills them in one of two ways. When
 * the bitmap and requested formats match, the subclass writePacked fills them. Otherwise they are
 * filled pixel by pixel through the image color model, mapIndex and writePixel. The bounds come
 * from the inherited left, top, width and height.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.TileIterator;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.PixelSourceBase;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class BaseRasterConverter extends PixelSourceBase implements ColorModelFactory {
    protected BaseRasterConverter(RasterBitmap image, LockInfo syncData) {
        super(image, syncData);
    }

    @Override
    public PixelBuffer createColorModel(boolean skipLock) {
        checkBounds();
        // Example: rowBytes 40 and height 3 give a 120-byte buffer. With skipLock true that buffer
        // is returned still zero-filled.
        byte[] resultArray = new byte[(rowBytes * height)];
        if (!skipLock)
            if (getBitmapFormat() == getPixelFormat())
                writePacked(resultArray);
            else
                writeConverted(resultArray);
        return new PixelBuffer(width, height, getPixelFormat(), rowBytes, 0, resultArray);
    }

    protected abstract void writePacked(byte[] buff);

    protected void writeConverted(final byte[] buff) {
        final BufferedImage image = getImage();
        final ColorModel colorModel = image.getColorModel();

        final WritableRaster raster = image.getRaster();
        final Object samples = createSampleArray(raster);
        TileIterator tl = createTileIterator(buff);
        tl.forEachTile(new TileIterator.TileAction() {
            @Override
            public void apply(int srcX, int srcY, int x, int y, ByteCursor sc) {
                // getRGB turns the raster's native elements into a default ARGB int before the
                // subclass maps and encodes it. The samples array is reused for every pixel.
                int argb = colorModel.getRGB(raster.getDataElements(x, y, samples));
                int c = mapIndex(argb);
                writePixel(c, sc);
            }
        });
    }

    protected abstract void writePixel(int c, ByteCursor sc);

    protected abstract int mapIndex(int c);

    protected void checkBounds() {
        // Rejects empty rectangles and rectangles that leave the bitmap: left 10 with width 20 on
        // a bitmap 25 wide throws, since 30 > 25.
        if (left < 0 || top < 0 || width < 1 || height < 1 ||
                left + width > bitmap.width() || top + height > bitmap.height())
            throwInvalidFormat();

        int c = getPixelFormat();
        // Format 1052676 is refused when the bitmap is in another format and hasAlpha holds for
        // the lock mode.
        if ((getBitmapFormat() != 1052676) && (c == 1052676)
                && hasAlpha(getLockMode()))
            throwInvalidFormat();
        if (getLockMode() == 4)
            throwInvalidFormat();

        // flag-only format values cannot be locked
        if (c == 0x20000 || c == 0x200000
                || c == 0x40000 || c == 0x0
                || c == 0x100000 || c == 0x10000
                || c == 0xf || c == 0x80000)
            throwInvalidFormat();
    }

    private void throwInvalidFormat() {
        throw new ArgumentException("Parameter 'format' is not valid");
    }
}
