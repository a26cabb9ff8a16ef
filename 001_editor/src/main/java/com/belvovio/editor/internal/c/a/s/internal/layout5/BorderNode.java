/*
 * Border graphics target that hands its padding to the owning list layout and labels itself in
 * debug text. Construction is left entirely to BorderNodeBase, which resolves the inset.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.s.internal.borders.SideLength;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class BorderNode extends BorderNodeBase
{
    public BorderNode(Position2 parent, SideLength length, RelativeSide side, boolean leading, boolean trailing, LengthLookup lookup)
    {
        super(parent, length, side, leading, trailing, lookup);
    }

    @Override
    public void applyFormat(LayoutInset padding)
    {
        // The owner is only a callback when it is a ListLayoutCallback; otherwise asType yields
        // null and the padding is dropped.
        ListLayoutCallback parent = TypeHelper.asType(getOwner(), ListLayoutCallback.class);
        if (parent != null)
        {
            parent.applyBorder(getNode(), padding);
        }
    }

    @Override
    public String toString()
    {
        // Wraps the base description, giving "Border[...]" text.
        TextBuilder2 sb = new TextBuilder2("Border[");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }
}
