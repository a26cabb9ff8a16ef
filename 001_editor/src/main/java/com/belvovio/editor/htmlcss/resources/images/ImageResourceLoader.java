/*
 * Turns a file path, a base64 data URI, a bare base64 string or an open stream into an image
 * resource by checking the bytes against a fixed list of formats. The file, data URI and base64
 * entry points check their arguments, put the bytes in a stream and all end in loadFromStream.
 * loadFromStream moves the format guessed from the MIME type or file name to the front of the
 * probing order, then builds the first format whose check passes. If no format matches, the file
 * and base64 paths dispose or close the stream they opened; on success that stream goes to the
 * resource.
 */
package com.belvovio.editor.htmlcss.resources.images;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.htmlcss.resources.images.raster.BmpImage;
import com.belvovio.editor.htmlcss.resources.images.raster.GifImage;
import com.belvovio.editor.htmlcss.resources.images.raster.IconImage;
import com.belvovio.editor.htmlcss.resources.images.raster.JpegImage;
import com.belvovio.editor.htmlcss.resources.images.raster.PngImage;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.htmlcss.resources.images.raster.TiffImage;
import com.belvovio.editor.htmlcss.resources.images.vector.EmfImage;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.htmlcss.resources.images.vector.WmfImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Factory for image resource instances
 */
public class ImageResourceLoader {

    /**
     * Image types supported by this factory
     */
    private static final List<ImageType> supportedFormats = new ArrayList<ImageType>();

    static {
        // Default probing order
        supportedFormats.add(ImageType.getGif().Clone());
        // Order matters: formats are tried from top to bottom, and the first one whose check
        // passes wins, unless a guessed format is moved to the front. GIF is tried first, and SVG,
        // WMF and EMF are tried last.
        supportedFormats.add(ImageType.getTiff().Clone());
        supportedFormats.add(ImageType.getJpeg().Clone());
        supportedFormats.add(ImageType.getPng().Clone());
        supportedFormats.add(ImageType.getBmp().Clone());
        supportedFormats.add(ImageType.getIcon().Clone());
        supportedFormats.add(ImageType.getSvg().Clone());
        supportedFormats.add(ImageType.getWmf().Clone());
        supportedFormats.add(ImageType.getEmf().Clone());
    }


    /**
     * Parses a specified file into an image.
     *
     * @param fullFilePath Full file path
     * @return Image resource if the file is parsed successfully; otherwise NULL
     */
    public static IImageResource loadFromFile(String fullFilePath) {
        // A blank path raises ArgumentException rather than returning null; only a failed parse
        // yields null.
        if (TextUtils.isBlank(fullFilePath)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Full file path"), "fullFilePath");
        }
        // Existence is checked before opening, so a missing path raises FileNotFoundException
        // carrying the path instead of failing inside openRead.
        if (!File.exists(fullFilePath)) {
            throw new FileNotFoundException("Specified file is not found", fullFilePath);
        }
        FileInfo fileInfo = new FileInfo(fullFilePath);
        // On success this stream is handed to the returned resource and stays open; it is disposed
        // below only when nothing was recognised.
        FileStream fileStream = fileInfo.openRead();
        // The guess comes from the file's extension, and rasterOnly is false, so a file may load
        // as SVG, WMF or EMF as well as a raster format.
        IImageResource result = loadFromStream(fileStream, fileInfo.getName(), ImageType.parseFromFilenameWithExtension(fileInfo.getName()).Clone(), false);
        if (result == null) {
            fileStream.dispose();
        }
        return result;
    }

