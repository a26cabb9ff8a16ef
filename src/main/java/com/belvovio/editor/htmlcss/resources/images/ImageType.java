package com.belvovio.editor.htmlcss.resources.images;

import com.belvovio.editor.htmlcss.resources.IResourceType;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 Represents the type of image.
 */
public class ImageType implements IResourceType {
    // The highest bit (0x80) of the code marks a vector format.

    /**
     Undefined type of image.
     Can be the broken link to the image or resource with unknown type.
     */
    private static final ImageType UNDEFINED = new ImageType(0);

    /**
     Specifies the Joint Photographic Experts Group (JPEG) image format.
     */
    private static final ImageType JPEG = new ImageType(1);

    /**
     Specifies the W3C Portable Network Graphics (PNG) image format.
     */
    private static final ImageType PNG = new ImageType(2);

    /**
     Specifies the bitmap (BMP) image format.
     */
    private static final ImageType BMP = new ImageType(3);

    /**
     Specifies the Graphics Interchange Format (GIF) image format.
     */
    private static final ImageType GIF = new ImageType(4);

    /**
     Specifies the Tagged Image File Format (TIFF) image format.
     */
    private static final ImageType TIFF = new ImageType(5);

    /**
     Specifies the Windows icon (ICO) image format.
     */
    private static final ImageType ICON = new ImageType(6);

    /**
     The Scalable Vector Graphics (SVG) format.
     */
    private static final ImageType SVG = new ImageType(138);

    /**
     The Windows Metafile (WMF) image format.
     */
    private static final ImageType WMF = new ImageType(139);

    /**
     The Enhanced Windows Metafile (EMF) image format.
     */
    private static final ImageType EMF = new ImageType(140);

    /**
     Undefined type of image.
     Can be the broken link to the image or resource with unknown type.
     */
    public static ImageType getUndefined() {
        return UNDEFINED;
    }

    /**
     Specifies the Joint Photographic Experts Group (JPEG) image format.
     */
    public static ImageType getJpeg() {
        return JPEG;
    }

    /**
     Specifies the W3C Portable Network Graphics (PNG) image format.
     */
    public static ImageType getPng() {
        return PNG;
    }

    /**
     Specifies the bitmap (BMP) image format.
     */
    public static ImageType getBmp() {
        return BMP;
    }

    /**
     Specifies the Graphics Interchange Format (GIF) image format.
     */
    public static ImageType getGif() {
        return GIF;
    }

    /**
     Specifies the Windows icon (ICO) image format.
     */
    public static ImageType getIcon() {
        return ICON;
    }

    /**
     The Scalable Vector Graphics (SVG) format.
     */
    public static ImageType getSvg() {
        return SVG;
    }

    /**
     The Windows Metafile (WMF) image format.
     */
    public static ImageType getWmf() {
        return WMF;
    }

    /**
     The Enhanced Windows Metafile (EMF) image format.
     */
    public static ImageType getEmf() {
        return EMF;
    }

    /**
     Specifies the Tagged Image File Format (TIFF) image format.
     */
    public static ImageType getTiff() {
        return TIFF;
    }

    /**
     * Codes 1–6 are raster formats and 138–140 (0x8A–0x8C) are vector formats. Every switch below
     * lists exactly these ten values and throws for any other.
     */
    private int code;

    /**
     * Yields code 0, the same as Undefined. Clone uses it and then CloneTo copies the real code.
     */
    public ImageType() {
        code = 0;

    }

    private ImageType(int code) {
        this.code = code;
    }

    /**
     Returns a string that represents the formal name for the current {@link ImageType}.

     @return The formal name for the current {@link ImageType}.
     */
    @Override
    public final String getFormalName() {
        switch (code) {
            case 0:
                return "Undefined";
            case 1:
                return "JPEG";
            case 2:
                return "PNG";
            case 3:
                return "BMP";
            case 4:
                return "GIF";
            case 5:
                return "TIFF";
            case 6:
                return "Icon";
            case 138:
                return "SVG";
            case 139:
                return "WMF";
            case 140:
                return "EMF";
            default:
                throw new InvalidEnumArgumentException();

        }
    }

