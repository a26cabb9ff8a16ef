package com.belvovio.editor.htmlcss.resources.images.raster;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidImageFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

/**
 * JPEG resource. The size comes from the first SOF0, SOF1 or SOF2 frame header found by walking
 * the marker segments.
 */
public final class JpegImage extends RasterImageResourceBase {
    //#region Properties
    private static final ImageType imageType = ImageType.getJpeg().Clone();
    
    //#endregion

    //#region Static helpers
    /**
    Checks if given stream is JPEG image
     
     @param streamJ Stream
    @return <c>True</c> if image has supported format; otherwise <c>False</c>
    */
    public static boolean isValid(InputStream streamJ)
    {
        Stream stream = Stream.fromJava(streamJ);
        return isValidInternal(stream);
    }
    
    public static boolean isValidInternal(Stream stream)
    {
        StreamChecker.check(stream, true);
        long streamPos = stream.getPosition();
        // Four bytes cover SOI plus the first marker.
        if ((stream.getLength() - streamPos) < 4)
            return false;
        byte[] buffer = new LookaheadReader(stream, 4).peekBytes(4);
        stream.setPosition(streamPos);
        return hasJpegSignature(buffer);
    }
    
    /**
    Checks if given String with base64-encoded content can be parsed as JPEG image
    
     @param base64Content String with base64-encoded content
    @return <c>True</c> if image has supported format; otherwise <c>False</c>
    */
    public static boolean isValid(String base64Content)
    {
        if (TextUtils.isBlank(base64Content))
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");

        byte[] buffer = Convert2.fromBase64String(base64Content);
        return hasJpegSignature(buffer);
    }
    
    private static boolean hasJpegSignature(byte[] buffer)
    {
        // SOI (FF D8) must be followed by FF and one of the listed marker codes. A null or short
        // buffer gives false rather than an index error.
        return buffer != null && buffer.length >= 4 &&
                ((buffer[0] & 0xFF)) == 0xFF && ((buffer[1] & 0xFF)) == 0xD8 &&
                ((buffer[2] & 0xFF)) == 0xFF && (((buffer[3] & 0xFF)) == 0xE0 ||
                ((buffer[3] & 0xFF)) == 0xE1 || ((buffer[3] & 0xFF)) == 0xE2 || ((buffer[3] & 0xFF)) == 0xEE ||
                ((buffer[3] & 0xFF)) == 0xC0 || ((buffer[3] & 0xFF)) == 0xDB);
    }
    
    private static Dimensions readDimensions(byte[] buffer)
    {
        // Offset 4 is the length field of the first segment, just after FF D8 FF xx.
        int i = 4; //marker appeared to be skipped
        // The loop needs room for the size bytes and the next header, so a buffer this short ends
        // in the "no size found" exception.
        while ((i + 8) < buffer.length)
        {
            // Big-endian 16-bit block size
            int blockSize = ((buffer[i] & 0xFF) << 8 | buffer[i + 1] & 0xFF) & 0xFFFF;
            // Return to start + blockSize + 'header bytes',
            // If i+blockSize (plus the marker and size bytes read below) is larger
            // then there was an error the size was corrupted
            if ((i + blockSize + 8) >= buffer.length) 
            {
                break;
            }
            // The byte at i + blockSize must be the FF lead byte of the next marker. Anything else
            // means the lengths were misread.
            validateMarker(buffer, i, blockSize);
            // Possible types containing size: C0, C1 or C2
            byte type = buffer[i + blockSize + 1];
            if (((type & 0xFF)) == 0xC0 || ((type & 0xFF)) == 0xC1 || ((type & 0xFF)) == 0xC2)
            {
                // From the FF: +1 is the code, +2/+3 the length, +4 the precision, +5/+6 the
                // height and +7/+8 the width.
                int offset = i + blockSize + 5;   // sizes are at 5,6 / 7,8 (staring at 0)
                // Read image sizes
                int height = ((buffer[offset] & 0xFF) << 8 | buffer[offset + 1] & 0xFF) & 0xFFFF;
                int width = ((buffer[offset + 2] & 0xFF) << 8 | buffer[offset + 3] & 0xFF) & 0xFFFF;
                return new Dimensions(width, height);
            }
            // Next block of bytes
            i = i + blockSize + 2;
        }
        throw new InvalidImageFormatException("Invalid JPEG, no size found");
    }
    
