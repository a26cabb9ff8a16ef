/*
 * Pivot cache records part type that reports a fixed content type, a shared relationship type and
 * the schema loaded once from the pivot table XSD.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class PivotCacheRecordsPart extends DefaultEntryBase  {

    // Relationship type for this class.
    public static final  RelationshipType relationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords");

    // Schema files in this class
    public static final String[] schemaFiles =
            { "sml-pivotTable.xsd"};
    /**
     * Static fields initialize in source order, so schemaFiles must be set above this line.
     */
    public static final PartName schema = loadSchema(schemaFiles);


    @Override
    public String getContentType() {
        return
                "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    /**
     * Final, so subclasses cannot swap the schema.
     */
    @Override
    public final PartName getSchema() {
        return schema;
    }

}
