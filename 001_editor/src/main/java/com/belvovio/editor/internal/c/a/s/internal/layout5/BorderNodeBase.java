/*
 * Base for border-style targets that turn a side length into the inset GraphicsTarget needs.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.s.internal.borders.SideLength;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.layout.values.LengthLookup;

/**
 * Graphics target whose inset is resolved from a side length.
 */
public abstract class BorderNodeBase extends GraphicsTarget
{
    public BorderNodeBase(Position2 parent, SideLength length, RelativeSide side, boolean leading, boolean trailing, LengthLookup lookup)
    {
        // The length is resolved through the lookup before building the inset, and the length's
        // auto-sized flag is passed on unchanged.
        super(parent, LayoutInset.of(length.getLength().resolve(lookup)), side, length.isAutoSized(), leading, trailing);
    }
}
