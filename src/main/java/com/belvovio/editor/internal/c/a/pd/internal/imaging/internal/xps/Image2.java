/*
 * Lists the content-type strings an XPS package declares for its parts. They cover core
 * properties, fixed document sequences, documents and pages, discard control, document structure,
 * fonts, color profiles, print tickets, resource dictionaries, story fragments and the image
 * formats it may carry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

final class Image2 {
    public static final String CORE_PROPERTIES = "application/vnd.openxmlformats-package.core-properties+xml";
    public static final String FIXED_DOCUMENT = "application/vnd.ms-package.xps-fixeddocument+xml";
    public static final String FIXED_DOCUMENT_SEQUENCE = "application/vnd.ms-package.xps-fixeddocumentsequence+xml";
    public static final String FIXED_PAGE = "application/vnd.ms-package.xps-fixedpage+xml";
    public static final String DISCARD_CONTROL = "application/vnd.ms-package.xps-discard-control+xml";
    public static final String DOCUMENT_STRUCTURE = "application/vnd.ms-package.xps-documentstructure+xml";
    public static final String OPENTYPE_FONT = "application/vnd.ms-opentype";
    public static final String ICC_PROFILE = "application/vnd.ms-color.iccprofile";
    public static final String JPEG = "image/jpeg";
    public static final String OBFUSCATED_FONT = "application/vnd.ms-package.obfuscated-opentype";
    public static final String PNG = "image/png";
    public static final String PRINT_TICKET = "application/vnd.ms-printing.printticket+xml";
    public static final String RESOURCE_DICTIONARY = "application/vnd.ms-package.xps-resourcedictionary+xml";
    public static final String STORY_FRAGMENTS = "application/vnd.ms-package.xps-storyfragments+xml";
    public static final String TIFF = "image/tiff";
    /**
     * Holds the same value as JPEG, so a lookup by either name yields one content type.
     */
    public static final String JPEG_ALT = "image/jpeg";
    public static final String HD_PHOTO = "image/vnd.ms-photo";

    /**
     * Private so no instance is made.
     */
    private Image2() {
    }
}
