/*
 * Part type for shared workbook revision headers. It fixes the content type and relationship type,
 * and its final getSchema returns a schema loaded once from its schema file.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class SharedRevisionHeadersPart extends DefaultEntryBase {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders");
    public static final String[] schemaFiles = new String[]{"sml-sharedWorkbookRevisions.xsd"};
    /**
     * This depends on schemaFiles being declared above it, since static initialisers run top to
     * bottom.
     */
    public static final PartName schema = loadSchema(SharedRevisionHeadersPart.schemaFiles);

    public SharedRevisionHeadersPart() {
    }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public final PartName getSchema() {
        return schema;
    }
}
