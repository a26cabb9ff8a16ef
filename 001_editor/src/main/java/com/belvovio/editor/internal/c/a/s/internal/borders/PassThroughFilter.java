/*
 * A BorderEdge filter that returns values of kind 97 unchanged and hands every other value to the
 * inherited conversion.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;

public class PassThroughFilter extends BorderEdge.Filter {
    public PassThroughFilter(int propertyId) {
        super(propertyId);
    }

    @Override
    public CssValue applyConversion(CssValue item, StyledNode markup, FoElement src) {
        if (item.getKind() == 97)
            return item;
        return super.applyConversion(item, markup, src);
    }

}
