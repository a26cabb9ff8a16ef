/*
 * Models a bracketed segment that resolves to a hyperlink, either from a HyperlinkInfo right
 * sibling or from a cache of BracketReferenceParser entries keyed by a string built from its saved
 * or own text. update drives resolution: unresolved segments wait on a shared stack until a later
 * resolved, owned, empty segment hands them its key and saved text. getResult reads the sibling
 * first and the cached parser second. ensureBrackets rewrites the first child's text inside square
 * brackets.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;

class FieldSegment extends ElementBase
{
	private BracketReferenceParser cachedValue;
	
	/**
	 Gets the node type.
	*/
	@Override
	final byte getKind()
	{
		return 8;
	}
	
	@Override
	final int getNodeKind()
	{
		return 1;
	}
	
	@Override
	final boolean matchesAt(String text, int index)
	{
		return false;
	}
	
	@Override
	final boolean canContain(NodeVisitor visitor)
	{
		// Every visitor is accepted. The segment is completed before the visitor is added as a
		// child.
		complete();
		addChild(visitor);
		return true;
	}
	
	static boolean copyContent(DelimiterNode target, DelimiterNode source)
	{
		target.attach(source);
		// The attach happens even when the bracket check then returns false.
		return MarkdownHelper.isBalancedBrackets(target, source, '[', ']');
	}
	
	/**
	 Resolves this segment's key against the cache. Unresolved segments are pushed on the stack;
	 a resolved empty segment resolves the top one with its own key and passes its saved text on.
	 */
	final boolean update(HashMap<String, BracketReferenceParser> cache, ObjectStack<FieldSegment> empties)
	{
		// An unresolved segment that is not owned with text is pushed and its saved text is
		// cleared. A later resolved, owned, empty segment pops only the top entry, resolves it
		// with its own key, gives it its saved text and returns true.
		if (applyCache(getKey(), cache))
		{
			if (isOwnedEmpty() && empties.size() > 0)
			{
				FieldSegment pt = empties.pop();
				pt.applyCache(getKey(), cache);
				pt.savedText = this.savedText;
				return true;
			}
			
			return false;
		}
		
		// An owned segment that has text returns true without waiting on the stack.
		if (isOwnedNonEmpty())
		{
			return true;
		}
		
		empties.push(this);
		this.savedText = "";
		
		return false;
	}
		
	final boolean hasResult()
	{
		return getResult() != null;
	}
	
	private boolean isOwnedEmpty()
	{
		return isOwnedHere() && StringUtils.isNullOrEmpty(getText());
	}
	
	private boolean isOwnedNonEmpty()
	{
		return isOwnedHere() && !StringUtils.isNullOrEmpty(getText());
	}
	
	/**
	 Wraps the text of the first child in square brackets, adding an empty child first if there is none.
	 */
	final void ensureBrackets()
	{
		if (getCount() == 0)
		{
			addChild(new EmptyTokenMatcher(""));
		}
		
		// If the first child is some other node, nothing is wrapped. A remainder of x becomes [x].
		EmptyTokenMatcher empty = MapUtil.cast(getChild(0), EmptyTokenMatcher.class);
		if (empty != null)
		{
			empty.matchesAt("[" + empty.getRemainder() + "]", 0);
		}
	}
	
	private String savedText;
	
	final void setSavedText(String value)
	{
		savedText = value;
	}
	
	private boolean applyCache(String key, HashMap<String, BracketReferenceParser> cache)
	{
		Ref<BracketReferenceParser> ref = new Ref<BracketReferenceParser>(cachedValue);			
		// A HyperlinkInfo right sibling counts as resolved and skips the lookup, so cachedValue
		// stays unchanged. Otherwise the Ref, seeded with cachedValue, takes whatever the lookup
		// writes.
		boolean result = findResult() != null || MapUtil.tryGetValue(cache, key, ref);
		cachedValue = ref.get();
		
		return result;
	}
	
	private String getKey()
	{
		if (StringUtils.isNullOrEmpty(savedText))
		{
			return StringFormatter.format(savedText, CultureInfo2.getCurrent());
		}
		else
			return StringFormatter.format(getText(), CultureInfo2.getCurrent());
	}
	
	final HyperlinkInfo getResult()
	{
		if (findResult() != null)
		{
			return findResult();
		}
		
		if (cachedValue != null)
		{
			return cachedValue.getContentNode();
		}
		
		return null;
	}
	
	final String getBracketedText()
	{
		if (StringUtils.isNullOrEmpty(savedText))
		{
			return StringFormatter.format("{0}{1}{2}", '[', savedText, ']');
		}
		else
			return "";
	}
	
	/**
	 * Owned means no HyperlinkInfo to the right and a FieldSegment on the left only. Segments on
	 * both sides, on neither side, or on the right alone all give false.
	 */
	private boolean isOwnedHere()
	{
		if (findResult() != null)
		{
			return false;
		}
		
		FieldSegment li = MapUtil.cast(getLeftSibling(), FieldSegment.class);
		FieldSegment ri = MapUtil.cast(getRightSibling(), FieldSegment.class);
		
		if (li != null && ri != null || li == null && ri == null)
		{
			return false;
		}
		
		if (li != null)
		{
			return true;
		}
		
		return false;
	}
	
	private HyperlinkInfo findResult()
	{
		return MapUtil.cast(getRightSibling(), HyperlinkInfo.class);
	}
}
