/*
 * Loads a rectangular region of raw TIFF pixel data and hands it to an IPartialRawDataLoader,
 * converting pixels to the target format on the way if needed. A subclass supplies readRegion to
 * produce the source-format bytes. loadRegion then runs convertRegion, which uses a PixelConverter
 * built by getPixelConverter. That converter exists only when target settings are given and the
 * pixel format or palette differs from the source. The same test, made once in the constructor,
 * decides how many bytes per pixel the loader reports.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.vendor.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.bits.BitHelper;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.ifd.TiffImageData;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.pixelconversion.PixelConverter;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.pixelconversion.PixelConverterFactory;

public abstract class RawDataLoaderBase<T extends TiffImageData> extends TiffLoaderBase<T> {
    protected final RawDataSettings sourceSettings;
    protected final RawDataSettings targetSettings;
    protected final IPartialRawDataLoader rawLoader;

    private long pixelStride;

    protected RawDataLoaderBase(TiffStreamReader reader, RawDataSettings targetSettings, IPartialRawDataLoader rawLoader, T image, Rectangle region) {
        super(image, reader, region, image.getFrame().getMemoryScope());

        this.sourceSettings = image.getRawDataSettings();
        this.targetSettings = targetSettings;
        this.rawLoader = rawLoader;

        // Integer division truncates, so a 24-bit source gives 3 and any format below 8 bits per
        // pixel gives 0.
        pixelStride = sourceSettings.getPixelDataFormat().getBitsPerPixel() / 8;
        // A 1x1 rectangle is used only to ask whether conversion will be needed. loadOptions is
        // already set by the base constructor, so the probe sees the same options later calls will
        // use. When converting, the target size is added: a 24-bit source with a 32-bit target
        // reports 3 + 4 = 7 bytes per pixel.
        if (getPixelConverter(new Rectangle(0, 0, 1, 1)) != null) {
            pixelStride += targetSettings.getPixelDataFormat().getBitsPerPixel() / 8;
        }
    }

    @Override
    public void loadRegion(Rectangle rectangle) {
        byte[] buffer = readRegion(rectangle);
        buffer = convertRegion(buffer, rectangle);

        // The raw loader receives the region's top-left and its right/bottom edge as a point,
        // along with the possibly converted bytes.
        rawLoader.process(rectangle, buffer, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()), loadOptions);
    }

    @Override
    public long getBytesPerPixel() {
        return pixelStride;
    }

    protected abstract byte[] readRegion(Rectangle region);

    /**
     * Returns the input array itself when no conversion applies. Otherwise it returns a new array
     * of getLineBytes(region) times the region height, filled by the converter from offset 0.
     */
    protected final byte[] convertRegion(byte[] data, Rectangle region) {
        PixelConverter converter = getPixelConverter(region);
        if (converter == null)
            return data;

        byte[] buffer = new byte[getLineBytes(region) * region.getHeight()];
        converter.convert(region, data, 0, buffer, 0);
        return buffer;
    }

    protected final byte[] createRegionBuffer(Rectangle region) {
        // Row size is computed from the bit width of the region's pixels in the source colour
        // info, then multiplied by the number of rows.
        return new byte[BitHelper.bitsToBytes(region.getWidth() * getColorInfo().bitsPerPixel) * region.getHeight()];
    }

    private int getLineBytes(Rectangle region) {
        int left = region.getLeft();
        int right = region.getRight();

        // imageWidth is masked to an unsigned long before comparing, so a full-width region (left
        // 0, right equal to the image width) uses the target's own line size.
        if (left == 0 && right == (0xffffffffL & getColorInfo().imageWidth))
            return targetSettings.getLineSize();

        int bitsPerPixel = targetSettings.getPixelDataFormat().getBitsPerPixel();
        // For partial rows, the covered byte span is counted. With 4 bits per pixel, left 3 and
        // right 8, start is 12/8 = 1 and end is (32+7)/8 = 4, giving 3 bytes.
        int start = bitsPerPixel * left / 8;
        int end = (bitsPerPixel * right + 7) / 8;
        return end - start;
    }

    private PixelConverter getPixelConverter(Rectangle rectangle) {
        if (targetSettings == null)
            return null;

        // The palettes are compared by reference, so equal formats with distinct palette objects
        // still get a converter.
        if (PixelDataFormat.op_Equality(sourceSettings.getPixelDataFormat(), targetSettings.getPixelDataFormat())
                && sourceSettings.getColorPalette() == targetSettings.getColorPalette())
            return null;

        int param = 0;
        Object state = null;
        // Without load options, the converter gets a null context and flags 0.
        if (loadOptions != null) {
            state = loadOptions.getConversionContext();
            param = loadOptions.getConversionFlags();
        }

        // The source stride is the rounded-up byte length of one region row in the source format.
        // The target stride comes from getLineBytes.
        return PixelConverterFactory.create(rectangle.getWidth(), rectangle.getHeight(),
                (sourceSettings.getPixelDataFormat().getBitsPerPixel() * rectangle.getWidth() + 7) / 8,
                sourceSettings.getColorPalette(), sourceSettings.getPixelDataFormat(), rectangle,
                targetSettings.getColorPalette(), targetSettings.getPixelDataFormat(),
                getLineBytes(rectangle), targetSettings.getDitheringMethod(), targetSettings.getIndexedColorConverter(),
                targetSettings.getCustomColorConverter(), targetSettings.getFallbackIndex(), state, param);
    }
}
