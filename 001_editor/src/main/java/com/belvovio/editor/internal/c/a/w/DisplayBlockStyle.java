/*
 * Adds the "display" property with the block value, or replaces an existing one, whatever the
 * flags.
 */
package com.belvovio.editor.internal.c.a.w;

final class DisplayBlockStyle extends BlockStyle2
{
    @Override
    protected final void applyElementStyle(StyleFlags flags, NamedStyleList props)
    {
        props.addOrReplace(new NamedPart("display", CssValue.BLOCK));
    }
}
