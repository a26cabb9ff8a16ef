package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

/**
 * XML namespaces for XPS specification and other related specifications.
 */
final class XpsNamespaces {
    /**
     * XML namespace for XPS content types.
     */
    public static final String CONTENT_TYPES_NAMESPACE = "http://schemas.openxmlformats.org/package/2006/content-types";
    /**
     * XML namespace for core properties.
     */
    public static final String CORE_PROPERTIES_NAMESPACE = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
    /**
     * XML namespace for digital signatures.
     */
    public static final String DIGITAL_SIGNATURE_NAMESPACE = "http://schemas.openxmlformats.org/package/2006/digital-signature";
    /**
     * XML namespace for relationships.
     */
    public static final String RELATIONSHIPS_NAMESPACE = "http://schemas.openxmlformats.org/package/2006/relationships";
    /**
     * XML namespace for certain content items that cached information that is no
     * longer valid.
     */
    public static final String DISCARD_CONTROL_NAMESPACE = "http://schemas.microsoft.com/xps/2005/06/discard-control";
    /**
     * XML namespace for additional document structure markup.
     */
    public static final String DOCUMENT_STRUCTURE_NAMESPACE = "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    /**
     * XML namespace for XPS markup.
     */
    public static final String XPS_NAMESPACE = "http://schemas.microsoft.com/xps/2005/06";
    /**
     * XML namespace for XPS XML elements.
     */
    public static final String XPS_BASE_NAMESPACE = XPS_NAMESPACE;
    /**
     * XML namespace to define base XML modeling of a document.
     */
    public static final String XPS_SPEC_NAMESPACE = XPS_NAMESPACE;
    /**
     * XML namespace for the printing schema framework.
     */
    public static final String PRINT_SCHEMA_FRAMEWORK_NAMESPACE = "http://schemas.microsoft.com/windows/2003/08/printing/printsche maframework";
    /**
     * XML namespace for certain well-known keywords in the print schema.
     */
    public static final String PRINT_SCHEMA_KEYWORDS_NAMESPACE = "http://schemas.microsoft.com/windows/2003/08/printing/printsche makeywords";
    /**
     * XML namespace for the resource dictionary key.
     */
    public static final String RESOURCE_DICTIONARY_KEY_NAMESPACE = "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key";
    /**
     * XML namespace for the signature definitions part.
     */
    public static final String SIGNATURE_DEFINITIONS_NAMESPACE = "http://schemas.microsoft.com/xps/2005/06/signature-definitions";
    /**
     * XML namespace for the document structure. This describes the structure of its content
     * parts.
     */
    public static final String XPS_DOCUMENT_STRUCTURE_NAMESPACE = "http://schemas.microsoft.com/xps/2005/06/documentstructure";

    /**
     * Private so the class is never instantiated, since it only holds constants. Some names share
     * one value. XPS_BASE_NAMESPACE and XPS_SPEC_NAMESPACE equal XPS_NAMESPACE, and
     * DOCUMENT_STRUCTURE_NAMESPACE holds the same string as XPS_DOCUMENT_STRUCTURE_NAMESPACE.
     * Comparing against either name gives the same result, but editing one literal does not change
     * the other.
     */
    private XpsNamespaces() {
    }
}
