package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.css.selectors.AttributeSelector;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.Combinator;
import com.belvovio.editor.htmlcss.css.selectors.ComplexSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.IdSelector;
import com.belvovio.editor.htmlcss.css.selectors.PseudoClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.PseudoElement;
import com.belvovio.editor.htmlcss.css.selectors.Selector2;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.SimpleSelector;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.css.selectors.UniversalSelector;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/** 
 Provides filtering functionality used to detect suitable CSS selectors
 (rulesets) for specified HTML element
*/
public class SelectorMatcher
{
	/** 
	 Detects suitable CSS selectors (rulesets) for the specified HTML element
	 and returns the found rulesets in form of a list.
	 
	 @param element The HTML element that should be matched to suiting rulesets.
	 @param source A collection of CSS stylesheets that contain rule sets
	 that should be filtered against the specified DOM element.
	 @return Returns a list of rulesets that match specified element.
	 If no rulesets in collections matched, returns a list with zero count.
	*/
	public static RulesetList filterRulesets(HtmlElement element, CssStylesheetCollection source)
	{
		if (element == null)
		{
			throw new IllegalArgumentException("element");
		}
		if (source == null)
		{
			throw new IllegalArgumentException("source");
		}
		// The result keeps stylesheet order, then ruleset order within each stylesheet.
		RulesetList result = new RulesetList(); 
		for (CssStylesheet stylesheet : source)
		{
			for (Ruleset ruleset : stylesheet.getRuleSets())
			{
				if (matchesSelector(element, ruleset.getSelector()))
				{
					// RulesetList.add throws ArgumentException if a ruleset with the same selector
					// text is already in the result, so two matching rulesets that print the same
					// selector cannot both be added.
					result.add(ruleset);
				}
			}
		} 
		return result;
	}
	
	/** 
	 Detects whether specified DOM element matches the selector.
	 
	 @param element A DOM element that should be checked against the specified CSS selector.
	 @param selector A CSS selector that should be matched against the specified element.
	 @return Returns whether specified DOM element matches the specified CSS selector.
	*/
	public static boolean matchesSelector(HtmlElement element, Selector2 selector)
	{
		if (element == null)
		{
			throw new IllegalArgumentException("element");
		}
		if (selector == null)
		{
			throw new IllegalArgumentException("selector");
		}
		SelectorList sgList; 
		ComplexSelector csSelector; 
		CompoundSelector csgSelector; 
		SimpleSelector ssSelector;
		PseudoElement pseudoElSelector = new PseudoElement(); 
		// The first type the selector casts to decides the branch, so the order of these checks
		// matters if one selector type derives from another. A Ruleset always stores its selector
		// as a SelectorList.
		if ((sgList = Operators.as(selector, SelectorList.class)) != null)
		{
			return matchesSelectorList(element, sgList);
		}
		else if ((csSelector = Operators.as(selector, ComplexSelector.class)) != null)
		{
			return matchesComplexSelector(element, csSelector);
		}
		else if ((csgSelector = Operators.as(selector, CompoundSelector.class)) != null)
		{
			return matchesCompoundSelector(element, csgSelector);
		}
		else if ((ssSelector = Operators.as(selector, SimpleSelector.class)) != null)
		{
			return matchesSimpleSelector(element, ssSelector);
		}
		else if ((pseudoElSelector = Operators.as(selector, PseudoElement.class)) != null)
		{
			// Current rough implementation ignores actual pseudo elements.
			return true;
		}
		else
		{
			throw new ArgumentException(StringExtensions.format("Specified selector is an unknown implementation of ISelector interface: '{0}'", ObjectExtensions.getType(selector).getFullName()));
		}
	}
	
