/*
 * Groups XML namespace URIs as string constants for XPS package parts: core properties, signature
 * definitions, discard control, document structure, print tickets, required resources, restricted
 * fonts, fixed representation and story fragments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

class XpsNamespaces
{
    /**
     * This is the only URI under the Open Packaging relationships metadata path. Each of the
     * others sits under the 2005/06 XPS schema path.
     */
    public static final String corePropertiesNamespace = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    public static final String signatureDefinitionsNamespace = "http://schemas.microsoft.com/xps/2005/06/signature-definitions";
    public static final String discardControlNamespace = "http://schemas.microsoft.com/xps/2005/06/discard-control";
    public static final String documentStructureNamespace = "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    public static final String printTicketNamespace = "http://schemas.microsoft.com/xps/2005/06/printticket";
    public static final String requiredResourceNamespace = "http://schemas.microsoft.com/xps/2005/06/required-resource";
    public static final String restrictedFontNamespace = "http://schemas.microsoft.com/xps/2005/06/restricted-font";
    public static final String fixedRepresentationNamespace = "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";
    public static final String storyFragmentsNamespace = "http://schemas.microsoft.com/xps/2005/06/storyfragments";
}
