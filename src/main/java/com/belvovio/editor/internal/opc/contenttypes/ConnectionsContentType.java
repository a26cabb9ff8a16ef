/*
 * Spreadsheet connections part type whose content type, relationship type and schema are kept in
 * static fields shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ConnectionsContentType extends DefaultEntryBase {
    public static final RelationshipType connectionsRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections");
    public static final String[] connectionsSchemaNames = new String[]{"sml-externalConnections.xsd"};
    /**
     * Loaded once when the class initializes, from the single bundled file name; getSchema is
     * final, so subclasses keep this schema.
     */
    public static final PartName connectionsSchema = loadSchema(connectionsSchemaNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return connectionsRelationshipType;
    }

    @Override
    public final PartName getSchema() {
        return connectionsSchema;
    }
}
