/*
 * Keeps four shape slots that are created only when first requested. Each new slot gets a default
 * solid fill chosen by its index and starts with one empty path. getAllSlots reports only the
 * slots already created, and the two change hooks do nothing unless a subclass overrides them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.SolidFill2;

import java.util.ArrayList;
import java.util.Collection;

abstract class LazyStyleSlots
{
    /**
     * Empty by default; subclasses may override it to react to style changes.
     */
    void onStyleChanged(int index, Geometry geometry)
    {
    }

    void onStyleChangedAt(int pathIndex, CurveCommand commands, int vertexCount)
    {
    }

    /**
     * The cache array is already allocated by its field initializer when this runs, so only the
     * default fills need setting up here.
     */
    protected LazyStyleSlots()
    {
        initDefaults();
    }

    /**
     * Sized from the static SLOT_COUNT, which is initialized with the class before any instance
     * exists, so the array always has four entries.
     */
    private ShapeNode[] cache = new ShapeNode[SLOT_COUNT];
    private static int SLOT_COUNT = 4;
    private SolidFill2[] defaultStyles;

    /**
     * Slots 0 and 1 use the first base color and slots 2 and 3 use the second, with values 102 and
     * 51 respectively in each pair.
     */
    private void initDefaults()
    {
        defaultStyles = new SolidFill2[SLOT_COUNT];
        defaultStyles[0] = new SolidFill2(new ColorValue2(102, ColorValue2.FIRST_BASE_COLOR));
        defaultStyles[1] = new SolidFill2(new ColorValue2(51, ColorValue2.FIRST_BASE_COLOR));
        defaultStyles[2] = new SolidFill2(new ColorValue2(102, ColorValue2.SECOND_BASE_COLOR));
        defaultStyles[3] = new SolidFill2(new ColorValue2(51, ColorValue2.SECOND_BASE_COLOR));
    }

    /**
     * Does not create missing slots. It returns only the non-null ones in index order, so the list
     * is empty until some slot getter has run.
     */
    final Collection<ShapeNode> getAllSlots()
    {
        ArrayList<ShapeNode> list = new ArrayList<ShapeNode>();
        if (cache[0] != null)
        {
            ListUtil.add(list, cache[0]);
        }

        if (cache[1] != null)
        {
            ListUtil.add(list, cache[1]);
        }

        if (cache[2] != null)
        {
            ListUtil.add(list, cache[2]);
        }

        if (cache[3] != null)
        {
            ListUtil.add(list, cache[3]);
        }

        return list;
    }

    protected final ShapeNode getPrimarySlot()
    {
        return getSlot(0);
    }

    protected final ShapeNode getSecondarySlot()
    {
        return getSlot(1);
    }

    protected final ShapeNode getTertiarySlot()
    {
        return getSlot(2);
    }

    protected final ShapeNode getQuaternarySlot()
    {
        return getSlot(3);
    }

    /**
     * The first call for an index builds the slot, and later calls return the same cached
     * instance.
     */
    private ShapeNode getSlot(int index)
    {
        if (cache[index] == null)
        {
            createSlot(index);
        }

        return cache[index];
    }

    private void createSlot(int index)
    {
        // Each slot shares the default fill object for its index and starts with a single empty
        // Path2.
        ShapeNode res = new ShapeNode();
        res.setFill(defaultStyles[index]);
        ListUtil.add(res.getPaths(), new Path2());
        cache[index] = res;
    }
}
