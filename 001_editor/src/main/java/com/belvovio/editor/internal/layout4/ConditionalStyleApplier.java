package com.belvovio.editor.internal.layout4;

/**
 Applies a subset of flag sets from a style. 
 This is used for applying property subsets of table conditionals.
 
*/
@SuppressWarnings("all")
final class ConditionalStyleApplier extends StyleApplier
{
	@Override
	protected final void applyFlag(int cond)
	{
		ConditionalStyle conditional = style.getConditionalStyle(cond);
		if (conditional == null)
			return;

		if (conditional.hasParagraphAttributes())
			conditional.getParagraphAttributes().applyTo(target);
		if (conditional.hasRunAttributes())
			conditional.getRunAttributes().applyTo(target);
	}
}
