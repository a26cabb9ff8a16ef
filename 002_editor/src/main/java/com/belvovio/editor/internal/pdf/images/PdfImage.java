/*
 * Turns raw image bytes into a PDF image XObject with an optional color table and soft mask. The
 * constructor may re-encode the bytes, then takes the compression code from the options or, when
 * that is 0, picks one by measuring encoded sizes. writeToPdf decodes the bytes into a Bitmap,
 * records size, color space and bits per component, and writes the pixels into this object's
 * stream. Then it writes this object, whose dictionary and createFilter read that state. The color
 * table and soft mask go out after it as separate objects. The compression codes map to filters in
 * createFilter.
 */
package com.belvovio.editor.internal.pdf.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.filters.FaxFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.FlateFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.ImageFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.JpegFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.LzwFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.RunLengthFilter;
import com.belvovio.editor.internal.pdf.graphics.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageDetector;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageSize;
import com.belvovio.editor.internal.c.a.pd.internal.images.Pixels;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfContext;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfStream;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.Images.PdfImage")
public class PdfImage extends PdfObject {
    /**
     * Bits per component written to /BitsPerComponent and used for LZW column prediction; set by
     * getCompressionFormat only temporarily, and for good by the pixel-writing methods.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Images.PdfImage.mBitsPerComponent")
    private int bitsPerComponent;
    /**
     * Compared by identity with ColorSpace2.indexed() in writeDictionary to choose between the
     * array form and the plain name form of /ColorSpace.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Images.PdfImage.mColorSpace")
    private ColorSpace2 colorSpace;
    /**
     * Number of palette entries; writeDictionary writes one less than this as the highest index.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Images.PdfImage.mColorTableItemCount")
    private int colorTableItemCount;
    /**
     * Holds three bytes per palette entry; it is written after this image and then cleared.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Images.PdfImage.mColorTableStream")
    private PdfStream colorTableStream;
    /**
     * Compression code that createFilter switches on; writeToPdfCore can change it from 6 to 3 for
     * palette images.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Images.PdfImage.mCompression")
    private int compression;
    /**
     * Bytes that later decoding reads, after any re-encoding by applyImageFilters.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Images.PdfImage.mImageBytes")
    private byte[] imageBytes;
    /**
     * Pixel size and resolution, set from the decoded bitmap before the pixel writers, the soft
     * mask and the filters read the width and height.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Images.PdfImage.mImageSize")
    private ImageSize imageSize;
    /**
     * Separate alpha object, created only when pixels are transparent and the context is not PDF/A
     * compliant.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Images.PdfImage.mSoftMask")
    private SoftMask softMask;

    /**
     * Returns either the configured code or the one chosen when the object was built, or 3 once a
     * palette image that had 6 has been written.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.Images.PdfImage.Compression")
    public final int getCompression() {
        return this.compression;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.#ctor(PdfContext,byte[])")
    public PdfImage(PdfContext context, byte[] imageBytes) {
        super(context);
        // imageBytes must be assigned first, because getCompressionFormat decodes this.imageBytes
        // when the configured code is 0.
        this.imageBytes = this.applyImageFilters(imageBytes);
        this.compression = this.context.getOptions().getCompressionType();
        if (this.compression == 0) {
            this.compression = this.getCompressionFormat();
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.ApplyImageFilters(byte[])")
    private byte[] applyImageFilters(byte[] imageBytes) {
        // With compression disabled, the input array is returned as is.
        if (this.getContext().getOptions().isCompressEnabled()) {
            Bitmap bitmap = new Bitmap(this.context.getDrawingFactory(), imageBytes);
            try {
                bitmap.setEncoder(this.context.getDrawingFactory().createEncoder(this.getContext().getOptions().getJpegSettings().getQualityLevel()));
                MemoryStream2 memoryStream = new MemoryStream2();
                try {
                    // A bitmap reporting format 4 is saved again in format 4; every other format
                    // is saved as format 5, using the encoder built from the JPEG quality level.
                    if (bitmap.getFormat() == 4) {
                        bitmap.saveWithFormat(memoryStream, 4);
                    } else {
                        bitmap.saveWithFormat(memoryStream, 5);
                    }
                    imageBytes = memoryStream.toArray();
                } finally {
                    if (memoryStream != null) {
                        memoryStream.dispose();
                    }
                }
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }
        }
        return imageBytes;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.CompressJpeg(PalBitmap)")
    private void compressJpeg(Bitmap bitmap) {
        // The JPEG goes straight into this object's data stream, so the rest of this method only
        // records metadata and alpha.
        bitmap.saveJpeg(this.getDataStream(), this.context.getOptions().getQuality());
        // Under PDF/A no alpha is extracted and no soft mask is made, so transparency is dropped.
        boolean extractAlphaValues = !this.context.isPdfaCompliant();
        Pixels pixels = bitmap.getPixels(false, !extractAlphaValues);
        if (pixels.getHasTransparentPixels() && extractAlphaValues) {
            // imageSize must already be set, which writeToPdfCore does before calling writePixels.
            this.softMask = new SoftMask(this.context, pixels.getAlphaValues(), this.imageSize.getWidth(), this.imageSize.getHeight());
        }
        // Only pixel formats 0 and 2 are accepted here; any other format throws after the JPEG
        // data has already been written.
        switch (bitmap.getPixelFormat()) {
            case 0: {
                this.colorSpace = ColorSpace2.rgb();
                this.bitsPerComponent = 8;
                break;
            }
            case 2: {
                this.colorSpace = ColorSpace2.grayscale();
                this.bitsPerComponent = 8;
                break;
            }
            default: {
                throw new ArgumentException2("Unexpected color model.");
            }
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.CompressOtherThanJpeg(PalBitmap,bool)")
    private void compressOtherThanJpeg(Bitmap bitmap, boolean bilevel) {
        boolean extractAlphaValues = !this.context.isPdfaCompliant();
        // bilevel is true only for codes 7 and 8, so the fax filters get one-bit samples.
        Pixels pixels = bitmap.getPixels(bilevel, !extractAlphaValues);
        // Raw color samples are written unencoded; the filter from createFilter is applied when
        // this object is written.
        this.writeBytes(pixels.getColorValues(), 0, pixels.getColorValues().length);
        this.colorSpace = ColorSpace2.fromColorModel(pixels.getColorModel());
        this.bitsPerComponent = pixels.getBitsPerComponent();
        if (pixels.getHasTransparentPixels() && extractAlphaValues) {
            this.softMask = new SoftMask(this.context, pixels.getAlphaValues(), this.imageSize.getWidth(), this.imageSize.getHeight());
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.CreateColorTableStream(IDrColor[])")
    private void createColorTableStream(DrawingColor[] colorTable) {
        this.colorTableStream = new PdfStream(this.context);
        this.colorTableItemCount = colorTable.length;
        for (int i = 0; i < this.colorTableItemCount; ++i) {
            this.colorTableStream.writeByte((byte)colorTable[i].getR());
            this.colorTableStream.writeByte((byte)colorTable[i].getG());
            this.colorTableStream.writeByte((byte)colorTable[i].getB());
        }
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.DoCreateFilter()")
    public ImageFilter createFilter() {
        // Code 1 means no filter and returns null. Codes 4 and 5 both use LZW and differ only in
        // EarlyChange. Codes 7 and 8 are passed on to FaxFilter. Any other code throws.
        switch (this.compression) {
            case 1: {
                return null;
            }
            case 2: {
                return new RunLengthFilter();
            }
            case 3: {
                return new FlateFilter(this.context.getZipFactory());
            }
            case 4: 
            case 5: {
                // The LZW predictor needs bitsPerComponent, imageSize and colorSpace, so those
                // fields must be set before this branch runs.
                LzwFilter lzwFilter = new LzwFilter();
                lzwFilter.setBitsPerComponent(this.bitsPerComponent);
                lzwFilter.setColumns(this.imageSize.getWidth());
                lzwFilter.setColors(this.colorSpace.getComponentCount());
                lzwFilter.setEarlyChange(this.compression == 4);
                return lzwFilter;
            }
            case 6: {
                return new JpegFilter();
            }
            case 7: 
            case 8: {
                return new FaxFilter(this.compression, this.imageSize);
            }
        }
        throw new ArgumentException2("Unknown image compression filter type.");
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.GetCompressedImageSize(byte[],PdfImageCompression)")
    private long getCompressedImageSize(byte[] bytes, int type) {
        long result;
        int tmpCompression = this.compression;
        this.compression = type;
        ImageFilter imageFilter = this.createFilter();
        try {
            MemoryStream2 memoryStream = new MemoryStream2();
            try {
                Stream encodedStream = imageFilter.encode(memoryStream);
                try {
                    encodedStream.write(bytes, 0, bytes.length);
                    result = encodedStream.getLength();
                } finally {
                    if (encodedStream != null) {
                        encodedStream.dispose();
                    }
                }
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        } finally {
            this.compression = tmpCompression;
        }
        return result;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.GetCompressionFormat()")
    private int getCompressionFormat() {
        // Under PDF/A no sizes are measured: ImageDetector format 4 maps to code 6 and every other
        // format maps to code 3.
        if (this.context.isPdfaCompliant()) {
            switch (ImageDetector.detectFormat(this.imageBytes)) {
                case 4: {
                    return 6;
                }
            }
            return 3;
        }
        Bitmap bitmap = this.loadAndCrop();
        try {
            // The current fields are saved because createFilter reads them for LZW; they are
            // restored before returning.
            ImageSize initialImageSize = this.imageSize;
            ColorSpace2 initialColorSpace = this.colorSpace;
            int initialBitsPerComponent = this.bitsPerComponent;
            this.imageSize = ImageSize.createWithResolution(bitmap.getWidth(), bitmap.getHeight(), bitmap.getHorizontalResolution(), bitmap.getVerticalResolution());
            Pixels pixels = bitmap.getPixels(false, false);
            this.colorSpace = ColorSpace2.fromColorModel(pixels.getColorModel());
            this.bitsPerComponent = pixels.getBitsPerComponent();
            // Pick the compression whose encoded output is smallest.
            int result = 6;
            MemoryStream2 memoryStream = new MemoryStream2();
            long min;
            try {
                bitmap.saveJpeg(memoryStream, this.context.getOptions().getQuality());
                // The JPEG candidate is measured on the JPEG bytes, while Flate and LZW are
                // measured on the raw color samples.
                min = this.getCompressedImageSize(memoryStream.toArray(), result);
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
            long flateSize = this.getCompressedImageSize(pixels.getColorValues(), 3);
            // Strict comparisons let earlier candidates win ties, in the order JPEG, Flate, LZW.
            // For example, sizes 1200, 900 and 950 give code 3.
            if (flateSize < min) {
                min = flateSize;
                result = 3;
            }
            long lzwSize = this.getCompressedImageSize(pixels.getColorValues(), 4);
            if (lzwSize < min) {
                min = lzwSize;
                result = 4;
            }
            this.imageSize = initialImageSize;
            this.colorSpace = initialColorSpace;
            this.bitsPerComponent = initialBitsPerComponent;
            return result;
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.LoadAndCrop()")
    private Bitmap loadAndCrop() {
        // Decodes the stored bytes; the caller owns the Bitmap and disposes of it.
        return new Bitmap(this.context.getDrawingFactory(), this.imageBytes);
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.WriteDictionary(PdfIndirectObjectWriter)")
    public void writeDictionary(PdfIndirectObjectWriter writer) {
        writer.writeDictionaryEntry("/Type", "/XObject");
        writer.writeDictionaryEntry("/Subtype", "/Image");
        writer.writeDictionaryEntry("/Width", this.imageSize.getWidth());
        writer.writeDictionaryEntry("/Height", this.imageSize.getHeight());
        // For an indexed image the entry is an array of the color space name, the base /DeviceRGB,
        // the highest index and a reference to the color table stream; for example, 256 entries
        // give a highest index of 255.
        if (this.colorSpace == ColorSpace2.indexed()) {
            writer.writeDictionaryEntry("/ColorSpace", Strings.format("[/{0}/DeviceRGB {1} {2}]", new Object[]{this.colorSpace.getName(), Integer.valueOf(this.colorTableItemCount - 1), this.colorTableStream.getReference()}));
        } else {
            writer.writeDictionaryEntry("/ColorSpace", Strings.format("/{0}", new Object[]{this.colorSpace.getName()}));
        }
        writer.writeDictionaryEntry("/BitsPerComponent", this.bitsPerComponent);
        // /SMask is written only while softMask is set; writeToPdfCore clears it after writing.
        if (this.softMask != null) {
            writer.writeDictionaryEntry("/SMask", this.softMask.getReference());
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.WritePixels(PalBitmap)")
    private void writePixels(Bitmap bitmap) {
        // Code 6 keeps JPEG data. Codes 7 and 8 need bilevel samples. Every other code writes raw
        // samples for the filter to encode.
        switch (this.compression) {
            case 6: {
                this.compressJpeg(bitmap);
                break;
            }
            case 7: 
            case 8: {
                this.compressOtherThanJpeg(bitmap, true);
                break;
            }
            default: {
                this.compressOtherThanJpeg(bitmap, false);
            }
        }
    }

    @ApiMember
    @Override
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter writer) {
        // A failed first attempt is retried once.
        try {
            this.writeToPdfCore(writer);
        } catch (Exception ex) {
            // The retry decodes the bitmap again and rewrites the pixels; an exception from the
            // second attempt propagates to the caller.
            this.writeToPdfCore(writer);
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Images.PdfImage.WriteToPdfCore(PdfIndirectObjectWriter)")
    private void writeToPdfCore(PdfIndirectObjectWriter writer) {
        Bitmap bitmap = this.loadAndCrop();
        try {
            // The size is set before anything else because the pixel writers, the soft mask and
            // the filters all read it.
            this.imageSize = ImageSize.createWithResolution(bitmap.getWidth(), bitmap.getHeight(), bitmap.getHorizontalResolution(), bitmap.getVerticalResolution());
            // Palette images get a color table and are not written as JPEG.
            if (bitmap.getPixelFormat() == 1) {
                this.createColorTableStream(bitmap.getPalette());
                if (this.compression == 6) {
                    // Without this change, writePixels would send a palette bitmap to
                    // compressJpeg, which throws for pixel formats other than 0 and 2.
                    this.compression = 3;
                }
            }
            this.writePixels(bitmap);
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
        // The image object is written only after the bitmap is disposed; its dictionary refers to
        // the color table and soft mask, which are written right after.
        super.writeToPdf(writer);
        if (this.colorTableStream != null) {
            this.colorTableStream.writeToPdf(writer);
            // Clearing after writing means a later call writes these companion objects only if the
            // code recreates them.
            this.colorTableStream = null;
        }
        if (this.softMask != null) {
            this.softMask.writeToPdf(writer);
            this.softMask = null;
        }
    }
}