    /**
     * Parses a specified data URI with base64-encoded content into an image.
     *
     * @param dataUri    String with base64-encoded content
     * @param name       Resource name
     * @param rasterOnly <c>True</c> if a vector image is unacceptable
     * @return Image resource if the file is parsed successfully; otherwise NULL
     */
    public static IImageResource loadFromDataUri(String dataUri, String name, boolean rasterOnly) {
        if (TextUtils.isBlank(dataUri)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "String with base64-encoded content"), "dataUri");
        }
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (TextUtils.isBlank(name)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name"), "name");
        }

        // Surrounding whitespace is trimmed before the prefix test, so leading spaces do not make
        // a valid data URI look invalid.
        String dataUriTrimmed = StringExtensions.trim(dataUri);

        // Not a DataUri at all
        if (!StringExtensions.equals(TextSpan.fromLength(dataUriTrimmed, 0, 5).getValue(), "data:", (short) 5)) {
            // A plain string without the "data:" prefix is not an error here; the caller gets null
            // and can treat it another way.
            return null;
        }
        // mimeType is the span found between "data:" and ";base64,"; when none is found the call
        // ends with null below.
        TextSpan mimeType = TextUtils.findEnclosedSpan(dataUriTrimmed, "data:", ";base64,", 0, 0, false, (byte) 0, 5);
        // Not a DataUri at all
        if (mimeType == null) {
            return null;
        }

        // dataUri is reassigned to the result of trimming at the "base64," token, and that value,
        // not the whole URI, is what gets decoded.
        dataUri = TextUtils.trimToken(dataUriTrimmed, "base64,", false, (byte) 1, (short) 5);
        ImageType imageType = ImageType.getUndefined().Clone();

        // Only a span longer than one character is parsed as a MIME type; otherwise the type stays
        // Undefined and loadFromStream probes in the default order.
        if (mimeType.getLength() > 1) {
            imageType = ImageType.parseFromMime(mimeType.getValue()).Clone();
        }

        return loadFromBase64(dataUri, name, imageType.Clone(), rasterOnly);
    }

    /**
     * Parses a specified String with base64-encoded content into an image.
     *
     * @param base64     String with base64-encoded content
     * @param name       Resource name
     * @param imageType  Assumed image type
     * @param rasterOnly <c>True</c> if a vector image is unacceptable
     * @return Image resource if the file is parsed successfully; otherwise NULL
     */
    public static IImageResource loadFromBase64(String base64, String name, ImageType imageType, boolean rasterOnly) {
        if (TextUtils.isBlank(base64)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "String with base64-encoded content"), "base64Content");
        }
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (TextUtils.isBlank(name)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name"), "name");
        }
        // The decoded bytes live only in this memory stream, which the returned resource keeps; it
        // is closed below when no format matched.
        MemoryStream memStream = new MemoryStream();
        Base64Streams.writeBase64(base64, memStream, true);
        IImageResource result = loadFromStream(memStream, name, imageType.Clone(), rasterOnly);
        if (result == null) {
            memStream.close();
        }
        return result;
    }

    /**
     * Parses a specified stream into an image.
     *
     * @param stream     Stream to parse
     * @param name       Image name
     * @param imageType  Assumed image type
     * @param rasterOnly <c>True</c> if a vector image is unacceptable
     * @return Image resource if the file is parsed successfully; otherwise NULL
     */
    public static IImageResource loadFromStream(Stream stream, String name, ImageType imageType, boolean rasterOnly) {
        StreamChecker.check(stream, false);
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (TextUtils.isBlank(name)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name"), "name");
        }
        // An empty stream returns null at once, before any probe would have to deal with a
        // zero-length header.
        if (stream.getLength() < 1) {
            return null;
        }

        IImageResource result = null;
        // assumption starts as the caller's type; when that type's hash code is 0, the resource
        // name's extension supplies the guess instead.
        ImageType assumption = imageType;
        if (imageType.hashCode() == 0) {
            assumption = ImageType.parseFromFilenameWithExtension(name);
        }

        // Only the list returned by copyList is reordered below, never the static
        // supportedFormats, whose default order shared state depends on.
        List<ImageType> priority = CollectionUtils.copyList(supportedFormats);
        // A defined guess must be one of the registered formats, otherwise
        // InvalidOperationException is raised. A registered guess is moved to the front: guessing
        // PNG turns GIF, TIFF, JPEG, PNG, BMP, Icon, SVG, WMF, EMF into PNG, GIF, TIFF, JPEG, BMP,
        // Icon, SVG, WMF, EMF.
        if (ImageType.op_Inequality(assumption, ImageType.getUndefined())) {
            if (!priority.contains(assumption)) {
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unregistered image format '{0}' occured while parsing raster resource '{1}' with assumptive format '{2}'", assumption.getFormalName(), name, imageType.getFormalName()));
            }
            int idx = priority.indexOf(assumption);
            ImageType tmp = priority.get(idx);
            priority.remove(idx);
            priority.add(0, tmp);
        }

        Iterator<ImageType> iterator = priority.iterator();
        try {
            while (iterator.hasNext()) {
                ImageType itype = iterator.next();
                // Each branch needs both the matching list entry and a passing signature check.
                // The shown isValidInternal checks put the stream position back after peeking, so
                // a failed probe leaves the stream ready for the next format.
                if (ImageType.op_Equality(itype, ImageType.getGif()) && GifImage.isValidInternal(stream)) {
                    result = new GifImage(name, stream);
                    break;
                }
                if (ImageType.op_Equality(itype, ImageType.getTiff()) && TiffImage.isValidInternal(stream)) {
                    result = new TiffImage(name, stream);
                    break;
                }
                if (ImageType.op_Equality(itype, ImageType.getJpeg()) && JpegImage.isValidInternal(stream)) {
                    result = new JpegImage(name, stream);
                    break;
                }
                if (ImageType.op_Equality(itype, ImageType.getPng()) && PngImage.isValidInternal(stream)) {
                    result = new PngImage(name, stream);
                    break;
                }
                if (ImageType.op_Equality(itype, ImageType.getBmp()) && BmpImage.isValidInternal(stream)) {
                    result = new BmpImage(name, stream);
                    break;
                }
                if (ImageType.op_Equality(itype, ImageType.getIcon()) && IconImage.isValidInternal(stream)) {
                    result = new IconImage(name, stream);
                    break;
                }
                if (ImageType.op_Equality(itype, ImageType.getSvg())) {
                    // SVG has no binary signature, so the rest of the stream is read as text. The
                    // position is saved first and restored after readToEnd, so SvgImage gets the
                    // stream at its original start.
                    long currentPos = stream.getPosition();
                    StreamReader sr = new StreamReader(stream);
                    String content = sr.readToEnd();
                    stream.setPosition(currentPos);
                    if (SvgImage.isValid(content)) {
                        result = new SvgImage(name, stream);
                        break;
                    }
                } else if (ImageType.op_Equality(itype, ImageType.getWmf()) && WmfImage.isValidInternal(stream)) {
                    result = new WmfImage(name, stream);
                    break;
                } else if (ImageType.op_Equality(itype, ImageType.getEmf()) && EmfImage.isValidInternal(stream)) {
                    result = new EmfImage(name, stream);
                    break;
                }
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Is result null or it's not required
        if (result == null || (result != null && result.getType().isVector() && rasterOnly)) {
            // A vector result is dropped when rasterOnly is set, so an SVG data URI asked for as
            // raster yields null just like unreadable data.
            return null;
        }

        // Return raster result
        if (!result.getType().isVector() && rasterOnly) {
            // The cast does not change the object returned; the declared return type is still
            // IImageResource.
            return (RasterImageResourceBase) result;
        }

        // Return resource by it's type uncast
        return result;
    }
}
