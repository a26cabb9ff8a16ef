/*
 * Reads the size value one simple value at a time until the end of input or of the declaration. It
 * records what it has seen in first, second, pageSize and orientation, and checks each new value
 * against them, so lengths and keywords never mix. After the loop the result is built from
 * whichever of these were set. auto is handled on its own and returns at once.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.atrules.PageRule.PageRuleSize;
import com.belvovio.editor.htmlcss.css.atrules.PageRule.PredefinedPageSize;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Parses the value of the 'size' declaration of a page rule:
 * auto | &lt;length&gt;{1,2} | [ &lt;page-size&gt; || [ portrait | landscape ] ].
 * Every rejection adds one error and returns null.
 */
public class PageSizeParser
{
	public static PageRuleSize parseSize(ComponentValueReader reader, ErrorList errors)
	{
		reader.consumeWhitespace();
		// An empty value is rejected before the loop, so the loop body always runs at least once.
		if (reader.isEof() || reader.isAtDeclarationEnd())
		{
			errors.addError(new CssError(reader.getSpan(), "Value of 'size' declaration is truncated and contains nothing"));
			return null;
		}

		Length first = null;
		Length second = null;
		PredefinedPageSize pageSize = null;
		// 0 means no orientation yet, 1 portrait, 2 landscape.
		byte orientation = 0;
		// Used only to check that auto comes first.
		int count = 0;
		while (!reader.isEof() && !reader.isAtDeclarationEnd())
		{
			CssValue value = CssRuleParser.consumeSimpleValue(reader);
			// Whitespace is consumed after each value so that the auto check and the loop
			// condition see the next real value.
			reader.consumeWhitespace();
			if (value == null)
			{
				errors.addError(new CssError(reader.getSpan(), "Only preserved tokens are allowed in a value of 'size' declaration"));
				return null;
			}
			count++;
			switch (value.getType())
			{
				case 0: // keyword
					String keyword = value.getKeyword();
					if (StringExtensions.equals("auto", keyword, (short) 5))
					{
						// For example "auto a4" fails because input remains, and "a4 auto" fails
						// because count is 2.
						if (count != 1 || !(reader.isEof() || reader.isAtDeclarationEnd()))
						{
							errors.addError(new CssError(reader.getSpan(), "The 'auto' keyword must be the only value of 'size' declaration"));
							return null;
						}
						return PageRuleSize.createAuto();
					}
					// For example "10cm portrait" fails here.
					if (first != null)
					{
						errors.addError(new CssError(reader.getSpan(), StringExtensions.format("Keyword '{0}' cannot follow a length in 'size' declaration", keyword)));
						return null;
					}
					// With an orientation already set, a second orientation keyword skips both
					// branches and is checked as a page-size name.
					if (orientation == 0 && StringExtensions.equals("portrait", keyword, (short) 5))
					{
						orientation = 1;
						break;
					}
					if (orientation == 0 && StringExtensions.equals("landscape", keyword, (short) 5))
					{
						orientation = 2;
						break;
					}
					PredefinedPageSize named = PredefinedPageSize.fromName(keyword);
					// A second page-size name, or a name that fromName maps to EMPTY, is rejected;
					// for example "a4 letter". The order of name and orientation is free, so "a4
					// portrait" and "portrait a4" both pass.
					if (pageSize != null || PredefinedPageSize.equalsSize(named, PredefinedPageSize.EMPTY))
					{
						errors.addError(new CssError(reader.getSpan(), StringExtensions.format("Unexpected keyword '{0}' in 'size' declaration", keyword)));
						return null;
					}
					pageSize = named;
					break;
				case 1: // length
					Length length = value.getLength();
					// For example "a4 10cm" and "1cm 2cm 3cm" fail here.
					if (pageSize != null || orientation != 0 || second != null)
					{
						errors.addError(new CssError(reader.getSpan(), "A length cannot follow a keyword or two lengths in 'size' declaration"));
						return null;
					}
					// For example "10", "50%" and "-1cm" are refused.
					if (length.getUnitType() == Length.Unit.Unitless || length.getUnitType() == Length.Unit.Percent || length.isNegative())
					{
						errors.addError(new CssError(reader.getSpan(), StringExtensions.format("Length '{0}' of 'size' declaration must be a non-negative length with an absolute or font-relative unit", length.serializeDefault())));
						return null;
					}
					if (first == null)
					{
						first = length;
					}
					else
					{
						second = length;
					}
					break;
				default:
					// a global keyword or '!important' is not part of a page size
					errors.addError(new CssError(reader.getSpan(), StringExtensions.format("Unexpected value '{0}' in 'size' declaration", value.toString())));
					return null;
			}
		}

		if (first != null)
		{
			// One length gives ofLength, and two give width then height in the order written.
			return second == null ? PageRuleSize.ofLength(first) : PageRuleSize.ofWidthAndHeight(first, second);
		}
		// Reached only when a keyword set pageSize or orientation. For example "landscape" alone
		// gives EMPTY with orientation 2.
		return PageRuleSize.ofPredefinedSizeAndOrientation(pageSize == null ? PredefinedPageSize.EMPTY : pageSize, orientation);
	}
}
