/*
 * Holds Office Open XML relationship type URIs as package-private constants; they are identifiers
 * compared as text, not addresses that get fetched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

//  Relationship types of package parts
class RelationshipTypes {
    /**
     * Type of the package-root relationship that points at the main document part.
     */
    static final String OFFICE_DOCUMENT_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
    static final String EXTENDED_PROPERTIES_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";
    /**
     * Core properties use the package relationships namespace, unlike the officeDocument namespace
     * of the rest.
     */
    static final String CORE_PROPERTIES_REL = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    static final String CUSTOM_PROPERTIES_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties";
    /**
     * Relationship type for embedded font parts.
     */
    static final String FONT_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/font";
    static final String SLIDE_MASTER_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster";
    static final String SLIDE_LAYOUT_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";
    static final String THEME_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
    static final String VIEW_PROPS_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps";
    static final String PRES_PROPS_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps";
    static final String TABLE_STYLES_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles";
    static final String SLIDE_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide";
    static final String IMAGE_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
    /**
     * Hyperlink relationships in Office Open XML usually target an external address rather than a
     * part inside the package.
     */
    static final String HYPERLINK_REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
}
