/*
 * Holds the content type strings of Open Packaging Convention parts as package-private constants,
 * shared by the part writers in this package and matched as exact text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

//  Content types of package parts
class ContentTypes {
    /**
     * Content type of relationship parts, defined at package level rather than by PresentationML.
     */
    static final String CT_RELATIONSHIPS = "application/vnd.openxmlformats-package.relationships+xml";
    static final String CT_XML = "application/xml";
    static final String CT_FONT_DATA = "application/x-fontdata";
    static final String CT_PRESENTATION = "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml";
    static final String CT_SLIDE_MASTER = "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml";
    static final String CT_EXTENDED_PROPERTIES = "application/vnd.openxmlformats-officedocument.extended-properties+xml";
    /**
     * Core properties use the package namespace, not the officeDocument one.
     */
    static final String CT_CORE_PROPERTIES = "application/vnd.openxmlformats-package.core-properties+xml";
    static final String CT_THEME = "application/vnd.openxmlformats-officedocument.theme+xml";
    static final String CT_PRES_PROPS = "application/vnd.openxmlformats-officedocument.presentationml.presProps+xml";
    static final String CT_VIEW_PROPS = "application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml";
    static final String CT_TABLE_STYLES = "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml";
    static final String CT_SLIDE_LAYOUT = "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml";
    static final String CT_SLIDE = "application/vnd.openxmlformats-officedocument.presentationml.slide+xml";
    static final String CT_CUSTOM_PROPERTIES = "application/vnd.openxmlformats-officedocument.custom-properties+xml";
    static final String CT_OBFUSCATED_FONT = "application/vnd.openxmlformats-officedocument.obfuscatedFont";
    /**
     * A WordprocessingML type, unlike the presentation and package types around it.
     */
    static final String CT_FONT_TABLE = "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml";
}
