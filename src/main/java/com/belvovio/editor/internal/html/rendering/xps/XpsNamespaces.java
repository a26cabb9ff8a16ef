package com.belvovio.editor.internal.html.rendering.xps;

/**
 * Contains XPS document XML namespaces.
 */
public class XpsNamespaces {
    /**
     * The XML namespace used in the document core properties (title, keywords, etc.).
     */
    public static final String coreProperties = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    /**
     * The XML namespace used in signed XPS documents.
     */
    public static final String signatureDefinitions = "http://schemas.microsoft.com/xps/2005/06/signature-definitions";
    /**
     * The XML namespace used in discard control parts.
     */
    public static final String discardControl = "http://schemas.microsoft.com/xps/2005/06/discard-control";
    /**
     * The XML namespace used in the documents structure part.
     */
    public static final String documentStructure = "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    /**
     * The XML namespace used in print ticket parts.
     */
    public static final String printTicket = "http://schemas.microsoft.com/xps/2005/06/printticket";
    /**
     * The XML namespace used in required resource relationships.
     */
    public static final String requiredResource = "http://schemas.microsoft.com/xps/2005/06/required-resource";
    /**
     * The XML namespace used in restricted-font relationships.
     */
    public static final String restrictedFont = "http://schemas.microsoft.com/xps/2005/06/restricted-font";
    /**
     * The XML namespace used in page markup.
     */
    public static final String fixedRepresentation = "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";
    /**
     * The XML namespace used in the story fragments part.
     */
    public static final String storyFragments = "http://schemas.microsoft.com/xps/2005/06/storyfragments";
}
