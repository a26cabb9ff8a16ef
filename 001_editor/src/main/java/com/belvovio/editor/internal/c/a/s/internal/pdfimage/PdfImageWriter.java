/*
 * Writes one raster image as a PDF image object, followed by an optional RGB palette stream and
 * soft mask. The constructor picks a compression filter code: with compression on and no PDF/A,
 * chooseFilter trial-compresses the image with DCT, Flate and LZW through measureFilteredSize and
 * keeps the smallest result; otherwise getFilterType decides from the bits per pixel. writeTo runs
 * writeImage, which opens the image through a transform, the image cache or direct decoding, fills
 * the stream in applyFilter, and then writes the object. The overrides createFilter and
 * writeDictionaryEntries read the shared fields filterType, imageSize, colorSpace and
 * bitsPerComponent, which writeImage and its helpers must set first.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfimage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.imaging.tiff.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.s.internal.imaging.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.cache.ShapeKey;
import com.belvovio.editor.internal.c.a.s.internal.cache.ShapeEntry;
import com.belvovio.editor.internal.drawing6.EncryptionInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.pdf.content2.ColorSpace2;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.streams.GraphicsCanvas;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.DecodeFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.RunLengthFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.FlateFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.LzwFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.DctFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.CcittFaxFilter;

/**
 * Writes image objects to PDF.
 */
public class PdfImageWriter extends PdfDictionaryObject
{
    /**
     * Encoded source bytes; the constructor may replace them with reencode output and writeTo with
     * placeholder bytes.
     */
    private byte[] imageData;
    private RectangleTransform imageTransform;
    /**
     * Filter code read by createFilter: 0 none, 1 run-length, 2 Flate, 3 and 4 LZW (early change
     * only for 3), 5 DCT, 6 and 7 CCITT fax.
     */
    private int filterType;
    /**
     * Set from the decoded image in writeImage, and temporarily in chooseFilter so that LZW and
     * CCITT filters see the right width.
     */
    protected ImageFrame imageSize;
    private ColorSpace2 colorSpace;
    private int bitsPerComponent;
    /**
     * Pending soft mask; writeImage writes it after the image object and then clears it.
     */
    protected SoftMaskWriter softMask;
    private PdfStream palette;
    /**
     * Number of palette entries; the indexed color space writes it as the highest index,
     * paletteSize - 1.
     */
    private int paletteSize;

    /**
     * Color range written as the /Mask entry; null writes no mask.
     */
    private BoundingBox maskInfo = null;

    /**
     * Creates the PDF image object writer.
     *
     * @param context     The PDF writer context.
     * @param imageBytes  Raw image bytes.
     * @param transform   Image rectangle transform.
     * @param maskColors  The mask colors.
     */
    public PdfImageWriter(PdfWriterContext context, byte[] imageBytes, RectangleTransform transform, BoundingBox maskColors)
    {
        super(context);

        imageData = imageBytes;

        EncryptionInfo preparedImageData = null;
        Integer suggestedFilter = null;
        // This alpha check runs only when caching is enabled and a rasterizer is configured;
        // tryLoadRaster returns the bitmap through the one-element array.
        if (getDocument().getOptions().isCacheEnabled() && getDocument().getOptions().getRasterizer() != null)
        {
            RasterBitmap[] rasters = {null};
            // The && short-circuits, so rasters[0] is read only when loading succeeded and a
            // failed load counts as no alpha.
            boolean hasAlpha = getDocument().tryLoadRaster(imageData, rasters) && ImageBase.hasAlpha(rasters[0].getPixelFormat());
            RasterBitmap original = rasters[0];
            if (hasAlpha)
            {
                preparedImageData = RasterImage2.toPixelData(original, false, false);
                // When the pixel data reports isEncryptMetadata, the same test createSoftMask uses
                // before building a mask, a filter is picked from that data and the bytes are
                // re-encoded through the rasterizer.
                if (preparedImageData.isEncryptMetadata())
                {
                    if (document.getOptions().isCompressionEnabled() && !document.isPdfACompliant())
                    {
                        suggestedFilter = chooseFilter(preparedImageData);
                    }

                    preparedImageData = null;
                    imageData = null;
                    imageData = reencode(imageBytes);
                }
            }
        }

        // If no filter was picked above, one is picked here; a null preparedImageData makes
        // chooseFilter derive the pixel data from the image itself.
        if (suggestedFilter == null && document.getOptions().isCompressionEnabled())
        {
            if (!document.isPdfACompliant())
            {
                suggestedFilter = chooseFilter(preparedImageData);
            }

            preparedImageData = null;
        }
        imageTransform = transform;
        filterType = document.getOptions().getDefaultFilterType();
        this.maskInfo = maskColors;

        if (document.getOptions().isCompressionEnabled())
        {
            // PDF/A documents skip trial compression and take getFilterType's choice; other
            // documents use the suggested filter.
            filterType = document.isPdfACompliant() ? getFilterType(imageData) : suggestedFilter;
        }
        else
            filterType = getFilterType(imageData);
    }

