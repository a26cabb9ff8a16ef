/*
 * Describes a part of type application/inkml+xml that is linked through the customXml
 * relationship, with a schema loaded once from Inkml.xsd.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class InkmlPart extends NamespacedPart {
	public static final RelationshipType customXmlRelationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");
	/**
	 * This is declared before inkmlSchema because static fields initialize in textual order, and
	 * otherwise loadSchema would receive null.
	 */
	public final static String[] inkmlSchemaFiles = {"Inkml.xsd"};
	public final static PartName inkmlSchema = loadSchema(inkmlSchemaFiles);

	@Override
	public String getContentType() {
		return "application/inkml+xml";
	}

	@Override
	public RelationshipType getRelationshipType() {
		return customXmlRelationship;
	}

	@Override
	public PartName getSchema() {
		return inkmlSchema;
	}
}
