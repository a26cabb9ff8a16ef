package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.text.util.Marker;
import com.belvovio.editor.internal.text.util.Substrings;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.xml.XmlAttributes;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlText;

/// <summary>
/// FoNode that builds an XmlElement from a tag.
/// </summary>
public abstract class XmlElementBuilder extends FoNode implements Marker
{
	/**
	 * Static and shared by every builder. Each xmlns declaration met in any element is added here
	 * and stays for later elements. It starts with the xlink prefix only.
	 */
	private final static Dictionary<String, String> namespaceUris = new Dictionary<String, String>();
	static
	{
		namespaceUris.addItem("xlink", "http://www.w3.org/1999/xlink");
	}

	// xml element and document.
	protected String elementName;
	protected XmlElement element;
	protected XmlDocument document;

	/// <summary>
	/// Attributes for node.
	/// </summary>
	private XmlAttributes attributes;

	/// <summary>
	/// Creates a builder with the given parent node.
	/// </summary>
	public XmlElementBuilder(FoNode parent)
	{
		super(parent);

		// Attributes stay null until startText stores them. writeElement and reapplyAttributes
		// read them, so startText must run first.
		this.attributes = null;
	}

	/// <summary>
	/// Forwards children from the XSL-FO namespace.
	/// </summary>
	@Override public void processChild(
		XmlLocation locator,
		String namespaceUri,
		String localName)
	{
		// Children from any other namespace are dropped without being written.
		if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", namespaceUri))
		{
			writeChild(locator, namespaceUri, localName);
		}
	}

	/**
	 Stores element name, locator and attributes.
	 <param name="attributes">Node attributes</param>
	*/
	@Override public void startText(
		String name,
		XmlLocation locator,
		XmlAttributes attributes,
		StyledNode context)
	{
		this.setLocation(locator);
		this.elementName = name;
		this.attributes = attributes;
	}

	public final XmlDocument getDocument2()
	{
		return document;
	}

	/**
	 Empty style resolver for xml builders.
	 <param name="context">Element context</param>
	 <param name="propertyName">Property name</param>
	 <returns>Empty value</returns>
	*/
	public PointF2 resolveStyle(
		Vector2 context,
		String propertyName)
	{
		return PointF2.empty;
	}

	/**
	 No new context frame.
	 <returns>null to mark as no new stack frame</returns>
	*/
	public final ExtendedSizeProperties shouldPushStack()
	{
		return null;
	}

	/**
	 Returns XML name for element.
	*/
	@Override public String getLocalName()
	{
		return this.elementName;
	}

	/**
	 Generates actual xml elements and appends them to parent.
	 <param name="document">Target document to create the element in</param>
	 <param name="parent">Parent to append elements to</param>
	*/
	public final void writeElement(XmlDocument document, XmlElement parent)
	{
		// Attributes are applied once and then cleared, so any later reapplyAttributes sees null.
		this.document = document;
		this.element = document.createElement(this.elementName, getDefaultValue());

		// Apply atributes.
		applyAttributes(this.element, this.attributes);

		// We no longer need attributes.
		this.attributes = null;

		// Add to parent tag.
		parent.appendChild(this.element);
	}

	private static void applyAttributes(XmlElement element, XmlAttributes attributes)
	{
		// Apply atributes.
		for (int i = 0; i < attributes.getCount(); i++)
		{
			String value = attributes.getValue(i);
			String name = attributes.getLocalName(i);
			// Only the first colon splits the name, e.g. "a:b:c" gives prefix "a" and local name
			// "b:c".
			int separatorPos = StringHelper.indexOf(name, ":");
			if (separatorPos == -1)
			{
				element.setAttribute(name, value);
			}
			else
			{
				String namespacePrefix = Substrings.substring(name, 0, separatorPos);
				String localName = StringHelper.substring(name, separatorPos + 1);
				// Register namespace declarations.
				if (StringHelper.areEqual(namespacePrefix, "xmlns"))
				{
					// An xmlns:p="uri" declaration only registers p; it is never set as an
					// attribute on the element. Later attributes using p resolve through this
					// entry.
					namespaceUris.addItem(localName, value);
				}
				else
				{
					String[] namespaceUri = new String[]
					{
						null
					};
					// An undeclared prefix leaves namespaceUri[0] null, so the attribute is set
					// with a null namespace. Prefixes resolve in attribute order, so a declaration
					// must come before its use.
					namespaceUris.tryGetValue(namespacePrefix, namespaceUri);
					element.setAttribute(localName, namespaceUri[0], value);
				}
			}
		}
	}

	/**
	 Applies the stored attributes to the element again.
	 <param name="document">Target document</param>
	 <param name="parent">Parent for the element</param>
	*/
	public final void reapplyAttributes(XmlDocument document, XmlElement parent)
	{
		// The document and parent arguments are not used. The attributes stored since startText
		// are applied to the current element.
		applyAttributes(this.element, this.attributes);
	}

	/**
	 Disconnects the element from the old document and creates a new one with this element as its single root element.
	 <returns>XmlDocument that has only this element</returns>
	*/
	public final XmlDocument createStandaloneDocument()
	{
		// Fields are cleared first, so a failure below leaves them null or pointing at the partly
		// built document.
		this.document = null;
		this.element = null;
		try
		{
			this.document = new XmlDocument();

			XmlElement xmlElement = document.createElement(this.elementName, getDefaultValue());
			document.appendChild(xmlElement);

			this.element = this.document.getDocumentElement();
			reapplyAttributes(document, this.element);

			// A default namespace is added only when reapplied attributes did not already set one.
			if (!this.element.hasAttribute("xmlns", "http://www.w3.org/2000/xmlns/"))
			{
				this.element.setAttribute("xmlns", "http://www.w3.org/2000/xmlns/", getDefaultValue());
			}

			this.element.setAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
		}
		catch (RuntimeException ex)
		{
			// Errors are ignored; the document built so far is returned.
		}

		// May be a document without its attributes or xlink declaration if an exception stopped
		// the steps above.
		return this.document;
	}

	/**
	 Writes an XmlElementBuilder child into this element.
	*/
	@Override public void addChild(FoNode child)
	{
		// Other child types are ignored. this.element must already exist, so this builder has to
		// be written before its children.
		if (TypeHelper.isInstanceOf(child, XmlElementBuilder.class))
		{
			((XmlElementBuilder) child).writeElement(this.getDocument2(), this.element);
		}
	}

	/**
	 Writes a text node when a string of characters is encountered.
	 <param name="ch">String of character array to write as a text node</param>
	 <param name="start">Start index for string</param>
	 <param name="length">Length to read from string</param>
	 <param name="context">Assembly context</param>
	 <param name="locator">XML Locator</param>
	*/
	@Override public void characters(
		char[] ch,
		int start,
		int length,
		StyledNode context,
		XmlLocation locator)
	{
		// Needs document and element from writeElement or createStandaloneDocument. The text node
		// holds ch[start .. start+length).
		super.characters(ch, start, length, context, locator);
		String text = StringHelper.fromChars(ch, start, length);
		XmlText textNode = document.createTextNode(text);
		element.appendChild(textNode);
	}
}
