/*
 * Wraps a field whose first argument is entry text and whose switches set bold or italic page
 * numbers, an entry type, a page-range bookmark name, a page-number replacement and a yomi.
 * Package callers use isValidReference to accept only fields whose start leads, through first
 * children, to a type-1 node and whose source text is neither blank nor colon-led. They use
 * findPageRangeBookmark to resolve the range bookmark, and formatPageNumber to render numbers in
 * the page-number style of the enclosing section.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

public class FieldXE extends Field implements SwitchTypeProvider
{
	/**
	 * getSwitchType maps positions in this table, so reordering or inserting keys changes which
	 * switches count as type 1 or type 2.
	 */
	private static final KeywordTable switchKeys = new KeywordTable("\\b", "\\i", "\\f", "\\r", "\\t", "\\y");

	final boolean isValidReference(FieldSwitchSource source)
	{
		if (isValid())
		{
			if (hasTextValue(source))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks down first children from the field start, skipping node types 17 and 18, and succeeds
	 * only on reaching type 1; a missing child or any other type fails.
	 */
	private boolean isValid()
	{
		Node item = getStart();
		for (;;)
		{
			if ((item = item.getChild(0)) == null)
			{
				return false;
			}
			switch (item.getNodeType())
			{
				case 1:
					return true;
				case 17:
				case 18:
					continue;
			}
			return false;
		}
	}

	private static boolean hasTextValue(FieldSwitchSource source)
	{
		String value;
		if ((value = source.getText()) == null)
		{
			return false;
		}
		int i;
		if ((i = StringUtils.indexOfNonWhitespace(value)) == -1)
		{
			return false;
		}
		// Text whose first non-whitespace character is a colon is rejected, so "  :abc" fails
		// while " a:b" passes; null or all-whitespace text has already failed above.
		if (value.charAt(i) == ':')
		{
			return false;
		}
		return true;
	}

	final BookmarkSource findPageRangeBookmark(FieldSwitchSource source) throws Exception
	{
		String bookmarkName;
		// A non-null source supplies the bookmark name instead of this field's own \r switch, and
		// a name without text means no bookmark.
		if (!StringUtils.hasText(bookmarkName = source != null ? source.getPageRangeBookmarkName() : getPageRangeBookmarkName()))
		{
			return null;
		}
		BookmarkSource bookmark;
		// A found bookmark is dropped when its node's first child type differs from the field
		// start's; when no bookmark is found, the null result passes through unchanged.
		if ((bookmark = getStart().getOwnerDocument().getLayoutCache().findSource(bookmarkName)) != null && nodeType(bookmark.getNode()) != nodeType(getStart()))
		{
			return null;
		}
		return bookmark;
	}

	/**
	 * Requires the node to have a first child, since the child's type is read directly.
	 */
	private static int nodeType(Node n)
	{
		return n.getChild(0).getNodeType();
	}

	final String formatPageNumber(int pageNumber)
	{
		// The ancestor found with code 2 is cast to Section, so the field must have that ancestor
		// for the cast and the page setup lookup to work.
		return PageNumberFormatter.formatNumber(pageNumber, ((Section)getStart().getAncestor(2)).getPageSetup().getPageNumberStyle(), false);
	}

	/** 
	 Describes which category of switch is specified by a switch name. For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getSwitchType(String name)
	{
		// Positions follow switchKeys: \b and \i give 1, \f, \r, \t and \y give 2, and names
		// outside the table fall through to 0.
		switch (switchKeys.indexOf(name))
		{
			case 0:
			case 1:
				return 1;
			case 2:
			case 3:
			case 4:
			case 5:
				return 2;
		}
		return 0;
	}

	public String getText()
	{
		return getSwitches().getNameAt(0);
	}

	public void setText(String value) throws Exception
	{
		getSwitches().setArgument(0, value);
	}

	final DocumentRange getTextRange()
	{
		return getSwitches().getRangeAt(0);
	}

	/** 
	 Whether page number is formatted bold.
	*/
	public boolean isBold()
	{
		return getSwitches().containsName("\\b");
	}

	public void isBold(boolean value)
	  throws Exception
	{
		getSwitches().setSwitch("\\b", value);
	}

	/** 
	 Entry type.
	*/
	public String getEntryType()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\f", false);
}

public void setEntryType(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\f", value);
	}

	/** 
	 Whether page number is formatted italic.
	*/
	public boolean isItalic()
	{
		return getSwitches().containsName("\\i");
	}

	public void isItalic(boolean value)
	  throws Exception
	{
		getSwitches().setSwitch("\\i", value);
	}

	/** 
	 Name of the bookmark marking the page range, as specified by the `\r` switch.
	*/
	public String getPageRangeBookmarkName()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\r", false);
}

public void setPageRangeBookmarkName(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\r", value);
	}

	/** 
	 Page number replacement.
	*/
	public String getPageNumberReplacement()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\t", false);
}

public void setPageNumberReplacement(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\t", value);
	}

	final DocumentRange getPageNumberRange()
	{
		return getSwitches().getSwitchRange("\\t");
	}

	/** 
	 Yomi, as specified by the `\y` switch.
	*/
	public String getYomi()
	{
	FieldCode switches = getSwitches();
	return switches.getSwitchValue("\\y", false);
}

public void setYomi(String value)
  throws Exception
	{
		getSwitches().setSwitchValue("\\y", value);
	}
}
