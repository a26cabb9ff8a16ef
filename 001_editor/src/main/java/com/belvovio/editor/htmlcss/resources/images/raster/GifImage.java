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
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.io.InputStream;

/**
 * GIF resource. Its 10-byte header holds the signature in bytes 0-2, the version in 3-5, and width
 * and height in 6-9 as 16-bit little-endian values.
 */
public final class GifImage extends RasterImageResourceBase {
    //#region Properties
    private static final ImageType imageType = ImageType.getGif();

    //#endregion
    //#region Fields
    private final String _version;
    //#endregion

    //#region Static helpers
    /**
     * Checks if given stream is GIF image
     *
     * @param streamJ Stream
     * @return <c>True</c> if image has supported format; otherwise <c>False</c>
     */
    public static boolean isValid(InputStream streamJ) {
        Stream stream = Stream.fromJava(streamJ);
        return isValidInternal(stream);
    }

    public static boolean isValidInternal(Stream stream) {
        StreamChecker.check(stream, true);
        long streamPos = stream.getPosition();
        // With fewer than 10 bytes left the header can't be complete. Returning false here means
        // the peek below always gets 10 bytes.
        if ((stream.getLength() - streamPos) < 10) {
            return false;
        }
        byte[] buffer = new LookaheadReader(stream, 10).peekBytes(10);
        // The position is restored so that the loader's next probe or the constructor reads from
        // the same start.
        stream.setPosition(streamPos);
        return hasGifSignature(buffer);
    }

    /**
     * Checks if given String with base64-encoded content can be parsed as GIF image
     *
     * @param base64Content String with base64-encoded content
     * @return <c>True</c> if image has supported format; otherwise <c>False</c>
     */
    public static boolean isValid(String base64Content) {
        if (TextUtils.isBlank(base64Content)) {
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
        }
        byte[] buffer = Convert2.fromBase64String(base64Content);
        return hasGifSignature(buffer);
    }

    /**
     * Only the three ASCII bytes "GIF" are compared, so the buffer must hold at least three bytes.
     */
    private static boolean hasGifSignature(byte[] buffer) {
        return ((buffer[0] & 0xFF)) == 0x47 && ((buffer[1] & 0xFF)) == 0x49 && ((buffer[2] & 0xFF)) == 0x46;
    }

    /**
     * Reads GIF version from buffer
     *
     * @param buffer GIF beginning buffer (important, 3-5 bytes must contain version bytes)
     * @return GIF version
     */
    private static String readVersion(byte[] buffer) {
        // Bytes 3-5 are the version text, for example "89a" or "87a".
        byte a = buffer[3];
        byte b = buffer[4];
        byte c = buffer[5];
        return StringExtensions.newString(new char[]{(char) (a & 0xFF), (char) (b & 0xFF), (char) (c & 0xFF)});
    }

    private static Dimensions readDimensions(byte[] buffer) {
        int a = buffer[6] & 0x000000FF;
        int b = buffer[7] & 0x000000FF;
        // Low byte first: bytes 0x20 0x01 give 0x0120 = 288 pixels.
        int width = a | (b << 8);

        a = buffer[8] & 0x000000FF;
        b = buffer[9] & 0x000000FF;
        int height = a | (b << 8);

        //In GIF 16-bit little-endian
        return new Dimensions(width & 0x0000FFFF, height & 0x0000FFFF);
    }

    //#endregion
    //#region Constructor
    /**
     * Loads GIF image from String with base64-encoded content
     *
     * @param name          Resource name
     * @param base64Content String with base64-encoded content
     */
    public GifImage(String name, String base64Content) {
        if (TextUtils.isBlank(name)) {
            throw new IllegalArgumentException("Name cannot be empty");
        }
        if (TextUtils.isBlank(base64Content)) {
            throw new IllegalArgumentException("String with base64-encoded content cannot be null, empty or whitespaces");
        }

        // Parse base64 to memory stream
        contentStream = new MemoryStream();
        fromString = true;
        Base64Streams.writeBase64(base64Content, contentStream, true);
        // The header is read from the freshly decoded stream. A bad signature disposes that
        // stream, because this constructor created it.
        byte[] buffer = new LookaheadReader(contentStream, 10).peekBytes(10);
        if (!hasGifSignature(buffer)) {
            contentStream.dispose();
            throw new InvalidImageFormatException("Image is not GIF");
        }
        // Version and dimensions
        _version = readVersion(buffer);
        readDimensions(buffer).CloneTo(this.dimensions);
        this._name = Path.getFileNameWithoutExtension(name);
        this.textContent = base64Content;
        // Decoded content always begins at offset 0 of its own memory stream.
        contentStream.setPosition(0);
        startPosition = 0;
    }

    /**
     * Loads GIF image from stream
     *
     * @param name        Resource name
     * @param contentStreamJ Content stream
     */
    public GifImage(String name, InputStream contentStreamJ) {
        this(name, Stream.fromJava(contentStreamJ));
    }

    public GifImage(String name, Stream stream) {
        if (TextUtils.isBlank(name)) {
            throw new IllegalArgumentException("Name cannot be empty");
        }
        StreamChecker.check(stream, true);

        // The image may start mid-stream, so its start offset is kept, and the position is reset
        // before any failure can leave it moved.
        startPosition = stream.getPosition();
        byte[] buffer = new LookaheadReader(stream, 10).peekBytes(10);
        stream.setPosition(startPosition);
        if (!hasGifSignature(buffer)) {
            throw new InvalidImageFormatException("Image is not GIF");
        }

        // Version and dimensions
        _version = readVersion(buffer);
        readDimensions(buffer).CloneTo(this.dimensions);

        this._name = Path.getFileNameWithoutExtension(name);
        // A stream passed in is used as is, and fromString marks that it was not created here.
        this.contentStream = stream;
        fromString = false;
    }

    //#endregion
    //#region Publics

    /**
     * Image type
     */
    @Override
    public ImageType getType() {
        return imageType;
    }

    /**
     * GIF version
     */
    public final String getVersion() {
        // The version stays readable until the resource is disposed, after which it throws.
        if (this.disposed)
            throw new ObjectDisposedException("GifImage");
        return _version;
    }

    @Override
    public final GifImage reduceToNewHeight(int newHeight) {
        return (GifImage) super.reduceToNewHeight(newHeight);
    }

    //#endregion

}
