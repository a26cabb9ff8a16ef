package com.belvovio.editor.internal.markup.elements;

/** 
 Abstrakcyjna baza elementu XML.
*/
public abstract class AbstractXmlNode extends TextElementBase
{
	/** 
	 Domyślnie zwraca null.
	*/
	public PresentationPicture getExtension()
	{
		// Subclasses without an extension keep this null result, so callers must handle null.
		return null;
	}

	public abstract NonVisualDrawingProps3 getWriter();

	public abstract GroupShapeLocksElement getReader();
}
