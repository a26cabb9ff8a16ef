/*
 * Defines string constants holding the media types that XPS package parts can be labelled with,
 * covering document structure, fonts, color profiles, print settings and images; the class has no
 * methods or state.
 */
package com.belvovio.editor.internal.html.rendering.xps;

/**
 * Represents the media types used in XPS packages.
 */
public class XpsContentTypes {
    /**
     * Unlike the XPS part types below, this value uses the general package media type prefix
     * rather than an XPS-specific one.
     */
    public static final String CORE_PROPERTIES = "application/vnd.openxmlformats-package.core-properties+xml";
    public static final String FIXED_DOCUMENT = "application/vnd.ms-package.xps-fixeddocument+xml";
    public static final String FIXED_DOCUMENT_SEQUENCE = "application/vnd.ms-package.xps-fixeddocumentsequence+xml";
    public static final String FIXED_PAGE = "application/vnd.ms-package.xps-fixedpage+xml";
    public static final String DISCARD_CONTROL = "application/vnd.ms-package.xps-discard-control+xml";
    public static final String DOCUMENT_STRUCTURE = "application/vnd.ms-package.xps-documentstructure+xml";
    public static final String OPENTYPE_FONT = "application/vnd.ms-opentype";
    public static final String ICC_PROFILE = "application/vnd.ms-color.iccprofile";
    public static final String JPEG_IMAGE = "image/jpeg";
    public static final String EMBEDDED_OPENTYPE_FONT = "application/vnd.ms-package.obfuscated-opentype";
    public static final String PNG_IMAGE = "image/png";
    public static final String PRINT_TICKET = "application/vnd.ms-printing.printticket+xml";
    public static final String RESOURCE_DICTIONARY = "application/vnd.ms-package.xps-resourcedictionary+xml";
    public static final String STORY_FRAGMENTS = "application/vnd.ms-package.xps-storyfragments+xml";
    public static final String TIFF_IMAGE = "image/tiff";
    /**
     * Holds the same string as JPEG_IMAGE, so a match against either constant accepts the same
     * media type.
     */
    public static final String JPEG_IMAGE_TYPE = "image/jpeg";
    public static final String HD_PHOTO_IMAGE = "image/vnd.ms-photo";
}
