/*
 * Applies page rule margins when the setup already holds distinct left and right pages, editing
 * each page's margin object in place. A side is touched only if an earlier applyPageProperty call
 * marked its rule box visible. The first page is handled last by the shared base-class step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxmodel;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;

public class LeftRightPageRuleApplier extends PageRuleApplier
{
	public LeftRightPageRuleApplier(RenderingOptions options)
	{
		super(options);
	}

	@Override
	protected Page getRightPage2()
	{
		return this.options.getPageSetup().getRightPage();
	}

	@Override
	protected Page getLeftPage2()
	{
		return this.options.getPageSetup().getLeftPage();
	}

	@Override
	public RenderingOptions buildOptions()
	{
		if (this.getLeftRules().isVisible())
		{
			this.applyMargins(this.options.getPageSetup().getLeftPage().getMargin(), this.getLeftRules());
		}
		if (this.getRightRules().isVisible())
		{
			this.applyMargins(this.options.getPageSetup().getRightPage().getMargin(), this.getRightRules());
		}

		return this.applyFirstPageMargins();
	}

	@Override
	public RenderingOptions buildOptionsWithOverrides()
	{
		// Unlike buildOptions, rule lengths here replace explicit margins as well as auto ones.
		if (this.getLeftRules().isVisible())
		{
			this.overrideMargins(this.options.getPageSetup().getLeftPage().getMargin(), this.getLeftRules());
		}
		if (this.getRightRules().isVisible())
		{
			this.overrideMargins(this.options.getPageSetup().getRightPage().getMargin(), this.getRightRules());
		}

		return this.buildFirstPageOverride();
	}
}
