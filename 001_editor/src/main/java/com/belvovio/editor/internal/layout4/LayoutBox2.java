package com.belvovio.editor.internal.layout4;

/**
 * The page box of the layout tree (type 1): pages are linked in order under the story list and
 * their children are the page's column sections. Like a table cell, a page keeps two element
 * lists (the side list and the margin list), created on first use when asked to, and it keeps
 * the header and footer records laid out for it.
 */
class LayoutBox2 extends ContainerNode3
{
    private ElementCollection sideList;
    private ElementCollection marginList;
    private int startIndex;
    private int endIndex;
    private CellRecord headerRecord;
    private CellRecord footerRecord;

    @Override
    final int getTypeId()
    {
        return 1;
    }

    /**
     * The section node of the node tree this page was laid out for.
     */
    final LayoutNode3 getParentNode()
    {
        return (LayoutNode3) this.getOwner();
    }

    final DocumentLayout getLayout()
    {
        return this.getParentNode().getRootLayout();
    }

    /**
     * ContainerNode3 keeps the last child in its previous-sibling link.
     */
    final ActionContext getLastChild()
    {
        return this.getPreviousSibling();
    }

    /**
     * The zero-based position of this page among the pages before it.
     */
    final int getIndex()
    {
        int index = 0;
        for (ActionContext page = this.getPrevious(); page != null; page = page.getPrevious())
        {
            index++;
        }

        return index;
    }

    final ElementCollection getSideList()
    {
        return getSideList(true);
    }

    /**
     * Passing false only reads the list and may return null; true creates it on first use. The
     * same rule applies to getMarginList.
     */
    final ElementCollection getSideList(boolean create)
    {
        if (this.sideList == null && create)
        {
            this.sideList = new ElementCollection();
        }

        return this.sideList;
    }

    final ElementCollection getMarginList(boolean create)
    {
        if (this.marginList == null && create)
        {
            this.marginList = new ElementCollection();
        }

        return this.marginList;
    }

    /**
     * Drops both element lists; the next getter that may create builds them empty.
     */
    final void resetElements()
    {
        this.sideList = null;
        this.marginList = null;
    }

    /**
     * Puts back an index range and element lists saved before resetElements.
     */
    final void restoreState(int startIndex, int endIndex, ElementCollection sideList, ElementCollection marginList)
    {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.sideList = sideList;
        this.marginList = marginList;
    }

    final int getStartIndex()
    {
        return this.startIndex;
    }

    final int getEndIndex()
    {
        return this.endIndex;
    }

    final CellRecord getHeaderRecord()
    {
        return this.headerRecord;
    }

    final void setHeaderRecord(CellRecord value)
    {
        this.headerRecord = value;
    }

    final CellRecord getFooterRecord()
    {
        return this.footerRecord;
    }

    final void setFooterRecord(CellRecord value)
    {
        this.footerRecord = value;
    }
}
