/*
 * Serves as the abstract base for parts reached through the officeDocument relationship. Every
 * subclass shares one schema loaded from sml-workbook.xsd, and getSchema is final so subclasses
 * cannot replace it.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public abstract class OfficeDocumentPart extends DefaultEntryBase {
	public static final RelationshipType officeDocumentRelationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
	/**
	 * This is declared before workbookSchema because static fields initialize in textual order,
	 * and otherwise loadSchema would receive null.
	 */
	public final static String[] workbookSchemaFiles = {"sml-workbook.xsd"};
	public final static PartName workbookSchema = loadSchema(workbookSchemaFiles);

	@Override
	public RelationshipType getRelationshipType() {
		return officeDocumentRelationship;
	}

	@Override
	public final PartName getSchema() {
		return workbookSchema;
	}
}
