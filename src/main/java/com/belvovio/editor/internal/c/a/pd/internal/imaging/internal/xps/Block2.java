/*
 * Names the relationship-type URIs that XPS package parts use to link to metadata, signatures,
 * discard control, document structure, print tickets, required and restricted resources, fixed
 * representation and story fragments. They are kept as string constants so callers compare and
 * write identical values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

final class Block2 {
    public static final String CORE_PROPERTIES = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    public static final String SIGNATURE_DEFINITIONS = "http://schemas.microsoft.com/xps/2005/06/signature-definitions";
    public static final String DISCARD_CONTROL = "http://schemas.microsoft.com/xps/2005/06/discard-control";
    public static final String DOCUMENT_STRUCTURE = "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    public static final String PRINT_TICKET = "http://schemas.microsoft.com/xps/2005/06/printticket";
    public static final String REQUIRED_RESOURCE = "http://schemas.microsoft.com/xps/2005/06/required-resource";
    public static final String RESTRICTED_FONT = "http://schemas.microsoft.com/xps/2005/06/restricted-font";
    public static final String FIXED_REPRESENTATION = "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";
    public static final String STORY_FRAGMENTS = "http://schemas.microsoft.com/xps/2005/06/storyfragments";

    /**
     * Private so the holder is never instantiated.
     */
    private Block2() {
    }
}
