/*
 * Supplies the spreadsheetml chartsheet content type string, a fixed relationship type and a
 * schema reference loaded from sml-sheet.xsd. All three static values are built once at class
 * initialization and shared by every instance. getSchema is final, so subclasses keep this schema.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ChartsheetContentType extends DefaultEntryBase {
    public static final RelationshipType chartsheetRelationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
    public static final String[] schemaFiles = new String[]{"sml-sheet.xsd"};
    /**
     * schemaFiles must stay declared above this line, because static fields initialize in order
     * and loadSchema would otherwise receive null.
     */
    public static final PartName schemaRefs = loadSchema(ChartsheetContentType.schemaFiles);

    public ChartsheetContentType() { }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return chartsheetRelationship;
    }

    @Override
    public final PartName getSchema() {
        return schemaRefs;
    }
}