    /**
     Returns a value indicating that the current {@link ImageType} is vector image and it contains the vector graphics.
     */
    public final boolean isVector() {
        // Example: SVG's 138 & 0xff is 138, and shifting right by 7 gives 1, so it is vector.
        // JPEG's 1 gives 0, and Undefined also counts as not vector.
        return (this.code & 0xff) >> 7 == 1;
    }

    /**
     Returns the file extension of the current {@link ImageType}.

     @return The file extension without dot.
     */
    @Override
    public final String getFileExtension() {
        switch (code) {
            case 0:
                return "undefined";
            case 1:
                return "jpeg";
            case 2:
                return "png";
            case 3:
                return "bmp";
            case 4:
                return "gif";
            case 5:
                return "tiff";
            case 6:
                return "ico";
            case 138:
                return "svg";
            case 139:
                return "wmf";
            case 140:
                return "emf";
            default:
                throw new InvalidEnumArgumentException();

        }
    }

    @Override
    public String toString() {
        return getFormalName();
    }

    /**
     Gets the MIME code of the current {@link ImageType}.
     */
    @Override
    public final String getMimeCode() {
        switch (code) {
            case 0:
                return "undefined";
            case 1:
                return "image/jpeg";
            case 2:
                return "image/png";
            case 3:
                return "image/bmp";
            case 4:
                return "image/gif";
            case 5:
                return "image/tiff";
            case 6:
                return "image/x-icon";
            case 138:
                return "image/svg+xml";
            case 139:
                return "image/x-wmf";
            case 140:
                return "image/x-emf";
            default:
                throw new InvalidEnumArgumentException();

        }
    }

    /**
     Gets the {@link com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat} of the current {@link ImageType}.
     */
    public final ImageFormat getFormat() {
        switch (code) {
            case 1:
                return ImageFormat.getJpeg();
            case 2:
                return ImageFormat.getPng();
            case 3:
                return ImageFormat.getBmp();
            case 4:
                return ImageFormat.getGif();
            case 5:
                return ImageFormat.getTiff();
            case 6:
                return ImageFormat.getIcon();
            case 138:
                // SVG has no ImageFormat, so asking for its format throws rather than returning
                // null.
                throw new InvalidOperationException("SVG is not supported in .NET");
            case 139:
                return ImageFormat.getWmf();
            case 140:
                return ImageFormat.getEmf();
            default:
                throw new InvalidEnumArgumentException();

            // Undefined maps to null, so callers must handle a null format. Java matches this case
            // by value even though it sits after default.
            case 0:
                return null;
        }
    }

    /**
     Compares two instances of the {@link ImageType}.
     */
    public final boolean equals(ImageType other) {
        // Compares only the code, and other must be non-null.
        return this.code == other.code;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        return Operators.is(obj, ImageType.class) && equals(Operators.unboxing(obj, ImageType.class).Clone());
    }

    /**
     Compares two instances of the {@link ImageType}.
     */
    public static boolean op_Equality(ImageType item1, ImageType item2) {
        // Compares full ints, whereas op_Inequality compares low bytes. For codes below 256, which
        // covers all ten in use, the two always give opposite answers.
        return item1.code == item2.code;
    }

    /**
     Compares two instances of the {@link ImageType}.
     */
    public static boolean op_Inequality(ImageType item1, ImageType item2) {
        return !(((int) ((byte) item1.code)) == ((int) ((byte) item2.code)));
    }

    @Override
    public int hashCode() {
        // Hashes the low byte, as op_Inequality compares it, so equal codes always give equal
        // hashes. SVG's 138 becomes the byte -118.
        return ByteExtensions.getHashCode((byte) this.code);
    }

