/*
 * A CSS :not() selector wrapping one inner selector. It matches exactly when the inner selector
 * does not, and reports the inner selector's specificity unchanged.
 */
package com.belvovio.editor.internal.c.a.w;

final class PseudoNotSelector extends SelectorBase
{
	private AbstractLayoutBase selector;

	PseudoNotSelector(AbstractLayoutBase selector)
	{
		this.selector = selector;
	}

	@Override
	final boolean matches(StyledElement element, int index)
	{
		boolean matched = false;
		if (!matched && this.selector.matches(element, index))
		{
			matched = true;
		}

		return !matched;
	}

	@Override
	final SelectorSpecificity getSpecificity()
	{
		return this.selector.getSpecificity();
	}

	@Override
	final String toCssString()
	{
		return (new StringBuilder(":not(")).append(this.selector.toCssString()).append(")").toString();
	}

	@Override
	protected final String toExpressionString()
	{
		// The expression form still embeds the inner selector's CSS text, not its expression text.
		return (new StringBuilder("not(")).append(this.selector.toCssString()).append(")").toString();
	}
}
