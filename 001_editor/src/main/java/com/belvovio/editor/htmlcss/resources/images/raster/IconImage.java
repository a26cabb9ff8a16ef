/*
 * Recognises ICO data by its four-byte header and reads the image size and image count from the
 * first eight header bytes. The bytes come either from a base64 string decoded into a memory
 * stream the object owns, or from a stream the caller supplies. The static checks peek at the
 * header and put the stream position back, so probing code can try other formats afterwards. Both
 * constructors reject a missing signature with InvalidImageFormatException. Only the string
 * constructor disposes its stream before throwing; the stream constructor keeps the caller's
 * stream and records where the image starts.
 */
package com.belvovio.editor.htmlcss.resources.images.raster;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.LookaheadReader;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.exceptions.InvalidImageFormatException;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

public final class IconImage extends RasterImageResourceBase {
    //#region Properties
    private static final ImageType imageType = ImageType.getIcon().Clone();
    
    //#endregion
    //#region Fields
    private final int numberOfImages;
    //#endregion
    
    //#region Static helpers
    /**
    Checks if given stream is ICO image
    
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
        // The header parsed here is 8 bytes: signature at 0–3, image count at 4–5, and the first
        // entry's width and height at 6 and 7. A shorter remainder returns false instead of
        // throwing.
        if ((stream.getLength() - streamPos) < 8)
            return false;
        
        // Peeking reads from the current position, which is then restored, so a failed check
        // leaves the stream where the caller left it.
        byte[] buffer = new LookaheadReader(stream, 8).peekBytes(8);
        stream.setPosition(streamPos);
        return hasIconSignature(buffer);
    }
    
    /**
    Checks if given String with base64-encoded content can be parsed as ICO image
    
     @param base64Content String with base64-encoded content
     @return <c>True</c> if image has supported format; otherwise <c>False</c>
    */
    public static boolean isValid(String base64Content)
    {
        if (TextUtils.isBlank(base64Content))
            throw new IllegalArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "String with base64-encoded content"));

        byte[] buffer = Convert2.fromBase64String(base64Content);
        return hasIconSignature(buffer);
    }
    
    private static boolean hasIconSignature(byte[] buffer)
    {
        // The ICO header is a reserved zero word followed by type 1 in little-endian order, so a
        // header starting 00 00 02 00, the cursor type, is rejected.
        return (((buffer[0] & 0xFF)) == 0 && ((buffer[1] & 0xFF)) == 0 &&
                ((buffer[2] & 0xFF)) == 1 && ((buffer[3] & 0xFF)) == 0);
    }
    
    private static Dimensions readDimensions(byte[] buffer)
    {
        // Width and height are single unsigned bytes, masked so that a byte such as 0xC8 becomes
        // 200 rather than a negative value.
        byte w = buffer[6];
        byte h = buffer[7];
        return new Dimensions(w & 0xFF, h & 0xFF);
    }
    
    private static int readNumberOfImages(byte[] buffer)
    {
        // The count is read as an unsigned 16-bit value from offsets 4 and 5.
        int num = BitConverter.toUInt16(buffer, 4);
        // A stored count of 0 is reported as 1, so getNumberOfImages never returns zero for a
        // recognised icon.
        if ((num & 0xFFFF) == 0)
            num = 1;
        return num;
    }
    //#endregion

    //#region Constructor
    /**
    Loads ICO image from String with base64-encoded content
    
     @param name Resource name
     @param base64Content String with base64-encoded content
    */
    public IconImage(String name, String base64Content)
    {
        if (TextUtils.isBlank(name))
            throw new IllegalArgumentException("Name cannot be empty");

        if (TextUtils.isBlank(base64Content))
            throw new IllegalArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "String with base64-encoded content"));
        
        // Try to parse base64 to memory stream
        contentStream = new MemoryStream();
        // fromString marks that this object created contentStream itself from text, unlike the
        // stream constructor, which sets it to false.
        fromString = true;
        Base64Streams.writeBase64(base64Content, contentStream, true);
        
        byte[] buffer = new LookaheadReader(contentStream, 8).peekBytes(8);
        if (!hasIconSignature(buffer))
        {
            // Nothing else refers to this stream yet, so it is disposed before throwing.
            contentStream.dispose();
            throw new InvalidImageFormatException("Image is not ICON");
        }
        // Dimensions
        readDimensions(buffer).CloneTo(this.dimensions);
        numberOfImages = readNumberOfImages(buffer);

        this._name = Path.getFileNameWithoutExtension(name);
        // The base64 text is kept, and the stream is rewound to 0 with startPosition 0, so later
        // reads start at the image header.
        this.textContent = base64Content;
        contentStream.setPosition(0);
        startPosition = 0;
    }
    
    /**
    Loads ICO image from stream
    
     @param name Resource name
     @param contentStreamJ Content stream
    */
    public IconImage(String name, InputStream contentStreamJ)
    {
        this(name, Stream.fromJava(contentStreamJ));
    }

    public IconImage(String name, Stream contentStream)
    {
        if (TextUtils.isBlank(name))
            throw new IllegalArgumentException("Name cannot be empty");
        StreamChecker.check(contentStream, true);
        
        // startPosition records where the image begins in a stream that may hold other data before
        // it. Restoring the position after the peek leaves the caller's stream unchanged, even
        // when the signature check then fails.
        startPosition = contentStream.getPosition();
        byte[] buffer = new LookaheadReader(contentStream, 8).peekBytes(8);
        contentStream.setPosition(startPosition);
        if (!hasIconSignature(buffer))
        {
            throw new InvalidImageFormatException("Image is not ICON");
        }
        // Dimensions
        readDimensions(buffer).CloneTo(this.dimensions);
        numberOfImages = readNumberOfImages(buffer);

        this._name = Path.getFileNameWithoutExtension(name);
        // The caller's stream object itself is kept, so its position and lifetime are shared with
        // the caller.
        this.contentStream = contentStream;
        fromString = false;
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

    /**
     * The cast assumes super.reduceToNewHeight returns an IconImage.
     */
    public final IconImage reduceToNewHeight_IconImage_New(int newHeight)
    {
        return (IconImage)super.reduceToNewHeight(newHeight);
    }
    
    /**
    Number of embedded images
    */
    public final int getNumberOfImages()
    {
        // The disposed flag set by the base class blocks access after disposal, even though the
        // count is an immutable field.
        if (this.disposed)
            throw new ObjectDisposedException("IconImage");
        return numberOfImages;
    }
    //#endregion

}
