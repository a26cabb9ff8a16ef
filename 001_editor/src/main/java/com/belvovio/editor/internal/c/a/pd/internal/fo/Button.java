/*
 * Form-control element named "button" with node kind 83. After the superclass finishes the
 * element, it registers itself with the document's forms registry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;

/**
 The XSL-FO "button" element.
*/
public class Button extends FormControl
{
	
	public Button(ElementNode parent)
	{
		super(parent);
	}
	
	 @Override
	public String getElementName()
	{
		return "button";
	}
	
	 @Override
	public void finishElement()
	{
		super.finishElement();
		// Registration comes after the superclass finish, so the forms registry receives a fully
		// finished element.
		getDocumentContext().getForms().register(this);
	}
	
	 @Override
	public int getNodeKind()
	{
		return 83;
	}

}
