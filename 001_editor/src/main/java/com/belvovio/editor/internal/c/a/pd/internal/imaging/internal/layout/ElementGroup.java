/*
 * Container node that keeps a full size of its own; it passes only the width to the base
 * constructor and returns the stored size from getSize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.imaging.internal.layout.ContainerNode;
import com.belvovio.editor.internal.imaging.internal.layout.LayoutContext;

public class ElementGroup extends ContainerNode implements DeepCloneable {

    private final SizeF2 size = new SizeF2();

    @Override
    public SizeF2 getSize() {
        return size;
    }

    public ElementGroup(SizeF2 size, Padding margin, LayoutContext context) {
        super(size.getWidth(), margin, context);
        size.copyTo(this.size);
    }

    @Override
    public Object deepClone() {
        // The clone gets the same size, margin and context, and the same child objects are added
        // to it rather than copies.
        ElementGroup result = new ElementGroup(size, getMargin(), context);
        for (Element2 element : this) {
            result.add(element);
        }
        return result;
    }
}
