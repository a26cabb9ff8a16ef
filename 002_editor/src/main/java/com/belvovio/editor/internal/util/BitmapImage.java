/*
 * Wraps a RasterImage that is created here, decoded from bytes or borrowed from an ImageHolder,
 * and records whether it owns that image. The format code is read from the image's raw format
 * once, when the image is set. save chooses an encoder from a format code passed in by the caller.
 * releaseBitmap frees the image only when it is owned. Pixel and save calls need the image, so
 * they must come before an owned image is released.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.c.ImageFormat;
import com.belvovio.editor.internal.c.a.c.ImageTypeResolver;
import com.belvovio.editor.internal.core.lib.platform.support.helpers.ExceptionHelper;
import com.belvovio.editor.internal.cff.InkImageRenderer;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.Disposables;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.ReferenceHolder;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.drawing.ImageHolder;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.drawing.RasterImage;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.ByteStream;
import com.belvovio.editor.internal.core.lib.platform.system.runtime.io.DataStream;

public class BitmapImage implements ReferenceHolder {
    /**
     * True for images created or decoded by this class. False for an image taken from an
     * ImageHolder, which releaseBitmap neither disposes nor clears.
     */
    private boolean ownsBitmap;
    private RasterImage rasterImage;
    private int format;

    public BitmapImage(int width, int height) {
        setRasterImage(InkImageRenderer.createBitmap(width, height));
        this.ownsBitmap = true;
    }

    public BitmapImage(byte[] data) throws Exception {
        setRasterImage(new RasterImage(new ByteStream(data)));
        this.ownsBitmap = true;
    }

    public BitmapImage(ImageHolder holder) {
        // Throws ClassCastException if the holder's image is not a RasterImage.
        setRasterImage((RasterImage)holder.getImage());
        this.ownsBitmap = false;
    }

    private void setRasterImage(RasterImage value) {
        this.rasterImage = value;
        // Assumes value is non-null. The code stored here stays the same after releaseBitmap
        // clears the image.
        this.format = ImageTypeResolver.toFormatCode(rasterImage.getRawFormat());
    }

    @Override
    public void dispose() {
        releaseBitmap();
        Disposables.markDisposed(this);
    }

    public void releaseBitmap() {
        if (ownsBitmap && rasterImage != null) {
            rasterImage.dispose();
            this.rasterImage = null;
        }
    }

    public int getFormat() {
        return format;
    }

    public void setPixel(int x, int y, Color color) {
        rasterImage.setPixel(x, y, color);
    }

    public void save(DataStream saveStream, int format) {
        // The format argument is independent of getFormat. Code 6 saves as PNG, code 5 saves as
        // JPEG at quality 80, and codes with no case throw.
        switch (format) {
            case 6: {
                savePng(rasterImage, saveStream);
            } break;

            case 5: {
                saveJpegQuality(rasterImage, saveStream, 80);
            } break;

            case 67: {
                saveWithOptions(rasterImage, saveStream, 5, false);
            } break;

            default: {
                throw new IllegalStateException("Cannot save in this image format.");
            }
        }
    }

    public void saveJpeg(DataStream saveStream, int quality) {
        saveJpegQuality(rasterImage, saveStream, quality);
    }

    private static void savePng( RasterImage image,  DataStream saveStream) {
        try {
            image.save(saveStream, ImageFormat.getPng());
        } catch (Exception e) {
            ExceptionHelper.handle(e);
        }
    }

    private static void saveJpegQuality( RasterImage image, DataStream saveStream, int quality) {
        try {
            InkImageRenderer.saveJpeg(image, saveStream, quality);
        } catch (Exception e) {
            ExceptionHelper.handle(e);
        }
    }

    private static void saveWithOptions(RasterImage image, DataStream saveStream, int format, boolean usePalette) {

    }
}