    /**
     * Decodes the bytes with the configured rasterizer and saves them again in format 4 when the
     * pixel format is 4, otherwise in format 5. Any runtime exception returns placeholder bytes,
     * so the constructor keeps going.
     */
    private byte[] reencode(byte[] bytes)
    {
        try
        {
            RasterImage2 raster = new RasterImage2(bytes);
            try
            {
                raster.setImage(getDocument().getOptions().getRasterizer());
                MemoryStream2 outStream = new MemoryStream2();
                try
                {
                    if (raster.getPixelFormat() == 4)
                        raster.saveAs(outStream, 4);
                    else
                        raster.saveAs(outStream, 5);

                    return outStream.toArray();
                }
                finally
                {
                    if (outStream != null)
                        outStream.dispose();
                }
            }
            finally
            {
                if (raster != null)
                    raster.dispose();
            }
        }
        catch (RuntimeException ex)
        {
            return ImageConverter.loadPlaceholderBytes();
        }
    }

    /**
     * Measures DCT (5), Flate (2) and LZW with early change (3) candidates and returns the code of
     * the smallest. A tie keeps the earlier candidate because each comparison is strictly
     * less-than.
     */
    private int chooseFilter(EncryptionInfo preparedImage)
    {
        RasterImage2 original = openImageData();
        try
        {
            // measureFilteredSize calls createFilter, which needs the size, color space and bit
            // depth of the image under test, so the current values are saved and restored before
            // returning.
            ImageFrame originalImageSize = imageSize;
            ColorSpace2 originalColorSpace = colorSpace;
            int originalBitsPerComponent = bitsPerComponent;
            imageSize = ImageFrame.ofResolution(original.getWidth(), original.getHeight(), original.getHorizontalResolution(), original.getVerticalResolution());
            preparedImage = preparedImage == null ? RasterImage2.toPixelData(original.getNativeImage(), false, false) : preparedImage;
            colorSpace = ColorSpace2.forBitmapFormat(preparedImage.getPermissions());
            bitsPerComponent = preparedImage.getRevision();
            // DCT is the baseline and its size is measured on the image saved with the quality
            // option. Example: DCT 4000 bytes and Flate 3000 switch the choice to 2; LZW at 2500
            // then switches it to 3.
            int chosenFilter = 5;
            long bestSize;
            MemoryStream2 compressedImage = new MemoryStream2();
            try
            {
                original.saveWithQuality(compressedImage, document.getOptions().getQuality());
                bestSize = measureFilteredSize(compressedImage.toArray(), chosenFilter);
            }
            finally
            {
                if (compressedImage != null)
                    compressedImage.dispose();
            }

            long ownerKeySize = measureFilteredSize(preparedImage.getOwnerKey(), 2);
            if (ownerKeySize < bestSize)
            {
                bestSize = ownerKeySize;
                chosenFilter = 2;
            }

            long userKeySize = measureFilteredSize(preparedImage.getOwnerKey(), 3);
            if (userKeySize < bestSize)
            {
                long smallestSize = userKeySize;
                chosenFilter = 3;
            }

            imageSize = originalImageSize;
            colorSpace = originalColorSpace;
            bitsPerComponent = originalBitsPerComponent;

            return chosenFilter;
        }
        finally
        {
            if (original != null)
                original.dispose();
        }
    }

    /**
     * Temporarily sets this.filterType so that createFilter builds the candidate, writes the data
     * through the wrapped stream and returns the output length. The finally block restores the
     * previous code even when writing fails. Code 0 would give no filter object, so callers pass
     * only 2, 3 or 5.
     */
    private long measureFilteredSize(byte[] keyData, int filterType)
    {
        int index = this.filterType;
        this.filterType = filterType;
        DecodeFilter filter = createFilter();
        try
        {
            MemoryStream2 outStream = new MemoryStream2();
            try
            {
                SeekableStream output = filter.wrapStream(outStream);
                try
                {
                    output.write(keyData, 0, keyData.length);
                    return output.getLength();
                }
                finally
                {
                    if (output != null)
                        output.dispose();
                }
            }
            finally
            {
                if (outStream != null)
                    outStream.dispose();
            }
        }
        finally
        {
            this.filterType = index;
        }
    }

