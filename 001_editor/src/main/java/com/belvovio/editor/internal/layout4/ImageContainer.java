/*
 * Holds one image of a document and keeps its bytes in an ImageSource. Each setter (BufferedImage,
 * stream, file name, trySetImageBytes) funnels into setImageBytes, which normalizes the bytes
 * before storing them. Depending on their kind it compresses them, renders JPEG or bitmap data
 * through a page renderer, extracts the first ICO entry, or converts other formats. Readers fall
 * back from the stored bytes to bytes loaded by the source's full name through the document's
 * resource loading callback, and then to empty data. The image size is cached until the next set.
 * A static folder and counter, shared by all instances, name optional copies written by
 * trySetImageBytes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.support.internal.ImageFormatHelper;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PageRenderer;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.RenderResult2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.awt.image.BufferedImage;

final class ImageContainer
{
    private static boolean tempEnabled = false;

    /**
     * Static, so the numbering runs across all instances; a null tempFolder turns off the copies
     * made in trySetImageBytes.
     */
    private static int tempCounter;
    private static String tempFolder;
    private Document document;
    private ImageSource source;
    private DocumentTransform compressor;
    /**
     * Null until getImageSize computes it; setImageBytes resets it so a new image is measured
     * again.
     */
    private ImageSize cachedSize;


    ImageContainer(Document document, ImageSource source, DocumentTransform compressor)
    {
        this.document = document;
        this.source = source;
        this.compressor = compressor;
    }

    private static byte[] extractIcoEntry(DataStream stream, int index) throws Exception
    {
        return extractIcoEntry(stream, index, Long.MAX_VALUE);
    }

    private static byte[] extractIcoEntry(DataStream stream, int index, long streamLength) throws Exception
    {
        // An ICO file starts with three 16-bit header words, followed by one 16-byte directory
        // entry per image; the data sits at each entry's offset.
        BinaryReader2 reader = new BinaryReader2(stream);

        reader.readUInt16(); // Reserved (0)
        reader.readUInt16(); // Type (1)
        int numIcons = (int)reader.readUInt16() & 0xFFFF;
        // An index outside 0 to numIcons-1 throws with the count, e.g. index 2 in a file of two
        // images.
        if (index >= 0 && index < numIcons)
        {
            // Entries are read in sequence, because the reader only moves forward, until the
            // requested one is reached.
            for (int i = 0; i < numIcons; i++)
            {
                int width = (int)reader.readByte() & 0xFF;
                // In an ICO entry a width or height byte of 0 means 256.
                if (width == 0) width = 256;
                int height = (int)reader.readByte() & 0xFF;
                if (height == 0) height = 256;

                reader.readByte(); // number of colours
                reader.readByte(); // Reserved ( 0x00 )

                int colorPlanes = (int)reader.readUInt16(); // color planes or hotspot x coord
                int bpp = (int)reader.readUInt16(); // bits per pixel or hotspot y coord

                int imageSize = (int)reader.readUInt32(); // size of image, in bytes
                long offset = reader.readUInt32() & 0xFFFFFFFFL; // start of image in file

                if (i == index)
                {
                    // The signed cast makes sizes above Integer.MAX_VALUE negative. The
                    // subtraction form avoids overflowing offset plus size: for streamLength 1000,
                    // offset 900 and size 200, the check 200 > 100 throws. The single-index
                    // overload passes Long.MAX_VALUE, so it checks only the sign.
                    if (imageSize < 0 || offset > streamLength || imageSize > streamLength - offset)
                        throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");

                    byte[] data = new byte[imageSize];

                    long position = stream.getPosition();
                    stream.setPosition(offset);

                    reader.read(data, 0, data.length);

                    if (numIcons > 1 && position != offset)
                    {
                        stream.setPosition(offset);
                    }
                    else
                    {
                        stream.setPosition(position);
                    }

                    // Entry data already in BMP or PNG form is returned as is; other data is
                    // decoded through ImageUtil.readBitmap using the entry's width and height.
                    if (ImageUtil.isBmpOrPng(data))
                        return data;

                    return ImageUtil.readBitmap(reader, data.length, width, height);
                }
            }

            throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");
        }

        throw new IllegalArgumentException(
            "Couldn't extract image with index " + index +
            " from .ico file, because it contains only " + numIcons + " image(s)."
            );
    }

    static byte[] readIconBytes(byte[] imageBytes, int index) throws Exception
    {
        ByteStream2 stream = new ByteStream2(imageBytes);
        try
        {
            // The array length bounds the entry offsets and sizes, so an entry pointing past the
            // data throws instead of reading.
            return extractIcoEntry(stream, index, imageBytes.length);
        }
        finally
        {
            stream.close();
        }
    }

    static int getIconCount(byte[] imageBytes) throws Exception
    {
        ImageUtil.isIco(imageBytes);
        // The image count is the little-endian 16-bit value at bytes 4 and 5; bytes 0x02 and 0x00
        // give 2. An array shorter than 6 bytes throws ArrayIndexOutOfBoundsException.
        return imageBytes[4] & 0xFF | (imageBytes[5] & 0xFF) << 8;
    }

    final void setImage(BufferedImage value) throws Exception
    {
        if (value == null)
            throw new NullPointerException("Value cannot be null." + "\r\nParameter name: image");

        ByteStream2 stream = new ByteStream2();
        try
        {
            // The bitmap is encoded into a stream and read back as bytes, so it passes through the
            // same setImageBytes handling as any other input.
            Bitmap2.save(value, stream);
            this.setImageFromStream(stream);
        }
        finally
        {
            stream.close();
        }
    }

    final void setImageFromStream(DataStream value) throws Exception
    {
        if (value == null)
            throw new NullPointerException("Value cannot be null." + "\r\nParameter name: stream");

        this.setImageBytes(MapUtil.readAllBytes(value));
    }

    final void setImage(String value) throws Exception
    {
        MapUtil.checkNotNull(value, "fileName");
        // The file name is resolved through the document's resource loading callback; a null
        // result clears the image, since setImageBytes treats null as empty.
        byte[] imageBytes = loadImageBytes(value, (DocumentBase)document);
        this.setImageBytes(imageBytes);
    }

    final DataStream getImageStream() throws Exception
    {
        DataStream stream;
        byte[] imageBytes = this.getImageBytes();
        // Stored bytes come first; next the source file's bytes; otherwise an empty stream. Any
        // exception raised while loading the source yields an empty stream.
        if (ArrayUtil.isNotEmpty(imageBytes))
        {
            stream = new ByteStream2(imageBytes);
        }
        else
        {
            try
            {
                byte[] sourceBytes = this.getSourceFileBytes();
                stream = (sourceBytes != null) ? new ByteStream2(sourceBytes) : ImageUtil.emptyStream();
            }
            catch (Exception ex)
            {
                stream = ImageUtil.emptyStream();
            }
        }
        return stream;
    }

    final byte[] toByteArray() throws Exception
    {
        byte[] imageBytes = this.getImageBytes();
        // Unlike getImageStream, any exception from loading the source file propagates here.
        if (!ArrayUtil.isNotEmpty(imageBytes))
            imageBytes = getPlaceholderBytes();
        return imageBytes;
    }

    final void saveToStream(DataStream stream) throws Exception
    {
        if (stream == null)
            throw new NullPointerException("Value cannot be null." + "\r\nParameter name: stream");

        DataStream contentStream = this.getImageStream();
        try
        {
            MapUtil.copyStream(contentStream, stream);
        }
        finally
        {
            // Only the content stream is closed; the destination stream stays open for the caller.
            if (contentStream != null) contentStream.close();
        }
    }

    final void save(String fileName) throws Exception
    {
        MapUtil.checkNotNull(fileName, "fileName");
        DataStream stream = MapUtil.createFile(fileName);
        try
        {
            this.saveToStream(stream);
        }
        finally
        {
            stream.close();
        }
    }

    final boolean trySetImageBytes(byte[] data) throws Exception
    {
        try
        {
            // The copy is written before the bytes are set, and only when a temp folder is
            // configured; any exception while setting makes this return false instead of throwing.
            if (ImageContainer.tempFolder != null)
            {
                this.saveTempCopy(data);
            }
            this.setImageBytes(data);
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    final byte[] getSourceFileBytes() throws Exception
    {
        return loadImageBytes(this.source.getSourceFullName(), (DocumentBase)this.document);
    }

    private boolean isCompressible(byte[] imageBytes) throws Exception
    {
        // All three conditions must hold, so without a compressor compression is never tried.
        if (ArrayUtil.isNotEmpty(imageBytes) &&
            this.compressor != null &&
            ImageUtil.isCompressible(imageBytes))
        {
            return true;
        }
        return false;
    }

    final byte[] compressImage(byte[] data, ConvertOptions finishedCallback, ConvertOptions failedCallback, int maxScale) throws Exception
    {
        // compressor must be non-null; setImageBytes calls this only after isCompressible has
        // confirmed one.
        return this.compressor.transform(data, this.document, finishedCallback, failedCallback, maxScale);
    }

    /**
     * The bytes of the image a file name or URI names, asked for through the document's resource
     * loading callback as an image; null when nothing loads.
     */
    static byte[] loadImageBytes(String fileName, DocumentBase document) throws Exception
    {
        return new ResourceCache(document.getResourceLoadingCallback(), document.getWarningCallback()).loadResourceOrDefault(null, fileName, false);
    }

    static byte[] normalizeImage(byte[] imageBytes) throws Exception
    {
        if (imageBytes == null)
        {
            return null;
        }

        // Supported types are kept unless ImageUtil asks for conversion, in which case they are
        // converted to the type it names; any other type is converted to PNG.
        byte[] convertedBytes = MapUtil.prepareImageBytes(imageBytes);
        byte[] data = convertedBytes;
        int imageType = ImageUtil.getImageType(convertedBytes);
        if (ImageContainer.isSupportedFormat(imageType))
        {
            if (ImageUtil.needsConversion(convertedBytes))
            {
                imageType = ImageUtil.getConversionTarget(convertedBytes);
                data = ImageUtil.convert(convertedBytes, imageType);
            }
        }
        else
        {
            data = ImageUtil.convertToPng(convertedBytes);
        }
        return data;
    }

    final String getSourceFullName() throws Exception
    {
        return this.source.getSourceFullName();
    }

    final void setSourceFullName(String value) throws Exception
    {
        this.source.setSourceFullName(value);
    }

    final byte[] getImageBytes() throws Exception
    {
        return this.source.getImageBytes();
    }

    final void setImageBytes(byte[] value) throws Exception
    {
        this.cachedSize = null;
        // Null or empty input clears the stored bytes instead of storing an empty array.
        if (!ArrayUtil.isNotEmpty(value))
        {
            this.source.setImageBytes(null);
            return;
        }

        // The branches are tried in order and the first match wins, so compression with maxScale 2
        // comes before any format check.
        if (this.isCompressible(value))
            this.source.setImageBytes(
                    this.compressImage(value, null, null, 2)
                );
        else if (ImageUtil.isJpeg(value))
            this.source.setImageBytes(renderToBytes(value, false));
        else if (ImageUtil.isBitmap(value))
            this.source.setImageBytes(renderToBytes(value, true));
        else if (ImageUtil.isIco(value))
            this.source.setImageBytes(ImageContainer.readIconBytes(value, 0));
        else this.source.setImageBytes(ImageContainer.normalizeImage(value));
    }

    final boolean hasImage() throws Exception
    {
        if (this.hasBinaryData() || this.isLink())
            return true;

        return false;
    }

    final ImageSize getImageSize() throws Exception
    {
        if (this.cachedSize == null)
        {
            // Computed once from the stored bytes, or 0 by 0 when none are available, and reused
            // until the next setImageBytes.
            this.cachedSize = this.hasBinaryData() ? new ImageSize(ImageUtil.getSize(this.getImageBytes())) : new ImageSize(0, 0);
        }
        return this.cachedSize;
    }

    final boolean isLink() throws Exception
    {
        return StringUtils.isUrl(this.source.getSourceFullName());
    }

    final boolean isLinkOnly() throws Exception
    {
        return this.isLink() && !this.hasBinaryData();
    }

    final boolean hasBinaryData() throws Exception
    {
        return this.source.isImageAvailable();
    }

    final int getImageType() throws Exception
    {
        if (this.hasBinaryData())
            return ImageUtil.getImageType(this.getImageBytes());
        else if (this.isLink() && this.source.getSourceFullName().length() > 0)
            return ImageUtil.getTypeFromLink(this.source.getSourceFullName());
        return 0;
    }

    private void saveTempCopy(byte[] data) throws Exception
    {
        try
        {
            if (!Directory.directoryExists(ImageContainer.tempFolder))
                Directory.createDirectory(ImageContainer.tempFolder);

            // For folder "tmp", original file "Report.docx", counter value 3 and extension "png",
            // the name is "tmp", the separator, then "Report.3.png".
            String fileName = ImageContainer.tempFolder +
                PathHelper.separator +
                PathHelper.getFileNameWithoutExtension(
                    this.document.getOriginalFileName()
                ) + "." +
                ImageContainer.nextTempIndex() + "." +
                ImageFormatHelper.getExtension(ImageUtil.getImageType(data))
                ;
            DataStream stream = MapUtil.createFile(fileName);
            try
            {
                stream.write(data, 0, data.length);
                stream.flush();
            }
            finally
            {
                stream.close();
            }
        }
        catch (Exception ex)
        {
            String msg = ex.getMessage();
        }
    }

    private static int nextTempIndex()
    {
        // Pre-increment, so the first copy gets index 1.
        return ++ImageContainer.tempCounter;
    }

    private byte[] getPlaceholderBytes() throws Exception
    {
        byte[] bytes;
        // Bytes loaded from the source's full name are preferred; empty bytes are used when that
        // load returns null.
        if ((bytes = this.getSourceFileBytes()) != null)
            return bytes;
        return ImageUtil.emptyBytes();
    }

    private byte[] renderToBytes(byte[] data, boolean skipHeader) throws Exception
    {
        if (skipHeader)
        {
            byte[] clone = new byte[data.length - 512];
            ArrayUtil2.copy(data, 512, clone, 0, clone.length);
            data = clone;
        }

        PageRenderer converter = new PageRenderer(this.document.getTextMeasurer());
        // The data is rendered as a page, whose bounds and transform position the output shape.
        RenderResult2 page = converter.render(data);

        ImageSaveOptions options = new ImageSaveOptions(FileFormatUtil.getFileFormat(6));

        ShapeResult shape;
        (shape = new ShapeResult()).setMatrix(new Matrix3());
        // Translating by the negated bounds moves the page's top-left corner to the origin; bounds
        // at left 10 and top 20 give a shift of (-10, -20).
        shape.getMatrix().translate(-page.getBounds().getLeft(), -page.getBounds().getTop(), 1);
        shape.setTransform(page.getTransform());

        ByteStream2 stream = new ByteStream2();
        try
        {
            // The shape is drawn with the page's content into the stream, and the bytes of that
            // stream become the stored image.
            ImageSaveWriter.save(
                shape, page.getBounds().getContent(), stream, options, this.document.createLayoutEngine()
                );

            return MapUtil.readAllBytes(stream);
        }
        finally
        {
            stream.close();
        }
    }

    private static boolean isSupportedFormat(int type)
    {
        // These six type codes are kept by normalizeImage, converted only when ImageUtil requests
        // it; any other code is converted to PNG.
        switch (type)
        {
            case 3:
            case 2:
            case 44:
            case 6:
            case 4:
            case 5:
                return true;

            default:
                return false;
        }
    }
}
