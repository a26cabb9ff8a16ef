package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Walks the master's content areas in order. Every time it moves on to the next page area, it
 * opens a new page segment.
 */
class PageAreaCursor {
    /**
     List of all page areas.
     */
    private XPathSelection pageAreas;

    /**
     Current page area index.
     */
    private int pageIndex = 0;

    /**
     List of all contents areas in current page.
     */
    private XPathSelection contentAreas;

    /**
     Current content area index.
     */
    private int areaIndex;

    /**
     List of all page segments.
     */
    private GenericList<Segment> pages = new GenericList<Segment>();

    /**
     Current page segment.
     */
    private Segment currentPage;


    PageAreaCursor(RelevantElement master) {
        pageAreas = master
                .select(StringUtil.format("#{0}[*]", new Object[] { "pageArea" }));
        // Content areas are selected once and reused for every page. moveNext only resets the
        // index to 0 and does not select them again.
        contentAreas = master.select(StringUtil.format("..#{0}[*]", new Object[] { "contentArea" }));
        // Expects the master to have at least one page area; the first one opens page 0.
        currentPage = new Segment((NumberingElement) pageAreas.get(pageIndex));
        currentPage.setOrder(0);
        pages.addItem(currentPage);
    }



   /**
    Gets current content area.
    */
    TextRunElement getCurrentArea() {
        return (TextRunElement) contentAreas.get(areaIndex);
    }



    /**
     Sets current cursor position to next content area.
     */
    boolean moveNext() {
        areaIndex++;
        // Past the last content area: move on to the next page area, or stay on the last area if
        // no page area is left.
        if (areaIndex >= contentAreas.size()) {
            if (pageIndex < pageAreas.size() - 1) {
                pageIndex++;
                areaIndex = 0;
                currentPage = new Segment((NumberingElement) pageAreas.get(pageIndex));
                // A segment's order equals its page area index.
                currentPage.setOrder(pageIndex);
                pages.addItem(currentPage);
                return true;
            }
            else {
                // Steps back so getCurrentArea stays valid. Later content keeps going to the last
                // area of the last page.
                areaIndex--;
                return false;
            }
        }
        return true;
    }


    /**
     Adds content to current page.
     */
    void addContent(LayoutGroup group) {
        currentPage.getItems().addItem(new LayoutBox(getCurrentArea(), group));
    }

    Segment[] getPages()
    {
        return pages.toArray(new Segment[0]);
    }
}
