/*
 * Represents an EPS image whose preview is a 1-bit bitmap packed eight pixels per byte, plus an
 * optional thumbnail from the base class. writePreview converts any image to that bitmap: it cuts
 * the width down to a multiple of 8, scales the height to keep the aspect ratio and thresholds
 * pixel brightness. It then updates the bounding box, size, line count and packed bytes. A
 * RasterImage preview is built lazily from the raster data by RasterPreviewFactory and cached
 * until a new preview is written or the image is disposed. lf ignores the preview type and always
 * takes the largest preview, and conversion to and from the binary variant is delegated to
 * EpsConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.eps;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bits.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.eps.EpsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.eps.RasterPreviewFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.TypeUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.List;

public class EpsInterchangeImage extends EpsImage {
    /**
     * Cached preview; writePreview and cP_ dispose it, while setRasterData alone leaves it in
     * place.
     */
    private RasterImage rasterPreview = null;
    private int previewWidth;
    private int previewHeight;
    private int colorDepth;
    /**
     * Set by writePreview to the height, or to a chunk count when rows are long.
     */
    private int lineCount;
    private byte[] packedBitmap;
    /**
     * Points to the same array as packedBitmap after writePreview; hasRasterPreview and
     * getRasterPreview read this field, not packedBitmap.
     */
    private byte[] rasterData;
    private BitmapBuffer bitmap;

    EpsInterchangeImage(boolean initialize) {
        super(initialize);
        // Keeps rasterData in step with the packed bitmap, as writePreview does.
        rasterData = getPackedBitmap();
    }

    public static EpsInterchangeImage create(boolean initialize) {
        return new EpsInterchangeImage(initialize);
    }

    @Override
    public int getEpsType() {
        return 1;
    }

    @Override
    public boolean hasRasterPreview() {
        // && binds tighter than ||, so this is true for non-empty raster data or for a thumbnail.
        return getRasterData() != null && getRasterData().length > 0 || getPhotoshopThumbnail() != null;
    }

    public RasterImage getRasterPreview() {
        // Builds only when raster data is non-empty and no preview is cached.
        if (getRasterData() != null
                && getRasterData().length > 0
                && rasterPreview == null) {
            rasterPreview = new RasterPreviewFactory().create(this);
        }
        return rasterPreview;
    }

    /* Gets the width of the preview in pixels*/
    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * Sets the width of the preview.
     *
     */
    public void setPreviewWidth(int value) {
        previewWidth = value;
    }

    /**
     * Gets the height of the preview.
     *
     */
    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Sets the preview height in pixels.
     *
     */
    public void setPreviewHeight(int value) {
        previewHeight = value;
    }

    /**
     * Gets the color depth.
     *
     */
    public int getColorDepth() {
        return colorDepth;
    }

    /**
     * Sets the color depth.
     *
     */
    public void setColorDepth(int value) {
        colorDepth = value;
    }

    /*Gets number of lines that define raster data*/
    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int value) {
        lineCount = value;
    }

    /**
     * Gets the raw representation of raster data
     *
     */
    public byte[] getRasterData() {
        return rasterData;
    }

    /**
     * Sets the raster data.
     *
     */
    public void setRasterData(byte[] value) {
        rasterData = value;
    }

    /**
     * Gets the packed bitmap.
     *
     */
    public byte[] getPackedBitmap() {
        return packedBitmap;
    }

    /**
     * Sets the packed bitmap.
     *
     */
    public void setPackedBitmap(byte[] value) {
        packedBitmap = value;
    }

    /**
     * Gets the bitmap.
     *
     */
    public BitmapBuffer getBitmap() {
        return bitmap;
    }

    /**
     * Sets the bitmap.
     *
     */
    public void setBitmap(BitmapBuffer value) {
        bitmap = value;
    }

    public static EpsInterchangeImage to_EpsInterchangeImage(EpsBinaryImage image) {
        return EpsConverter.toInterchange(image);
    }

    public EpsBinaryImage convertToBinary() {
        return EpsBinaryImage.to_EpsBinaryImage(this);
    }

    @Override
    protected List<Image> toJavaList() {
        return com.belvovio.editor.internal.presentation.Collections.Generic.List.toJava(getPreviews());
    }

    @Override
    public com.belvovio.editor.internal.presentation.Collections.Generic.List<Image> getPreviews() {
        com.belvovio.editor.internal.presentation.Collections.Generic.List<Image> res =
                new com.belvovio.editor.internal.presentation.Collections.Generic.List<Image>();
        if (!hasRasterPreview()) {
            return res;
        }

        // The thumbnail comes before the raster preview, so it wins width ties in
        // selectLargestPreview.
        if (getPhotoshopThumbnail() != null) {
            res.addItem(getPhotoshopThumbnail());
        }

        if (getRasterPreview() != null) {
            res.addItem(getRasterPreview());
        }

        return res;
    }

    @Override
    protected void writePreview(Image preview) {
        int safeImageWidth = preview.getWidth();
        int safeImageHeight = preview.getHeight();

        // Example: a 203 x 100 image gives width 200 and height round(200 / 203 * 100) = 99, so
        // 19800 pixels. Widths below 8 collapse to 0 x 0.
        int adjustedWidth = safeImageWidth - safeImageWidth % 8;
        int adjustedHeight = TypeUtils.round((float) adjustedWidth / safeImageWidth * safeImageHeight);

        int previewSize = adjustedWidth * adjustedHeight;
        int lineCount1 = adjustedWidth / 4;
        // A value of 254 or less gives one line per row; larger values split the whole area into
        // chunks of 254 by ceiling division. Example: width 2000 and height 1000 give 500 per row,
        // 500000 in total and 1969 lines, while the 203 x 100 case gives 50 and so 99 lines.
        if (lineCount1 > 254) {
            int length = adjustedHeight * lineCount1;
            lineCount = length / 254 + (length % 254 > 0 ? 1 : 0);
        } else {
            lineCount = adjustedHeight;
        }

        setBoundingBoxBottomLeft(new Point(0, 0));
        setBoundingBoxTopRight(new Point(adjustedWidth, adjustedHeight));
        setBoundingBoxString(StringUtils.format(
                "{0} {1} {2} {3}",
                new Object[]{
                        0,
                        0,
                        adjustedWidth,
                        adjustedHeight
                }));

        previewHeight = adjustedHeight;
        previewWidth = adjustedWidth;
        colorDepth = 1;

        Color[] pixels;
        // Pixels are read directly only from a raster image already at the target size; otherwise
        // the image goes through an in-memory JPEG, is resized if needed and is read from there.
        if (TypeUtils.isInstance(preview, RasterImage.class)
                && preview.getWidth() == adjustedWidth
                && preview.getHeight() == adjustedHeight) {

            pixels = TypeUtils.cast(preview, RasterImage.class).loadPixels(preview.getBounds());
        } else {
            MemoryStream ms = new MemoryStream();
            try {
                preview.a(ms, new JpegOptions(), Rectangle.getEmpty());

                // Rewinds the stream so decoding starts at the JPEG written above.
                ms.setPosition(0L);
                JpegImage image = TypeUtils.cast(Image.f(ms), JpegImage.class);
                try {
                    if (preview.getWidth() != adjustedWidth
                            || preview.getHeight() != adjustedHeight) {
                        image.resize(adjustedWidth, adjustedHeight);
                    }
                    pixels = image.loadPixels(image.getBounds());
                } finally {
                    // The decoded image and the stream are released in finally even if resizing or
                    // pixel loading throws.
                    if (image != null) {
                        image.close();
                    }
                }
            } finally {
                ms.dispose();
            }
        }

        BitmapBuffer packedBuffer = new BitmapBuffer(previewSize);

        // The index is row-major although the loops run column first; a bit is set for pixels with
        // brightness at most 0.5, so dark pixels are set.
        for (int w = 0; w < adjustedWidth; w++) {
            for (int h = 0; h < adjustedHeight; h++) {
                int idx = w + h * adjustedWidth;
                packedBuffer.setBit(idx, pixels[idx].getBrightness() <= 0.5f);
            }
        }

        // Exact because the width is a multiple of 8.
        int bufLen = previewSize / 8;

        bitmap = packedBuffer;
        packedBitmap = new byte[bufLen];

        packedBuffer.copyTo(packedBitmap, 0);

        // rasterData and packedBitmap share one array after this.
        rasterData = getPackedBitmap();

        // Drops the cached preview so the next getRasterPreview builds it from the new data.
        if (rasterPreview != null) {
            rasterPreview.dispose();
            rasterPreview = null;
        }
    }

    @Override
    protected void refreshPreviews() {
    }

    @Override
    protected void cP_() {
        if (rasterPreview != null) {
            rasterPreview.dispose();
        }

        super.cP_();
    }

    @Override
    protected Image lf(ImageOptionsBase optionsBase) {
        // Preview type and options are ignored.
        return selectLargestPreview();
    }

    @Override
    protected void lI(int newWidth, int newHeight) {
        throw new NotImplementedException();
    }
}
