/*
 * Presentation document type whose only override is the slideshow main content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class SlideShowContentType extends PresentationDocumentBase
{
	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml";
	}
}
