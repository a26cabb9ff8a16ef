/*
 * Collects margin lengths from page rules for the first, left and right pages and later writes
 * them into the page setup of a shared RenderingOptions. Callers feed values through
 * applyPageProperty, which routes each one to a rule box and converts it to a Length against the
 * matching page. The build methods read those boxes, so every property must be applied before
 * building. Subclasses decide which pages count as left and right, and use the helpers here to
 * merge margins and to create or edit the first page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxmodel;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.LengthOrAuto;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Margin;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;

public abstract class PageRuleApplier
{
	private static final KeywordTable PAGE_KEYS = new KeywordTable("first", "left", "right");
	/**
	 * Shared with the caller: every build step mutates its page setup and returns this same
	 * object.
	 */
	protected RenderingOptions options;

	private LengthBox firstRules;

	public LengthBox getFirstRules()
	{
		return this.firstRules;
	}

	private void setFirstRules(LengthBox value)
	{
		this.firstRules = value;
	}

	private LengthBox leftRules;

	public LengthBox getLeftRules()
	{
		return this.leftRules;
	}

	private void setLeftRules(LengthBox value)
	{
		this.leftRules = value;
	}

	private LengthBox rightRules;

	public LengthBox getRightRules()
	{
		return this.rightRules;
	}

	private void setRightRules(LengthBox value)
	{
		this.rightRules = value;
	}

	/**
	 * All three boxes start fresh, and applyRule is the only place in this code that marks a box
	 * visible, which is the flag the build methods check.
	 */
	protected PageRuleApplier(RenderingOptions options)
	{
		this.options = options;
		this.setFirstRules(new LengthBox());
		this.setLeftRules(new LengthBox());
		this.setRightRules(new LengthBox());

	}

	public abstract RenderingOptions buildOptions();

	public abstract RenderingOptions buildOptionsWithOverrides();

	protected abstract Page getRightPage2();

	protected abstract Page getLeftPage2();

	public void applyPageProperty(CssPropertyIds propertyId, CSSPrimitiveValue value, String key)
	{
		// Case 0 feeds the first-page box, 1 the left box and 2 the right box; any other index is
		// ignored.
		switch (PAGE_KEYS.indexOf(key))
		{
			case 0:
				Page page = this.options.getPageSetup().getFirstPage();
				// While there is no first page yet, percentages fall back to the right page as the
				// subclass defines it.
				if (page == null)
				{
					page = this.getRightPage2();
				}
				applyRule(propertyId, value, this.getFirstRules(), page);
				break;
			case 1:
				applyRule(propertyId, value, this.getLeftRules(), this.getLeftPage2());
				break;
			case 2:
				applyRule(propertyId, value, this.getRightRules(), this.getRightPage2());
				break;
			default:
				break;
		}
	}

	private void applyRule(CssPropertyIds propertyId, CSSPrimitiveValue value, LengthBox itemRules, Page pageRule)
	{
		// Set before the switch, so the box counts as present even when the property id matches no
		// case below and no side is set.
		itemRules.setVisible(true);
		switch (propertyId.getValue())
		{
			case 161:
				itemRules.setBottom(toPageLength(value, pageRule, true));
				break;
			case 162:
				itemRules.setLeft(toPageLength(value, pageRule, false));
				break;
			case 163:
				itemRules.setTop(toPageLength(value, pageRule, false));
				break;
			case 164:
				itemRules.setRight(toPageLength(value, pageRule, true));
				break;
			default:
				break;
		}
	}

	private Length toPageLength(CSSPrimitiveValue value, Page pageRule, boolean vertical)
	{
		Length retval;
		// Percentages are resolved against the page height or width, in points.
		if (value.getPrimitiveType() == 2)
		{
			// Example: 10% on a page 842pt high gives 0.1 × 842 = 84.2pt.
			float percent = value.getFloatValue(2) / 100.0F;
			retval = Unit.fromPoints((vertical
				? pageRule.getSize().getHeight().getValue(UnitType.PT)
				: pageRule.getSize().getWidth().getValue(UnitType.PT)) * percent);
		}
		else
		{
			retval = toLength(value);
		}
		return retval;
	}

	private Length toLength(CSSPrimitiveValue value)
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
			// Any primitive type outside 5 to 9 is read as pixels.
			default:
				return Unit.fromPixels(vl);
		}
	}

	protected Margin applyMargins(Margin margin, LengthBox rules)
	{
		margin.setLeft(this.fillAutoLength(margin.getLeft(), rules.getLeft()));
		margin.setTop(this.fillAutoLength(margin.getTop(), rules.getRight()));
		margin.setRight(this.fillAutoLength(margin.getRight(), rules.getTop()));
		margin.setBottom(this.fillAutoLength(margin.getBottom(), rules.getBottom()));
		return margin;
	}

	/**
	 * Replaces the current margin only when it is auto and a rule length exists, so applyMargins
	 * never overwrites an explicit margin, and a null rule side leaves the margin unchanged.
	 */
	protected LengthOrAuto fillAutoLength(LengthOrAuto value, Length length)
	{
		if (length != null && value.isAuto())
		{
			return LengthOrAuto.to_LengthOrAuto(length);
		}
		return value;
	}

	/**
	 * True only when all four sides of the left and right boxes compare equal through
	 * Length.op_Equality; the any-page applier uses this to keep a single page.
	 */
	protected boolean areLeftRightMarginsEqual()
	{
		return Length.op_Equality(this.getLeftRules().getBottom(), this.getRightRules().getBottom()) &&
			Length.op_Equality(this.getLeftRules().getRight(), this.getRightRules().getRight()) &&
			Length.op_Equality(this.getLeftRules().getLeft(), this.getRightRules().getLeft()) &&
			Length.op_Equality(this.getLeftRules().getTop(), this.getRightRules().getTop());
	}

	/**
	 * Writes every non-null rule length into the existing side objects, replacing explicit values
	 * too, and leaves null sides alone. The margin passed in is edited and returned.
	 */
	protected Margin overrideMargins(Margin margin, LengthBox rules)
	{
		if (rules.getLeft() != null)
		{
			margin.getLeft().setLength(rules.getLeft());
		}
		if (rules.getTop() != null)
		{
			margin.getRight().setLength(rules.getTop());
		}
		if (rules.getRight() != null)
		{
			margin.getTop().setLength(rules.getRight());
		}
		if (rules.getBottom() != null)
		{
			margin.getBottom().setLength(rules.getBottom());
		}

		return margin;
	}

	protected RenderingOptions applyFirstPageMargins()
	{
		// Margins are filled only on an existing first page; this step never creates one.
		if (this.options.getPageSetup().getFirstPage() != null && this.getFirstRules().isVisible())
		{
			this.applyMargins(this.options.getPageSetup().getFirstPage().getMargin(), this.getFirstRules());
			return this.options;
		}

		return this.options;
	}

	protected RenderingOptions buildFirstPageOverride()
	{
		if (this.getFirstRules().isVisible())
		{
			// Without a first page, the any page serves as the reference for a new one, or the
			// right page when there is no any page.
			if (this.options.getPageSetup().getFirstPage() == null)
			{
				Page refPage = this.options.getPageSetup().getAnyPage();
				if (refPage == null)
				{
					refPage =
						this.options.getPageSetup().getRightPage();
				}

				// A first page is added only when some rule side differs from the reference; if
				// every side matches, the first page stays null.
				if (Length.op_Inequality(
						this.getFirstRules().getTop(), refPage.getMargin().getRight().getLength()) ||
					Length.op_Inequality(
						this.getFirstRules().getLeft(), refPage.getMargin().getLeft().getLength()) ||
					Length.op_Inequality(
						this.getFirstRules().getRight(), refPage.getMargin().getTop().getLength()) ||
					Length.op_Inequality(
						this.getFirstRules().getBottom(), refPage.getMargin().getBottom().getLength()))
				{
					// Cloning keeps the new first page from sharing margin or size objects with
					// the reference page.
					Margin margin = this.overrideMargins(refPage.getMargin().deepClone(), this.getFirstRules());
					this.options.getPageSetup().setFirstPage(new Page(refPage.getSize().deepClone(), margin));
				}
			}
			else
			{
				this.overrideMargins(this.options.getPageSetup().getFirstPage().getMargin(), this.getFirstRules());
			}
		}

		return this.options;
	}
}
