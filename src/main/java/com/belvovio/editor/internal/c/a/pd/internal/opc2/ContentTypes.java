/*
 * Holds the MIME type strings used for package content. ContentTypesWriter uses the image and font
 * types to pick Default entries by extension, RELATIONSHIPS_TYPE for the rels Default, and
 * XML_TYPE for the xml Default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc2;

/**
 * OPC Content-Types constants.
 */
public class ContentTypes {

    public static final String XML_TYPE = "application/xml";
    /**
     * This is also entry 0 of the writer's keyword table, where it marks parts that get no entry
     * of their own.
     */
    public static final String RELATIONSHIPS_TYPE = "application/vnd.openxmlformats-package.relationships+xml";
    public static final String TIFF_TYPE = "image/tiff";
    public static final String BMP_TYPE = "image/bmp";
    public static final String PNG_TYPE = "image/png";
    public static final String GIF_TYPE = "image/gif";
    public static final String JPEG_TYPE = "image/jpeg";
    public static final String EMF_TYPE = "image/x-emf";
    public static final String WMF_TYPE = "image/x-wmf";
    public static final String PCZ_TYPE = "image/x-pcz";
    public static final String XPS_TYPE = "application/vnd.ms-xpsdocument";
    public static final String PDF_TYPE = "application/pdf";
    public static final String FLASH_TYPE = "application/x-shockwave-flash";
    public static final String OBFUSCATED_FONT_TYPE = "application/vnd.openxmlformats-officedocument.obfuscatedFont";
}
