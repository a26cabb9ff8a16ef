/*
 * Reports the application/binary content type with a null relationship type. Its schema reference
 * is built once by loadSchema from schemaFiles when the class initializes, and every instance
 * shares it.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class BinaryContentType extends NamespacedPart {
    public static final String[] schemaFiles = new String[]{""};
    /**
     * schemaFiles must stay above this field, since static fields initialize in textual order.
     */
    public static final PartName schemaRefs = loadSchema(BinaryContentType.schemaFiles);

    public BinaryContentType() { }

    @Override
    public String getContentType() {
        return "application/binary";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return null;
    }

    @Override
    public PartName getSchema() {
        return schemaRefs;
    }
}
