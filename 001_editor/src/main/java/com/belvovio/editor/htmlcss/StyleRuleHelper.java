package com.belvovio.editor.htmlcss;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.IdSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Collections;

/**
 * Helps in working with style rules
 */
public class StyleRuleHelper {

	/**
	 * Applies ID style rule for the specified element. The ID attribute is added to the element if there's no existing
	 * one.
	 * 
	 * @param targetElement
	 *            Element, for which CSS declarations were created.
	 * @param declarations
	 *            CSS declarations to apply.
	 * @param outputStylesheet
	 *            Stylesheet. Only this stylesheet will be updated.
	 * @return CssDeclarationBlock
	 */
	public static CssDeclarationBlock applyIdRule(HtmlElement targetElement, CssDeclarationBlock declarations, CssStylesheet outputStylesheet)
	{
		if (targetElement == null)
		{
			throw new NullPointerException("targetElement");
		}

		if (outputStylesheet == null)
		{
			throw new NullPointerException("outputStylesheet");
		}

		String elementId;
		if (targetElement.getAttributes().containsKey("id"))
		{
			// An existing id is reused, so the rule targets the element as it already stands.
			elementId = targetElement.getAttributes().getId(true);
		}
		else
		{
			// A generated id is written onto the element so that the new id selector matches it.
			elementId = ElementIdGenerator.getIdFor(targetElement);
			targetElement.getAttributes().addId(elementId);
		}

		// Now try adding the style rule...

		SelectorList selector = SelectorList.ofSimpleSelector(new IdSelector(elementId));

		Ruleset existingRuleset = outputStylesheet.getRuleSetFor(selector, false);

		CssDeclarationBlock theDeclarations;
		if (existingRuleset != null)
		{
			// A null block keeps the existing rule as it is. A non-null block replaces the rule's
			// declarations wholesale and is not merged with them.
			if (declarations == null)
			{
				theDeclarations = existingRuleset.getDeclarations();
			}
			else
			{
				existingRuleset.setDeclarations(declarations);
				theDeclarations = declarations;
			}
		}
		else
		{
			// The caller always gets a non-null block back; a fresh empty one is created when none
			// is given.
			theDeclarations = declarations == null ? new CssDeclarationBlock() : declarations;
			Ruleset newRuleset = new Ruleset(selector, theDeclarations);
			outputStylesheet.tryAddRule(newRuleset); // Ignore the operation result
		}

		// If the rule exists and declarations is null, this is the rule's current block. Otherwise
		// it is the block given, or the new empty one.
		return theDeclarations;
	}

	/**
	 * Applies class selector style rule for the specified element. The class name attribute is added to the element if
	 * there's no existing one.
	 *
	 * @param targetElement
	 *            Element, for which CSS declarations were created.
	 * @param declarations
	 *            CSS declarations to apply.
	 * @param outputStylesheet
	 *            Stylesheet. Only this stylesheet will be updated.
	 * @return CssDeclarationBlock
	 */
	public static CssDeclarationBlock applyClassRule(HtmlElement targetElement, CssDeclarationBlock declarations, CssStylesheet outputStylesheet)
	{
		if (targetElement == null)
		{
			throw new NullPointerException("targetElement");
		}

		if (outputStylesheet == null)
		{
			throw new NullPointerException("outputStylesheet");
		}

		// Generate class name based on element ID; class name is added to element
		String className = ElementIdGenerator.getIdFor(targetElement);
		// Add the generated class name
		if (!targetElement.getAttributes().getClassList().addClass(className))
		{
			// addClassName returns false when the name is already present. A generated name is
			// expected to be new, so a duplicate is treated as an internal error.
			throw new InvalidOperationException(StringExtensions.format("Internal error - Element '{0}' already contains " +
					"a class name '{1}' in its 'class' attribute value '{2}'",
					targetElement.getElementName(), className, targetElement.getAttributes().getClassList().getClassAttribute().getValue()));
		}

		// Now try adding the style rule...

		CompoundSelector selector = new CompoundSelector(new TypeSelector(targetElement.getElementName()),
				new ClassSelector(className));

		// This follows the same rules as applyIdRule, but the selector is element type plus class,
		// for example "p.name".
		Ruleset existingRuleset = outputStylesheet.getRuleSetFor(selector, false);

		CssDeclarationBlock theDeclarations;
		if (existingRuleset != null)
		{
			if (declarations == null)
			{
				theDeclarations = existingRuleset.getDeclarations();
			}
			else
			{
				existingRuleset.setDeclarations(declarations);
				theDeclarations = declarations;
			}
		}
		else
		{
			theDeclarations = declarations == null ? new CssDeclarationBlock() : declarations;
			Ruleset newRuleset = new Ruleset(selector, theDeclarations);
			outputStylesheet.tryAddRule(newRuleset); // Ignore the operation result
		}

		return theDeclarations;
	}

