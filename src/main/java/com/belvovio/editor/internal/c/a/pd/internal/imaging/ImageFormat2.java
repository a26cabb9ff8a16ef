/*
 * Maps integer image format codes to MIME types and file extensions. Both lookups use the same
 * numbering: 0 JPEG, 1 PNG, 2 BMP, 3 GIF, 4 TIFF, 5 SVG, and 6 SVG with the .svgz extension. Any
 * other code throws InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class ImageFormat2
{
    // image media types mime
    public static final String MIME_PNG = "image/png";
    public static final String MIME_JPEG = "image/jpeg";
    public static final String MIME_GIF = "image/gif";
    public static final String MIME_BMP = "image/bmp";
    public static final String MIME_TIFF = "image/tiff";
    public static final String MIME_SVG = "image/svg+xml";

    // image file extensions
    public static final String EXTENSION_PNG = ".png";
    public static final String EXTENSION_JPG = ".jpg";
    public static final String EXTENSION_GIF = ".gif";
    public static final String EXTENSION_BMP = ".bmp";
    public static final String EXTENSION_TIFF = ".tiff";
    public static final String EXTENSION_SVG = ".svg";
    public static final String EXTENSION_SVGZ = ".svgz";

    /**
     * Gets the MIME type
     *
     * @param format - The format
     * @return Returns the MIME type
     */
    public static String getMimeType(int format)
    {
        // Codes 5 and 6 share the SVG media type; only their extensions differ.
        switch (format)
        {
            case 1:
                return MIME_PNG;
            case 0:
                return MIME_JPEG;
            case 3:
                return MIME_GIF;
            case 2:
                return MIME_BMP;
            case 4:
                return MIME_TIFF;
            case 5:
            case 6:
                return MIME_SVG;
            default:
                throw new InvalidOperationException2("Unknown image type");
        }
    }

    /**
     * Gets the file extension
     *
     * @param format - the format
     * @return Returns the file extension
     */
    public static String getExtension(int format)
    {
        switch (format)
        {
            case 0:
                return EXTENSION_JPG;
            case 1:
                return EXTENSION_PNG;
            case 2:
                return EXTENSION_BMP;
            case 3:
                return EXTENSION_GIF;
            case 4:
                return EXTENSION_TIFF;
            case 5:
                return EXTENSION_SVG;
            case 6:
                return EXTENSION_SVGZ;
            default:
                throw new InvalidOperationException2("Unknown image type");
        }
    }
}
