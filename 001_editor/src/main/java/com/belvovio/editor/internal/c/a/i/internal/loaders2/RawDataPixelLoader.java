/*
 * Loads raw pixel bytes for a TIFF area, converts them to a target raw format when needed and
 * hands them to a raw data loader. processArea runs three steps in order: the subclass's readRows
 * fetches source bytes, convertPixels rewrites them when source and target formats or palettes
 * differ, and the raw loader receives the area, the data and its corner points. The per-pixel size
 * reported to the base class counts the target pixel too when a conversion applies.
 */
package com.belvovio.editor.internal.c.a.i.internal.loaders2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRawDataReader;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

public abstract class RawDataPixelLoader extends PartialPixelLoaderBase {
    protected final RawDataSettings sourceSettings;
    protected final RawDataSettings targetSettings;
    protected final IPartialRawDataLoader rawLoader;
    protected final LoadOptions loadOptions;
    protected final TiffStreamReader streamReader;
    /**
     * Source pixel size in whole bytes, plus the target pixel size when a conversion runs; fixed
     * after construction.
     */
    private long bytesPerPixel;

    protected RawDataPixelLoader(TiffStreamReader streamReader, RawDataSettings targetSettings, IPartialRawDataLoader rawDataLoader, TiffRawDataReader rawDataReader) {
        super(rawDataReader.getTiffOptions(), rawDataReader.getSourceFrame().getMemory());
        this.streamReader = streamReader;
        this.sourceSettings = rawDataReader.getRawDataSettings();
        this.targetSettings = targetSettings;
        this.rawLoader = rawDataLoader;
        this.loadOptions = rawDataReader.getLoadOptions();
        // Integer division: 24 bits gives 3 bytes, and formats under 8 bits give 0.
        this.bytesPerPixel = this.sourceSettings.getPixelDataFormat().getBitsPerPixel() / 8;
        // a conversion step needs room for the converted pixel as well
        if (this.createConverter(new Rectangle(0, 0, 1, 1)) != null) {
            this.bytesPerPixel += (long) (this.targetSettings.getPixelDataFormat().getBitsPerPixel() / 8);
        }

    }

    @Override
    public void processArea(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle area) {
        // Conversion needs the bytes read first, and the raw loader must receive the converted
        // buffer.
        byte[] data = this.readRows(area);
        data = this.convertPixels(data, area);
        this.rawLoader.process(area, data, area.getLocation(), new Point(area.getRight(), area.getBottom()), this.loadOptions);
    }

    @Override
    public long getBytesPerPixel() {
        return this.bytesPerPixel;
    }

    protected abstract byte[] readRows(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle area);

    protected final byte[] convertPixels(byte[] rawPixels, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle area) {
        // A converter is built on each call for this area; with none the read bytes pass through,
        // otherwise output goes to a new buffer of computeRowBytes times the area height.
        PixelRowConverter converter = this.createConverter(area);
        if (converter == null) {
            return rawPixels;
        } else {
            byte[] outputData = new byte[this.computeRowBytes(area) * area.getHeight()];
            converter.convert(area, rawPixels, 0, outputData, 0);
            return outputData;
        }
    }

    protected final byte[] allocateBuffer(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle area) {
        // Rounds each row up to whole bytes from the snapshot's bits per pixel: 3 pixels at 1 bit
        // give (3 + 7) / 8 = 1 byte, so a height of 4 needs 4 bytes.
        long pixelSize = ((long) this.getRasterOptions().bitsPerPixel * area.getWidth() + 7L) / 8L;
        long byteCount = (area.getHeight()) * pixelSize;
        return (byte[]) AllocatorFactory.sharedAllocator(2).allocateArray(byte.class, byteCount);
    }

    private int computeRowBytes(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle area) {
        int left = area.getLeft();
        int right = area.getRight();
        // A row spanning the full image width, compared as unsigned 32-bit, uses the target line
        // size; otherwise the covering byte span is computed, e.g. 4 bits per pixel from 3 to 8
        // gives 12/8 = 1 and (32 + 7)/8 = 4, so 3 bytes.
        if (left == 0 && (long) right == ((long) this.getRasterOptions().imageWidth & 4294967295L)) {
            return this.targetSettings.getLineSize();
        } else {
            int bitsPerPixel = this.targetSettings.getPixelDataFormat().getBitsPerPixel();
            left = bitsPerPixel * left / 8;
            right = (bitsPerPixel * right + 7) / 8;
            return right - left;
        }
    }

    private PixelRowConverter createConverter(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle area) {
        // Without target settings no conversion happens.
        if (this.targetSettings == null) {
            return null;
        } else if (PixelDataFormat.op_Equality(this.sourceSettings.getPixelDataFormat(), this.targetSettings.getPixelDataFormat()) && this.sourceSettings.getColorPalette() == this.targetSettings.getColorPalette()) {
            return null;
        } else {
            Object transparentColor = null;
            int transparentColorIndex = 0;
            // Without load options no transparent color is passed and the index stays 0.
            if (this.loadOptions != null) {
                transparentColor = this.loadOptions.getTransparentColor();
                transparentColorIndex = this.loadOptions.getTransparentColorIndex();
            }

            // Source stride is the area width in bits rounded up to whole bytes; target stride
            // comes from computeRowBytes.
            return PixelConverterFactory.convert(area.getWidth(), area.getHeight(), (this.sourceSettings.getPixelDataFormat().getBitsPerPixel() * area.getWidth() + 7) / 8, this.sourceSettings.getColorPalette(), this.sourceSettings.getPixelDataFormat(), area, this.targetSettings.getColorPalette(), this.targetSettings.getPixelDataFormat(), this.computeRowBytes(area), this.targetSettings.getDitheringMethod(), this.targetSettings.getIndexedColorConverter(), this.targetSettings.getCustomColorConverter(), this.targetSettings.getFallbackIndex(), transparentColor, transparentColorIndex);
        }
    }
}
