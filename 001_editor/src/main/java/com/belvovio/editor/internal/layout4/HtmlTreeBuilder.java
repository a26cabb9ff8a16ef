/*
 * Builds an element tree from an XML-parsed HTML stream. build streams nodes from an XmlCursor and
 * wraps the resulting root in a DocumentLoader4 with 0. openElements is a stack of open elements:
 * start tags push, end tags pop, and new elements and text are added as children of the stack top.
 * The first start element becomes root. End tags whose names are in voidElements are ignored, so
 * such elements are popped only when they are self-closing.
 */
package com.belvovio.editor.internal.layout4;

final class HtmlTreeBuilder
{
	/**
	 * Stays null when the stream holds no element; that null is what build passes to
	 * DocumentLoader4.
	 */
	private com.belvovio.editor.internal.layout4.HtmlElement2 root;
	private com.belvovio.editor.internal.layout4.ObjectStack2 openElements = new com.belvovio.editor.internal.layout4.ObjectStack2();
	/**
	 * Matched case-insensitively by isVoidElement.
	 */
	private String[] voidElements = new String[]{
		"area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track",
		"wbr", "script", "command", "keygen", "menuitem"
	};

	static com.belvovio.editor.internal.layout4.DocumentLoader4 build(
		com.belvovio.editor.internal.support.internal.DataStream stream)
	{
		final HtmlTreeBuilder builder = new HtmlTreeBuilder();
		builder.readDocument(stream);
		return new DocumentLoader4(builder.root, 0);
	}

	private void readDocument(com.belvovio.editor.internal.support.internal.DataStream stream)
	{
		final com.belvovio.editor.internal.layout4.XhtmlDtdResolver dtdResolver = new XhtmlDtdResolver();
		final com.belvovio.editor.internal.support.internal.XmlCursor xmlReader =
			com.belvovio.editor.internal.support.internal.XmlFactory.create(stream, dtdResolver);
		while (xmlReader.read())
		{
			dtdResolver.setSkipDtd(xmlReader.getNodeType());
			switch (xmlReader.getNodeType())
			{
				// These four node types are all treated as text. "\r\n" is replaced before lone
				// "\r", so "a\r\nb\rc" becomes "a\nb\nc"; the reverse order would turn "\r\n" into
				// "\n\n".
				case 4:
				case 6:
				case 12:
				case 24:
					final String textContent =
						xmlReader.getValue().replace("\r\n", "\n").replace("\r", "\n");
					this.appendText(textContent);
					break;

				case 1:
					// Attributes are read first because moving through them shifts the cursor off
					// the element; moveToElement returns it so the name and empty flag describe
					// the element.
					final AttributeCollection attributes = new AttributeCollection();
					if (xmlReader.hasAttributes())
					{
						while (xmlReader.moveToNextAttribute())
						{
							attributes.addAttribute(
								new com.belvovio.editor.internal.layout4.NameValuePair(xmlReader.getName(),
									xmlReader.getValue()));
						}
					}

					xmlReader.moveToElement();
					this.openElement(xmlReader.getName(), xmlReader.getNamespaceURI(),
						xmlReader.isEmptyElement(), attributes);
					break;

				case 2:
					if (!this.isVoidElement(xmlReader.getName()))
					{
						final String actualName = xmlReader.getName();
						final String namespace = xmlReader.getNamespaceURI();
						this.closeElement(actualName, namespace);
					}

					break;

				default:
					break;
			}
		}
	}

	private void openElement(String name, String namespaceUri, boolean isEmpty,
		AttributeCollection attributes)
	{
		// Elements that start after the stack has emptied are not attached to the tree.
		// Self-closing elements are pushed and then popped at once.
		if (this.root == null)
		{
			this.root = createElement(name, namespaceUri, attributes);
			this.openElements.push(this.root);
		}
		else if (!this.openElements.isEmpty())
		{
			this.appendElement(name, namespaceUri, attributes);
		}

		if (isEmpty)
		{
			this.closeElement(name, namespaceUri);
		}
	}

	private void closeElement(String name, String namespaceUri)
	{
		// Consistency checks; their results are not used.
		this.openElements.isEmpty();
		// The top of the stack is popped regardless of the name and namespace comparisons, so a
		// mismatched end tag still closes the innermost open element.
		final com.belvovio.editor.internal.layout4.HtmlElement2 top = (com.belvovio.editor.internal.layout4.HtmlElement2) this.openElements.peek();
		com.belvovio.editor.internal.support.internal.StringFormatter.sameString(top.getName(), name);
		com.belvovio.editor.internal.support.internal.StringFormatter.sameString(
			top.getNamespace(), namespaceUri);
		this.openElements.pop();
	}

	private void appendElement(String name, String namespaceUri, AttributeCollection attributes)
	{
		final com.belvovio.editor.internal.layout4.HtmlElement2 element =
			createElement(name, namespaceUri, attributes);
		this.appendChild(element);
		this.openElements.push(element);
	}

	private void appendText(String text)
	{
		// Text outside every open element, or directly inside an element named exactly "html", is
		// dropped.
		if (!this.openElements.isEmpty()
				&& !"html".equals(((com.belvovio.editor.internal.layout4.HtmlElement2) this.openElements.peek())
			.getName()))
		{
			this.appendChild(new com.belvovio.editor.internal.layout4.HtmlText(text));
		}
	}

	/**
	 * Assumes a non-empty stack; peek supplies the parent for the new child.
	 */
	private void appendChild(com.belvovio.editor.internal.layout4.HtmlChildNode node)
	{
		((com.belvovio.editor.internal.layout4.HtmlElement2) this.openElements.peek()).getChildNodes()
			.add(node);
	}

	private static com.belvovio.editor.internal.layout4.HtmlElement2 createElement(String name,
		String namespaceUri, AttributeCollection attributes)
	{
		return new com.belvovio.editor.internal.layout4.HtmlElement2(name, namespaceUri, attributes);
	}

	private boolean isVoidElement(String name)
	{
		// Comparison is ordinal and ignores case, so "BR" matches "br".
		for (int i = 0; i < this.voidElements.length; i++)
		{
			if (com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(name,
				this.voidElements[i],
				com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE))
			{
				return true;
			}
		}

		return false;
	}
}
