/*
 * XML namespace URIs for OPC package markup and XPS content, kept as package-private constants so
 * that every user emits identical strings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

class OpcNamespaces {
    public static final String CONTENT_TYPES_NS = "http://schemas.openxmlformats.org/package/2006/content-types";

    public static final String CORE_PROPERTIES_NS =
            "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";

    public static final String DIGITAL_SIGNATURE_NS =
            "http://schemas.openxmlformats.org/package/2006/digital-signature";

    /**
     * Namespace of the relationships markup, separate from the relationships content type kept in
     * ContentTypes.
     */
    public static final String RELATIONSHIPS_NS = "http://schemas.openxmlformats.org/package/2006/relationships";

    public static final String DISCARD_CONTROL_NS = "http://schemas.microsoft.com/xps/2005/06/discard-control";

    public static final String DOCUMENT_STRUCTURE_NS = "http://schemas.microsoft.com/xps/2005/06/documentstructure";

    /**
     * XPS_NS, XPS_NS_2 and XPS_NS_3 hold the same string, so any of them emits the same namespace
     * and equals comparisons between them succeed.
     */
    public static final String XPS_NS = "http://schemas.microsoft.com/xps/2005/06";
    public static final String XPS_NS_2 = "http://schemas.microsoft.com/xps/2005/06";
    public static final String XPS_NS_3 = "http://schemas.microsoft.com/xps/2005/06";

    public static final String PRINT_SCHEMA_FRAMEWORK_NS =
            "http://schemas.microsoft.com/windows/2003/08/printing/printsche maframework";

    public static final String PRINT_SCHEMA_KEYWORDS_NS =
            "http://schemas.microsoft.com/windows/2003/08/printing/printsche makeywords";

    public static final String RESOURCE_DICTIONARY_KEY_NS =
            "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key";

    public static final String SIGNATURE_DEFINITIONS_NS =
            "http://schemas.microsoft.com/xps/2005/06/signature-definitions";

    /**
     * Same value as DOCUMENT_STRUCTURE_NS above.
     */
    public static final String DOCUMENT_STRUCTURE_NS_2 =
            "http://schemas.microsoft.com/xps/2005/06/documentstructure";
}
