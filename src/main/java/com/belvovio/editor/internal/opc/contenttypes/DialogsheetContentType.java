/*
 * Spreadsheet dialog-sheet part type with its content type, its relationship type and a schema
 * loaded from the same sml-sheet.xsd name that WorksheetContentType uses.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class DialogsheetContentType extends DefaultEntryBase {
    public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet");
    public static final String[] XSD_NAMES = new String[] { "sml-sheet.xsd" };
    /**
     * Static fields initialise in textual order, so this line must stay below XSD_NAMES; placed
     * above it, loadSchema would receive null.
     */
    public static final PartName SCHEMA = loadSchema(DialogsheetContentType.XSD_NAMES);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return RELATIONSHIP_TYPE;
    }

    /**
     * Declared final, so subclasses return this class's schema and cannot replace it.
     */
    @Override
    public final PartName getSchema() {
        return SCHEMA;
    }
}