	/**
	 * Applies unique class selector style rule for the specified element. The class name attribute is always added to
	 * the element. The actual name of the added class may vary based on availability.
	 *
	 * @param targetElement
	 *            Element, for which CSS declarations were created.
	 * @param declarations
	 *            CSS declarations to apply.
	 * @param outputStylesheet
	 *            Stylesheet. Only this stylesheet will be updated.
	 */
	public static void addUniqueClassRule(HtmlElement targetElement, CssDeclarationBlock declarations, CssStylesheet outputStylesheet)
	{
		// First generate name based on element ID/class; class name is added to element
		String baseId = ElementIdGenerator.forElement(targetElement).getElementId(targetElement);
		// For example, with base "p1" the names tried are "p1", then "p1-2", "p1-3", and so on.
		// The counter is shared by both loops, so a suffix is never tried twice.
		String elementId = baseId;

		// Add the generated class name
		int incrementalValue = 2;
		while (targetElement.getAttributes().getClassList().contains(elementId))
		{
			// Nothing to do... just increment the value
			elementId = StringExtensions.format("{0}-{1}", baseId, incrementalValue++);
		}

		// Now try adding the style rule...

		CompoundSelector selector = new CompoundSelector(new TypeSelector(targetElement.getElementName()),
				new ClassSelector(elementId));

		// Now check that style rule is still unique
		while (outputStylesheet.getRuleSets().containsSelector(selector))
		{
			// If it is not unique - just change the selector to use the same type and incremented class name
			elementId = StringExtensions.format("{0}-{1}", baseId, incrementalValue++);
			// Only the class part is replaced; the type selector stays the same.
			selector.setAttributeSelectors(List.fromJava(Collections.singletonList(new ClassSelector(elementId))));
		}

		Ruleset newRuleset = new Ruleset(selector, declarations);
		// The rule is added directly because uniqueness of the selector was checked above.
		outputStylesheet.getRuleSets().add(newRuleset);
		// The class is added to the element only now, so the element gets the final name chosen by
		// the second loop.
		targetElement.getAttributes().getClassList().addClass(elementId);
	}

	/**
	 * Excludes declarations 'b' from the set of declartions 'a'. Only truly unique declarations are copied to the new
	 * decalarations set; A declaration is added if it's name is not present in 'a' or if it is present in 'a' but the
	 * value differs.
	 * 
	 * @param a
	 *            First set of declarations; compared but not modified.
	 * @param b
	 *            Second set of declarations; filtered; not modified.
	 * @return Set of truly unique declarations based on 'b'.
	 */
	public static CssDeclarationBlock excludeDeclarations(CssDeclarationBlock a, CssDeclarationBlock b)
	{
		if (b == null)
		{
			throw new ArgumentNullException("b");
		}

		// Here b itself is returned, not a new block, so changes to the result change b.
		if (a == null || a.isEmpty())
		{
			return b;
		}

		// Otherwise a new block is built and b is left unmodified.
		CssDeclarationBlock bUnique = new CssDeclarationBlock();
		for (int i = 0; i < b.size(); i++)
		{
			CssDeclaration bD = b.get_Item(i);
			if (!a.containsKey(bD.getName()))
			{
				bUnique.addItem(bD);
			}
			else
			{
				// We have a declaration with the same name...

				CssDeclaration aD = a.get_Item(bD.getName());
				// A shared name with a different declaration class is an internal error, not a
				// difference.
				if (ObjectExtensions.getType(bD) != ObjectExtensions.getType(aD))
				{
					throw new InvalidOperationException(StringExtensions.format(
							"Internal error - CSS declarations with the same name '{0}' have different types " +
									"(1st: '{1}', 2nd: '{2}')", bD.getName(), ObjectExtensions.getType(bD).getFullName(),
									ObjectExtensions.getType(aD).getFullName()));
				}

				// If the names and values differ - consider that the declaration is unique
				if (!bD.equals(aD))
				{
					// For example, if a holds color:red and b holds color:red and margin:0, the
					// result holds margin:0 only.
					bUnique.addItem(bD);
				}
			}
		}

		return bUnique;
	}
}
