/*
 * Expands the border-style shorthand into the four per-side style longhands. applyValue detaches
 * the value chain into a list and pads it to four entries following the one-to-three-value side
 * pattern. It rejects any fifth value, then sets top, right, bottom and left in that order through
 * the descriptor handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties2;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css3.DescriptorHandler;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class BorderStyleProperty extends ShorthandProperty
{
    @Override
    public String getName()
    {
        return "border-style";
    }

    @Override
    public CssPropertyIds getType()
    {
        return CssPropertyIds.BORDER_STYLE;
    }

    @Override
    public boolean isInherited()
    {
        return false;
    }

    @Override
    public void applyValue(StyleResolver styleResolver, DescriptorHandler descriptorHandler, ValueNode value,
                           boolean overrideImportant)
    {
        IGenericList<ValueNode> values = CssValue.detachChain(value);
        // Expand one to three values to the four sides (top, right, bottom, left)
        switch (values.size())
        {
            // One value, such as 'dotted', is copied to all four sides.
            case 1:
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(0));
                break;
            // Two values 'solid dashed' become solid, dashed, solid, dashed: bottom repeats top
            // and left repeats right.
            case 2:
                values.addItem(values.get_Item(0));
                values.addItem(values.get_Item(1));
                break;
            // Three values 'a b c' gain b as the left side, mirroring the right.
            case 3:
                values.addItem(values.get_Item(1));
                break;
            default:
                break;
        }

        // Four values pass unchanged. Five or more throw, and the error names the fifth token.
        if (values.size() > 4)
        {
            throw createInvalidValueException(values.get_Item(4));
        }

        // Index order is fixed: 0 top, 1 right, 2 bottom, 3 left.
        descriptorHandler.setProperty("border-top-style", values.get_Item(0), overrideImportant);
        descriptorHandler.setProperty("border-right-style", values.get_Item(1), overrideImportant);
        descriptorHandler.setProperty("border-bottom-style", values.get_Item(2), overrideImportant);
        descriptorHandler.setProperty("border-left-style", values.get_Item(3), overrideImportant);
    }
}
