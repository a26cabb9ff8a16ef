/*
 * Sets the page setup's left margin from the first value, resolved as a length against the page
 * width.
 */
package com.belvovio.editor.internal.layout4;

final class MarginLeftProperty extends LengthChoiceField
{
	MarginLeftProperty()
	{
		super("margin-left");
	}

	@Override
	final void visitPageSetup(ItemSet values, PageSetup setup)
	{
		values.getCount();
		setup.setLeftMargin(resolveLength(values.first(), setup.getPageWidth()));
	}
}
