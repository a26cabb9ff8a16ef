/*
 * Gathers, for one layout element, the context found by walking up its parent chain: the nearest
 * table box, render layout, row and cell containers, and whether a text element encloses it. All
 * of these lookups run once, in the constructor, and are cached in fields. Afterwards resolveItems
 * picks which item list applies and records the choice in state as a NestingKind value, which
 * getState exposes to callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.layout5.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout6.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render.RenderLayout;

public class ElementContext
{
    /**
     * The element whose ancestors were searched; it is fixed at construction.
     */
    private LayoutElement element;
    private GenericList<LayoutContext> items = null;
    private RenderLayout styleInfo = null;
    private TableBox tableInfo = null;
    private TableLayout rowInfo = null;
    /**
     * Nearest ContainerLayout ancestor, searched from the parent upward.
     */
    private ContainerLayout cellInfo;
    /**
     * True when some ancestor is a TextElement.
     */
    private boolean hasLayout = false;
    /**
     * Holds a NestingKind value set by the most recent resolveItems call; it stays NONE until that
     * method runs.
     */
    private int state = 0;

    /**
     * Integer constants registered with EnumBase under display names, so they can be converted to
     * and from text.
     */
    static final class NestingKind extends EnumBase
    {
        public static final int NONE = 0;
        public static final int NESTED = 1;
        public static final int NESTED1 = 2;
        public static final int TABLE_CELL = 3;
        public static final int GLOBAL = 4;

        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(NestingKind.class, Integer.class)
            {{
                addValue("None", NONE);
                addValue("Nested", NESTED);
                addValue("Nested1", NESTED1);
                addValue("TableCell", TABLE_CELL);
                addValue("Gloabal", GLOBAL);
            }});
        }

        private NestingKind()
        {
        }
    }

    public LayoutElement getElement()
    {
        return element;
    }

    public GenericList<LayoutContext> getItems()
    {
        return items;
    }

    public void setItems(GenericList<LayoutContext> items)
    {
        this.items = items;
    }

    public RenderLayout getStyleInfo()
    {
        return styleInfo;
    }

    public TableBox getTableInfo()
    {
        return tableInfo;
    }

    public TableLayout getRowInfo()
    {
        return rowInfo;
    }

    public boolean hasLayoutInfo()
    {
        return hasLayout;
    }

    /**
     * The element must be non-null, because findRowInfo, findCellInfo and findBorderInfo call
     * element.getParent() without a check. findTableInfo and findStyleInfo test the element itself
     * first, so an element that is itself a TableBox or RenderLayout is its own table or style
     * info.
     */
    public ElementContext(LayoutElement element)
    {
        this.element = element;
        tableInfo = findTableInfo(element);
        styleInfo = findStyleInfo(element);
        rowInfo = findRowInfo(element);
        cellInfo = findCellInfo(element);
        hasLayout = findBorderInfo(element) != null;
    }

    int computeDepth()
    {
        return element.getBox().getLayout().getFlow().getDepth();
    }

    /**
     * Recurses up the parent chain and stops at the first TableBox, or returns null after passing
     * the root.
     */
    private TableBox findTableInfo(LayoutElement element)
    {
        if (element == null)
        {
            return null;
        }
        TableBox info = TypeHelper.as(element, TableBox.class);
        if (info != null)
        {
            return info;
        }
        return findTableInfo(element.getParent());
    }

    static RenderLayout findStyleInfo(LayoutElement element)
    {
        if (element == null)
        {
            return null;
        }
        RenderLayout info = TypeHelper.as(element, RenderLayout.class);
        if (info != null)
        {
            return info;
        }
        return findStyleInfo(element.getParent());
    }

    /**
     * Starts at the parent and returns the first TableLayout ancestor. A ContainerLayout reached
     * first stops the search with null, so a row is only found when no container lies between the
     * element and that row.
     */
    private TableLayout findRowInfo(LayoutElement element)
    {
        LayoutElement parent = element.getParent();
        if ((parent == null) || (parent instanceof ContainerLayout))
        {
            return null;
        }
        if (parent instanceof TableLayout)
        {
            return TypeHelper.as(parent, TableLayout.class);
        }
        return findRowInfo(parent);
    }

    /**
     * Starts at the parent and returns the nearest TextElement ancestor, or null at the root; the
     * constructor only tests the result for null.
     */
    private TextElement findBorderInfo(LayoutElement element)
    {
        LayoutElement parent = element.getParent();
        if (parent == null)
        {
            return null;
        }
        if (parent instanceof TextElement)
        {
            return TypeHelper.as(parent, TextElement.class);
        }
        return findBorderInfo(parent);
    }

    /**
     * Returns null when no row ancestor was found; otherwise returns that row's item list.
     */
    public GenericList<LayoutContext> getRows()
    {
        if (rowInfo == null)
        {
            return null;
        }
        return rowInfo.getRowItems();
    }

    GenericList<LayoutContext> getCurrentItems()
    {
        return getItemsFor(false);
    }

    /**
     * Unlike findRowInfo, this search is not stopped by any other ancestor type; it returns the
     * first ContainerLayout above the element.
     */
    private ContainerLayout findCellInfo(LayoutElement element)
    {
        LayoutElement parent = element.getParent();
        if (parent == null)
        {
            return null;
        }
        if (parent instanceof ContainerLayout)
        {
            return TypeHelper.as(parent, ContainerLayout.class);
        }
        return findCellInfo(parent);
    }

    int getState()
    {
        return state;
    }

    /**
     * Checks three sources in a fixed order and records which one won. Explicitly set items give
     * NESTED. Otherwise the row items give GLOBAL, and otherwise the current items give NESTED1.
     * If all three are null the result is null and state stays NONE. For example, with items unset
     * and a row ancestor present, the row list is returned and state becomes GLOBAL.
     */
    public GenericList<LayoutContext> resolveItems()
    {
        state = NestingKind.NONE;
        GenericList<LayoutContext> list;
        if (items != null)
        {
            state = NestingKind.NESTED;
            return items;
        }
        list = getRows();
        if (list != null)
        {
            state = NestingKind.GLOBAL;
            return list;
        }
        list = getCurrentItems();
        if (list != null)
        {
            state = NestingKind.NESTED1;
        }
        return list;
    }

    GenericList<LayoutContext> getItemsFor(boolean ret)
    {
        return null;
    }
}
