/*
 * Supplies the spreadsheetml queryTable content type string, a fixed relationship type and a
 * schema reference loaded from sml-queryTable.xsd. All three static values are built once at class
 * initialization and shared by every instance. getSchema is final, so subclasses keep this schema.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class QueryTableContentType extends DefaultEntryBase {
    public static final RelationshipType queryTableRelationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable");
    public static final String[] schemaFiles = new String[]{"sml-queryTable.xsd"};
    /**
     * schemaFiles must stay declared above this line, because static fields initialize in order
     * and loadSchema would otherwise receive null.
     */
    public static final PartName schemaRefs = loadSchema(QueryTableContentType.schemaFiles);

    public QueryTableContentType() { }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return queryTableRelationship;
    }

    @Override
    public final PartName getSchema() {
        return schemaRefs;
    }
}
