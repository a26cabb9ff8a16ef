/*
 * Part type for down-revision drawing content, with a relationship type and a schema held in
 * static fields shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class DownRevContentType extends NamespacedPart {
    public static final RelationshipType downRevRelationshipType = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/downRev");
    /**
     * The schema list holds a single empty name, and whatever loadSchema returns for it is what
     * getSchema hands back.
     */
    public static final String[] downRevSchemaNames = new String[]{""};
    public static final PartName downRevSchema = loadSchema(downRevSchemaNames);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.DrsDownRev+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return downRevRelationshipType;
    }

    @Override
    public PartName getSchema() {
        return downRevSchema;
    }
}
