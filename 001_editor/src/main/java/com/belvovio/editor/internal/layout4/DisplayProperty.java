/*
 * Choice property named "display" with INLINE passed as its default; the matcher accepts only the
 * sixteen keywords listed.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayProperty extends ChoiceFieldBase
{
	DisplayProperty()
	{
		// The second argument is false here, while BoxSizingProperty passes true.
		super("display", false, CssValue.INLINE, PropertyMatchers.ofOperands(CssValue.INLINE, CssValue.BLOCK, CssValue.LIST_ITEM, CssValue.RUN_IN, CssValue.INLINE_BLOCK, CssValue.INLINE_TABLE, CssValue.TABLE, CssValue.TABLE_ROW_GROUP, CssValue.TABLE_HEADER_GROUP, CssValue.TABLE_FOOTER_GROUP, CssValue.TABLE_ROW, CssValue.TABLE_COLUMN_GROUP, CssValue.TABLE_COLUMN, CssValue.TABLE_CELL, CssValue.TABLE_CAPTION, CssValue.NONE));
	}
}
