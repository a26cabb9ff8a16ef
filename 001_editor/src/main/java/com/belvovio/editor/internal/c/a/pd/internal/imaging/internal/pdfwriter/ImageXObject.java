/*
 * Turns encoded image bytes into a PDF image XObject whose stream holds the pixels in the chosen
 * compression. The constructor first recolors the bytes when the options ask for it. It then takes
 * the filter from the options, lets a shape's render mode replace it, and resolves `AUTO` by trial
 * encoding. `write` decodes the image, records its size, builds an RGB palette for indexed images
 * and encodes the pixels into this stream. It then emits this object, followed by the palette and
 * soft-mask objects. `compressionFilter`, `imageInfo`, `colorSpace` and `bitsPerComponent` are
 * shared state: `createFilter` reads them, so they must be set before a filter is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.BitmapData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.Viewport;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

class ImageXObject extends PdfObject {

    private int bitsPerComponent;
    private final ColorRange colorKeyMask;
    /**
     * Holds a `CompressionFilter2` constant. `measureEncodedLength` swaps it out and restores it,
     * and `writeImage` may change `JPEG` to `FLATE` for indexed images.
     */
    private int compressionFilter;
    private ColorSpace2 colorSpace;
    private byte[] imageData;
    private Viewport imageInfo;
    private MarginInsets imageSource;
    /**
     * The palette stream is written as a separate object right after this one. `paletteSize` gives
     * the highest index in the `/ColorSpace` array.
     */
    private PdfStream palette;
    private int paletteSize;
    /**
     * Set only outside PDF/A when the pixel data is indexed. It is written after the palette and
     * referenced from `/SMask`.
     */
    private SoftMaskImage softMask;


    /**
     * The order of steps matters. The image data is transcoded first so that `AUTO` selection
     * measures the recolored bytes. `AUTO` is resolved last because `selectCompressionFilter`
     * reads `imageData`.
     */
    ImageXObject(ContentContext context, byte[] data, MarginInsets imageSource, ColorRange colorKeyMask,
                 BitmapShape shape) {
        super(context);

        this.imageData = transcodeImageData(data);
        this.imageSource = imageSource;

        PdfSaveOptions2 options = this.context.getOptions();
        this.compressionFilter = options.getImageCompression();

        this.colorKeyMask = colorKeyMask;

        // apply shape specified compression filter
        if (shape != null) {
            // A non-null shape replaces the option's filter even when it returns `AUTO`; that case
            // is still resolved on the next line.
            this.compressionFilter = shape.getRenderMode();
        }

        if (this.compressionFilter == CompressionFilter2.AUTO)
            this.compressionFilter = selectCompressionFilter();
    }


    /**
     * Returns the input unchanged unless both the embed-fonts option is set and a color mode is
     * given. Otherwise it recolors the raster and re-encodes it: to format 4 when the pixel format
     * is 4, and to format 5 for every other pixel format.
     */
    private byte[] transcodeImageData(byte[] data) {
        PdfSaveOptions2 options = this.getContext().getOptions();
        PdfSaveOptions2 saveOptions = this.getContext().getOptions();
        if (options.getEmbedFonts() && saveOptions.getColorMode() != null) {
            RasterImage2 raster = new RasterImage2(data);
            try {
                raster.recolorTransparent(saveOptions.getColorMode());

                // re-encode the recolored image, the target format depends on the pixel format
                MemoryStream2 memory = new MemoryStream2();
                try {
                    if (raster.getPixelFormat() == 4)
                        raster.saveTo(memory, 4);
                    else
                        raster.saveTo(memory, 5);

                    data = memory.toArray();
                } finally {
                    memory.dispose();
                }
            } finally {
                raster.dispose();
            }
        }

        return data;
    }

    /**
     * Under PDF/A, no trial is run: data detected as format 4 gets `JPEG` and everything else gets
     * `FLATE`. Outside PDF/A, all three encodings are measured, and the comparisons are strict, so
     * ties keep the earlier choice. Example: JPEG 900, Flate 700 and LZW 650 bytes. 700 < 900
     * picks Flate, then 650 < 700 picks LZW.
     */
    private int selectCompressionFilter() {
        if (this.context.isPdfA()) {
            int preferredFormat = ImageFormats.detectFormat(this.imageData);
            return preferredFormat == 4 ? CompressionFilter2.JPEG : CompressionFilter2.FLATE;
        }

        RasterImage2 raster = this.openImageData();
        try {
            Viewport oldImageInfo = this.imageInfo;
            ColorSpace2 oldColorSpace = this.colorSpace;
            int oldBitsPerComponent = this.bitsPerComponent;

            // `imageInfo`, `colorSpace` and `bitsPerComponent` are set temporarily because the LZW
            // parameters built by `createFilter` read the width, component count and bits per
            // component.
            this.imageInfo = Viewport.ofSize(raster.getWidth(), raster.getHeight(),
                    raster.getHorizontalResolution(), raster.getVerticalResolution());

            // Compare the JPEG size with the Flate and LZW encodings of the raw pixels
            // and keep the smallest.
            BitmapData2 pixelData = raster.toPixelData(false, false);

            this.colorSpace = ColorSpace2.fromBitmapType(pixelData.getWidth());
            this.bitsPerComponent = pixelData.getHeight();

            long encodedSize;

            MemoryStream2 memory = new MemoryStream2();
            try {
                raster.saveAsJpeg(memory, this.context.getOptions().getImageQuality());
                encodedSize = this.measureEncodedLength(memory.toArray(), CompressionFilter2.JPEG);
            } finally {
                memory.dispose();
            }

            long flateSize = this.measureEncodedLength(pixelData.getPixels(), CompressionFilter2.FLATE);

            int preferredFilter = CompressionFilter2.JPEG;

            if (flateSize < encodedSize) {
                encodedSize = flateSize;
                preferredFilter = CompressionFilter2.FLATE;
            }

            if (this.measureEncodedLength(pixelData.getPixels(), CompressionFilter2.LZW_BASELINE_PREDICTOR) < encodedSize)
                preferredFilter = CompressionFilter2.LZW_BASELINE_PREDICTOR;

            // Restores the saved values so that `writeImage` recomputes them from the image it
            // actually writes.
            this.imageInfo = oldImageInfo;
            this.colorSpace = oldColorSpace;
            this.bitsPerComponent = oldBitsPerComponent;

            return preferredFilter;
        } finally {
            raster.dispose();
        }
    }

    /**
     * Measures the encoded size by pointing `compressionFilter` at the requested filter and
     * building that filter. It writes all bytes through the wrapped stream and returns that
     * stream's length. The `finally` block puts the previous filter back even when encoding
     * throws.
     */
    private long measureEncodedLength(byte[] data, int filter) {
        int currentFilter = this.compressionFilter;
        this.compressionFilter = filter;
        ResourceVisitor visitor = this.createFilter();
        try {
            MemoryStream2 memory = new MemoryStream2();
            try {
                Stream2 encoderStream = visitor.mapResource(memory);
                try {
                    encoderStream.write(data, 0, data.length);
                    return encoderStream.getLength();
                } finally {
                    encoderStream.dispose();
                }
            } finally {
                memory.dispose();
            }
        } finally {
            this.compressionFilter = currentFilter;
        }
    }


    /**
     * After a runtime failure, the data becomes empty and `imageSource` is cleared so that no crop
     * is attempted on the retry.
     */
    @Override
    public void write(PdfObjectWriter writer) {
        try {
            this.writeImage(writer);
        } catch (RuntimeException e) {
            // on failure, replace the image with empty data and try once more;
            // a second failure propagates
            this.imageData = AttributeFilter.emptyBytes();
            this.imageSource = null;

            this.writeImage(writer);
        }
    }

    /**
     * `imageInfo` is set before encoding because CCITT and LZW filter parameters and the soft mask
     * use its width and height.
     */
    private void writeImage(PdfObjectWriter writer) {
        RasterImage2 raster = this.openImageData();
        try {
            this.imageInfo = Viewport.ofSize(raster.getWidth(), raster.getHeight(),
                    raster.getHorizontalResolution(), raster.getVerticalResolution());

            // 1: indexed (palette) image
            if (raster.getColorSpace() == 1) {
                buildPalette(raster.getPaletteColors());

                // there is no sense in using JPEG compression for indexed colorspace pictures
                if (this.compressionFilter == CompressionFilter2.JPEG)
                    this.compressionFilter = CompressionFilter2.FLATE;
            }

            this.encodeRaster(raster);
        } finally {
            raster.dispose();
        }

        // `super.write` emits this object first. The palette and soft mask follow as their own
        // objects and are then cleared, so they are not carried into a later write.
        super.write(writer);

        if (this.palette != null) {
            this.palette.write(writer);
            this.palette = null;
        }

        if (this.softMask != null) {
            this.softMask.write(writer);
            this.softMask = null;
        }
    }

    /**
     * The image is cropped only when an inset source exists and reports positive values; otherwise
     * the whole image is decoded.
     */
    private RasterImage2 openImageData() {
        if (this.imageSource != null && this.imageSource.hasPositive())
            return this.imageSource.cropImage(this.imageData);

        return new RasterImage2(this.imageData);
    }

    /**
     * Only the CCITT filters ask `toPixelData` for its first-flag form. `NONE`, `RLE`, `FLATE` and
     * both LZW filters all write raw pixels through `encodeBitmap`.
     */
    private void encodeRaster(RasterImage2 raster) {
        switch (this.compressionFilter) {
            case CompressionFilter2.JPEG:
                this.encodeAsJpeg(raster);
                break;
            case CompressionFilter2.CCITT3:
            case CompressionFilter2.CCITT4:
                this.encodeBitmap(raster, true);
                break;
            default:
                this.encodeBitmap(raster, false);
                break;
        }
    }

    /**
     * The JPEG bytes go straight into the stream. Pixel data is still extracted only to decide on
     * a soft mask. Color space 0 maps to DeviceRGB and 2 to DeviceGray, both at 8 bits. Any other
     * value throws, which `write` catches for its single retry.
     */
    private void encodeAsJpeg(RasterImage2 raster) {
        raster.saveAsJpeg(this.getStream(), this.context.getOptions().getImageQuality());

        boolean usesReusedRepresentation = !this.context.isPdfA();
        BitmapData2 pixelData = raster.toPixelData(false, !usesReusedRepresentation);

        // soft mask only outside PDF/A
        if (pixelData.getIndexed() && usesReusedRepresentation)
            this.softMask = new SoftMaskImage(this.context, pixelData.getPalette(),
                    this.imageInfo.getWidth(), this.imageInfo.getHeight());

        int savedColorSpace = raster.getColorSpace();
        switch (savedColorSpace) {
            case 0:
                this.colorSpace = ColorSpace2.getDeviceRgb();
                this.bitsPerComponent = 8;
                break;
            case 2:
                this.colorSpace = ColorSpace2.getDeviceGray();
                this.bitsPerComponent = 8;
                break;
            default:
                throw new InvalidOperationException("Unexpected color model.");
        }
    }

    /**
     * The pixels are written unfiltered here. The color space and bits per component are taken
     * from the pixel data so that `writeContent` and the LZW parameters agree with the bytes
     * written.
     */
    private void encodeBitmap(RasterImage2 raster, boolean isCcitt) {
        boolean indexedInfoKept = !this.context.isPdfA();
        BitmapData2 pixelData = raster.toPixelData(isCcitt, !indexedInfoKept);

        this.writeBytes(pixelData.getPixels(), 0, pixelData.getPixels().length);

        this.colorSpace = ColorSpace2.fromBitmapType(pixelData.getWidth());
        this.bitsPerComponent = pixelData.getHeight();

        // soft mask only outside PDF/A
        if (pixelData.getIndexed() && indexedInfoKept)
            this.softMask = new SoftMaskImage(this.context, pixelData.getPalette(),
                    this.imageInfo.getWidth(), this.imageInfo.getHeight());
    }

    /**
     * Writes three bytes per color, in red, green, blue order, each cast to its low 8 bits.
     * Example: 16 colors give 48 bytes, and `writeContent` writes 15 as the highest index.
     */
    private void buildPalette(DrawingColor[] colors) {
        this.palette = new PdfStream(this.context);

        this.paletteSize = colors.length;
        for (int i = 0; i < this.paletteSize; i++) {
            this.palette.writeByte((byte) colors[i].getRed());
            this.palette.writeByte((byte) colors[i].getGreen());
            this.palette.writeByte((byte) colors[i].getBlue());
        }
    }


    /**
     * Returns `null` for `NONE`. Both LZW constants build `LzwDecodeParams` from the current bits
     * per component, image width and color-space component count. Any value not listed throws,
     * including `AUTO`, which the constructor resolves beforehand.
     */
    @Override
    ResourceVisitor createFilter() {
        switch (this.compressionFilter) {
            case CompressionFilter2.NONE:
                return null;
            case CompressionFilter2.RLE:
                return new CellStyle();
            case CompressionFilter2.FLATE:
                return new RunLengthFilter();
            case CompressionFilter2.LZW_BASELINE_PREDICTOR:
            case CompressionFilter2.LZW_OPTIMIZED_PREDICTOR:
                LzwDecodeParams parms = new LzwDecodeParams();
                parms.setBitsPerComponent(this.bitsPerComponent);
                parms.setColumns(this.imageInfo.getWidth());
                parms.setColors(this.colorSpace.getComponentCount());
                parms.setOptimize(this.compressionFilter == CompressionFilter2.LZW_BASELINE_PREDICTOR);
                return parms;
            case CompressionFilter2.JPEG:
                return new DctFilter();
            case CompressionFilter2.CCITT3:
            case CompressionFilter2.CCITT4:
                return new CcittFaxParams(this.compressionFilter, this.imageInfo);
        }

        throw new InvalidOperationException("Unknown image compression filter type.");
    }

    @Override
    void writeContent(PdfObjectWriter writer) {
        writer.writeNameAndValue("/Type", "/XObject");
        writer.writeNameAndValue("/Subtype", "/Image");
        writer.writeIntEntry("/Width", this.imageInfo.getWidth());
        writer.writeIntEntry("/Height", this.imageInfo.getHeight());

        // The mask array pairs low and high per channel: red low, red high, green low, green high,
        // blue low, blue high.
        if (this.colorKeyMask != null) {
            writer.writeIntArrayEntry("/Mask", new int[]{
                    this.colorKeyMask.getLow().getRed(),
                    this.colorKeyMask.getHigh().getRed(),
                    this.colorKeyMask.getLow().getGreen(),
                    this.colorKeyMask.getHigh().getGreen(),
                    this.colorKeyMask.getLow().getBlue(),
                    this.colorKeyMask.getHigh().getBlue()
            });
        }

        // Compares by reference with the shared indexed instance. Example: a 16-color palette
        // stored as object 12 gives `[/<name>/DeviceRGB 15 12 0 R]`.
        if (colorSpace == ColorSpace2.getIndexed()) {
            String indexedDefinition = StringUtils.format(
                "[/{0}/DeviceRGB {1} {2}]", this.colorSpace.getName(),
                paletteSize - 1, this.palette.getReference()
            );
            writer.writeNameAndValue("/ColorSpace", indexedDefinition);
        } else {
            writer.writeNameAndValue("/ColorSpace", StringUtils.format("/{0}", this.colorSpace.getName()));
        }

        writer.writeIntEntry("/BitsPerComponent", this.bitsPerComponent);

        if (this.softMask != null)
            writer.writeNameAndValue("/SMask", this.softMask.getReference());
    }
}
