/*
 * Schema-bound type for the package's content-type listing, validated against the bundled
 * opc-contentTypes schema, which is loaded once when the class initializes.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ContentTypesPart extends SchemaBoundPart {
    public static final String[] contentTypesSchemaNames = new String[]{"opc-contentTypes.xsd"};
    public static final PartName contentTypesSchema = loadSchema(contentTypesSchemaNames);

    @Override
    public String getContentType() {
        return "not applicable";
    }

    @Override
    public RelationshipType getRelationshipType() {
        // This part has no relationship type, so the call throws InvalidOperationException instead
        // of returning one, and callers must not ask for it.
        throw new InvalidOperationException("not applicable");
    }

    @Override
    public PartName getSchema() {
        return contentTypesSchema;
    }
}
