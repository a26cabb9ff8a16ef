/*
 * Choice property named "page" with AUTO as default and PropertyMatchers.typeZeroMatcher.
 */
package com.belvovio.editor.internal.layout4;

final class PageProperty extends ChoiceFieldBase
{
	PageProperty()
	{
		super("page", false, CssValue.AUTO, PropertyMatchers.typeZeroMatcher);
	}
}
