/*
 * Holds MIME content type strings for package parts as shared constants: the relationships type,
 * XML, image, document, Flash, font and XPS types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc;

public class ContentTypes {
    public static final String CONTENT_TYPE_XML = "application/xml";
    /**
     * Content type of relationship parts in the Open Packaging Conventions.
     */
    public static final String CONTENT_TYPE_RELATIONSHIPS = "application/vnd.openxmlformats-package.relationships+xml";
    public static final String CONTENT_TYPE_TIFF = "image/tiff";
    public static final String CONTENT_TYPE_BMP = "image/bmp";
    public static final String CONTENT_TYPE_PNG = "image/png";
    public static final String CONTENT_TYPE_GIF = "image/gif";
    public static final String CONTENT_TYPE_JPEG = "image/jpeg";
    public static final String CONTENT_TYPE_EMPTY = "";
    public static final String CONTENT_TYPE_EMPTY_2 = "";
    public static final String CONTENT_TYPE_EMPTY_3 = "";
    public static final String CONTENT_TYPE_XPS = "application/vnd.ms-xpsdocument";
    public static final String CONTENT_TYPE_PDF = "application/pdf";
    public static final String CONTENT_TYPE_FLASH = "application/x-shockwave-flash";
    /**
     * Content type for fonts that an XPS package stores in altered form.
     */
    public static final String CONTENT_TYPE_OBFUSCATED_FONT = "application/vnd.ms-package.obfuscated-opentype";
    /**
     * These three name XPS fixed document, fixed page and document sequence markup.
     */
    public static final String CONTENT_TYPE_XPS_FIXED_DOCUMENT = "application/vnd.ms-package.xps-fixeddocument+xml";
    public static final String CONTENT_TYPE_XPS_FIXED_PAGE = "application/vnd.ms-package.xps-fixedpage+xml";
    public static final String CONTENT_TYPE_XPS_FIXED_DOCUMENT_SEQUENCE = "application/vnd.ms-package.xps-fixeddocumentsequence+xml";
}
