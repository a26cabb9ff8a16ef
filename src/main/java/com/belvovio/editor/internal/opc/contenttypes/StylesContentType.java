/*
 * Spreadsheet styles part type that pairs the styles content type and relationship type with the
 * bundled sml-styles schema.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class StylesContentType extends DefaultEntryBase {
    public static final RelationshipType stylesRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
    public static final String[] stylesSchemaNames = new String[]{"sml-styles.xsd"};
    /**
     * Loaded once when the class initializes; getSchema is final, so every subclass answers with
     * this same instance.
     */
    public static final PartName stylesSchema = loadSchema(stylesSchemaNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {

        return stylesRelationshipType;
    }

    @Override
    public final PartName getSchema() {
        return stylesSchema;
    }
}
