/*
 * Contract for a node in the layout tree. It covers parent and child links and width measurement.
 * It also covers a layout pass driven by an iterator and state flags, and collection of layout
 * items per level. Because it extends LengthContext, any element can also serve as the context for
 * resolving lengths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.c.a.pd.internal.units.LengthContext;

public interface LayoutElement extends LengthContext
{
    void addChild(LayoutElement child);

    /**
     * Returns the enclosing element, or null at the root; ElementContext walks this chain to find
     * table, row, cell and text ancestors.
     */
    LayoutElement getParent();

    void update();

    BoxStyle2 getBox();

    boolean isFloating();

    void setExpanded(boolean expanded);

    /**
     * Takes a border element and returns one; ShiftedLayout passes null here to clear its border
     * before laying out.
     */
    Element2 swapBorder(Element2 border);

    void setBorder(Element2 border);

    int getMinWidth();

    int getMaxWidth();

    boolean isEmpty();

    boolean isNested();

    <T> void layout(LayoutIterator<T> iterator, LayoutState flags);

    boolean isRowVisible(int offset);

    GenericList<LayoutElement> getChildren();

    boolean isComposite();

    void removeChild(LayoutElement element);

    void addChildren(GenericList<LayoutElement> children);

    /**
     * Collects the layout items this element produces for the given flags and nesting level.
     */
    GenericList<LayoutItem> getElements(LayoutState flags, int level);

    GenericList<LayoutItem> filterElements(
            GenericList<LayoutItem> items,
            int level);

    int getDepth();

    int getIndex();

    boolean isLast();

    boolean isBreakable();

    boolean hasContent();

    FoObject getAlignment();

    Position2 attach(Position2 position2);

    void reset();

    boolean isPositioned();

    boolean isVisible();

    boolean isSplittable();

    /**
     * A variant of item collection that also takes a dictionary, a position and a related element.
     */
    GenericList<LayoutItem> collectWithContext(
            LayoutState flags,
            int level, Dictionary map,
            Position2 position2, LayoutElement element);
}
