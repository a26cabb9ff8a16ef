/*
 * An element whose layout step sets its parent's width to this element's size.
 */
package com.belvovio.editor.internal.layout4;

final class SetFloatValueAction extends SizedElement
{
    public SetFloatValueAction(float value, LayoutProperties2 properties)
    {
	    super(value, properties);
    }

    @Override
    public final void layout()
    {
        this.getParent().setWidth(this.getSize());
    }
}
