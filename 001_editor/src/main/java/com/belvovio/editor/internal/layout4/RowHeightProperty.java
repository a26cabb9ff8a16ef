/*
 * Applies a height value, either a non-negative length or auto, to a table row: a resolved number
 * becomes the row height with height rule 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;

/** Row height property. 

*/
final class RowHeightProperty extends ChoiceFieldBase
{
    RowHeightProperty()
    {
        super("height", false, CssValue.AUTO, PropertyMatchers.anyOf(
        		PropertyMatchers.nonNegativeMatcher, 
        		PropertyMatchers.nonNegativeTypeFiveMatcher, 
        		PropertyMatchers.ofOperand(CssValue.AUTO)));
    }
    
    @Override
    final void visitRow(ItemSet context, Row row)
    {
        context.getCount();
        double percentage;
        // -Double.MAX_VALUE is treated as the sentinel for no numeric value and is compared with
        // areClose, so auto or an unresolved value leaves the row format untouched.
        if (!NumberUtil.areClose((percentage = CssValueConverter.singleValueFontSize(context)), -Double.MAX_VALUE))
        {
            row.getRowFormat().setHeight(percentage);
            row.getRowFormat().setHeightRule(0);
        }
    }
}