	/**
	 * A list matches when any of its complex selectors matches, and an empty list never matches.
	 * Every item is cast to ComplexSelector, so any other item type throws ClassCastException.
	 */
	private static boolean matchesSelectorList(HtmlElement element, SelectorList selectorList)
	{
		Iterator iterator = selectorList.iterator();
		try
		{
			while (iterator.hasNext())
			{
				if (matchesComplexSelector(element, (ComplexSelector) iterator.next()))
				{
					return true;
				}
			}
		}
		finally
		{
			// This runs on the early return as well, so the iterator is disposed whether or not a
			// match was found.
			if (Operators.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return false;
	}
	
	/**
	 * Matches right to left. The rightmost compound is tested against element, then each
	 * combinator moves to the candidates on its left. Between steps the state is either one
	 * candidate in currentElem or a candidate set in currentList, never both. For example, with
	 * "div > p span": span must match element; the space collects all ancestors; the nearest
	 * ancestor matching p becomes current; '>' moves to its parent, which must match div.
	 */
	private static boolean matchesComplexSelector(HtmlElement element, ComplexSelector complexSelector)
	{
		HtmlElement currentElem = element; 
		List<HtmlElement> currentList = new List<HtmlElement>();
		// j trails i by one, so combinator j sits between compound j and compound j + 1. This
		// relies on there being one combinator fewer than compounds.
		int i = complexSelector.getSelectorCount() - 1; 
		int j = complexSelector.getCombinatorCount() - 1; 
		// Every path returns or throws when i reaches 0, so the loop never runs out normally. With
		// zero compounds it never runs, and the throw after it fires.
		for (; i >= 0; i--, j--)
		{
			// Declare variables used in all further steps
			CompoundSelector currentCompound = complexSelector.getCompoundSelector(i); 
			// Branch 1: Current selector is the first one.
			// Only such compound selector should be matched against a DOM element as a whole Complex (plus compound) selector.
			// All other compound selectors should be matched only as a part of a collection of all available parent-child elements in the DOM tree.
			if (i == 0)
			{
				// Branch 1.1: Currently there is a single element available
				if (currentElem != null && currentList.size() == 0)
				{
					return matchesCompoundSelector(currentElem, currentCompound);
				}
				// Branch 1.2: Currently there are some ancestor elements used as a collection
				else if (currentElem == null && currentList.size() > 0)
				{
					return findMatchingElement(currentList, currentCompound) != null;
				}
				// No element is left in the chain (no parent or previous sibling), so nothing can match
				else if (currentElem == null && currentList.size() == 0)
				{
					return false;
				}
				// Branch 1.3: Undefined situation, cannot be handled
				else
				{
					throw new InvalidOperationException(StringExtensions.format("Internal error — Code flow should not reach such conditions at last iteration: currentElem = '{0}', currentList = '{1}', current Compound selector = '{2}''",
						(currentElem == null ? "null":currentElem.getElementName()),
						StringExtensions.concat(Int32Extensions.toString(currentList.size()), " items"),
						currentCompound.toString()));
				}
			}
			// Branch 2: Current selector is not the first one, other compound selectors (that are on the left side) also should be matched.
			Combinator leftCombinator = complexSelector.getCombinator(j); 
			// Validation: Wrong state 1 — empty currentElem + empty list, no elements in chain
			if (currentElem == null && currentList.size() == 0)
			{
				return false;
			}
			// Branch 2.1: Currently there is a simple element in the chain
			else if (currentElem != null && currentList.size() == 0)
			{
				// If this element doesn't match current compound selector
				if (!matchesCompoundSelector(currentElem, currentCompound))
				{
					return false;
				}
			}
			// Branch 2.2: Currently there's a list of elements in the chain
			else if (currentElem == null && currentList.size() > 0)
			{
				// Try to find any element from the list that matches the current compound selector, make it to be current one
				HtmlElement foundMatching = findMatchingElement(currentList, currentCompound);
				// If no one matched
				if (foundMatching == null)
				{
					return false;
				}
				else
				{
					// Setting it as current element and cleaning up collection of elements
					currentElem = foundMatching;
					currentList.clear();
				}
			}
			// Branch 2.3: Wrong state 2 — non-empty currentElem + non-empty list, both elements and list available in chain. Cannot be handled.
			else
			{
				throw new InvalidOperationException(StringExtensions.format("Internal error — Code flow should not reach such conditions: currentElem = '{0}', currentList = '{1}', current Compound selector = '{2}', left Combinator = '{3}'",
					(currentElem == null ? "null":currentElem.getElementName()),
					StringExtensions.concat(Int32Extensions.toString(currentList.size()), " items"),
					currentCompound.toString(),
					StringExtensions.concat(leftCombinator.getName(), " ", Character.valueOf(leftCombinator.getSymbol()))));
			}
			// Branch 3: Current simple element and combinator are defined and have been matched. Now are the reduction of elements tree represented with DOM element and left combinator.
			if (leftCombinator == Combinator.CHILD)
			{
				// At the root this gives null, and the next iteration then returns false.
				currentElem = currentElem.getParentContainer();
			}
			else if (leftCombinator == Combinator.NEXT_SIBLING)
			{
				// This is null when there is no previous element, and the next iteration then
				// returns false.
				currentElem = currentElem.findPreviousElement();
			}
			else if (leftCombinator == Combinator.SUBSEQUENT_SIBLING)
			{
				HtmlElement prevSibling = currentElem.findPreviousElement(); 
				while (prevSibling != null)
				{
					// Siblings are collected nearest first, so findMatchingElement prefers the
					// closest one.
					currentList.addItem(prevSibling);
					prevSibling = prevSibling.findPreviousElement();
				} 
				currentElem = null;
			}
			else if (leftCombinator == Combinator.DESCENDANT)
			{
				HtmlElement parentContainer = currentElem.getParentContainer(); 
				while (parentContainer != null)
				{
					// Ancestors are collected nearest first, so findMatchingElement prefers the
					// closest one.
					currentList.addItem(parentContainer);
					parentContainer = parentContainer.getParentContainer();
				} 
				// currentElem is cleared so that the next step matches against the collected list.
				currentElem = null;
			}
		}
		throw new InvalidOperationException("Something went wrong - Code flow should not reach this line - return should be done in the loop above");
	}
	
	/**
	 * Returns the first element in list order that matches, or null for an empty list or when
	 * nothing matches.
	 */
	private static HtmlElement findMatchingElement(List<HtmlElement> elements, CompoundSelector compoundSelector)
	{
		for (int i = 0; i < elements.size(); i++)
		{
			HtmlElement currentElement = elements.get_Item(i); 
			if (matchesCompoundSelector(currentElement, compoundSelector))
			{
				return currentElement;
			}
		} 
		return null;
	}
	
	/**
	 * Every simple selector must match, so a compound with no simple selectors matches any
	 * element. Items are cast to SimpleSelector.
	 */
	private static boolean matchesCompoundSelector(HtmlElement element, CompoundSelector compoundSelector)
	{
		Iterator iterator = compoundSelector.iterator();
		try
		{
			while (iterator.hasNext())
			{
				if (!matchesSimpleSelector(element, (SimpleSelector) iterator.next()))
				{
					return false;
				}
			}
		}
		finally
		{
			if (Operators.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return true;
	}
	
	private static boolean matchesSimpleSelector(HtmlElement element, SimpleSelector simpleSelector)
	{
		IdSelector idSelector; 
		TypeSelector tsSelector; 
		UniversalSelector usSelector = new UniversalSelector(); 
		ClassSelector clSelector; 
		AttributeSelector alSelector; 
		PseudoClassSelector pclSelector;
		// The short values passed to StringExtensions are string comparison modes (4 - case-sensitive, 5 - case-insensitive)
		if ((idSelector = Operators.as(simpleSelector, IdSelector.class)) != null)
		{
			// Ids, type names and the [attr=value] and [attr~=value] forms compare with case; the
			// other attribute forms ignore case.
			return StringExtensions.equals(element.getAttributes().getId(false), idSelector.getValue(), (short) 4);
		}
		else if ((tsSelector = Operators.as(simpleSelector, TypeSelector.class)) != null)
		{
			// Element name and selector must agree in case, e.g. 'DIV' does not match an element
			// named 'div'.
			return StringExtensions.equals(element.getElementName(), tsSelector.getValue(), (short) 4);
		}
		else if ((usSelector = Operators.as(simpleSelector, UniversalSelector.class)) != null)
		{
			return true;
		}
		else if ((clSelector = Operators.as(simpleSelector, ClassSelector.class)) != null)
		{
			return element.getAttributes().getClasses().contains(clSelector.getValue());
		}
		else if ((alSelector = Operators.as(simpleSelector, AttributeSelector.class)) != null)
		{
			// Relation codes 0 to 6 are the attribute selector forms noted on each case, and any
			// other code throws. Every form except [attr] returns false when the attribute is
			// absent.
			switch (alSelector.getRelation())
			{
				case 0: // [attr]
					return element.getAttributes().containsKey(alSelector.getAttributeName());
				case 1: // [attr=value]
					return element.getAttributes().containsKey(alSelector.getAttributeName()) && StringExtensions.equals(element.getAttributes().getAttribute(alSelector.getAttributeName()).getValue(), alSelector.getAttributeValue(), (short) 4);
				case 2: // [attr~=value]
					if (element.getAttributes().containsKey(alSelector.getAttributeName()))
					{
						// Only the space character separates words, so a value separated by tabs
						// or newlines stays one word.
						String[] parts = StringExtensions.split(element.getAttributes().getAttribute(alSelector.getAttributeName()).getValue(), new char[] { ' ' }, (short) 1);
						for (String t : parts)
						{
							if (StringExtensions.equals(t, alSelector.getAttributeValue(), (short) 4))
							{
								return true;
							}
						}
					}
					return false;
				case 3: // [attr*=value]
					if (element.getAttributes().containsKey(alSelector.getAttributeName()))
					{
						// Any occurrence at any position counts.
						return StringExtensions.indexOf(element.getAttributes().getAttribute(alSelector.getAttributeName()).getValue(), alSelector.getAttributeValue(), 0, (short) 5) > -1;
					}
					else
					{
						return false;
					}
				case 4: // [attr^=value]
					if (element.getAttributes().containsKey(alSelector.getAttributeName()))
					{
						return StringExtensions.startsWith(element.getAttributes().getAttribute(alSelector.getAttributeName()).getValue(), alSelector.getAttributeValue(), (short) 5);
					}
					else
					{
						return false;
					}
				case 5: // [attr|=value]
					if (element.getAttributes().containsKey(alSelector.getAttributeName()))
					{
						HtmlAttribute attr = element.getAttributes().getAttribute(alSelector.getAttributeName()); 
						// Matches 'en' or anything starting with 'en-', e.g. 'en-US', but not
						// 'english'.
						return StringExtensions.equals(attr.getValue(), alSelector.getAttributeValue(), (short) 5) || StringExtensions.startsWith(attr.getValue(), StringExtensions.concat(alSelector.getAttributeValue(), Character.valueOf('-')), (short) 5);
					}
					else
					{
						return false;
					}
				case 6: // [attr$=value]
					if (element.getAttributes().containsKey(alSelector.getAttributeName()))
					{
						return StringExtensions.endsWith(element.getAttributes().getAttribute(alSelector.getAttributeName()).getValue(), alSelector.getAttributeValue(), (short) 5);
					}
					else
					{
						return false;
					}
				default:
					throw new InvalidEnumArgumentException("AttributeRelationTypes", alSelector.getRelation() & 0xff, ObjectExtensions.getType(alSelector.getRelation()));
			}
		}
		else if ((pclSelector = Operators.as(simpleSelector, PseudoClassSelector.class)) != null)
		{
			// A selector containing a pseudo-class makes matching throw rather than return false,
			// and the exception leaves filterRulesets.
			throw new NotImplementedException(StringExtensions.format("Pseudo-class Simple selectors, including current '{0}', are not implemented yet", ObjectExtensions.getType(pclSelector).getFullName()));
		}
		else
		{
			throw new NotImplementedException(StringExtensions.format("Unknown implementation of the ISimpleSelector has occured = '{0}'", ObjectExtensions.getType(simpleSelector).getFullName()));
		}
	}
}
