package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategories;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
* Represents root HTML element
*/
public class HtmlRootElement extends ContainerElement
{		
	/**
	* The HTML tag name
	*/	
	@Public
	public static final String TagName = "html";
	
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
		return 0;
	}
	
	/**
	* Gets the element content model.
	* 
	* @return The element content model.
	*/	
	@Override
	public int getContentModel()
	{
		return 0;
	}
	
	/**
	* Validates a child element
	* 
	* @param childElement Child element to validate
	* 
	* @return Instance of {@link CssDiagnostic} where validation result for the child element is accumulated
	*/	
	@Override
	public <T extends Node2> CssDiagnostic validateChild(T childElement)
	{
		if (InputValidator.isNull(childElement))
		{
			throw new NullPointerException("childElement");
		}		
		// The check compares exact runtime types, so only instances whose class is exactly
		// HeadElement or BodyElement pass. A subclass of either is rejected.
		if (ObjectExtensions.getType(childElement) != Operators.typeOf(HeadElement.class) &&
		ObjectExtensions.getType(childElement) != Operators.typeOf(BodyElement.class))
		{
			// A rejected child gets a diagnostic rather than an exception. The message names the
			// child's content category by looking up its getCategory value in ContentCategories.
			return new CssDiagnostic(StringExtensions.format("Only HEAD and BODY elements can be added as child to the HTML root element, but not the specified '{0}' element with content category '{1}'", childElement.getElementName(), ContentCategories.getCategoryNames().get(childElement.getCategory())));
		}
		else
		{
			return CssDiagnostic.SUCCESS;
		}
	}
	
	/**
	* Gets the parent element
	* 
	* @return A {@link ContainerElement} instance that contains current element
	*/	
	@Override
	public ContainerElement getParentElement()
	{
		// The root never has a parent, so code walking up the tree stops here with null.
		return null;
	}
	
	@Override
	public ElementNode getOwnerDocument()
	{
		// No owner document is reported for the root element.
		return null;
	}
	
	/**
	* Gets the first child node of current element
	* 
	* @return The reference to the first child node of the element
	*/	
	@Override
	public Node2 getFirstChild()
	{
		return null;
	}
	
	/**
	* Gets the last child node of current element
	* 
	* @return The reference to the last child node of the element
	*/	
	@Override
	public Node2 getLastChild()
	{
		return null;
	}
	
	@Override
	public boolean isInline()
	{
		return false;
	}
	
	@Override
	public ContainerElement prependText(String text)
	{
		// Nothing may sit outside the root, so this throws instead of returning. The message reads
		// "Cannot prepend text before root HTML element".
		throw new NotSupportedException(StringExtensions.format("Cannot {0} {1} {2} root HTML element", "prepend", "text","before"));
	}
	
	@Override
	public ContainerElement appendText(String text)
	{
		throw new NotSupportedException(StringExtensions.format("Cannot {0} {1} {2} root HTML element", "append", "text","after"));
	}
	
	/**
	* Detaches this element from parent
	*/	
	@Override
	public void detach()
	{
		// The root cannot be removed from a tree, so detaching always throws.
		throw new NotSupportedException("Cannot detach a root element");
	}
	
	/**
	* Writes this element to a string using specified serialization options
	* 
	* @param options The serialization options to apply
	*/	
	@Override
	public void writeTo(SerializationOptions options)
	{
		// This adds nothing to the attribute list. Whatever attributes are stored are left as they
		// are.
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
		HtmlRootElement root = new HtmlRootElement();
		// A null exclusion list copies every attribute. No child nodes are added to the clone.
		AttributeCollection.copyAttributes(super.getAttributes(), root.getAttributes(), null);
		return root;
	}
	
	@Override
	public Object deepClone()
	{
		// This gives the same result as cloneElement: a new root carrying the attributes only.
		return cloneElement();
	}
}
