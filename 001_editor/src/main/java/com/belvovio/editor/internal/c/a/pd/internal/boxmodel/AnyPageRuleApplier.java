/*
 * Builds margins when the page setup has one page shared by every side, merging the left and right
 * rule boxes gathered by PageRuleApplier into it. When both boxes hold the same lengths, one set
 * of margins is written onto the shared page in place; otherwise the setup is split into separate
 * left and right pages. buildOptions fills only auto margins, while buildOptionsWithOverrides
 * writes every given length. Both finish with the first-page step and return the same options
 * object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxmodel;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Margin;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;

public class AnyPageRuleApplier extends PageRuleApplier
{
	public AnyPageRuleApplier(RenderingOptions options)
	{
		super(options);
	}

	/**
	 * Left and right both resolve to the shared page, so percentage margins for either side are
	 * measured against its size.
	 */
	@Override
	protected Page getRightPage2()
	{
		return this.options.getPageSetup().getAnyPage();
	}

	@Override
	protected Page getLeftPage2()
	{
		return this.options.getPageSetup().getAnyPage();
	}

	@Override
	public RenderingOptions buildOptions()
	{
		if (this.getLeftRules().isVisible() || this.getRightRules().isVisible())
		{
			if (this.areLeftRightMarginsEqual())
			{
				this.applyMargins(this.options.getPageSetup().getAnyPage().getMargin(), this.getRightRules());
			}
			else
			{
				// The left side works on a deep clone, which keeps its changes off the shared
				// page, while the right side edits the shared page's margin object directly.
				Margin leftMargins = this.options.getPageSetup().getAnyPage().getMargin().deepClone();
				Margin rightMargins = this.options.getPageSetup().getAnyPage().getMargin();
				if (this.getLeftRules().isVisible())
				{
					leftMargins = applyMargins(leftMargins, this.getLeftRules());
				}
				if (this.getRightRules().isVisible())
				{
					rightMargins = applyMargins(rightMargins, this.getRightRules());
				}

				// The left page reuses the shared page's Size object and the right page gets a
				// deep clone of it.
				this.options.getPageSetup().setLeftRightPage(
					new Page(this.options.getPageSetup().getAnyPage().getSize(), leftMargins),
					new Page(this.options.getPageSetup().getAnyPage().getSize().deepClone(), rightMargins));
			}
		}
		return this.applyFirstPageMargins();
	}

	@Override
	public RenderingOptions buildOptionsWithOverrides()
	{
		if (this.getLeftRules().isVisible() || this.getRightRules().isVisible())
		{
			if (this.areLeftRightMarginsEqual())
			{
				this.overrideMargins(this.options.getPageSetup().getAnyPage().getMargin(), this.getRightRules());
			}
			else
			{
				Margin leftMargins = this.options.getPageSetup().getAnyPage().getMargin().deepClone();
				Margin rightMargins = this.options.getPageSetup().getAnyPage().getMargin();
				if (this.getLeftRules().isVisible())
				{
					leftMargins = overrideMargins(leftMargins, this.getLeftRules());
				}
				if (this.getRightRules().isVisible())
				{
					rightMargins = overrideMargins(rightMargins, this.getRightRules());
				}

				this.options.getPageSetup().setLeftRightPage(
					new Page(this.options.getPageSetup().getAnyPage().getSize(), leftMargins),
					new Page(this.options.getPageSetup().getAnyPage().getSize().deepClone(), rightMargins));
			}
		}
		return this.buildFirstPageOverride();
	}
}
