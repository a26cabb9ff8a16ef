/*
 * Collects namespace and relationship URI strings as shared constants for reading and writing
 * package XML.
 */
package com.belvovio.editor.internal.xps;

class XpsNamespaces {
    public static final String fixedRepresentationNs = "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";
    /**
     * A package relationship type URI for core properties rather than an XML namespace.
     */
    public static final String corePropertiesNs
            = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    public static final String signatureDefinitionsNs = "http://schemas.microsoft.com/xps/2005/06/signature-definitions";
    public static final String discardControlNs = "http://schemas.microsoft.com/xps/2005/06/discard-control";
    public static final String documentStructureNs = "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    public static final String printTicketNs = "http://schemas.microsoft.com/xps/2005/06/printticket";
    public static final String requiredResourceNs = "http://schemas.microsoft.com/xps/2005/06/required-resource";
    public static final String restrictedFontNs = "http://schemas.microsoft.com/xps/2005/06/restricted-font";
    /**
     * Holds the same string as fixedRepresentationNs, so both constants match exactly the same
     * values.
     */
    public static final String fixedRepresentationAltNs = "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";
    public static final String storyFragmentsNs = "http://schemas.microsoft.com/xps/2005/06/storyfragments";
}
