/*
 * Describes the digital signature part of a package, returning its XML signature content type and
 * its relationship type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class DigitalSignatureContentType extends NamespacedPart
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/signature");
	public static final String[] schemaFileNames = new String[] { "opc-digSig.xsd" };
	/**
	 * Loaded once from opc-digSig.xsd at class initialization. getSchema is final, so subclasses
	 * cannot swap this schema.
	 */
	public static final PartName partName = loadSchema(DigitalSignatureContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public final PartName getSchema()
	{
		return DigitalSignatureContentType.partName;
	}
}
