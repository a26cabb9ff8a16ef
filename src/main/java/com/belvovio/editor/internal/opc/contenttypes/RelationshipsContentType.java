/*
 * Content type for relationship parts, bound to the OPC relationships schema loaded once at class
 * initialization.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class RelationshipsContentType extends SchemaBoundPart {

	// Schema files in this class
	public static final String[] schemaFiles = { "opc-relationships.xsd" };
	public static final PartName schema = loadSchema(schemaFiles);


    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-package.relationships+xml";
    }

	/**
	 * Always throws InvalidOperationException, so callers must not ask this content type for a
	 * relationship type.
	 */
	@Override
	public RelationshipType getRelationshipType() {
		throw new InvalidOperationException("not applicable");
	}

    @Override
	public PartName getSchema() {
		return schema;
	}


}
