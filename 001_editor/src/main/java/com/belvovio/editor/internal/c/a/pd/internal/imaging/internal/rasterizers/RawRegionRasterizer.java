/*
 * Rasterizes raw pixel data one region at a time. A subclass reads the region's source bytes. This
 * class converts them to the target pixel format when the formats or palettes differ, then hands
 * the result to the RegionProcessor with the region's corner points. Whether a conversion happens
 * depends only on the source and target settings, so the constructor decides it once when sizing
 * bytesPerPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public abstract class RawRegionRasterizer extends RasterizerBase {
    protected final DataReader reader;
    protected final RawDataSettings2 sourceSettings;
    protected final RawDataSettings2 targetSettings;
    protected final RegionProcessor processor;
    protected final ImageLoadOptions options;
    /**
     * Integer division by 8 means a format below 8 bits per pixel adds 0. A 24-bit source plus a
     * 32-bit target gives 3 + 4 = 7.
     */
    private long bytesPerPixel;

    protected RawRegionRasterizer(
            DataReader reader,
            RawDataSettings2 settings,
            RegionProcessor regionProcessor,
            CadEntity image) {
        super(image.getInfo(), image.getMemoryManager());
        this.reader = reader;
        this.sourceSettings = image.getRawSettings();
        this.targetSettings = settings;
        this.processor = regionProcessor;
        this.options = image.getLoadOptions();
        bytesPerPixel = this.sourceSettings.getPixelDataFormat().getBitsPerPixel() / 8;
        // When a conversion is needed, the converted pixels take room as well.
        if (getColorConverter(new Rectangle2(0, 0, 1, 1)) != null) {
            bytesPerPixel += this.targetSettings.getPixelDataFormat().getBitsPerPixel() / 8;
        }
    }

    @Override
    public void handleRegion(Rectangle2 region) {
        // Reading, converting and processing run in this order. The processor receives the
        // region's top-left location and its (right, bottom) point as the end corner.
        byte[] sourceBytes = readRegionBytes(region);
        byte[] targetBytes = convertRegionBytes(sourceBytes, region);

        processor.process(
                region, targetBytes, region.getLocation(), new Point2(
                        region.getRight(),
                        region.getBottom()),
                options);
    }

    @Override
    public long getBytesPerPixel() {
        return bytesPerPixel;
    }

    protected abstract byte[] readRegionBytes(Rectangle2 region);

    protected final byte[] convertRegionBytes(byte[] sourceBytes, Rectangle2 region) {
        ColorConverterBase converter = getColorConverter(region);
        // Without a converter the source array itself is returned, not a copy.
        if (converter == null) {
            return sourceBytes;
        }

        // The buffer is sized with target row bytes times height; for example, 4 bytes per row and
        // 2 rows give 8 bytes.
        byte[] targetBytes = new byte[getRegionRowBytes(region) * region.getHeight()];
        converter.convert(region, sourceBytes, 0, targetBytes, 0);
        return targetBytes;
    }

    protected final byte[] createRegionBuffer(Rectangle2 region) {
        // Rounds the row's bits up to whole bytes; 1 bit per sample and a width of 10 give (10 +
        // 7) / 8 = 2 bytes per row.
        int rowBytes =
                (getColorSpaceParams().bitsPerSample * region.getWidth() + 7)
                        / 8;
        int length = region.getHeight() * rowBytes;

        return (byte[]) AllocatorFactory.getAllocator(2).allocateSingleArray(byte.class, length);
    }

    private int getRegionRowBytes(Rectangle2 region) {
        int left = region.getLeft();
        int right = region.getRight();
        // A region spanning the full image width uses the target's whole line size.
        if ((left == 0) && (right == (getColorSpaceParams().width & 0x0ffffffffL))) {
            return targetSettings.getLineSize();
        } else {
            int bpp = targetSettings.getPixelDataFormat().getBitsPerPixel();

            // l rounds the start bit down to a byte and b rounds the end bit up, so partial bytes
            // at both ends count. With 4 bits per pixel, left 3 and right 10, l = 12 / 8 = 1 and b
            // = 47 / 8 = 5, giving 4 bytes.
            int l = bpp * left / 8;
            int b = (bpp * right + 7) / 8;
            return b - l;
        }

    }

    private ColorConverterBase getColorConverter(Rectangle2 region) {
        // Without target settings there is nothing to convert to. The same format and the same
        // palette object, compared by reference, also mean no conversion.
        if (targetSettings == null) {
            return null;
        }

        if (PixelDataFormat.op_Equality(sourceSettings.getPixelDataFormat(), targetSettings.getPixelDataFormat())
                && (sourceSettings.getColorPalette() == targetSettings.getColorPalette())) {
            return null;
        }

        Object resourceKey = null;
        if (options != null) {
            resourceKey = options.getData();
        }

        // The source row stride is computed here from bits per pixel and width, rounded up to
        // bytes. The target stride comes from getRegionRowBytes.
        return PixelConverterFactory.create(
                region.getWidth(),
                region.getHeight(),
                (sourceSettings.getPixelDataFormat().getBitsPerPixel() * region.getWidth() + 7)
                        / 8,
                sourceSettings.getColorPalette(),
                sourceSettings.getPixelDataFormat(),
                region,
                targetSettings.getColorPalette(),
                targetSettings.getPixelDataFormat(),
                getRegionRowBytes(region),
                targetSettings.getDitheringMethod(),
                targetSettings.getIndexedColorConverter(),
                targetSettings.getCustomColorConverter(),
                targetSettings.getFallbackIndex(),
                resourceKey);
    }
}
