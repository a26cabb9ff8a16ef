/*
 * Holds an ordered list of Node2 children together with two lazily created property objects.
 * addChild makes this sequence the child's parent. copy produces an independent tree by copying
 * both property objects and every child. attach stores the ContentCollection and applies its style
 * map to those properties. getText joins the text of the children that are TextContainer
 * instances.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;

final class ElementSequence implements Cloneable
{
	private ContentCollection _context;
	private ArrayList<Node2> _children;
	private FormattingProperties paraProps;
	private ParagraphProperties2 charProps;

	ElementSequence()
	{
		_children = new ArrayList<Node2>();
	}

	ElementSequence(ParagraphProperties2 charProps, FormattingProperties fmtProps)
	{
		_children = new ArrayList<Node2>();
		this.charProps = charProps;
		paraProps = fmtProps;
	}

	/**
	 * Deep copy: the clone shares nothing mutable with the source. Each copied child goes through
	 * addChild, so its parent becomes the new sequence rather than the original one.
	 */
	final ElementSequence copy()
	{
		ElementSequence elementSequence = (ElementSequence) memberwiseClone();
		if (charProps != null)
		{
			elementSequence.charProps = charProps.copy();
		}

		if (paraProps != null)
		{
			elementSequence.paraProps = paraProps.copy();
		}

		if (_children != null)
		{
			// Replaces the list reference inherited from the shallow clone, so that adding copies
			// does not also grow the source's list.
			elementSequence._children = new ArrayList<Node2>(_children.size());
			for (Node2 child : _children)
			{
				elementSequence.addChild(child.copy());
			}
		}

		return elementSequence;
	}

	final void addChild(Node2 child)
	{
		child.setParent(this);
		ListUtil.add(_children, child);
	}

	/**
	 * The context is stored first, before any style is applied. The getters create empty property
	 * objects if none were set, so attach works on a sequence built with the no-argument
	 * constructor. Styles are resolved on charProps before its tab list and paraProps are applied.
	 */
	final void attach(ContentCollection context)
	{
		_context = context;
		getCharProps().resolveStyles(context.getStyleMap());
		getCharProps().getTabList().apply(this, context.getStyleMap());
		getParaProps().apply(this, context.getStyleMap());
	}

	final String getText()
	{
		StringBuilder text = new StringBuilder();
		for (Node2 child : _children)
		{
			TextContainer t = MapUtil.safeCast(child, TextContainer.class);
			if (t != null)
			{
				MapUtil.append(text, t.getText());
			}
		}

		return text.toString();
	}

	final ContentCollection getContext()
	{
		return _context;
	}

	final ArrayList<Node2> getChildren()
	{
		return _children;
	}

	final Node2 getFirstChild()
	{
		return _children.size() > 0 ? _children.get(0) : null;
	}

	/**
	 * Lazily created on first access and then kept, so callers always receive a non-null object
	 * that they can modify in place.
	 */
	final ParagraphProperties2 getCharProps()
	{
		if (charProps == null)
		{
			charProps = new ParagraphProperties2();
		}

		return charProps;
	}

	final FormattingProperties getParaProps()
	{
		if (paraProps == null)
		{
			paraProps = new FormattingProperties();
		}

		return paraProps;
	}

	/**
	 * The class implements Cloneable, so Object.clone performs a shallow field copy here. The
	 * checked exception is only rethrown unchecked.
	 */
	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
