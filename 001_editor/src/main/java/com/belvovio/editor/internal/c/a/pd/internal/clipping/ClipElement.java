/*
 * Holds a rectangle as the element's bounds and tags the element with the clipping attribute at
 * construction. The clipped flag decides the clip box: while set, the box spans the element's
 * width and height, otherwise it is the shared empty rectangle. Visiting is handed to an optional
 * listener, and serialization and cloning are refused by throwing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.visitors.ElementVisitor;

public class ClipElement extends Element2 implements Clippable
{
    private ClipListener listener;
    private Rectangle2 bounds = new Rectangle2();
    private boolean clipped = false;

    public ClipElement(Rectangle2 rect)
    {
        // Fills the element's own bounds field from rect rather than storing rect itself; a null
        // rect fails here.
        rect.copyTo(bounds);
        setAttribute(Attributes.CLIPPING, TypeHelper.box(Boolean.valueOf(true)));
    }
    public void setListener(ClipListener listener)
    {
        this.listener = listener;
    }
    public ClipListener getListener()
    {
        return this.listener;
    }
    public void setClipped(boolean clipped)
    {
        this.clipped = clipped;
    }
    public boolean isClipped()
    {
        return this.clipped;
    }
    // Covers the whole element when clipped, otherwise empty
    public Rectangle2 getClipBox()
    {
        if (clipped)
            return new Rectangle2(0.0F, 0.0F, getWidth(), getHeight());
        else
            return Rectangle2.EMPTY;
    }

    public Rectangle2 getBounds()
    {
        // Returns the stored instance, so a caller changing it changes this element's bounds.
        return this.bounds;
    }

    @Override
    public void visit(ElementVisitor visitor)
    {
        // Without a listener, visiting does nothing.
        if (listener != null)
            listener.onVisit(visitor);
    }
    
    private static void writeObject(Stream stream) {
		throw new NotSupportedException2();
	}

	
	private void readObject(Stream stream) {
		throw new NotSupportedException2();
	}

	@Override
	public Object clone() {
		throw new NotSupportedException2();
	}


}
