package com.belvovio.editor.markup;

import com.belvovio.editor.htmlcss.dom.tokens.ContentNode;
import com.belvovio.editor.htmlcss.dom.tokens.ContentNodeList;
import com.belvovio.editor.htmlcss.dom.tokens.OpenTag;
import com.belvovio.editor.htmlcss.dom.tokens.TextNode;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.System.Converter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/** 
 Restructures mirror elements that break each other's nesting hierarchy
*/
public class ElementNestingFixer
{
	/** 
	 Fixes crossed open and closing tags in the specified node list
	 
	 @param nodes List of nodes to be fixed
	*/
	public static void restructureElements(ContentNodeList nodes)
	{
		// crossedTags holds open tags that are not self-closing and not yet closed. rootTags
		// collects closing tags with no open match. toFix pairs a closing tag with the names of
		// tags opened after its match.
		Stack<OpenTag> crossedTags = new Stack<OpenTag>();
		List<com.belvovio.editor.htmlcss.dom.tokens.ElementTag> rootTags = new List<com.belvovio.editor.htmlcss.dom.tokens.ElementTag>();
		List<OpenTag> tmpStack = new List<OpenTag>();
		List<KeyValuePair<com.belvovio.editor.htmlcss.dom.tokens.ElementTag, List<String>>> toFix = new List<KeyValuePair<com.belvovio.editor.htmlcss.dom.tokens.ElementTag, List<String>>>();

		Iterator nodeIterator = nodes.iterator();
		while (nodeIterator.hasNext())
		{
			ContentNode node = (ContentNode)nodeIterator.next();
			TextNode text = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(node, TextNode.class);
			if (text != null)
			{
				// escape bare ampersands in the text content
				if (StringExtensions.contains(text.getText(), "&"))
					text.setText(StringExtensions.replace(text.getText(), "&", "&amp;"));

			}
			else
			{
				OpenTag otag;
				if ((otag = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(node, OpenTag.class)) != null)
				{
					// push it for later use
					if (!otag.isSelfClosing())
						crossedTags.push(otag);

				}
				else
				{
					{
						com.belvovio.editor.htmlcss.dom.tokens.ElementTag ctag;
						// OpenTag is tested first, so any other ElementTag reaching here is
						// handled as a closing tag.
						if ((ctag = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(node, com.belvovio.editor.htmlcss.dom.tokens.ElementTag.class)) != null)
						{
							if (crossedTags.size() == 0)
							{
								// just a simple tag with nothing to cross
								rootTags.addItem(ctag);
							}
							// 5 - ordinal case-insensitive comparison
							else if (crossedTags.size() > 0 && StringExtensions.equals(crossedTags.peek().getTagName(), ctag.getTagName(), (short) 5))
							{
								// clean matching tag
								// the tag we just closed was open, so remove it from crossed
								// stack
								if (!crossedTags.peek().isSelfClosing())
									crossedTags.pop();
								else
									// this is a standalone tag, so add the closing tag as a root
									// to crossing hierarchy
									rootTags.addItem(ctag);

							}
							else
							{
								// there were some tags we crossed that we did not close
								tmpStack.clear();
								boolean closingTagFound = false;
								// For <b><i>x</b>, i is popped into tmpStack, then b matches, so
								// toFix gets (</b>, [i]) and neither tag stays on the stack.
								while (crossedTags.size() > 0)
								{
									// another crossed tag
									OpenTag stackTag = crossedTags.pop();
									if (StringExtensions.equals(stackTag.getTagName(), ctag.getTagName(), (short) 5))
									{
										// this is an open tag, corresponding to our close tag - so we
										// need to insert open a similar tag right before - to match
										// correct hierarchy
										closingTagFound = true;
										List<String> ordered = tmpStack.convertAll(new Converter()
										{
											@Override
											public Object invoke(Object item)
											{
												return ((OpenTag)item).getTagName();
											}
										});
										// and that's it - this tag is the reason we went out of the
										// loop of iteration of a stack
										toFix.addItem(new KeyValuePair<com.belvovio.editor.htmlcss.dom.tokens.ElementTag, List<String>>(ctag, ordered));
										break;

									}
									else
										// else - consider this unused tag as root node
										tmpStack.addItem(stackTag);

								}
								// here, non-matching tags are already removed
								if (!closingTagFound)
								{
									// return back the opened tags
									for (int i = tmpStack.size() - 1; i >= 0; i--)
										crossedTags.push(tmpStack.get_Item(i));

									// and put the closing tag as a root one
									rootTags.addItem(ctag);
								}

							}
						}
					}
				}
			}
		}

		// Insertions wait until the scan ends, so the node list is not changed while it is being
		// iterated.
		Iterator fixIterator = toFix.iterator();
		try
		{
			while (fixIterator.hasNext())
			{
				KeyValuePair kv = (KeyValuePair)fixIterator.next();
				Iterator nameIterator = ((List)kv.getValue()).iterator();
				try
				{
					while (nameIterator.hasNext())
					{
						String tagName = (String)nameIterator.next();
						// Each name goes right before the same closing tag, so the names keep
						// tmpStack order, innermost first.
						nodes.insertBefore(new com.belvovio.editor.htmlcss.dom.tokens.ElementTag(null, null, tagName, false), (ContentNode)kv.getKey());
					}
				}
				finally
				{
					if (Operators.is(nameIterator, IDisposable.class))
						((IDisposable)nameIterator).dispose();
				}

			}
		}
		finally
		{
			if (Operators.is(fixIterator, IDisposable.class))
				((IDisposable)fixIterator).dispose();
		}
		// add root tags that persisted through fixing operation
		Iterator rootIterator = rootTags.iterator();
		try
		{
			while (rootIterator.hasNext())
				nodes.addNode((com.belvovio.editor.htmlcss.dom.tokens.ElementTag)rootIterator.next());
		}
		finally
		{
			if (Operators.is(rootIterator, IDisposable.class))
				((IDisposable)rootIterator).dispose();
		}

	}
}
