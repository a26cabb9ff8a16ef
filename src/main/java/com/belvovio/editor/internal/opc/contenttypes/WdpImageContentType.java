/*
 * Image type for wdp files, with content type image/vnd.ms-photo, marked as not required.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class WdpImageContentType extends ImageContentType
{

	@Override
	public String getExtension()
	{
		return "wdp";
	}

	@Override
	public String getContentType()
	{
		return "image/vnd.ms-photo";
	}

	@Override
	public boolean isRequired()
	{
		return false;
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		// Replaces the shared image relationship type with hdphoto, building a new instance on
		// every call.
		return new RelationshipType("http://schemas.microsoft.com/office/2007/relationships/hdphoto");
	}
}
