/*
 * Holds a style sheet, body properties and an ordered list of element sequences, each created
 * lazily the first time its getter is called. copy makes a deep copy: it starts from a shallow
 * clone, then gives the clone its own copy of each non-null part and re-adds copied items through
 * addItem, so each item copy is attached to the clone.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ContentCollection implements Cloneable
{
    private StyleSheet styleMap;
    private BodyProps layoutInfo;
    private ArrayList<ElementSequence> items;

    final ContentCollection copy()
    {
        ContentCollection clone = (ContentCollection) ContentCollection.this.memberwiseClone();
        if (ContentCollection.this.styleMap != null)
            clone.styleMap = ContentCollection.this.styleMap.copy();

        if (ContentCollection.this.layoutInfo != null)
            clone.layoutInfo = ContentCollection.this.layoutInfo.copy();

        if (ContentCollection.this.items != null)
        {
            // The clone must get a fresh list before adding; after the shallow clone it still
            // shares the original's list, and adding to that would put the copies into the
            // original too.
            clone.items = new ArrayList<ElementSequence>(ContentCollection.this.items.size());
            for (ElementSequence item : ContentCollection.this.items)
                clone.addItem(item.copy());
        }

        return clone;
    }

    final void addItem(ElementSequence value)
    {
        // Attaching before adding ties the sequence to this collection, which is what lets copy
        // hand copied items to the clone.
        value.attach(this);
        ListUtil.add(this.getItems(), value);
    }

    final StyleSheet getStyleMap()
    {
        if (this.styleMap == null)
        {
            this.styleMap = new StyleSheet();
        }

        return this.styleMap;
    }

    final BodyProps getLayoutInfo()
    {
        if (this.layoutInfo == null)
        {
            this.layoutInfo = new BodyProps();
        }

        return this.layoutInfo;
    }

    final void setLayoutInfo(BodyProps value)
    {
        this.layoutInfo = value;
    }

    final ArrayList<ElementSequence> getItems()
    {
        if (this.items == null)
            this.items = new ArrayList<ElementSequence>();

        return this.items;
    }

    /**
     * Because the class implements Cloneable, Object.clone gives a field-for-field shallow copy
     * and does not throw here.
     */
    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
