/*
 * Part type for picture XML content, with a relationship type and a schema held in static fields.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class PictureXmlPartType extends NamespacedPart {
    public static final RelationshipType pictureRelationshipType = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/pictureXml");
    /**
     * Holds one empty schema name; the result of loadSchema for it is stored once and returned by
     * getSchema.
     */
    public static final String[] schemaNames = new String[]{""};
    public static final PartName pictureSchema = loadSchema(schemaNames);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.DrsPicture+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return pictureRelationshipType;
    }

    @Override
    public PartName getSchema() {
        return pictureSchema;
    }
}
