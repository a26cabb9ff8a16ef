/*
 * Reports the wordprocessing document content type; everything else comes from
 * AbstractPackageRelType.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class WordDocumentContentType extends AbstractPackageRelType
{

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	}

}
