// Stand-in for the presentation engine's image of the presentation, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IPPImage
{
    byte[] getBinaryData();

    /** MIME type of the image data. */
    String getContentType();

    /** The image decoded, or null when Java cannot decode its format. */
    java.awt.image.BufferedImage getSystemImage();
}
