/*
 * Supplies namespace URI strings for document properties, relationships, spreadsheet, drawing,
 * chart, custom XML and 3D model content by overriding each NamespaceSet accessor with a fixed
 * value.
 */
package com.belvovio.editor.internal.shapes;

class OpenXmlNamespaces2 extends NamespaceSet {

    @Override
    String extendedProperties() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties";
    }

    @Override
    String docPropsVTypes() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes";
    }

    @Override
    String customProperties() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties";
    }

    @Override
    String relationships() {
        // Relationships and spreadsheet take their values from OpenXmlNamespaces constants rather
        // than literals in this class.
        return OpenXmlNamespaces.relationshipsNamespace;
    }

    @Override
    String spreadsheet() {
        // The static CellRangeFormatter.transitional flag is read on every call, so changing it
        // switches the spreadsheet namespace returned afterwards.
        return CellRangeFormatter.transitional ? OpenXmlNamespaces.spreadsheetNamespace : OpenXmlNamespaces.spreadsheet2006Namespace;
    }

    @Override
    String drawingMain() {
        return "http://schemas.openxmlformats.org/drawingml/2006/main";
    }

    @Override
    String spreadsheetDrawing() {
        return "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";
    }

    @Override
    String chart() {
        return "http://schemas.openxmlformats.org/drawingml/2006/chart";
    }

    @Override
    String customXml() {
        return "http://schemas.openxmlformats.org/officeDocument/2006/customXml";
    }

    @Override
    String model3D() {
        return "http://schemas.microsoft.com/office/drawing/2017/model3d";
    }
}
