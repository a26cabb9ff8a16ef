/*
 * Keeps an ordered list of sized layout elements for an owning layout context. Every addition goes
 * through addItem, which reports the new element and its index to the owner's position object.
 * truncate cuts the list back to an earlier count and reports that count to the same object.
 * Border-based items whose position is infinite are skipped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.ArrayList;

final class ItemCollection4 {


    private ArrayList<SizedElement> items;

    public ItemCollection4(LayoutContext2 owner)
    {
        this.owner = owner;
        this.items = new ArrayList<SizedElement>();
    }


    private LayoutContext2 owner;



    private void addItem(SizedElement element)
    {
        ListUtil.add(items, element);
        // The logged index is the new element's position, which is size minus one after the add.
        this.owner.getPosition().logConstraintChange(element, this.items.size() - 1);
    }

    public final void addAll(Iterable<SizedElement> elements)
    {
        for (SizedElement element : elements)
            addItem(element);
    }

    public final void addWithFlag(float position, LayoutProperties2 style, boolean constraint)
    {
        addItem(new FrameStyleApplier(position, style, constraint));
    }

    public final void addWithShape(float position, LayoutProperties2 style)
    {
        addItem(new SpacingAdjuster(position, style));
    }

    private void addFiniteItem(float position, BorderLine style)
    {
        // An infinite position adds nothing, so the count does not grow.
        if (Float.isInfinite(position)) {
            return;
        }
        addItem(new ColumnLimitAdjuster(position, style));
    }

    public final void addItemBy61(float position, DrawingElement network)
    {
        addFiniteItem(position, network.getChild(61));
    }

    // the low 32 bits and the high part of the packed value are added as two items
    public final void addLongItem(long position, DrawingElement network)
    {
        // Either half is dropped if it decodes to an infinite float.
        addItemBy61(Float.intBitsToFloat((int) position), network);
        addItemBy16(UnitConverter.highBitsToFloat(position), network);
    }

    public final void addItemBy16(float position, DrawingElement network)
    {
        addFiniteItem(position, network.getChild(16));
    }

    public final int getCount()
    {
        return this.items.size();
    }

    /**
     * Removes every item from constraintCount onward, so cutting 7 items to 4 removes indices 4 to
     * 6. An unchanged count skips both the removal and the log call.
     */
    public final void truncate(int constraintCount)
    {
        if (constraintCount == this.items.size()) {
            return;
        }
        ListUtil.removeRange(this.items, constraintCount, this.items.size() - constraintCount);
        this.owner.getPosition().logStateRestored(constraintCount);
    }

    public final boolean anyMatches(FloatKeyedEntry hash)
    {
        for (SizedElement element : items)
            if (element.canAccept(hash)) {
                return true;
            }
        return false;
    }

    public final ArrayList<SizedElement> getItems()
    {
        return this.items;
    }
}
