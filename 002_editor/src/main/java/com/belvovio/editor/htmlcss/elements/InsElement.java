package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.EditElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.utils.common.Public;

/**
* Represents an HTML element which is used to define an 'inserted' text content
*/
public final class InsElement extends EditElement
{		
	/**
	* The HTML tag name
	*/	
	@Public
	public static final String TagName = "ins";
	
	/**
	* Gets the name of the element.
	* 
	* @return The name of the element.
	*/	
	@Override
	public String getElementName()
	{
		// Category and content model are not overridden here, so they come from EditElement.
		return TagName;
	}
	
	/**
	* Performs a clone operation of current element
	* 
	* @return A clone of current element
	*/	
	@Override
	public Node2 cloneElement()
	{
		InsElement element = new InsElement();
		// A null exclusion list copies every attribute. Child nodes are not copied.
		AttributeCollection.copyAttributes(super.getAttributes(), element.getAttributes(), null);
		return element;
	}
	
	@Override
	public Object deepClone()
	{
		return cloneElement();
	}
}
