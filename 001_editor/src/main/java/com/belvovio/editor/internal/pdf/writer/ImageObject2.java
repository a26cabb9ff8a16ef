/*
 * Turns raster images into a PDF image XObject stream, either from encoded image byte arrays or
 * from an ImageSource that supplies pixels. Construction fixes a compression code from settings or
 * save options, and when that code is AUTO (0) it picks one by encoding a sample with each
 * candidate and comparing sizes. At write time the pixels are encoded into this object's stream.
 * That step sets the bounds, color space, bits per component and, when needed, a palette and soft
 * mask, which createFilter and writeDictionaryEntries then read. The palette and mask objects are
 * written right after the image.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.ported.api.lib.internal.imagedata.ImageData;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ImageBounds;
import com.belvovio.editor.internal.ported.api.lib.internal.io.Streams;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.ported.api.lib.internal.options.ImageSaveOptions;
import com.belvovio.editor.internal.ported.api.lib.internal.pixels.PixelWriter;
import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.pdf.writer.TempFileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ImageObject2 extends ImageBase {
    private ImageSource source;
    /**
     * Each buffer holds one encoded image. They are decoded in turn into the same stream, and
     * their heights add up to the written /Height.
     */
    private byte[][] buffers;
    private final CropInsets crop;
    /**
     * An ImageCompression code; 0 (AUTO) means no code has been picked yet.
     */
    private int filter;
    /**
     * Width, height and resolutions; createFilter uses the width as the predictor's column count.
     */
    private ImageBounds bounds;
    private ColorSpace3 colorSpace;
    private int bitsPerComponent;
    private ImageMask smask;
    private StreamObject palette;
    /**
     * Number of palette colors; /ColorSpace writes this minus one as the highest index.
     */
    private int paletteEntries;
    /**
     * Color-key range written as /Mask; null writes no mask.
     */
    private final ColorRange mask;

    ImageObject2(DocumentContext context, CropInsets crop, ColorRange mask, ImageSource source) {
        // Passes an estimate of four bytes per pixel to the base class, or 0 when there is no
        // source or it has no pixels.
        super(context, ImageObject2.byteCount(source));
        this.crop = crop;
        // Unlike the byte-array constructors, this one can leave the code at AUTO, and
        // writeFromSource settles it at write time.
        this.filter = this.getContext().getSettings().getImageCompression();
        this.mask = mask;
        this.source = source;
    }

    private static long byteCount(ImageSource source) {
        if (source == null || !source.hasPixels()) return 0;
        // The long cast keeps large sizes exact: 50000 x 50000 x 4 is 10,000,000,000, which would
        // overflow an int.
        return (long) source.getWidth() * source.getHeight() * 4;
    }

    ImageObject2(DocumentContext context, byte[] data, CropInsets crop, ColorRange mask, ImageSaveOptions srgbImage) {
        super(context);
        this.buffers = new byte[1][];
        this.buffers[0] = data;
        // Color conversion runs before the filter is chosen, so the size comparison measures the
        // converted data.
        this.buffers = this.applyColorSpace(this.buffers);
        this.crop = crop;
        this.filter = this.getContext().getSettings().getImageCompression();
        this.mask = mask;
        // A save option's mode overrides the compression from document settings.
        if (srgbImage != null) {
            this.filter = srgbImage.getMode();
        }
        // chooseFilter reads buffers[0], so the buffers must be assigned before this call.
        if (this.filter == 0) {
            this.filter = this.chooseFilter();
        }
    }

    ImageObject2(DocumentContext context, byte[][] data, CropInsets crop, ColorRange mask, ImageSaveOptions srgbImage) {
        super(context);
        this.buffers = this.applyColorSpace(data);
        this.crop = crop;
        this.filter = this.getContext().getSettings().getImageCompression();
        this.mask = mask;
        if (srgbImage != null) {
            this.filter = srgbImage.getMode();
        }
        if (this.filter == 0) {
            this.filter = this.chooseFilter();
        }
    }

    private byte[] applyColorSpace(byte[] buffer) {
        PdfSaveOptions2 settings1 = this.getContext().getSettings();
        PdfSaveOptions2 settings2 = this.getContext().getSettings();
        // The buffer is returned unchanged unless both the strip-metadata flag and a target color
        // space are set.
        if (!settings1.isStripMetadata() || settings2.getColorSpace() == null) return buffer;
        RasterImage2 image = new RasterImage2(buffer);
        try {
            image.convertToColorSpace(settings2.getColorSpace());
            MemoryStream stream = new MemoryStream();
            try {
                // Pixel format 4 is saved back as format 4; every other format is saved as 5.
                if (image.getPixelFormat() == 4) image.saveToStream(stream, 4);
                else image.saveToStream(stream, 5);
                buffer = stream.toArray();
            } finally {
                stream.dispose();
            }
        } finally {
            image.dispose();
        }
        return buffer;
    }

    private byte[][] applyColorSpace(byte[][] buffers) {
        // Results go into a new array, so the caller's array slots are not overwritten.
        byte[][] buffers2 = new byte[buffers.length][];
        for (int i = 0; i < buffers.length; ++i) {
            buffers2[i] = this.applyColorSpace(buffers[i]);
        }
        return buffers2;
    }

    // Picks whichever of JPEG, Flate and LZW with predictor gives the smallest output.
    private int chooseFilter() {
        byte[] buffer = this.buffers[0];
        // With the compressed flag set, nothing is measured: the code is 6 when the detector
        // reports format 4, and 3 otherwise.
        if (this.getContext().isCompressed()) {
            return FormatDetector.detect(buffer) == 4 ? 6 : 3;
        }
        int filter = 6;
        long size = 0;
        RasterImage2 image = this.openImage(buffer);
        try {
            // The fields are saved because createFilter reads them for the predictor codes, and
            // they are set from the image only for the duration of the measurement.
            ImageBounds bounds = this.bounds;
            ColorSpace3 colorSpace = this.colorSpace;
            int bitsPerComponent = this.bitsPerComponent;
            this.bounds = ImageBounds.ofSize(image.getWidth(), image.getHeight(), image.getHorizontalResolution(), image.getVerticalResolution());
            ImageData data = image.toImageData(false, false);
            this.colorSpace = ColorSpace3.fromBitmapType(data.getBitmapType());
            this.bitsPerComponent = data.getBitsPerComponent();
            MemoryStream stream = new MemoryStream();
            try {
                image.saveAsJpeg(stream, this.getContext().getSettings().getImageQuality());
                // The JPEG bytes are measured after passing through the stream filter that
                // createFilter builds for code 6.
                size = this.measureEncoded(stream.toArray(), filter);
            } finally {
                stream.dispose();
            }
            // Example: JPEG 5000 bytes and Flate 4000 bytes gives code 3 at 4000; a predictor
            // result of 4200 then leaves code 3 in place.
            long flateSize = this.measureEncoded(data.getData(), 3);
            if (flateSize < size) {
                filter = 3;
                size = flateSize;
            }
            long predictorSize = this.measureEncoded(data.getData(), 4);
            if (predictorSize < size) {
                filter = 4;
            }
            this.bounds = bounds;
            this.colorSpace = colorSpace;
            this.bitsPerComponent = bitsPerComponent;
        } finally {
            image.dispose();
        }
        return filter;
    }

    /**
     * Returns the length of the filtered stream after writing the whole buffer through the filter
     * built for the given code.
     */
    private long measureEncoded(byte[] buffer, int filterToMeasure) {
        long length;
        int old = this.filter;
        // createFilter reads this.filter, so the candidate is swapped in, and the finally block
        // restores the previous code.
        this.filter = filterToMeasure;
        StreamFilter filter = this.createFilter();
        try {
            MemoryStream stream = new MemoryStream();
            try {
                Stream filteredStream = filter.wrapStream(stream);
                try {
                    filteredStream.write(buffer, 0, buffer.length);
                    length = filteredStream.getLength();
                } finally {
                    filteredStream.dispose();
                }
            } finally {
                stream.dispose();
            }
        } finally {
            this.filter = old;
        }
        return length;
    }

    @Override
    public void writeTo(PdfWriter2 writer) {
        this.writeImage(writer);
    }

    private void writeImage(PdfWriter2 writer) {
        int height;
        boolean withSource = this.source != null;
        try {
            // Height is the source height or the sum of the decoded buffers' heights; a result of
            // 0 writes nothing.
            height = withSource ? this.writeFromSource() : this.decodeBuffers();
            if (height == 0) {
                return;
            }
            // decodeBuffers leaves the last image's height in bounds, so the height is replaced by
            // the total before the dictionary is written.
            this.bounds = ImageBounds.ofSize(this.bounds.getWidth(), height, this.bounds.getHorizontalResolution(), this.bounds.getVerticalResolution());
            super.writeTo(writer);
            // Palette and mask are written after the image, and both are cleared so a second write
            // does not repeat them.
            if (this.palette != null) {
                this.palette.writeTo(writer);
                this.palette.dispose();
                this.palette = null;
            }
            if (this.smask != null) {
                this.smask.writeTo(writer);
                this.smask = null;
            }
        } finally {
            // The source is disposed even if encoding throws.
            if (this.source != null) {
                this.source.dispose();
            }
        }
    }

    private RasterImage2 openImage(byte[] buffer) {
        // Cropping is applied only when the crop insets contain a positive value.
        if (this.crop != null && this.crop.hasPositive()) {
            return this.crop.cropImage(buffer);
        }
        return new RasterImage2(buffer);
    }

    /**
     * Writes three RGB bytes per color; 256 colors give 768 bytes and a highest index of 255.
     */
    private void buildPalette(Color2[] colors) {
        this.palette = new StreamObject(this.getContext());
        this.paletteEntries = colors.length;
        for (int i = 0; i < this.paletteEntries; ++i) {
            this.palette.writeByte((byte) colors[i].getRed());
            this.palette.writeByte((byte) colors[i].getGreen());
            this.palette.writeByte((byte) colors[i].getBlue());
        }
    }

    @Override
    StreamFilter createFilter() {
        // Codes follow ImageCompression; 1 (NONE) returns null, meaning the stream is left
        // unfiltered.
        switch (this.filter) {
            case 1: {
                return null;
            }
            case 2: {
                return new FlateFilter();
            }
            case 6: {
                return new FlateFilterOutput();
            }
            case 3: {
                return new CcittFilter();
            }
            case 4: 
            case 5: {
                LzwPredictorFilter2 predictorFilter = new LzwPredictorFilter2();
                predictorFilter.setBitsPerComponent(this.bitsPerComponent);
                predictorFilter.setColumns(this.bounds.getWidth());
                predictorFilter.setColors(this.colorSpace.getComponentCount());
                // Codes 4 and 5 share a predictor filter and differ only in the early-change
                // setting, which is true just for 4.
                predictorFilter.setEarlyChange(this.filter == 4);
                return predictorFilter;
            }
            case 7: 
            case 8: {
                return new CcittFaxFilter(this.filter, this.bounds);
            }
        }
        // Any code without a case, including 0 (AUTO), throws, so a code must be chosen before
        // encoding.
        throw new InvalidOperationException("Unknown image compression filter type.");
    }

    @Override
    void writeDictionaryEntries(PdfWriter2 writer) {
        writer.writeNameEntry("/Type", "/XObject");
        writer.writeNameEntry("/Subtype", "/Image");
        writer.writeIntEntry("/Width", this.bounds.getWidth());
        writer.writeIntEntry("/Height", this.bounds.getHeight());
        // Writes low/high pairs per channel in R, G, B order: low (10,20,30) and high (40,50,60)
        // give [10 40 20 50 30 60].
        if (this.mask != null) {
            int low = this.mask.getLow().getRed();
            int high = this.mask.getHigh().getRed();
            writer.writeArrayEntry("/Mask", new int[]{low, high, this.mask.getLow().getGreen(), this.mask.getHigh().getGreen(), this.mask.getLow().getBlue(), this.mask.getHigh().getBlue()});
        }
        // Requires a built palette. With 16 colors and palette object 9, this writes
        // [/name/DeviceRGB 15 9 0 R], where name is the color space's name.
        if (this.colorSpace == ColorSpace3.getIndexed()) {
            String key = this.palette.getReference();
            writer.writeNameEntry("/ColorSpace", StringHelper.format("[/{0}/DeviceRGB {1} {2}]", new Object[]{this.colorSpace.getName(), Integer.valueOf(this.paletteEntries - 1), key}));
        } else {
            writer.writeNameEntry("/ColorSpace", StringHelper.format("/{0}", new Object[]{this.colorSpace.getName()}));
        }
        writer.writeIntEntry("/BitsPerComponent", this.bitsPerComponent);
        if (this.smask != null) {
            writer.writeNameEntry("/SMask", this.smask.getReference());
        }
    }

    /**
     * Every buffer is opened, cropped if needed and encoded into the same stream. Heights of 100
     * and 50 return 150, and the width comes from the last image.
     */
    private int decodeBuffers() {
        int totalHeight = 0;
        for (byte[] buffer : this.buffers) {
            RasterImage2 image = this.openImage(buffer);
            try {
                totalHeight += image.getHeight();
                this.bounds = ImageBounds.ofSize(image.getWidth(), image.getHeight(), image.getHorizontalResolution(), image.getVerticalResolution());
                if (image.getColorSpace() == 1) {
                    this.buildPalette(image.getPalette());
                    // Palette images switch from JPEG (6) to FLATE (3), because encodeJpeg accepts
                    // only RGB and gray color models.
                    if (this.filter == 6) {
                        this.filter = 3;
                    }
                }
                this.encode(image);
            } finally {
                image.dispose();
            }
        }
        return totalHeight;
    }

    private void encode(RasterImage2 image) {
        switch (this.filter) {
            case 6: {
                this.encodeJpeg(image);
                break;
            }
            case 7: 
            case 8: {
                this.encodeWith(image, true);
                break;
            }
            default: {
                this.encodeWith(image, false);
            }
        }
    }

    private void encodeJpeg(RasterImage2 image) {
        boolean withMask;
        // The JPEG bytes go straight into the object stream. The decoded data is used only to find
        // an alpha mask, which becomes the SMask unless the compressed flag is set.
        image.saveAsJpeg(this.getStream(), this.getContext().getSettings().getImageQuality());
        withMask = !this.getContext().isCompressed();
        ImageData data = image.toImageData(false, !withMask);
        if (data.hasMask() && withMask) {
            this.smask = new ImageMask(this.getContext(), data.getMask(), this.bounds.getWidth(), this.bounds.getHeight());
        }
        // Color model 0 maps to RGB and 2 to gray, both at 8 bits; any other model throws.
        switch (image.getColorSpace()) {
            case 0: {
                this.colorSpace = ColorSpace3.getRgb();
                this.bitsPerComponent = 8;
                break;
            }
            case 2: {
                this.colorSpace = ColorSpace3.getGray();
                this.bitsPerComponent = 8;
                break;
            }
            default: {
                throw new InvalidOperationException("Unexpected color model.");
            }
        }
    }

    /**
     * Writes the decoded pixel data raw and takes the color space and bit depth from that data;
     * bitonal is true for the CCITT codes 7 and 8.
     */
    private void encodeWith(RasterImage2 image, boolean bitonal) {
        boolean withMask = !this.getContext().isCompressed();
        ImageData data = image.toImageData(bitonal, !withMask);
        this.writeBytes(data.getData(), 0, data.getData().length);
        this.colorSpace = ColorSpace3.fromBitmapType(data.getBitmapType());
        this.bitsPerComponent = data.getBitsPerComponent();
        if (data.hasMask() && withMask) {
            this.smask = new ImageMask(this.getContext(), data.getMask(), this.bounds.getWidth(), this.bounds.getHeight());
        }
    }

    /**
     * Like measureEncoded, but copies from an existing stream through the candidate filter. The
     * filter must wrap into a PassThroughStream for the cast to succeed.
     */
    private long measureStream(Stream stream, int filterToMeasure) {
        long length;
        long position = stream.getPosition();
        int old = this.filter;
        this.filter = filterToMeasure;
        StreamFilter filter = this.createFilter();
        try {
            Stream nullStream = Streams.create(stream.getLength(), false);
            try {
                PassThroughStream passThroughStream = (PassThroughStream) filter.wrapStream(nullStream);
                try {
                    passThroughStream.copyFrom(stream);
                    length = passThroughStream.getLength();
                } finally {
                    passThroughStream.dispose();
                }
            } finally {
                nullStream.dispose();
            }
        } finally {
            this.filter = old;
            // The read position is restored so the same pre-encoded stream can be measured again,
            // first for Flate and then for the predictor.
            stream.setPosition(position);
        }
        return length;
    }

    // Estimates the encoded sizes from the top quarter of the image.
    private int chooseFilterFor(ImageSource source) {
        if (this.getContext().isCompressed()) {
            return "jpeg".equals(source.getName()) ? 6 : 3;
        }
        // A height of 1000 samples 250 rows; heights below 4 divide to 0, and the sample is raised
        // to one row.
        int sample = source.getHeight() / 4;
        sample = sample == 0 ? 1 : sample;
        Rectangle2 bounds = new Rectangle2(0, 0, source.getWidth(), sample);
        TempFileStream imageStream = new TempFileStream();
        int filter;
        long size;
        try {
            source.writePixels(imageStream, bounds, this.getContext().getSettings().getImageQuality());
            size = imageStream.getLength();
            filter = 6;
        } finally {
            imageStream.dispose();
        }
        // Sized at four bytes per pixel of the sample band.
        Stream preLzwStream = Streams.create((long) bounds.getWidth() * (long) bounds.getHeight() * 4, true);
        try {
            PixelCodec encoder = new PixelCodec(preLzwStream, source.getPalette(), source.isGray());
            source.writePixels(encoder, bounds);
            preLzwStream.setPosition(0);
            // These fields are set to the sample's values so the predictor filter gets the right
            // column and color counts. writeFromSource and the encoder overwrite them afterwards.
            this.bounds = ImageBounds.ofSize(source.getWidth(), sample, source.getHorizontalResolution(), source.getVerticalResolution());
            this.bitsPerComponent = encoder.getBitsPerComponent();
            this.colorSpace = encoder.getColorSpace();
            long flateSize = this.measureStream(preLzwStream, 3);
            if (flateSize < size) {
                filter = 3;
                size = flateSize;
            }
            long predictorSzie = this.measureStream(preLzwStream, 4);
            if (predictorSzie < size) {
                filter = 4;
            }
        } finally {
            preLzwStream.dispose();
        }
        return filter;
    }

    private int writeFromSource() {
        // AUTO is resolved here, before the bounds and encoders that depend on the code.
        if (this.filter == 0) {
            this.filter = this.chooseFilterFor(this.source);
        }
        this.bounds = ImageBounds.ofSize(this.source.getWidth(), this.source.getHeight(), this.source.getHorizontalResolution(), this.source.getVerticalResolution());
        this.encodeSource(this.source);
        // A palette object is built only when the source has one and the encoder reported the
        // indexed color space.
        if (this.source.getPalette() != null && this.colorSpace == ColorSpace3.getIndexed()) {
            this.buildPaletteFrom(this.source);
        }
        return this.source.getHeight();
    }

    private void encodeSource(ImageSource source) {
        boolean hasMask;
        switch (this.filter) {
            case 6: {
                hasMask = this.encodeJpegSource(source);
                break;
            }
            case 7: 
            case 8: {
                hasMask = this.encodeSourceWith(source, true);
                break;
            }
            default: {
                hasMask = this.encodeSourceWith(source, false);
            }
        }
        // A soft mask is attached only when a mask was found and the compressed flag is off.
        boolean withMask = !this.getContext().isCompressed();
        if (hasMask && withMask) {
            this.smask = new ImageMask(this.getContext(), source);
        }
    }

    private boolean encodeJpegSource(ImageSource source) {
        source.writePixels(this.getStream(), this.getContext().getSettings().getImageQuality());
        this.colorSpace = source.isGray() ? ColorSpace3.getGray() : ColorSpace3.getRgb();
        this.bitsPerComponent = 8;
        if (!this.getContext().isCompressed()) {
            // A second pass over the pixels with no output stream, used only to detect whether any
            // pixel needs a mask.
            PixelCodec pixelStats = new PixelCodec(null, null, false);
            pixelStats.setCollectMask(true);
            source.writePixels(pixelStats);
            return pixelStats.hasMask();
        }
        return false;
    }

    private boolean encodeSourceWith(ImageSource source, boolean bitonal) {
        PixelCodecBase encoder = bitonal ? new MonochromeImageWriter(this.getStream()) : new PixelCodec(this.getStream(), source.getPalette(), source.isGray());
        source.writePixels(encoder);
        this.colorSpace = encoder.getColorSpace();
        // Recorded here because buildPaletteFrom does not set the count that /ColorSpace reads.
        this.paletteEntries = source.getPalette() != null ? source.getPalette().length : 0;
        this.bitsPerComponent = encoder.getBitsPerComponent();
        // Both encoder kinds must implement PixelWriter for this cast to succeed.
        return ((PixelWriter) encoder).hasMask();
    }

    private void buildPaletteFrom(ImageSource source) {
        int[] pal = source.getPalette();
        this.palette = new StreamObject(this.getContext());
        for (int value : pal) {
            // Each int is packed as 0xRRGGBB: 0x123456 writes the bytes 0x12, 0x34, 0x56.
            this.palette.writeByte((byte) (value >> 16));
            this.palette.writeByte((byte) (value >> 8));
            this.palette.writeByte((byte) value);
        }
    }

    /**
     * After a byte-array constructor this is never 0; for a source it may stay 0 until the object
     * is written.
     */
    public int getFilter() {
        return this.filter;
    }

    @Override
    public void dispose() {
        if (this.source != null) {
            this.source.dispose();
        }
        super.dispose();
    }
}
