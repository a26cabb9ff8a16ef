/*
 * Ordered list of signature references tied to one builder; adding an item also sets its owner to
 * that builder, and iteration follows insertion order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class MathElementCollection implements Iterable<XmlSignatureReference>
{
    private ShapeBuilder owner;
    private ArrayList<XmlSignatureReference> elements;

    MathElementCollection(ShapeBuilder owner)
    {
        elements = new ArrayList<>();
        this.owner = owner;
    }

    final void add(XmlSignatureReference item)
    {
        ListUtil.add(elements, item);
        // Ownership is assigned on add only; nothing here removes items or resets their owner.
        item.setOwner(owner);
    }

    @Override
    public final Iterator<XmlSignatureReference> iterator()
    {
        return elements.iterator();
    }
}
