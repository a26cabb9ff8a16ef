/*
 * Sets the element's display entry to block through addOrReplace and touches no other property.
 */
package com.belvovio.editor.internal.layout4;

final class DisplayStyleRule extends BlockStyle2
{
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList list)
    {
        list.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}
