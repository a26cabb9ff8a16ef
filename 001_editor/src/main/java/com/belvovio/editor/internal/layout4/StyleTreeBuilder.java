/*
 * Builds a markup element tree around a cursor. Opening an element inserts it under the current
 * element and moves the cursor into it; closing moves the cursor back to the parent. Text,
 * comments, breaks and flag nodes are added as children without moving the cursor. The first node
 * inserted decides the root: a document or fragment root node becomes the root itself, and
 * anything else is placed under a new fragment root. Style attributes are shared between elements
 * through two caches, and toString prints the tree.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class StyleTreeBuilder
{
	// region Fields

	private MarkupElement root;
	private MarkupElement current;

	private HashMap<StyleProperties4, StyleAttribute> styleMap = new HashMap<StyleProperties4, StyleAttribute>();
	private HashMap<String, StringValue> attributeMap = new HashMap<String, StringValue>();

	// endregion

	// region Init

	StyleTreeBuilder()
	{
		this(null);
	}

	StyleTreeBuilder(MarkupElement root)
	{
		this.root = root;
		this.current = root;
	}

	// endregion

	// region Operations

	final void beginDocument()
	{
		// Only valid on an empty builder; the appended HtmlFormat then becomes the root.
		if (!(this.root == null))
		{
			throw new IllegalStateException();
		}

		appendNode(new HtmlFormat());
	}

	final void openElement(String name, int positionInParent)
	{
		appendNode(new MarkupElement(name, positionInParent));
	}

	final void closeElement()
	{
		// The root can't be closed, so the cursor never moves above it.
		if (this.current == this.root)
		{
			throw new IllegalStateException();
		}

		this.current.clear();
		this.current = this.current.getParent();
	}

	final void closeNamedElement(String name)
	{
		String currentName = this.current.getName();
		StringFormatter.equals(currentName, name);

		closeElement();
	}

	private void appendNode(MarkupElement node)
	{
		// Appends after the current element's last child, or at position 0 before any root exists.
		int position = (this.current != null) ? this.current.getChildren5().getCount() : 0;

		insertNode(position, node);
	}

	final void insertNode(int position, MarkupElement node)
	{
		boolean reset = false;

		// With no root yet, a document or fragment root node becomes the root and is not inserted
		// anywhere; any other node goes under a new FragmentRootNode.
		if (this.root == null)
		{
			if (node instanceof HtmlFormat || node instanceof FragmentRootNode)
			{
				this.root = node;
				reset = true;
			}
			else
			{
				this.root = new FragmentRootNode();
			}

			this.current = this.root;
		}

		if (!reset)
		{
			if (position >= 0)
			{
				this.current.getChildren5().getCount();
			}

			this.current.getChildren5().insert(position, node);
			// Inserting descends: later items go inside the new node until closeElement is called.
			this.current = node;
		}
	}

	final void addFlagAttribute(String name, boolean value)
	{
		addItem(new TextRunNode(name, value));
	}

	final void addText(String text)
	{
		addItem(new TextRun3(text));
	}

	private void addItem(FragmentChild item)
	{
		this.current.getChildren5().add(item);
	}

	final void addStyleAttribute(String name, String value)
	{
		StringFormatter.validateName(name, "style", StringComparison2.ORDINAL_IGNORE_CASE);

		// Equal name and value pairs share one StringValue instance; for example, width with 10
		// always maps to the key width=10.
		String key = name + "=" + value;
		StringValue attribute = MapUtil.get(this.attributeMap, key);
		if ((attribute) == null)
		{
			attribute = new StringValue(name, value);
			MapUtil.put(this.attributeMap, key, attribute);
		}

		this.current.getAttributes().add(attribute);
	}

	final void addNumericStyleAttribute(String name, int value)
	{
		String sValue = NumberFormatter.toText(value);

		addStyleAttribute(name, sValue);
	}

	final void addStyleRule(StyleProperties4 properties)
	{
		// An element keeps one style: the named style attribute is removed before the cached
		// StyleAttribute for these properties is added.
		this.current.getAttributes().removeNamed("style");

		StyleAttribute item = MapUtil.get(this.styleMap, properties);
		if ((item) == null)
		{
			item = new StyleAttribute(properties);
			this.styleMap.put(properties, item);
		}

		this.current.getAttributes().add(item);
	}

	final void addComment(String text)
	{
		addItem(new TextContent(text));
	}

	final void addBreak()
	{
		addItem(new ResetHandler());
	}

	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder();

		writeTree(this.root, 0, builder);

		return builder.toString();
	}

	private void writeTree(MarkupElement node, int level, StringBuilder builder)
	{
		// Indents two spaces per level and marks the element under the cursor with an asterisk;
		// only element children are recursed into.
		MapUtil.append(builder, StringFormatter.repeat(' ', level << 1) + node.getName() + (node == this.current ? "*" : ""));

		for (FragmentChild child9 : node.getChildren5())
		{
			FragmentChild child = child9;

			FragmentChild child2 = child;
			if (child2 instanceof MarkupElement)
			{
				MarkupElement element = (MarkupElement) child2;
				MarkupElement e = element;

				writeTree(e, level + 1, builder);
			}
		}
	}

	// endregion

	// region Properties

	final MarkupElement getCurrent()
	{
		return this.current;
	}

	final MarkupElement getRoot()
	{
		return this.root;
	}

	// endregion
}
