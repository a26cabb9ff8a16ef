/*
 * Spreadsheet sheet metadata part type whose content type, relationship type and schema are kept
 * in static fields shared by all instances.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class SheetMetadataContentType extends DefaultEntryBase {
    public static final RelationshipType sheetMetadataRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");
    public static final String[] sheetMetadataSchemaNames = new String[]{"sml-sheetMetadata.xsd"};
    /**
     * Loaded once when the class initializes, from the single bundled sml-sheetMetadata file;
     * getSchema is final, so subclasses keep it.
     */
    public static final PartName sheetMetadataSchema = loadSchema(sheetMetadataSchemaNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return sheetMetadataRelationshipType;
    }

    @Override
    public final PartName getSchema() {
        return sheetMetadataSchema;
    }
}