    /**
     Parses the {@link ImageType} from file name with extension.

     @param filename File name with extension.

     @return The {@link ImageType}
     */
    public static ImageType parseFromFilenameWithExtension(String filename) {
        if (filename == null) {
            throw new NullPointerException("filename");
        }
        // Get everything after the dot
        String ext = Path.getExtension(filename);
        // Path.getExtension keeps the dot, e.g. "photo.JPG" gives ".JPG". When it returns empty,
        // the whole name is used, so a bare "png" still parses as PNG.
        if (StringExtensions.equals(ext, StringExtensions.Empty)) {
            ext = filename;
        }
        // Clear
        ext = StringExtensions.trim(StringExtensions.toLowerInvariant(StringExtensions.trimStart(ext, '.')));

        // Compare
        if (StringExtensions.equals(ext, ImageType.getJpeg().getFileExtension()) || StringExtensions.equals(ext, "jpg")) {
            return ImageType.getJpeg();
        }
        if (StringExtensions.equals(ext, ImageType.getPng().getFileExtension())) {
            return ImageType.getPng();
        }
        if (StringExtensions.equals(ext, ImageType.getBmp().getFileExtension())) {
            return ImageType.getBmp();
        }
        if (StringExtensions.equals(ext, ImageType.getGif().getFileExtension())) {
            return ImageType.getGif();
        }
        // "icon" and "x-icon" are accepted as aliases alongside "ico".
        if (StringExtensions.equals(ext, ImageType.getIcon().getFileExtension())
                || StringExtensions.equals(ext, "icon")
                || StringExtensions.equals(ext, "x-icon")) {
            return ImageType.getIcon();
        }
        if (StringExtensions.equals(ext, ImageType.getSvg().getFileExtension())) {
            return ImageType.getSvg();
        }
        if (StringExtensions.equals(ext, ImageType.getWmf().getFileExtension()) || StringExtensions.equals(ext, "wmf")) {
            return ImageType.getWmf();
        }
        if (StringExtensions.equals(ext, ImageType.getTiff().getFileExtension())
                || StringExtensions.equals(ext, "tif")) {
            return ImageType.getTiff();
        }
        // "emz" is also mapped to EMF.
        if (StringExtensions.equals(ext, ImageType.getEmf().getFileExtension())
                || StringExtensions.equals(ext, "emz")) {
            return ImageType.getEmf();
        }

        // Unmatched names give a fresh instance with code 0. It equals getUndefined() by code but
        // is not the same reference, so compare with equals or op_Equality, not ==.
        return new ImageType(0);
    }

    /**
     Parses the {@link ImageType} from MIME type. If the type was not found, returns {@link ImageType#getUndefined()}.

     @param mimeCode The MIME type of file.

     @return The {@link ImageType}
     */
    public static ImageType parseFromMime(String mimeCode) {
        if (mimeCode == null) {
            throw new NullPointerException("mimeCode");
        }
        // The value is trimmed, then lowercased. Only the exact strings from getMimeCode match, so
        // "image/jpg" or a value with parameters gives Undefined.
        mimeCode = StringExtensions.toLowerInvariant(StringExtensions.trim(mimeCode));

        if (StringExtensions.equals(mimeCode, ImageType.getJpeg().getMimeCode())) {
            return ImageType.getJpeg();
        }
        if (StringExtensions.equals(mimeCode, ImageType.getPng().getMimeCode())) {
            return ImageType.getPng();
        }
        if (StringExtensions.equals(mimeCode, ImageType.getBmp().getMimeCode())) {
            return ImageType.getBmp();
        }
        if (StringExtensions.equals(mimeCode, ImageType.getGif().getMimeCode())) {
            return ImageType.getGif();
        }
        if (StringExtensions.equals(mimeCode, ImageType.getIcon().getMimeCode())) {
            return ImageType.getIcon();
        }
        if (StringExtensions.equals(mimeCode, ImageType.getSvg().getMimeCode())) {
            return ImageType.getSvg();
        }
        if (StringExtensions.equals(mimeCode, ImageType.getWmf().getMimeCode())) {
            return ImageType.getWmf();
        }
        if (StringExtensions.equals(mimeCode, ImageType.getEmf().getMimeCode())) {
            return ImageType.getEmf();
        }
        if (StringExtensions.equals(mimeCode, ImageType.getTiff().getMimeCode())) {
            return ImageType.getTiff();
        }

        // The string "undefined" is not checked above but still ends here with the same result.
        return ImageType.getUndefined();
    }

    public void CloneTo(ImageType arg) {
        arg.code = this.code;
    }


    public ImageType Clone() {
        ImageType ImageType_Clone = new ImageType();
        CloneTo(ImageType_Clone);
        return ImageType_Clone;
    }

    @Override
    public Object clone() {
        return (ImageType) this.Clone();
    }

    public static boolean equals(ImageType item1, ImageType item2) {
        return item1.equals(item2);
    }

}
