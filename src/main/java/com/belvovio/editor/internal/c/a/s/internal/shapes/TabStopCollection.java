package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public final class TabStopCollection implements IGenericCloneable
{
    /**
     * Holds the real collection of tab stops.
     */
    private final List<AdjustPair> tabStops = new List<>();

    /**
     * Adds the tab stop.
     *
     * @param value The tab stop.
     * @throws ShapeException too many tab stops
     * @throws ArgumentNullException if the tab stop is null
     */
    public void addTabStop(AdjustPair value)
    {
        if (null == value)
        {
            throw new ArgumentNullException("tabStop");
        }

        // A collection holds at most 32 stops, so the 33rd add throws. Null is rejected before the
        // count is checked.
        if (tabStops.size() == 32)
        {
            throw new ShapeException("Too many tab stops");
        }

        this.tabStops.addItem(value.copy());
    }

    /**
     * Returns a copy of this collection.
     */
    public TabStopCollection copy()
    {
        return new TabStopCollection(this);
    }

    private TabStopCollection(TabStopCollection source)
    {
        // Re-adding through addTabStop copies each stop and reapplies the checks. A source holds
        // at most 32, so the limit is never hit here.
        Iterator iterator = source.tabStops.iterator();
        try
        {
            while (iterator.hasNext())
            {
                addTabStop((AdjustPair) iterator.next());
            }
        }
        finally
        {
            // This runs in finally, so the iterator is disposed even when addTabStop throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
