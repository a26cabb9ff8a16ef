package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

/**
 * Document relationship types.
 */

public class OpenXmlDocumentRelationshipTypes
{
    /**
     * Relationship between main document and core properties.
     */
    public static final String CoreProperties = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";

    /**
     * The main document.
     */
    public static final String Document = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";

    /**
     * The app.
     */
    public static final String App = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";

    /**
     * Relationship between keymap and main document.
     */
    public static final String Customizations = "http://schemas.microsoft.com/office/2006/relationships/keyMapCustomizations";

    /**
     * Relationship between styles and document.
     */
    public static final String Styles = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles";

    /**
     * Relationship between numbering and document.
     */
    public static final String Numbering = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering";

    /**
     * Relationship between font table and document.
     */
    public static final String FontTable = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable";

    /**
     * Relationship between font and font table.
     */
    public static final String Font = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/font";

    /**
     * Relationship between footnotes and document.
     */
    public static final String Footnotes = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes";

    /**
     * Relationship between endnotes and document.
     */
    public static final String Endnotes = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes";

    /**
     * Relationship between comments and document.
     */
    public static final String Comments = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments";

    /**
     * The settings.
     */
    public static final String Settings = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings";

    /**
     * The web settings.
     */
    public static final String WebSettings = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings";

    /**
     * The image files.
     */
    public static final String Image = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
}
