/*
 * Holds an optional style reference group and can take it from another holder by calling the
 * source group's copy method.
 */
package com.belvovio.editor.internal.presentation;

class ShapeStyleHolder2 extends ContentBase
{
    private com.belvovio.editor.internal.markup.elements.ItemGroup styleRef;

    public final com.belvovio.editor.internal.markup.elements.ItemGroup getStyleRef()
    {
        return styleRef;
    }

    public final void setStyleRef(com.belvovio.editor.internal.markup.elements.ItemGroup value)
    {
        styleRef = value;
    }

    public final void copyFrom(ShapeStyleHolder2 source)
    {
        // A null reference on the source clears this holder's reference instead of keeping the old
        // one.
        if (source.styleRef != null)
        {
            styleRef = source.styleRef.copy();
        }
        else
        {
            styleRef = null;
        }
    }
}
