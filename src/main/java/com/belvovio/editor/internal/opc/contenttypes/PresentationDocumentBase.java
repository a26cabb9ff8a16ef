/*
 * Base for main document part types that fixes the officeDocument relationship type and the
 * pml-presentation schema for every subclass.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public abstract class PresentationDocumentBase extends AbstractContentType2 {
    public static final RelationshipType officeDocumentRelationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    public static final String[] presentationSchemaNames = new String[]{"pml-presentation.xsd"};
    public static final PartName presentationSchema = loadSchema(presentationSchemaNames);

    /**
     * Final, like getSchema, so subclasses cannot change either value.
     */
    @Override
    public final RelationshipType getRelationshipType() {
        return officeDocumentRelationshipType;
    }

    @Override
    public final PartName getSchema() {
        return presentationSchema;
    }
}
