package com.belvovio.editor.internal.c.a.pd.internal.xps;

/// <summary>
/// Provides constants for content types.
/// </summary>
class ContentTypes2 {
    /// <summary>
    /// CT_CoreProperties.
    /// </summary>
    public static final String CORE_PROPERTIES_TYPE = "application/vnd.openxmlformats-package.core-properties+xml";
    /// <summary>
    /// CT_FixedDocument.
    /// </summary>
    public static final String FIXED_DOCUMENT_TYPE = "application/vnd.ms-package.xps-fixeddocument+xml";
    /// <summary>
    /// CT_FixedDocumentSequence.
    /// </summary>
    public static final String FIXED_DOCUMENT_SEQUENCE_TYPE = "application/vnd.ms-package.xps-fixeddocumentsequence+xml";
    /// <summary>
    /// CT_FixedPage.
    /// </summary>
    public static final String FIXED_PAGE_TYPE = "application/vnd.ms-package.xps-fixedpage+xml";
    /// <summary>
    /// CT_DiscardControl.
    /// </summary>
    public static final String DISCARD_CONTROL_TYPE = "application/vnd.ms-package.xps-discard-control+xml";
    /// <summary>
    /// CT_DocumentStructure.
    /// </summary>
    public static final String DOCUMENT_STRUCTURE_TYPE = "application/vnd.ms-package.xps-documentstructure+xml";
    /// <summary>
    /// CT_OpenType.
    /// </summary>
    public static final String OPENTYPE_TYPE = "application/vnd.ms-opentype";
    /// <summary>
    /// CT_ICCProfile.
    /// </summary>
    public static final String ICC_PROFILE_TYPE = "application/vnd.ms-color.iccprofile";
    /// <summary>
    /// CT_JPEG.
    /// </summary>
    public static final String JPEG_TYPE = "image/jpeg";
    /// <summary>
    /// CT_ObfuscatedOpenType.
    /// </summary>
    public static final String OBFUSCATED_OPENTYPE_TYPE = "application/vnd.ms-package.obfuscated-opentype";
    /// <summary>
    /// CT_PNG.
    /// </summary>
    public static final String PNG_TYPE = "image/png";
    /// <summary>
    /// CT_PrintTicket.
    /// </summary>
    public static final String PRINT_TICKET_TYPE = "application/vnd.ms-printing.printticket+xml";
    /// <summary>
    /// CT_ResourceDictionary.
    /// </summary>
    public static final String RESOURCE_DICTIONARY_TYPE = "application/vnd.ms-package.xps-resourcedictionary+xml";
    /// <summary>
    /// CT_StoryFragments.
    /// </summary>
    public static final String STORY_FRAGMENTS_TYPE = "application/vnd.ms-package.xps-storyfragments+xml";
    /// <summary>
    /// CT_TIFF.
    /// </summary>
    public static final String TIFF_TYPE = "image/tiff";
    /// <summary>
    /// CT_JPEGALT.
    /// </summary>
    public static final String JPEG_ALT_TYPE = "image/jpeg";
    /// <summary>
    /// CT_HDPhoto.
    /// </summary>
    public static final String HD_PHOTO_TYPE = "image/vnd.ms-photo";
}
