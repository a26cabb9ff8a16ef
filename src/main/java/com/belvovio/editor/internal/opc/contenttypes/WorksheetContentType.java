/*
 * Spreadsheet worksheet part type with its content type, its relationship type and a schema loaded
 * from sml-sheet.xsd, which it shares with DialogsheetContentType.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class WorksheetContentType extends DefaultEntryBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
    public static final String[] XSD_NAMES = new String[] { "sml-sheet.xsd" };
    /**
     * Initialised once after XSD_NAMES, because static fields run top to bottom and an earlier
     * position would see null.
     */
    public static final PartName SCHEMA = loadSchema(WorksheetContentType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    /**
     * Final, so subclasses cannot report another schema.
     */
    @Override
    public final PartName getSchema() {
        return SCHEMA;
    }
}
