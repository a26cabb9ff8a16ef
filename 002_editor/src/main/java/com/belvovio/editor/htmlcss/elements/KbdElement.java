package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
* Represents 'keyboard input style' element
*/
public final class KbdElement extends ContainerElement
{		
	/**
	* The HTML tag name
	*/	
	@Public
	public static final String TagName = "kbd";
	
	/**
	* Gets the name of the element.
	* 
	* @return The name of the element.
	*/	
	@Override
	public String getElementName()
	{
		return TagName;
	}
	
	/**
	* Gets the category of the element.
	* 
	* @return The category of the element.
	*/	
	@Override
	public int getCategory()
	{
		// This uses the same category value as ItalicElement.
		return 18;
	}
	
	/**
	* Gets the element content model.
	* 
	* @return The element content model.
	*/	
	@Override
	public int getContentModel()
	{
		// This uses the same content-model value as ItalicElement.
		return 16;
	}
	
	/**
	* Writes this element to a string using specified serialization options
	* 
	* @param options The serialization options to apply
	*/	
	@Override
	public void writeTo(SerializationOptions options)
	{
		// The element keeps no fields, so nothing is added to the attribute list.
		return;
	}
	
	/**
	* Performs a clone operation of current element
	* 
	* @return A clone of current element
	*/	
	@Override
	public Node2 cloneElement()
	{
		KbdElement element = new KbdElement();
		// A null exclusion list copies all attributes. Child nodes are not copied.
		AttributeCollection.copyAttributes(super.getAttributes(), element.getAttributes(), null);
		return element;
	}
	
	@Override
	public Object deepClone()
	{
		return cloneElement();
	}
}
