/*
 * Image type for TIFF files: extension tiff, content type image/tiff, and marked as not required.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class TiffImageContentType extends ImageContentType
{

	@Override
	public String getExtension()
	{
		return "tiff";
	}

	@Override
	public String getContentType()
	{
		return "image/tiff";
	}

	@Override
	public boolean isRequired()
	{
		return false;
	}
}
