/*
 * Translates presentational HTML attributes of one element into CSS declarations held in a new
 * DefaultPropertyStore. convert looks up the element's title in a keyword table and dispatches on
 * its index, skipping attributes that are missing or empty, and color attributes pass through a
 * lazily built hex pattern. The TR and TD/TH branches first record the element's sibling position
 * in instance fields, and the cell handler reads both fields, so one converter has to see a row
 * before that row's cells. Cell borders, padding and rule lines come from the nearest Table
 * ancestor found by findAncestor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.debug.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ParserException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ValueParser;

class HtmlStyleConverter 
{
	//region Nested Types
	
	private enum CellPosition
	{
		/**
		 * The cell is in the first position.
		 */
		First,
		/**
		 * The cell is in the last position.
		 */
		Last,
		/**
		 * The cell is in a position other than first or last.
		 */
		Middle,
		/**
		 * The cell is in the first position and also in the last position.
		 */
		Only;

		/**
		 * Returns a copy of the constants array, so callers cannot alter the enum's own order.
		 */
		public static CellPosition[] getValues()
		{
			return (CellPosition[])values().clone();
		}

		/**
		 * Delegates to Enum.valueOf, which throws IllegalArgumentException for a name that is not
		 * one of the four constants.
		 */
		public static CellPosition fromName(String s)
		{
			return Enum.valueOf(CellPosition.class, s);
		}
	}
	
	//endregion
	
	//region Constants
	
	private static final String RULES_ATTR = "rules";
	private static final String BGCOLOR_ATTR = "bgcolor";
	private static final String BORDERCOLOR_ATTR = "bordercolor";
	private static final String ALIGN_ATTR = "align";
	private static final String CELLSPACING_ATTR = "cellspacing";
	private static final String DIR_ATTR = "dir";
	private static final String CELLPADDING_ATTR = "cellpadding";
	private static final String VALIGN_ATTR = "valign";
	
	//endregion
	
	//region Fields
	
	private final StyleResolver context;
	/**
	 * Shared by all instances and built on first use by getColorPattern, so read it only through
	 * that method.
	 */
	private static PatternMatcher colorPattern;

	/**
	 * Set by convert for TR elements and read by applyCell. It is null until a row has been
	 * converted, and switching on it in that state throws NullPointerException.
	 */
	private CellPosition rowPosition;
	/**
	 * Set by convert just before applyCell for TD and TH, so it always reflects the cell being
	 * converted.
	 */
	private CellPosition columnPosition;
	/**
	 * The five values accepted for the table rules attribute; any of them turns on collapsed
	 * borders in applyTable.
	 */
	private final ObjectList<String> validRules = new ObjectList<String>(5);

	/**
	 * convert and applyCell switch on the index of an entry here, so reordering or inserting
	 * entries shifts which handler runs. Indexes 11 to 14 serve the rules values.
	 */
	static private final KeywordTable RULE_KEYWORDS = new KeywordTable(
			new String[] { "A", "FONT", "BASEFONT", "IMG", "Table", "TD", "TH", "TR", "P", "DIV", "H1"
					, "rows", "cols", "none", "all" });

	
	//endregion
	
	//region Constructors
	
	public HtmlStyleConverter(StyleResolver context)
	{
		this.validRules.addItem("all");
		this.validRules.addItem("none");
		this.validRules.addItem("cols");
		this.validRules.addItem("rows");
		this.validRules.addItem("groups");
	
		this.context = context;
	}
	
	//endregion
	
	private static PatternMatcher getColorPattern()
	{
		if (colorPattern == null)
		{
			// Matches six hex digits, or three hex digits followed by optional whitespace. A match
			// replaces the attribute text with "#" plus the matched text, so "ff0000" becomes
			// "#ff0000", while "red" has no run of three hex digits and stays as given.
			colorPattern = new PatternMatcher("(?<HEX>[0-9A-Fa-f]{6})|(?<HEXS>[0-9A-Fa-f]{3})\\s*",
							0);
		}
		return colorPattern;
	}
	
	//region Methods
	
	public DefaultPropertyStore convert(AttributeHolder element)
	{
		DefaultPropertyStore style = new DefaultPropertyStore(this.context);

		// Any index not handled below, including the rules keywords at 11 to 14, reaches
		// applyDirection.
		switch (RULE_KEYWORDS.indexOf(element.getTitle()))
		{
			case 0: 
				applyLink(element, style);
				break;
			case 1:
			case 2:
				HtmlStyleConverter.applyFont(element, style);
				break;
			//IMG
			case 3:
				HtmlStyleConverter.applyFloat(element, style);
				break;
			//Table
			case 4:
				applyTable(element, style);
				break;
			//TD
			case 5:
			//TH
			case 6:
				// Position comes only from whether a previous and a next sibling exist. A cell
				// with neither is Only, which applyCell's position switches ignore, so a lone cell
				// gets no rule borders.
				if (element.getPreviousSibling() != null && element.getNextSibling() == null)
					this.columnPosition = CellPosition.First;
				else if (element.getPreviousSibling() == null && element.getNextSibling() == null)
					this.columnPosition = CellPosition.Only;
				else if (element.getPreviousSibling() == null && element.getNextSibling() != null)
					this.columnPosition = CellPosition.Last;
				else
					this.columnPosition = CellPosition.Middle;
				applyCell(element, style);
				break;
			//TR
			case 7:
				// Stored for the cells that follow; the row itself only gets its background here.
				if (element.getPreviousSibling() != null && element.getNextSibling() == null)
					this.rowPosition = CellPosition.First;
				else if (element.getPreviousSibling() == null && element.getNextSibling() == null)
					this.rowPosition = CellPosition.Only;
				else if (element.getPreviousSibling() == null && element.getNextSibling() != null)
					this.rowPosition = CellPosition.Last;
				else
					this.rowPosition = CellPosition.Middle;
				applyRowBackground(element, style);
				break;
			//P
			case 8:
			//DIV
			case 9:
			// Index 10 is H1, which is handled like P and DIV.
			case 10:
				applyTextAlign(element, style);
				break;
			default:
				applyDirection(element, style);
				break;
		}

		return style;
	}
	
	static void applyDirection(AttributeHolder element, DefaultPropertyStore style)
	{
		if (element.hasAttributeKey("dir"))
		{
			String s = element.getAttributeOr("dir");
			if (!StringUtils.isNullOrEmpty(s))
			{
				// Any non-empty dir value is copied, unlike applyTable, which accepts only rtl and
				// ltr.
				style.setDeclaration("direction", s, null);
			}
		}
	}
	
	static void applyLink(AttributeHolder element, DefaultPropertyStore style)
	{
		if (element.hasAttributeKey("href"))
		{
			// The href value is not inspected; its presence alone gives blue underlined text.
			style.setDeclaration("color", "blue", null);
			style.setDeclaration("text-decoration", "underline", null);
		}
	}
	
	static void applyFont(AttributeHolder element, DefaultPropertyStore style)
	{
		if (element.hasAttributeKey("color"))
		{
			String s = element.getAttributeOr("color");
			if (!StringUtils.isNullOrEmpty(s))
			{
				RegexMatch m = getColorPattern().match(s);
				if (m.isSuccess())
				{
					s = StringUtils.concat(new String[] {"#", m.getValue() });
				}
				style.setDeclaration("color", s, null);
			}
		}
	    if (element.hasAttributeKey("size"))
	    {
			String s = element.getAttributeOr("size");
			if (!StringUtils.isNullOrEmpty(s))
			{
				try 
				{
					CssIntegerValue i = (CssIntegerValue)new ValueParser().parseValue(s);
					// A leading sign makes the size relative to 3: if the parsed integer is 2 and
					// the text starts with '+', then 3 + 2 = 5 gives "x-large". Without a sign,
					// the integer maps directly, and fontSizeKeyword clamps numbers outside its
					// range.
					boolean relative = s.charAt(0) == '-' || s.charAt(0) == '+';
					if (relative)
					{
						s = fontSizeKeyword(3 + TypeHelper.castToInt(Integer.valueOf(i.getIntValue((short)1)), 9));
					}
					else
					{
						s = fontSizeKeyword(TypeHelper.castToInt(Integer.valueOf(i.getIntValue((short)1)), 9));
					}
				}
				catch (ParserException ex)
				{
					// On a parse failure the raw attribute text is kept and is still written as
					// font-size below.
					DebugLog.debugException(ex.getMessage(), ex);
				}
				style.setDeclaration("font-size", s, null);
			}
		}
	    if (element.hasAttributeKey("face"))
	    {
	    	String s = element.getAttributeOr("face");
	    	if (!StringUtils.isNullOrEmpty(s))
	    	{
	    		style.setDeclaration("font-family", s, null);
	    	}
	    }
	}
	
	void applyTable(AttributeHolder element, DefaultPropertyStore style)
	{
		if (element.hasAttributeKey("width"))
        {
			String s = element.getAttributeOr("width");
    		if (!StringUtils.isNullOrEmpty(s))
    		{
    			style.setDeclaration("width", s, null);
    		}
    	}
		if (element.hasAttributeKey("border"))
        {
			String s = element.getAttributeOr("border");
    		if (!StringUtils.isNullOrEmpty(s))
    		{
    			final int[] _value = { 0 };
    			// A border value that is not an integer counts as 1, so "3" gives "3px" and
    			// "thick" gives "1px"; the table border style is then set to outset.
    			boolean _tmp = !IntUtils.tryParseInt(s, _value);
    			int a = _value[0];
    			if (_tmp)
    			{
    				a = 1;
    			}
    			s = StringUtils.concat(new String[] {IntUtils.formatInt(a), "px"});
    			style.setDeclaration("border-width", s, null);
    			style.setDeclaration("border-style", "outset", null);
    		}
    	}
		if (element.hasAttributeKey(RULES_ATTR))
        {
			String s = element.getAttributeOr(RULES_ATTR);
    		// Any of the five valid rules values collapses borders; which value it is matters only
    		// to applyCell.
    		if (!StringUtils.isNullOrEmpty(s) && this.validRules.containsItem(s))
    		{
	            style.setDeclaration("border-collapse", "collapse", null);
    		}
    	}
		if (element.hasAttributeKey(BGCOLOR_ATTR))
        {
			String s = element.getAttributeOr(BGCOLOR_ATTR);
    		if (!StringUtils.isNullOrEmpty(s))
    		{
	            RegexMatch m = getColorPattern().match(s);
	            if (m.isSuccess())
	            {
	                s = StringUtils.concat(new String[] {"#", m.getValue()});
	            }
	            style.setDeclaration("background-color", s, null);
    		}
    	}
		if (element.hasAttributeKey(BORDERCOLOR_ATTR))
        {
			String s = element.getAttributeOr(BORDERCOLOR_ATTR);
    		if (!StringUtils.isNullOrEmpty(s))
    		{
	            RegexMatch m = getColorPattern().match(s);
	            if (m.isSuccess())
	            {
	                s = StringUtils.concat(new String[] {"#", m.getValue()});
	            }
	            style.setDeclaration("border-color", s, null);
	            // A border color also sets the style to solid, written after any outset style from
	            // the border attribute.
	            style.setDeclaration("border-style", "solid", null);
    		}
    	}
	    if (element.hasAttributeKey(ALIGN_ATTR))
        {
			String s = element.getAttributeOr(ALIGN_ATTR);
	    	if (!StringUtils.isNullOrEmpty(s))
	    	{
	    		// Only center, in any letter case, is converted, to a horizontal auto margin;
	    		// left, right and other values add nothing.
	    		if ("center".equals(StringUtils.toLowerCase(s)))
	    		{
	    			s = "0px auto";
	    			style.setDeclaration("margin", s, null);
	    		}
	    	}
    	}
	    if (element.hasAttributeKey(CELLSPACING_ATTR))
        {
			String s = element.getAttributeOr(CELLSPACING_ATTR);
	    	if (!StringUtils.isNullOrEmpty(s))
	    	{
	    		// Copied as given, so a bare number such as "4" carries no unit.
	    		style.setDeclaration("border-spacing", s, null);
	    	}
    	}
		// Node kind 1 is checked before the parent is cast to AttributeHolder, the same test
		// findAncestor uses.
		if (element.getParentNode() != null && element.getParentNode().getNodeKind() == 1)
		{
		    AttributeHolder parent = (AttributeHolder)element.getParentNode();
		    // A DIV or TD parent with centered align, its title compared in exact case, centers
		    // the table with auto side margins.
		    if (("DIV".equals(parent.getTitle()) || "TD".equals(parent.getTitle())) &&
		        parent.hasAttributeKey(ALIGN_ATTR))
		    {
		    	String s = parent.getAttributeOr(ALIGN_ATTR);
		    	if (!StringUtils.isNullOrEmpty(s))
		    	{
		    		if ("center".equals(StringUtils.toLowerCase(s)))
		    		{
		    			style.setDeclaration("margin-left", "auto", null);
		    			style.setDeclaration("margin-right", "auto", null);
		    		}
		    	}
		    }
		}
	    
		if (element.hasAttributeKey(DIR_ATTR))
		{
			String s = element.getAttributeOr(DIR_ATTR);
			// Only the exact lowercase values rtl and ltr are accepted here.
			if (!StringUtils.isNullOrEmpty(s)
					&& ("rtl".equals(s) || "ltr".equals(s)))
			{
				style.setDeclaration("direction", s, null);
			}
		}
	}
	
	void applyCell(AttributeHolder element, DefaultPropertyStore style)
	{
		// Get the ancestor.
		AttributeHolder trParent = HtmlStyleConverter.findAncestor(element, "Table", 3);
		// The Table is searched for at most three parents up, which covers TD, TR, TBODY, Table. A
		// cell with no Table in reach gets only its own attributes below.
		if (trParent != null)
		{
			if (trParent.hasAttributeKey("border"))
			{
	    		String s = trParent.getAttributeOr("border");
	    		if (!StringUtils.isNullOrEmpty(s))
	    		{
	    			final int[] _value = { 0 };
	    			// A table border of 0 clears the cell border. Any other value, or text that is
	    			// not an integer, gives a 1px inset cell border whatever the table's own
	    			// width.
	    			boolean _tmp = !IntUtils.tryParseInt(s, _value);
	    			int a = _value[0];
	    			if (_tmp)
	    			{
	    				a = 1;
	    			}
	    			if (a == 0)
	    			{
	    				s = "0";
		    			style.setDeclaration("border-width", s, null);
		    			s = "none";
		    			style.setDeclaration("border-style", s, null);
	    			}
	    			else
	    			{
	    				s = "1px";
		    			style.setDeclaration("border-width", s, null);
		    			s = "inset";
		    			style.setDeclaration("border-style", s, null);
	    			}
	    		}
	    	}
			if (trParent.hasAttributeKey(RULES_ATTR))
			{
				String s = trParent.getAttributeOr(RULES_ATTR);
				
				// Both directions default to zero width and no style, so a valid value such as
				// "groups", which has no case below, keeps those defaults.
				String horizontalWidth = "0";
                String verticalWidth = "0";
                String horizontalStyle = "none";
                String verticalStyle = "none";
                if (!StringUtils.isNullOrEmpty(s))
                {
                	switch (RULE_KEYWORDS.indexOf(s))
                	{
                		case 11: //case "rows":
        		        	horizontalWidth = "1";
        		            horizontalStyle = "inset";
        		            verticalWidth = "0";
        		            verticalStyle = "none";
        		            break;
                		case 12: //case "cols":
        		        	verticalWidth = "1";
        		            verticalStyle = "inset";
        		            horizontalWidth = "0";
        		            horizontalStyle = "none";
        		            break;
                		case 13: //case "none":
        		        	verticalWidth = "0";
        		            horizontalWidth = "0";
        		            verticalStyle = "none";
        		            horizontalStyle = "none";
        		            break;
                		case 14: //case "all":
        		        	verticalWidth = "1";
        		            horizontalWidth = "1";
        		            verticalStyle = "inset";
        		            horizontalStyle = "inset";
        		            break;
                		default:
                			break;
                	}
    			    // Vertical rule lines go on the left side, the right side or both, by column
    			    // position, and their widths are the unitless "1" or "0".
    			    switch (columnPosition)
    			    {
    			    	case First:
							style.setDeclaration("border-right-width", verticalWidth, null);
							style.setDeclaration("border-right-style", verticalStyle, null);
							break;
    			    	case Last:
							style.setDeclaration("border-left-width", verticalWidth, null);
							style.setDeclaration("border-left-style", verticalStyle, null);
							break;
    			    	case Middle:
							style.setDeclaration("border-left-width", verticalWidth, null);
							style.setDeclaration("border-left-style", verticalStyle, null);
							style.setDeclaration("border-right-width", verticalWidth, null);
							style.setDeclaration("border-right-style", verticalStyle, null);
							break;
    			    	default:
    			    		break;
    			    }
    			    // Horizontal lines follow the same scheme, using top and bottom by row
    			    // position, which requires rowPosition to have been set.
    			    switch (rowPosition)
    			    {
    			    	case First:
							style.setDeclaration("border-bottom-width", horizontalWidth, null);
							style.setDeclaration("border-bottom-style", horizontalStyle, null);
							break;
    			    	case Last:
							style.setDeclaration("border-top-width", horizontalWidth, null);
							style.setDeclaration("border-top-style", horizontalStyle, null);
							break;
    			    	case Middle:
							style.setDeclaration("border-bottom-width", horizontalWidth, null);
							style.setDeclaration("border-bottom-style", horizontalStyle, null);
							style.setDeclaration("border-top-width", horizontalWidth, null);
							style.setDeclaration("border-top-style", horizontalStyle, null);
							break;
    			    	default:
    			    		break;
    			    }
                }
			}
			if (trParent.hasAttributeKey(BORDERCOLOR_ATTR))
			{
				String s = trParent.getAttributeOr(BORDERCOLOR_ATTR);
				if (!StringUtils.isNullOrEmpty(s))
				{
	                RegexMatch m = getColorPattern().match(s);
	                if (m.isSuccess())
	                {
	                    s = StringUtils.concat(new String[] {"#", m.getValue()});
	                }
					style.setDeclaration("border-color", s, null);
					// As in applyTable, a table border color forces a solid style.
					style.setDeclaration("border-style", "solid", null);
				}
			}
			if (trParent.hasAttributeKey(CELLPADDING_ATTR))
			{
				String s = trParent.getAttributeOr(CELLPADDING_ATTR);
				if (!StringUtils.isNullOrEmpty(s))
				{
					// The table's cellpadding becomes this cell's padding, copied as given.
					style.setDeclaration("padding", s, null);
				}
			}
		}
		if (element.hasAttributeKey(ALIGN_ATTR))
		{
			String s = element.getAttributeOr(ALIGN_ATTR);
			if (!StringUtils.isNullOrEmpty(s))
			{
				// The cell's own attributes are applied whether or not a Table ancestor was found.
				style.setDeclaration("text-align", s, null);
			}
		}
		if (element.hasAttributeKey(VALIGN_ATTR))
		{
			String s = element.getAttributeOr(VALIGN_ATTR);
			if (!StringUtils.isNullOrEmpty(s))
			{
				style.setDeclaration("vertical-align", s, null);
			}
		}
		if (element.hasAttributeKey("width"))
		{
			String s = element.getAttributeOr("width");
			if (!StringUtils.isNullOrEmpty(s))
			{
				style.setDeclaration("width", s, null);
			}
		}
		if (element.hasAttributeKey("height"))
		{
			String s = element.getAttributeOr("height");
			if (!StringUtils.isNullOrEmpty(s))
			{
				style.setDeclaration("height", s, null);
			}
		}
		if (element.hasAttributeKey(BGCOLOR_ATTR))
		{
			String s = element.getAttributeOr(BGCOLOR_ATTR);
			if (!StringUtils.isNullOrEmpty(s))
			{
				RegexMatch m = getColorPattern().match(s);
				if (m.isSuccess())
				{
					s = StringUtils.concat(new String[] { "#", m.getValue() });
				}
				style.setDeclaration("background-color", s, null);
			}
		}
	}
	
	/**
	 * Only bgcolor is read from a row; its other attributes are ignored.
	 */
	static void applyRowBackground(AttributeHolder element, DefaultPropertyStore style)
	{
		if (element.hasAttributeKey(BGCOLOR_ATTR))
		{
			String s = element.getAttributeOr(BGCOLOR_ATTR);
			if (!StringUtils.isNullOrEmpty(s))
			{
				RegexMatch m = getColorPattern().match(s);
				if (m.isSuccess())
				{
					s = StringUtils.concat(new String[] { "#", m.getValue() });
				}
				style.setDeclaration("background-color", s, null);
			}
		}
	}
	
	static void applyTextAlign(AttributeHolder element, DefaultPropertyStore style)
	{
		if (element.hasAttributeKey(ALIGN_ATTR))
		{
			String s = element.getAttributeOr(ALIGN_ATTR);
			if (!StringUtils.isNullOrEmpty(s))
			{
				// The align value is copied as given, so values such as justify or left pass
				// straight through.
				style.setDeclaration("text-align", s, null);
			}
		}
	}
	
	static void applyFloat(AttributeHolder element, DefaultPropertyStore style)
	{
		if (element.hasAttributeKey(ALIGN_ATTR))
		{
			String s = element.getAttributeOr(ALIGN_ATTR);
			if (!StringUtils.isNullOrEmpty(s))
			{
				// IMG align is copied as the float value without checking it, so left and right
				// float while values such as middle are written as they are.
				style.setDeclaration("float", s, null);
			}
		}
	}
	
	static AttributeHolder findAncestor(AttributeHolder element, String tagName, int maxFind)
	{
		// The element itself is never tested; the search starts at its parent. It gives up after
		// maxFind steps, at a missing parent or at a node whose kind is not 1, and then returns
		// null, so maxFind 0 always gives null. Titles are compared ignoring case, so "TABLE"
		// matches "Table".
		AttributeHolder currentParent = element;
		int count = maxFind;
		while (count > 0)
		{
			Node2 n = currentParent.getParentNode();
			if (n == null || n.getNodeKind() != 1)
			{
				break;
			}
			currentParent = (AttributeHolder)n;
			if (StringUtils.equalsIgnoreCase(currentParent.getTitle(), tagName))
			{
				return currentParent;
			}
			count--;
		}
		return null;
	}
	
	static String fontSizeKeyword(int size)
	{
		switch (size)
		{
			case 1:
				return "xx-small";
			case 2:
				return "small";
			case 3:
				return "medium";
			case 4:
				return "large";
			case 5:
				return "x-large";
			case 6:
				return "xx-large";
			case 7:
				return "xxx-large";
			default:
				// Numbers 1 to 7 map to keywords; anything below 1 gives small and anything above
				// 7 gives xxx-large, so 0 yields small and 9 yields xxx-large.
				return size < 1 ? "small" : "xxx-large";
		}
	}
	
	//endregion
}