    /**
     * If writing throws a runtime exception, the image is swapped for placeholder bytes and the
     * transform is dropped so openImageData decodes those bytes directly; a second failure
     * propagates.
     */
    @Override
    public void writeTo(PdfDictionaryWriter bodyWriter)
    {
        try
        {
            writeImage(bodyWriter);
        }
        catch (RuntimeException ex)
        {
            imageData = ImageConverter.loadPlaceholderBytes();
            imageTransform = null;
            writeImage(bodyWriter);
        }
    }

    private void writeImage(PdfDictionaryWriter bodyWriter)
    {
        RasterImage2 original = openImageData();
        try
        {
            // Gather image metadata for proper image rendering.
            imageSize = ImageFrame.ofResolution(original.getWidth(), original.getHeight(), original.getHorizontalResolution(), original.getVerticalResolution());
            // Palette images (kind 1) get an RGB palette stream, and a DCT choice falls back to
            // Flate (2) for them.
            if (original.getPixelFormatKind() == 1)
            {
                writePalette(original.getPalette());
                if (filterType == 5)
                    filterType = 2;
            }

            // Add image contents.
            applyFilter(original);
        }
        finally
        {
            if (original != null)
                original.dispose();
        }

        // Write rest of the object.
        writeContent(bodyWriter);
        // writeContent runs first, while palette and softMask are still set, because
        // writeDictionaryEntries reads the palette's hex string and the mask reference. Clearing
        // them afterwards stops a later write from emitting them again.
        if (palette != null)
        {
            palette.writeTo(bodyWriter);
            palette = null;
        }

        if (softMask != null)
        {
            softMask.writeTo(bodyWriter);
            softMask = null;
        }
    }

    protected void writeContent(PdfDictionaryWriter bodyWriter)
    {
        writeBase(bodyWriter);
    }

    protected final void writeBase(PdfDictionaryWriter writer)
    {
        super.writeTo(writer);
    }

    /**
     * A non-zero transform takes priority over the cache. With no image cache the bytes are
     * decoded directly. Otherwise a raster is fetched by tryLoadRaster or decoded and stored under
     * a key built from the bytes, then wrapped in a GraphicsCanvas.
     */
    private RasterImage2 openImageData()
    {
        if (imageTransform != null && imageTransform.isNonZero())
            return imageTransform.transformImage(imageData);

        if (getDocument().getOptions().getImageCache() == null)
            return new RasterImage2(imageData);

        RasterBitmap[] rasters = {null};
        boolean processOnly = !getDocument().tryLoadRaster(imageData, rasters);
        RasterBitmap raster = rasters[0];
        if (processOnly)
        {
            raster = RasterImage2.loadImage(imageData);
            ShapeKey key = ShapeKey.fromBytes(imageData);
            getDocument().getOptions().getImageCache().put(key, new ShapeEntry(raster, imageData));
        }

        return new GraphicsCanvas(raster, imageData);
    }

    /**
     * DCT writes the encoded image through initColorModel. CCITT codes fill the background before
     * extracting pixel data. All other codes write raw pixel data.
     */
    private void applyFilter(RasterImage2 image)
    {
        switch (filterType)
        {
            case 5:
                initColorModel(image);
                break;

            case 6:
            case 7:
                configure(image, true);
                break;

            default:
                configure(image, false);
                break;
        }
    }

    /**
     * The soft mask is built only outside PDF/A, and CMYK conversion is requested only in PDF/A
     * mode. Pixel kind 0 maps to 8-bit RGB and kind 2 to 8-bit gray; any other kind throws.
     */
    protected final void initColorModel(RasterImage2 image)
    {
        // Configure basic image properties.
        prepare(image);
        boolean useMask = !document.isPdfACompliant();
        createSoftMask(RasterImage2.toPixelData(image.getNativeImage(), false, !useMask), useMask);
        switch (image.getPixelFormatKind())
        {
            case 0:
                colorSpace = ColorSpace2.getDeviceRgb();
                bitsPerComponent = 8;
                break;

            case 2:
                colorSpace = ColorSpace2.getDeviceGray();
                bitsPerComponent = 8;
                break;

            default:
                throw new InvalidOperationException("Unexpected color model.");
        }
    }

    protected void prepare(RasterImage2 image)
    {
        image.saveWithQuality(createStream(), document.getOptions().getQuality());
    }

