/*
 * Walks the content areas of a page set in order and, each time the content-area list runs out,
 * moves on to the next page area. It records one PageAreaState per page area visited. The content
 * areas are resolved once from the page set, so every page area cycles through the same list.
 * addEntry attaches an AreaEntry to the current state, and getAreas returns the states in the
 * order they were created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class AreaCursor {

    private NodeList2 pageAreas;
    private int areaIndex = 0;
    private NodeList2 contentAreas;
    private int contentIndex;
    private List2<PageAreaState> cursors = new List2<PageAreaState>();
    private PageAreaState current;

    AreaCursor(PageSetNode pageSet) {
        pageAreas = pageSet.resolveAll(Strings.format("#{0}[*]", new Object[]{"pageArea"}));
        contentAreas = pageSet.resolveAll(Strings.format("..#{0}[*]", new Object[]{"contentArea"}));
        current = new PageAreaState((PageAreaNode) pageAreas.item(areaIndex));
        current.setIndex(0);
        cursors.addItem(current);
    }

    ContentAreaElement currentContentArea() {
        return (ContentAreaElement) contentAreas.item(contentIndex);
    }

    /**
     * Returns false only when past the last content area of the last page area, and then steps
     * contentIndex back so currentContentArea still yields the last area. With two page areas and
     * two content areas, successive calls give true (content 1), true (page 1, content 0), true
     * (content 1), false (content stays 1).
     */
    boolean advance() {
        if (++contentIndex >= contentAreas.size()) {
            if (areaIndex < pageAreas.size() - 1) {
                ++areaIndex;
                contentIndex = 0;
                current = new PageAreaState((PageAreaNode) pageAreas.item(areaIndex));
                current.setIndex(areaIndex);
                cursors.addItem(current);
                return true;
            }

            --contentIndex;
            return false;
        }

        return true;
    }

    void addEntry(LayoutParent parent) {
        current.getChildren().addItem(new AreaEntry(currentContentArea(), parent));
    }
    
    PageAreaState[] getAreas() {
        return cursors.toArray(new PageAreaState[0]);
    }
}
