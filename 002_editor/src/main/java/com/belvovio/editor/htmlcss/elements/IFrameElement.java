package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.checks.StringChecks;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.utils.common.Public;

/**
* Represents a floating {@link ContainerElement} which serves as a container for external data
*/
public final class IFrameElement extends ContainerElement
{		
	/**
	* The HTML tag name
	*/	
	@Public
	public static final String TagName = "iframe";
	
	/**
	 * These defaults (300 by 150, source about:blank) are the values writeTo leaves out unless the
	 * attribute already exists.
	 */
	private int width = 300;
	private int height = 150;
	private String _name;
	private String _src = "about:blank";
	
	/**
	* Sets a width of IFRAME element, in pixels. Use a 0 value to not specify a width.
	* 
	* @param value The width, in pixels
	*/	
	public final void setWidth(int value)
	{
		// The value is stored unchecked. writeTo compares and prints only its low 16 bits.
		width = value;
	}
	
	/**
	* Sets a height of IFRAME element, in pixels. Use a 0 value to not specify a height.
	* 
	* @param value Then height, in pixels
	*/	
	public final void setHeight(int value)
	{
		height = value;
	}
	
	/**
	* Sets a window name of IFRAME element
	* 
	* @param value A window name of a frame element
	*/	
	public final void setName(String value)
	{
		if (StringChecks.isNullOrWhitespace(value))
		{
			// A blank name is stored as null, so writeTo skips "name" unless that attribute is
			// already present.
			_name = null;
		}
		else
		{
			_name = value;
		}
	}
	
	/**
	* Sets a source HTML page for IFRAME element
	* 
	* @param value The source page
	*/	
	public final void setSrc(String value)
	{
		if (StringChecks.isNullOrWhitespace(value))
		{
			// A blank source falls back to about:blank, so the stored source is never null or
			// blank.
			_src = "about:blank";
		}
		else
		{
			_src = value;
		}
	}
	
	/**
	* Gets the name of the element.
	* 
	* @return The name of the element.
	*/	
	@Override
	public String getElementName()
	{
		return "iframe";
	}
	
	/**
	* Gets the category of the element.
	* 
	* @return The category of the element.
	*/	
	@Override
	public int getCategory()
	{
		return 114;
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
		// Every child is rejected, whatever its type. The failure is returned as a diagnostic, not
		// thrown.
		return new CssDiagnostic(StringExtensions.format("IFRAME element cannot have children elements at all, so specified '{0}' cannot be added as a child", childElement.getElementName()));
	}
	
	/**
	* Writes this element to a string using specified serialization options
	* 
	* @param options The serialization options to apply
	*/	
	@Override
	public void writeTo(SerializationOptions options)
	{
		// src is always written and replaces any existing src attribute.
		attributes.setValue("src", _src);
		// If a name attribute already exists, it is rewritten from the field even when the field
		// is null. This keeps the two in step.
		if (!StringChecks.isNullOrWhitespace(_name) || attributes.containsKey("name"))
		{
			attributes.setValue("name", _name);
		}
		// For example, width 300 with no width attribute writes nothing, while width 640 writes
		// "640". Height follows the same rule with 150.
		if ((width & 0xffff) != 300 || attributes.containsKey("width"))
		{
			attributes.setValue("width", UInt16Extensions.toString(width));
		}
		if ((height & 0xffff) != 150 || attributes.containsKey("height"))
		{
			attributes.setValue("height", UInt16Extensions.toString(height));
		}
	}
	
	/**
	* Performs a clone operation of current element
	* 
	* @return A clone of current element
	*/	
	@Override
	public Node2 cloneElement()
	{
		IFrameElement element = new IFrameElement();
		element._src = _src;
		element._name = _name;
		element.width = width;
		element.height = height;
		// The four attributes represented by fields are excluded, because writeTo regenerates them
		// from the copied fields.
		AttributeCollection.copyAttributes(this.getAttributes(), element.getAttributes(), new String[] { "src", "name", "width", "height" });
		return element;
	}
	
	@Override
	public boolean hasChildren()
	{
		// An IFRAME never reports children. The text and content accessors below follow the same
		// rule.
		return false;
	}
	
	@Override
	public int getChildCount()
	{
		return 0;
	}
	
	@Override
	public ElementNode getTextNode()
	{
		return null;
	}
	
	/**
	* Is actual for HTML block elements. Indicates whether current element is inline.
	* 
	* @return true for all inline elements, such as SPAN, STRONG, EM, B, I, U, etc, false otherwise. False by default.
	* 
	*/	
	@Override
	public boolean isInline()
	{
		return false;
	}
	
	@Override
	public ContainerElement prependText(String text)
	{
		// IFRAME text methods throw InvalidOperationException, while the root element uses
		// NotSupportedException.
		throw new InvalidOperationException("IFRAME element cannot have children at all");
	}
	
	@Override
	public ContainerElement appendText(String text)
	{
		throw new InvalidOperationException("IFRAME element cannot have children at all");
	}
	
	@Override
	public String getInnerContent(SerializationOptions option)
	{
		throw new InvalidOperationException("IFRAME element cannot have children at all");
	}
	
	/**
	* Creates an IFRAME element from the specified attributes
	* 
	* @param attr The attributes of the element
	* 
	* @return The created IFRAME element
	*/	
	public static IFrameElement fromAttributes(AttributeCollection attr)
	{
		IFrameElement frame = new IFrameElement();
		// A null or empty list yields a frame with all defaults.
		if (CollectionChecks.isNullOrEmpty(attr))
		{
			return frame;
		}
		String sourceAttr = attr.getStringValue("src");
		// A missing src keeps the default. A present but blank src also ends up as about:blank,
		// through setSrc.
		if (sourceAttr != null)
		{
			frame.setSrc(sourceAttr);
		}
		String nameAttr = attr.getStringValue("name");
		if (nameAttr != null)
		{
			frame.setName(nameAttr);
		}
		String widthAttr = attr.getStringValue("width");
		int[] widthTemp_out = new int[]{0};
		// The width changes only when tryParse succeeds. Otherwise the default 300 stays.
		boolean isWidthParsed = UInt16Extensions.tryParse(widthAttr, 3, CultureInfo.getInvariantCulture(), widthTemp_out);
		int width_out = widthTemp_out[0];
		if (isWidthParsed)
		{
			frame.setWidth(width_out);
		}
		String heightAttr = attr.getStringValue("height");
		int[] heightTemp_out = new int[]{0};
		boolean isHeightParsed = UInt16Extensions.tryParse(heightAttr, 3, CultureInfo.getInvariantCulture(), heightTemp_out);
		int height_out = heightTemp_out[0];
		if (isHeightParsed)
		{
			frame.setHeight(height_out);
		}
		// Remaining attributes are copied as is. The four held in fields are excluded so writeTo
		// stays their only source.
		AttributeCollection.copyAttributes(attr, frame.getAttributes(), new String[] { "src", "name", "width", "height" });
		return frame;
	}
	
	@Override
	public Object deepClone()
	{
		return cloneElement();
	}
}
