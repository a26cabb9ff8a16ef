/*
 * Parses an @page prelude by calling parsePageSelector for each selector, then requiring either
 * the end of input or a comma before the next one. Both methods add to the same ErrorList. When
 * parsePageSelector returns null it has already added its error, so the list parser returns null
 * without adding a second one. Because a selector stops at the first component that is not a
 * colon, whitespace inside a selector such as "cover :left" ends it early, and the comma check
 * then rejects the colon.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.atrules.PageRule.PagePseudoClass;
import com.belvovio.editor.htmlcss.css.atrules.PageRule.PageSelector;
import com.belvovio.editor.htmlcss.css.atrules.PageRule.PageSelectorList;
import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Parses the prelude of a <b>@page</b> rule: a comma-separated list of page selectors, each an
 * optional page type name followed by pseudo-pages written without whitespace, as in
 * "cover:first, :left". Every rejection adds one error and returns null.
 */
public class PageSelectorParser
{
	public static PageSelectorList parsePageSelectors(ComponentValueReader reader, ErrorList errors)
	{
		// A prelude that is empty or holds only whitespace skips the loop and returns this empty
		// list, not null.
		PageSelectorList result = new PageSelectorList();
		reader.consumeWhitespace();
		while (!reader.isEof())
		{
			PageSelector selector = parsePageSelector(reader, errors);
			if (selector == null)
			{
				// The error was already added by parsePageSelector.
				return null;
			}
			// For example "cover, cover" fails on the second selector. Whether two selectors match
			// is decided by containsItem.
			if (result.containsItem(selector))
			{
				errors.addError(new CssError(reader.getSpan(), StringExtensions.format("Page selector '{0}' is repeated in the selector list of '@page' rule", selector)));
				return null;
			}
			result.addSelector(selector);

			reader.consumeWhitespace();
			if (reader.isEof())
			{
				break;
			}
			// Whitespace was consumed above, so the next component has to be the comma itself.
			ComponentValue separator = reader.next();
			if (!isToken(separator, 24))
			{
				errors.addError(new CssError(separator.getLocation(), StringExtensions.format("Page selectors of '@page' rule must be separated by commas, but '{0}' follows the selector '{1}'", separator, selector)));
				return null;
			}
			// Whitespace after the comma is skipped, so "a , b" is accepted.
			reader.consumeWhitespace();
			if (reader.isEof())
			{
				// For example "cover," ends here.
				errors.addError(new CssError(separator.getLocation(), "Selector list of '@page' rule cannot end with a comma"));
				return null;
			}
		}
		return result;
	}

	/**
	 * Reads one selector: an optional type name, then ':' pseudo-page pairs, stopping at the first
	 * component that is not a colon. A pseudo-page may appear once, at most four in all.
	 */
	private static PageSelector parsePageSelector(ComponentValueReader reader, ErrorList errors)
	{
		// Stays null until either a type name or a first pseudo-page is read.
		PageSelector selector = null;
		ComponentValue first = reader.peekNext();
		if (isToken(first, 0))
		{
			reader.next();
			String typeName = ((IdentToken) first.getPreservedToken()).getValue();
			CssError error = CssIdentifiers.validateClassName(typeName, false);
			// The name auto is refused as a type name, as is any name that validateClassName
			// reports an error for.
			if (error != null || StringExtensions.equals("auto", typeName, (short) 4))
			{
				errors.addError(new CssError(first.getLocation(), StringExtensions.format("'{0}' is not a valid page type selector", typeName)));
				return null;
			}
			selector = new PageSelector(typeName);
		}

		// Only a colon directly after the previous component continues the selector, so any
		// whitespace ends it.
		while (isToken(reader.peekNext(), 22))
		{
			ComponentValue colon = reader.next();
			// isToken treats null as no match, so a colon without an identifier after it gets the
			// error below.
			ComponentValue name = reader.next();
			if (!isToken(name, 0))
			{
				errors.addError(new CssError(colon.getLocation(), "A colon in a page selector must be followed by the name of a pseudo-page"));
				return null;
			}
			String pseudoName = ((IdentToken) name.getPreservedToken()).getValue();
			PagePseudoClass pseudoClass = PagePseudoClass.fromName(pseudoName);
			if (pseudoClass == null)
			{
				errors.addError(new CssError(name.getLocation(), StringExtensions.format("Unknown page pseudo-class ':{0}'", pseudoName)));
				return null;
			}
			if (selector == null)
			{
				// A selector with no type name begins with its first pseudo-page; the repeat and
				// count checks apply only to the ones after it.
				selector = new PageSelector(pseudoClass.copy());
			}
			else if ((selector.findPseudoClass(pseudoClass.copy()) & 0xFF) != 0 || (selector.getPseudoClassCount() & 0xFF) == 4)
			{
				// Reached when findPseudoClass gives a nonzero result or four pseudo-pages are
				// already held; for example ":first:first" fails at the second one. The & 0xFF
				// reads both byte results as unsigned.
				errors.addError(new CssError(name.getLocation(), StringExtensions.format("Page pseudo-class ':{0}' is repeated in the page selector", pseudoName)));
				return null;
			}
			else
			{
				selector.addPseudoClass(pseudoClass.copy());
			}
		}

		// Nothing was consumed. For example, in ", cover" the first component is a comma.
		if (selector == null)
		{
			ComponentValue unexpected = reader.peekNext();
			errors.addError(new CssError(unexpected == null ? reader.getSpan() : unexpected.getLocation(), StringExtensions.format("A page selector is expected in the prelude of '@page' rule, but found '{0}'", unexpected)));
		}
		// When this is null, the error has been added above.
		return selector;
	}

	private static boolean isToken(ComponentValue value, int tokenType)
	{
		// getPreservedToken is read only when the content type is 0, which the IdentToken casts
		// above depend on.
		return value != null && value.getContentType() == 0 && value.getPreservedToken().getType() == tokenType;
	}
}