    private void configure(RasterImage2 image, boolean softMask2)
    {
        // Soft masks are only written when PDF/A compliance is off.
        boolean includeMask = !document.isPdfACompliant();

        // Process the image data to fill color and mask streams.
        EncryptionInfo preparedImage = createImageData(image, softMask2, !includeMask);
        // The pixel data is written before colorSpace and bitsPerComponent are taken from the same
        // prepared data, so the stream and its dictionary agree.
        writeImageData(preparedImage);

        // Configure basic image properties.
        colorSpace = ColorSpace2.forBitmapFormat(preparedImage.getPermissions());
        bitsPerComponent = preparedImage.getRevision();

        createSoftMask(preparedImage, includeMask);
    }

    protected void writeImageData(EncryptionInfo content)
    {
        writeBytes(content.getOwnerKey(), 0, content.getOwnerKey().length);
    }

    /**
     * Overridable length passed to SoftMaskWriter together with the user key bytes.
     */
    protected int getDataLength(EncryptionInfo content)
    {
        return content.getUserKey().length;
    }

    /**
     * Relies on imageSize, which writeImage sets before applyFilter reaches this call.
     */
    protected void createSoftMask(EncryptionInfo content, boolean includeSoftMask)
    {
        if (content.isEncryptMetadata() && includeSoftMask)
            softMask = new SoftMaskWriter(document, content.getUserKey(), getDataLength(content), imageSize.getWidth(), imageSize.getHeight());
    }

    protected EncryptionInfo createImageData(RasterImage2 image, boolean fillBackground, boolean convertCmyk)
    {
        return RasterImage2.toPixelData(image.getNativeImage(), fillBackground, convertCmyk);
    }

    /**
     * Writes three bytes per color in red, green, blue order, keeping the low 8 bits of each
     * channel; 16 colors give 48 bytes and a highest index of 15.
     */
    private void writePalette(Color2[] colors)
    {
        palette = new PdfStream(document);
        paletteSize = colors.length;
        for (int i = 0; i < paletteSize; i++)
        {
            palette.writeByte((byte)colors[i].red());
            palette.writeByte((byte)colors[i].green());
            palette.writeByte((byte)colors[i].blue());
        }
    }

    /**
     * The LZW parameters come from bitsPerComponent, the image width and the color-space component
     * count, so these must be set before the stream is filtered.
     */
    @Override
    public DecodeFilter createFilter()
    {
        switch (filterType)
        {
            case 0:
                return null;

            case 1:
                return new RunLengthFilter();

            case 2:
                return new FlateFilter();

            case 3:
            case 4:
                LzwFilter lzw = new LzwFilter();
                lzw.setBitsPerComponent(bitsPerComponent);
                lzw.setColumns(imageSize.getWidth());
                lzw.setColors(colorSpace.getComponents());
                lzw.setEarlyChange(filterType == 3);
                return lzw;

            case 5:
                return new DctFilter();

            case 6:
            case 7:
                return new CcittFaxFilter(filterType, imageSize);

            default:
                throw new InvalidOperationException("Unknown image compression filter type.");
        }
    }

    /**
     * /Mask lists min and max per channel in red, green, blue order. An indexed color space embeds
     * the palette inline as hex. /SMask appears only while a soft mask is pending.
     */
    @Override
    public void writeDictionaryEntries(PdfDictionaryWriter entryWriter)
    {
        entryWriter.writeEntry("/Type", "/XObject");
        entryWriter.writeEntry("/Subtype", "/Image");
        entryWriter.writeEntry("/Width", imageSize.getWidth());
        entryWriter.writeEntry("/Height", imageSize.getHeight());
        if (maskInfo != null)
        {
            entryWriter.writeNameIntArray("/Mask", new int[] {
                    maskInfo.getMin().red(),
                    maskInfo.getMax().red(),
                    maskInfo.getMin().green(),
                    maskInfo.getMax().green(),
                    maskInfo.getMin().blue(),
                    maskInfo.getMax().blue() });
        }

        if (colorSpace == ColorSpace2.getIndexed())
            entryWriter.writeEntry("/ColorSpace", StringHelper.format("[/{0}/DeviceRGB {1} {2}]", new Object[] { colorSpace.getName(), Integer.valueOf(paletteSize - 1), palette.getHexString() }));
        else
            entryWriter.writeEntry("/ColorSpace", StringHelper.format("/{0}", new Object[] { colorSpace.getName() }));

        entryWriter.writeEntry("/BitsPerComponent", bitsPerComponent);

        if (softMask != null)
            entryWriter.writeEntry("/SMask", softMask.getReference());
    }

    /**
     * Images with 4 bits per pixel get DCT (5); any other depth gets Flate (2).
     */
    private static int getFilterType(byte[] imageData)
    {
        int bpp = DibReader.readBitsPerPixel(imageData);
        return bpp == 4 ? 5 : 2;
    }
}
