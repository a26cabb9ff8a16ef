/*
 * Part type that inherits the shared namespace table and answers with a fixed content type, a
 * shared relationship type and a schema built once from schemaFiles.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class DrsConnectorPart extends NamespacedPart {
    // Relationship type for this class.
    public static final RelationshipType relationshipType =
            new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/downRev");

    // Schema files in this class
    public static final String[] schemaFiles = {""};
    /**
     * Static fields initialize in source order, so schemaFiles must stay above this line or
     * loadSchema would receive null.
     */
    public static final PartName schema = loadSchema(schemaFiles);


    @Override
    public String getContentType() {
        return "application/vnd.ms-office.DrsConnector+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public PartName getSchema() {
        return schema;
    }

}
