package com.belvovio.editor.internal.layout4;

/**
 * A selector of a style sheet rule: a simple selector (AbstractNodeMatcher) or a chain of them joined
 * by combinators (CompositeTextSpan).
 */
abstract class CssSelector
{
	/**
	 * Gets the specificity that orders rules matching the same element.
	 */
	abstract Specificity getSpecificity();

	/**
	 * Gets the selector as written in CSS, for example "li > .note".
	 */
	abstract String toCssString();

	/**
	 * Gets the bare key of the selector (a class name, an id, an element name), that names a style.
	 */
	protected abstract String getKey();

	/**
	 * Creates the rule that tests nodes against this selector in the given matching mode.
	 */
	abstract ElementRule createRule(int mode);

	/**
	 * Gets the pseudo-element type the selector ends with; 0 when it has none.
	 */
	int getPseudoType()
	{
		return 0;
	}

	final String getName()
	{
		return getKey();
	}
}
