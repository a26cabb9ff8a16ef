/*
 * Resolves CSS page rules from an HtmlDocument into the page setup of the options object returned
 * by deepClone. The setup's at-page priority picks the mode. One mode only fills auto margins from
 * the first, left and right page rules; the other also reads page size rules, resizes or creates
 * pages, and then overrides margins. Both modes hand margin values to a PageRuleApplier subclass,
 * chosen by whether the setup has a single any page, and end with its build call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxmodel;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout.BoxRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ActiveRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;

import java.util.Iterator;

public class PageRuleResolver
{
	/**
	 * Portrait width and height for each paper-size keyword; parsePageSize swaps the pair for
	 * landscape.
	 */
	private static final Dictionary2<CSSValue, Pair<Length, Length>> PAPER_SIZES =
		new Dictionary2<CSSValue, Pair<Length, Length>>();

	/**
	 * Each page key is crossed with the four margin properties, so up to twelve rules are looked
	 * up per document.
	 */
	private static final String[] PAGE_KEYS_LIST = new String[] { "first", "left", "right" };
	private static final CssPropertyIds[] PROPERTY_IDS = new CssPropertyIds[] {
		CssPropertyIds.MARGIN_LEFT, CssPropertyIds.MARGIN_BOTTOM, CssPropertyIds.MARGIN_RIGHT, CssPropertyIds.MARGIN_TOP
	};

	static
	{
		PAPER_SIZES.addItem(
			CssValues.CssValueConstants.A5,
			new Pair<Length, Length>(Unit.fromMillimeters(148.0), Unit.fromMillimeters(210.0)));
		PAPER_SIZES.addItem(
			CssValues.CssValueConstants.A4,
			new Pair<Length, Length>(Unit.fromMillimeters(210.0), Unit.fromMillimeters(297.0)));
		PAPER_SIZES.addItem(
			CssValues.CssValueConstants.A3,
			new Pair<Length, Length>(Unit.fromMillimeters(297.0), Unit.fromMillimeters(420.0)));
		PAPER_SIZES.addItem(
			CssValues.CssValueConstants.B5,
			new Pair<Length, Length>(Unit.fromMillimeters(176.0), Unit.fromMillimeters(250.0)));
		PAPER_SIZES.addItem(
			CssValues.CssValueConstants.B4,
			new Pair<Length, Length>(Unit.fromMillimeters(250.0), Unit.fromMillimeters(353.0)));
		PAPER_SIZES.addItem(
			CssValues.CssValueConstants.LETTER,
			new Pair<Length, Length>(Unit.fromInches(8.5), Unit.fromInches(11.0)));
		PAPER_SIZES.addItem(
			CssValues.CssValueConstants.LEGAL,
			new Pair<Length, Length>(Unit.fromInches(8.5), Unit.fromInches(14.0)));
		PAPER_SIZES.addItem(
			CssValues.CssValueConstants.LEDGER,
			new Pair<Length, Length>(Unit.fromInches(11.0), Unit.fromInches(17.0)));
	}

	public static RenderingOptions applyPageRules(RenderingOptions options, HtmlDocument document)
	{
		RenderingOptions retval = options.deepClone();
		// Priority 0 takes the margins-only path and 1 the size-and-override path; any other value
		// leaves the pages as cloned, apart from the step below.
		switch (options.getPageSetup().getAtPagePriority())
		{
			case 0:
				retval = applyCssPageRules(retval, document);
				break;
			case 1:
				retval = applyLeftRightPageRules(retval, document);
				break;
			default:
		}
		if (retval.getPageSetup().getLeftPage() != null)
		{
			retval.getPageSetup().setLeftRightPage(
				retval.getPageSetup().getRightPage(),
				retval.getPageSetup().getLeftPage());
		}

		return retval;
	}

	private static RenderingOptions applyCssPageRules(RenderingOptions options, HtmlDocument document)
	{
		PageRuleApplier applier;
		// The applier follows the setup's shape: with no any page, the existing left and right
		// pages are edited.
		if (options.getPageSetup().getAnyPage() == null)
		{
			applier = new LeftRightPageRuleApplier(options);
		}
		else
		{
			applier = new AnyPageRuleApplier(options);
		}
		StyleResolver styleResolver = document.getBrowsingContext().getResourceLoader();
		Dictionary2<String, ComputedStyle2> pageStyles = styleResolver.getPageStyles(document);
		for (String key : PAGE_KEYS_LIST)
		{
			for (CssPropertyIds propId : PROPERTY_IDS)
			{
				int propertyId = styleResolver.getPropertyIdOf(propId);
				// Only rules that carry a value are passed on, and the value is cast to
				// CSSPrimitiveValue, so a margin rule holding another kind of value would throw
				// ClassCastException.
				ActiveRule activeRule = pageStyles.get_Item(key).getRule(propertyId);

				if (activeRule != null && activeRule.hasValue())
				{
					applier.applyPageProperty(propId, (CSSPrimitiveValue) activeRule.getValue(), key);
				}
			}
		}

		// buildOptions only fills auto margins, so on this path explicit margins already in the
		// setup win over the page rules.
		return applier.buildOptions();
	}

	/**
	 * Returns null when the size rule has no value, or when parsePageSize cannot resolve it, for
	 * example auto or a percentage length.
	 */
	private static Size getPageSize(ComputedStyle2 rules, int propertyId)
	{
		CSSValue value = rules.getValue(propertyId);
		if (!rules.getRule(propertyId).hasValue())
		{
			return null;
		}
		return parsePageSize(value);
	}

	private static RenderingOptions applyLeftRightPageRules(RenderingOptions options, HtmlDocument document)
	{
		// Held open while the page rules are resolved and disposed afterwards.
		Disposable renderer = new BoxRenderer(document.getBrowsingContext(), options);
		try
		{
			StyleResolver styleResolver = document.getBrowsingContext().getResourceLoader();
			Dictionary2<String, ComputedStyle2> pageStyles = styleResolver.getPageStyles(document);

			int propertyId = styleResolver.getPropertyIdOf(CssPropertyIds.SIZE);
			ComputedStyle2 leftRules = pageStyles.get_Item("left");
			ComputedStyle2 rightRules = pageStyles.get_Item("right");
			Size leftSize = getPageSize(leftRules, propertyId);
			Size rightSize = getPageSize(rightRules, propertyId);
			// When only the right size is given, setRightSize handles it, and when only the left
			// is given, setLeftSize does. With neither, the page sizes stay untouched. Equal sizes
			// resize both pages or the any page, and different sizes go to setLeftRightSizes.
			if (leftSize == null)
			{
				if (rightSize != null)
				{
					setRightSize(options, rightSize);
				}
			}
			else if (rightSize == null)
			{
				setLeftSize(options, leftSize);
			}
			else if (Length.op_Equality(leftSize.getWidth(), rightSize.getWidth()) &&
				Length.op_Equality(leftSize.getHeight(), rightSize.getHeight()))
			{
				if (options.getPageSetup().getAnyPage() == null)
				{
					options.getPageSetup().getLeftPage().setSize(leftSize);
					options.getPageSetup().getRightPage().setSize(rightSize);
				}
				else
				{
					// With equal sizes the single any page is kept and only resized.
					options.getPageSetup().getAnyPage().setSize(rightSize);
				}
			}
			else
			{
				setLeftRightSizes(options, leftSize, rightSize);
			}

			// When no first-page rule matches, any existing first page is dropped and the first
			// key is skipped in the margin loop below, so the first rules never become visible.
			boolean hasFirst = styleResolver.hasMatchingRule("first");
			if (hasFirst)
			{
				ComputedStyle2 firstRules = pageStyles.get_Item("first");
				Size firstSize = getPageSize(firstRules, propertyId);
				if (firstSize != null)
				{
					// A new first page is created only when its size differs from the right page,
					// or from the any page if one exists. It reuses that page's margin object
					// rather than a copy.
					if (options.getPageSetup().getFirstPage() == null)
					{
						if (options.getPageSetup().getAnyPage() == null)
						{
							if (Length.op_Inequality(
									firstSize.getWidth(),
									options.getPageSetup().getRightPage().getSize().getWidth()) ||
								Length.op_Inequality(
									firstSize.getHeight(),
									options.getPageSetup().getRightPage().getSize().getHeight()))
							{
								options.getPageSetup().setFirstPage(
									new Page(firstSize, options.getPageSetup().getRightPage().getMargin()));
							}
						}
						else if (Length.op_Inequality(
								firstSize.getWidth(),
								options.getPageSetup().getAnyPage().getSize().getWidth()) ||
							Length.op_Inequality(
								firstSize.getHeight(),
								options.getPageSetup().getAnyPage().getSize().getHeight()))
						{
							options.getPageSetup().setFirstPage(
								new Page(
									firstSize,
									options.getPageSetup().getAnyPage().getMargin()));
						}
					}
					else
					{
						// An existing first page only changes size here; its margins are left to
						// the override step.
						options.getPageSetup().getFirstPage().setSize(firstSize);
					}
				}
			}
			else
			{
				options.getPageSetup().setFirstPage(null);
			}

			// The applier is chosen after sizing, so percentage margins resolve against the
			// updated page sizes.
			PageRuleApplier applier;
			if (options.getPageSetup().getAnyPage() == null)
			{
				applier = new LeftRightPageRuleApplier(options);
			}
			else
			{
				applier = new AnyPageRuleApplier(options);
			}

			for (String key : PAGE_KEYS_LIST)
			{
				if ("first".equals(key) && !hasFirst)
				{
					continue;
				}

				for (CssPropertyIds propIds : PROPERTY_IDS)
				{
					int propertyStyleId = styleResolver.getPropertyIdOf(propIds);
					ActiveRule activeRule = pageStyles.get_Item(key).getRule(propertyStyleId);
					if (activeRule != null && activeRule.hasValue())
					{
						applier.applyPageProperty(propIds, (CSSPrimitiveValue) activeRule.getValue(), key);
					}
				}
			}

			// Overrides replace explicit margins too, and the first page may be created here from
			// the first rules.
			return applier.buildOptionsWithOverrides();
		}
		finally
		{
			if (renderer != null)
			{
				renderer.dispose();
			}
		}
	}

	/**
	 * With an any page, two new pages are built that share the any page's margin object; without
	 * one, the existing left and right pages are resized in place.
	 */
	private static void setLeftRightSizes(RenderingOptions options, Size leftSize, Size rightSize)
	{
		if (options.getPageSetup().getAnyPage() == null)
		{
			options.getPageSetup().getLeftPage().setSize(leftSize);
			options.getPageSetup().getRightPage().setSize(rightSize);
		}
		else
		{
			options.getPageSetup().setLeftRightPage(
				new Page(
					leftSize,
					options.getPageSetup().getAnyPage().getMargin()),
				new Page(
					rightSize,
					options.getPageSetup().getAnyPage().getMargin()));
		}
	}

	/**
	 * With an any page, the left side gets a new page that shares its margins, while the any page
	 * itself becomes the right page.
	 */
	private static void setLeftSize(RenderingOptions options, Size leftSize)
	{
		if (options.getPageSetup().getAnyPage() == null)
		{
			options.getPageSetup().getLeftPage().setSize(leftSize);
		}
		else
		{
			options.getPageSetup().setLeftRightPage(
				new Page(leftSize, options.getPageSetup().getAnyPage().getMargin()),
				options.getPageSetup().getAnyPage());
		}
	}

	/**
	 * Mirror of setLeftSize: the any page becomes the left page and a new page with its margins
	 * takes the right side.
	 */
	private static void setRightSize(RenderingOptions options, Size rightSize)
	{
		if (options.getPageSetup().getAnyPage() == null)
		{
			options.getPageSetup().getRightPage().setSize(rightSize);
		}
		else
		{
			options.getPageSetup().setLeftRightPage(
				options.getPageSetup().getAnyPage(),
				new Page(
					rightSize,
					options.getPageSetup().getAnyPage().getMargin()));
		}
	}

	private static Size parsePageSize(CSSValue value)
	{
		// auto yields no size, so the caller leaves the page sizes as they are.
		if (CSSValue.op_Equality(value, CssValues.CssValueConstants.AUTO))
		{
			return null;
		}

		CSSValueList valueList = (CSSValueList) value;

		// Keyword form: a named paper size, optionally with an orientation.
		if (((CSSPrimitiveValue) valueList.get_Item(0)).getPrimitiveType() == 23)
		{
			// Items are read in order: pt starts true, LANDSCAPE clears it and PORTRAIT sets it
			// again, and the last orientation and last paper name win. Example: A4 landscape finds
			// the 210mm by 297mm pair and returns a 297mm by 210mm size.
			boolean pt = true;
			Pair<Length, Length> size = null;
			Iterator iterator = valueList.iterator();
			try
			{
				while (iterator.hasNext())
				{
					CSSValue itemValue = (CSSValue) iterator.next();
					if (CSSValue.op_Equality(itemValue, CssValues.CssValueConstants.LANDSCAPE))
					{
						pt = false;
					}
					else if (CSSValue.op_Equality(itemValue, CssValues.CssValueConstants.PORTRAIT))
					{
						pt = true;
					}
					else
					{
						size = PAPER_SIZES.get_Item(itemValue);
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
			// A list with no known paper name, such as an orientation given alone, yields no size.
			if (size == null)
			{
				return null;
			}
			if (pt)
			{
				return new Size(size.getFirst(), size.getSecond());
			}
			else
			{
				return new Size(size.getSecond(), size.getFirst());
			}
		}
		else
		{
			// Explicit form: the first two items become the Size's two dimensions in order, and a
			// percentage in either one makes the whole result null.
			Length length =
				parseLength((CSSPrimitiveValue) valueList.get_Item(0));
			if (length == null)
			{
				return null;
			}
			Length width =
				parseLength((CSSPrimitiveValue) valueList.get_Item(1));
			if (width == null)
			{
				return null;
			}
			return new Size(length, width);
		}
	}

	private static Length parseLength(CSSPrimitiveValue value)
	{
		// Percentages are rejected rather than resolved.
		if (value.getPrimitiveType() == 2)
		{
			return null;
		}
		return toLengthUnit(value);
	}

	/**
	 * Same unit mapping as PageRuleApplier.toLength: types 5 to 9 map to pixels, centimeters,
	 * millimeters, inches and points, and anything else is read as pixels.
	 */
	private static Length toLengthUnit(CSSPrimitiveValue value)
	{
		float vl = value.getFloatValue(value.getPrimitiveType());
		switch (value.getPrimitiveType())
		{
			case 5:
				return Unit.fromPixels(vl);
			case 6:
				return Unit.fromCentimeters(vl);
			case 7:
				return Unit.fromMillimeters(vl);
			case 8:
				return Unit.fromInches(vl);
			case 9:
				return Unit.fromPoints(vl);
			default:
				return Unit.fromPixels(vl);
		}
	}
}
