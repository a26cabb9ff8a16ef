/*
 * Part type for spreadsheet comments. It pairs the SpreadsheetML comments content type with the
 * comments relationship type and a schema loaded once from sml-comments.xsd.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class SpreadsheetCommentsPart extends DefaultEntryBase {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
    public static final String[] schemaFiles = new String[]{"sml-comments.xsd"};
    /**
     * This has to come after schemaFiles, because static fields initialise in declaration order.
     */
    public static final PartName schema = loadSchema(SpreadsheetCommentsPart.schemaFiles);

    public SpreadsheetCommentsPart() {
    }

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml";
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
