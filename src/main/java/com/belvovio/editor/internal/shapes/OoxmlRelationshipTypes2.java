/*
 * Supplies OOXML relationship-type URIs. Static helpers recognise the shared-strings, styles and
 * connections types in either of the two URI namespaces listed. Subclasses return the URI for
 * every other relationship kind through the abstract getters. Two getters have defaults that
 * subclasses may override.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

abstract class OoxmlRelationshipTypes2 {
    /**
     * Indices follow constructor order in pairs, one per namespace: 0–1 shared strings, 2–3
     * styles, 4–5 connections. The helpers below test exactly those pairs, so adding or reordering
     * URIs must keep them in step.
     */
    private static final StringIndexMap uriMatcher = new StringIndexMap("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings", "http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles", "http://purl.oclc.org/ooxml/officeDocument/relationships/styles", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections", "http://purl.oclc.org/ooxml/officeDocument/relationships/connections");

    static boolean isSharedStrings(String str) {
        int index = uriMatcher.indexOf(str);
        // Any index outside the pair, including a miss, yields false.
        return index == 0 || index == 1;
    }

    static boolean isStyles(String str) {
        int index = uriMatcher.indexOf(str);
        return index == 2 || index == 3;
    }

    static boolean isConnections(String str) {
        int index = uriMatcher.indexOf(str);
        return index == 4 || index == 5;
    }

    abstract String getOfficeDocumentType();

    abstract String getCorePropertiesType();

    abstract String getExtendedPropertiesType();

    abstract String getCustomPropertiesType();

    abstract String getThemeType();

    abstract String getWorksheetType();

    abstract String getChartType();

    abstract String getDrawingType();

    abstract String getImageType();

    abstract String getHyperlinkType();

    abstract String getCommentsType();

    abstract String getPivotTableType();

    abstract String getPivotCacheType();

    abstract String getTableType();

    abstract String getDataConnectionType();

    abstract String getExternalLinkType();

    abstract String getPrinterSettingsType();

    abstract String getSlideType();

    abstract String getNotesSlideType();

    abstract String getMasterType();

    abstract String getLayoutType();

    abstract String getMediaType();

    abstract String getVideoType();

    abstract String getAudioType();

    abstract String getFontType();

    abstract String getVbaProjectType();

    abstract String getCustomXmlType();

    abstract String getWebSettingsType();

    abstract String getFootnotesType();

    abstract String getEndnotesType();

    abstract String getHeaderType();

    abstract String getFooterType();

    abstract String getNumberingType();

    abstract String getStylesWithEffectsType();

    abstract String getSettingsType();

    abstract String getFontTableType();

    abstract String getGlossaryType();

    abstract String getDocumentTypeKey();

    /**
     * Default for the chartEx type. Only one URI form is given, with no second namespace variant.
     */
    String getChartExType() {
        return "http://schemas.microsoft.com/office/2014/relationships/chartEx";
    }

    /**
     * Default for the vmlDrawing type in the schemas.openxmlformats.org namespace only.
     */
    String getVmlDrawingType() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing";
    }

    /**
     * Package-private, so only classes in this package can extend it.
     */
    OoxmlRelationshipTypes2() {
    }
}
