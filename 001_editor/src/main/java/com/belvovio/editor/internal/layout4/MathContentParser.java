/*
 * Builds a tree of CompositeNode2 nodes from the consecutive m elements at the reader's position.
 * The oMath and oMathPara elements go to MathElementHandler, which calls back through the
 * NodeContainer methods. insertChild attaches each new node to the node on top of the stack, or
 * makes it the root, and then pushes it; finish pops it, so the two calls must be paired. If no
 * node was inserted, parse returns an empty OfficeMathDisplay node.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class MathContentParser extends ShapeTags implements NodeContainer
{
	private DocumentBuilderBase reader;
	private ObjectStack<CompositeNode2> stack = new ObjectStack<CompositeNode2>();
	private CompositeNode2 rootNode;
	/**
	 * The switch cases depend on this order: oMath is 0, oMathPara is 1 and rPr is 2.
	 */
	private static final KeywordTable MATH_TAGS = new KeywordTable("oMath", "oMathPara", "rPr");

	private MathContentParser(DocumentBuilderBase reader)
	{
		this.reader = reader;
	}

	static CompositeNode2 parse(DocumentBuilderBase reader) throws Exception
	{
		MathContentParser parser = new MathContentParser(reader);
		parser.parseMathElements();
		CompositeNode2 result = parser.rootNode == null ? new CompositeNode2(new OfficeMathDisplay()) : parser.rootNode;
		result.setFlag(true);
		return result;
	}

	private void parseMathElements() throws Exception
	{
		while (reader.getSpanBuilder().isElement("m"))
		{
			switch (MATH_TAGS.lookup(reader.getSpanBuilder().getLocalName()))
			{
				case 0:
					MathElementHandler.parseOMath(this);
					break;
				case 1:
					MathElementHandler.parseOMathPara(this);
					break;
				default:
					// Any other math element goes to handleUnexpectedTag.
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		}
	}

	@Override
	public final void appendChild(MathObject mathObject)
	{
		insertChild(mathObject, new FormattingProperties());
	}

	@Override
	public final void insertChild(MathObject mathObject, CountedSource direct)
	{
		CompositeNode2 container = new CompositeNode2(mathObject, ((FormattingProperties) direct));
		if (currentParent() == null)
		{
			rootNode = container;
		}
		else
		{
			currentParent().addChild(container);
		}
		stack.push(container);
	}

	@Override
	public final void finish()
	{
		stack.pop();
	}

	@Override
	public final CountedSource getLastChild()
	{
		// A fresh empty set is returned on every call, so no state is kept for the last child.
		return new FormattingProperties();
	}

	@Override
	public final void close() throws Exception
	{
		Node2 emptyNode = MathParagraphHelper.findEmptyNode((XmlDocumentReader) reader);
		if (emptyNode != null)
		{
			// An empty node found at the reader becomes a child of the node currently on top of
			// the stack.
			currentParent().addChild(emptyNode);
		}
	}

	@Override
	public final void setParent(CountedSource direct) throws Exception
	{
		// Reads the ctrlPr children: rPr is applied into the given properties and every other
		// child is skipped.
		while (reader.getSpanBuilder().isElement("ctrlPr"))
		{
			switch (MATH_TAGS.lookup(reader.getSpanBuilder().getLocalName()))
			{
				case 2:
					FormattingProperties properties = (FormattingProperties) direct;
					MathParagraphHelper.applyProperties(properties, (XmlDocumentReader) reader);
					break;
				default:
					reader.getSpanBuilder().skipElement();
					break;
			}
		}
	}

	@Override
	public final DocumentBuilderBase getStyles()
	{
		return reader;
	}

	@Override
	public final OoxmlReader getResources()
	{
		return reader.getSpanBuilder();
	}

	private CompositeNode2 currentParent()
	{
		// An empty stack yields null, which makes the first inserted node the root.
		return stack.size() == 0 ? null : stack.peek();
	}
}
