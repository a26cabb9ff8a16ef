/*
 * Describes a part with the vbaProjectSignature content type, linked through a matching
 * relationship type kept in one shared static constant for every instance.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class VbaProjectSignaturePart extends PartTypeBase {
	public static final RelationshipType vbaSignatureRelationship = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature");

	@Override
	public String getContentType() {
		return "application/vnd.ms-office.vbaProjectSignature";
	}

	@Override
	public RelationshipType getRelationshipType() {
		return vbaSignatureRelationship;
	}
}
