package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

/**
 * Common content types for OPC packages.
 */
final class ContentTypes {
    /**
     * Content type of a Relationships part.
     */
    public static final String RELATIONSHIPS_CONTENT_TYPE = "application/vnd.openxmlformats-package.relationships+xml";
    /**
     * Content type of a core properties part.
     */
    public static final String CORE_PROPERTIES_CONTENT_TYPE = "application/vnd.openxmlformats-package.core-properties+xml";
    /**
     * Content type of a digital signature certificate part.
     */
    public static final String DIGITAL_SIGNATURE_CERTIFICATE_CONTENT_TYPE = "application/vnd.openxmlformats-package.digital-signature-certificate";
    /**
     * Content type of a digital signature origin part.
     */
    public static final String DIGITAL_SIGNATURE_ORIGIN_CONTENT_TYPE = "application/vnd.openxmlformats-package.digital-signature-origin";
    /**
     * Content type of a Digital Signature XML part.
     */
    public static final String DIGITAL_SIGNATURE_XMLSIGNATURE_CONTENT_TYPE = "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml";

    /**
     * Private so the class is never instantiated. These are compile-time constants, so their
     * values are copied into the code that uses them, and that code must be recompiled after an
     * edit.
     */
    private ContentTypes() {
    }
}
