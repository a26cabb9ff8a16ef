/*
 * Reads image entries from a style-property table: two length values come straight from the table,
 * and the third is a raw entry wrapped in an AutoLengthValue.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.nodes.AutoLengthValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeLengthValue;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;

/// <summary>
/// Reads values from the underlying table by fixed identifiers.
/// </summary>
public class ImageAccessor extends NativeObjectBase
{
    public ImageAccessor(StyleProperties context)
    {
        super(context);
    }

    /**
     * Returned as the table gives it for identifier 82, with no wrapping here.
     */
    public final NativeLengthValue getNormalImage()
    {
        return this.getNativeList(82);
    }

    public final NativeLengthValue getHoverImage()
    {
        return this.getNativeList(73);
    }

    public final AutoLengthValue getImageData()
    {
        return new AutoLengthValue(this.getNativeNode(75));
    }
}