    private static void validateMarker(byte[] buffer, int i, int blockSize)
    {
        // Guards:
        if (blockSize > buffer.length - i)
            throw new InvalidImageFormatException("Corrupt JPEG, exceeded buffer limits");
        // If value at block pointer + blockSize does not have 0xFF then probably
        // something went wrong while reading the block sizes, the block sizes
        // in the marker section of the .jpg file are always followed by FF.
        if (((buffer[i + blockSize] & 0xFF)) != 0xFF)
            throw new InvalidImageFormatException("Invalid JPEG, marker table corrupted");
    }
    //#endregion
    
    //#region Constructor
    /**
    Loads JPEG image from String with base64-encoded content
    
     @param name Resource name
     @param base64 String with base64-encoded content
    */
    public JpegImage(String name, String base64)
    {
        if (TextUtils.isBlank(name))
            throw new IllegalArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "JPEG resource name"));

        if (TextUtils.isBlank(base64))
            throw new IllegalArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "String with base64-encoded content"));

        // Parse base64 to memory stream
        contentStream = new MemoryStream();
        Base64Streams.writeBase64(base64, contentStream, true);
        // The whole stream, up to 1 GiB (1,073,741,824 bytes, which still fits in an int), is
        // buffered because the frame header can sit anywhere.
        long size = ((contentStream.getLength() <1024L * 1024L * 1024L) ? contentStream.getLength() : 1024L * 1024L * 1024L);
        byte[] buffer = new LookaheadReader(contentStream, (int)size).peekBytes((int)size);
        if (!hasJpegSignature(buffer))
        {
            contentStream.dispose();
            throw new InvalidImageFormatException("Image is not JPEG");
        }
        // Dimensions
        readDimensions(buffer).CloneTo(this.dimensions);

        this._name = Path.getFileNameWithoutExtension(name);
        this.textContent = base64;
        // Decoded content always starts at offset 0.
        contentStream.setPosition(0);
        this.startPosition = 0;
    }
    
    /**
    Loads JPEG image from stream
    
     @param name Resource name
     @param contentStreamJ Content stream
    */
    public JpegImage(String name, InputStream contentStreamJ)
    {
        this(name, Stream.fromJava(contentStreamJ));
    }

    public JpegImage(String name, Stream contentStream)
    {
        if (TextUtils.isBlank(name))
            throw new IllegalArgumentException("Name cannot be empty");
        StreamChecker.check(contentStream, true);
        
        startPosition = contentStream.getPosition();
        // The same 1 GiB cap applies here. The cast to int is in range because of it.
        long size = ((contentStream.getLength() < 1024L * 1024L * 1024L) ? contentStream.getLength() : 1024L * 1024L * 1024L);
        byte[] buffer = new LookaheadReader(contentStream, (int)size).peekBytes((int)size);
        contentStream.setPosition(startPosition);
        if (!hasJpegSignature(buffer))
        {
            throw new InvalidImageFormatException("Image is not JPEG");
        }
        // Dimensions
        readDimensions(buffer).CloneTo(this.dimensions);

        this._name = Path.getFileNameWithoutExtension(name);
        this.contentStream = contentStream;
    }
    //#endregion

    //#region Publics

    /**
    Image type
    */
    @Override
    public ImageType getType()
    {
        return imageType;
    }

    @Override
    public final JpegImage reduceToNewHeight(int newHeight)
    {
        return (JpegImage)super.reduceToNewHeight(newHeight);
    }
    //#endregion
}
