package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import java.util.Iterator;

/**
 * Collects the page layouts of a form and records, for each element, the page numbers it appears
 * on.
 */
class LayoutContext {

    public int getElementCount() {
        return elementCount;
    }

    public void setElementCount(int elementCount) {
        this.elementCount = elementCount;
    }

    /**
     List of rectangles occupied by layout elements.
     */
    public GenericList<SizeF2> getResults() {
        return results;
    }

    /**
     List of page numbering templates.
     */
    public GenericList<NumberingElement> getPageElements() {
        return pageElements;
    }

    /**
     List of all page layouts for current document.
     */
    public GenericList<LayoutElement> getElements() {
        return elements;
    }

    /**
     Layout counter. Incremented each new layout creation.
     */
    int getCounter() {
        return counter;
    }

    /**
     List of all page layouts for current document.
     */
    private GenericList<LayoutElement> elements = new GenericList<LayoutElement>();

    /**
     List of page numbering templates.
     */
    private GenericList<NumberingElement> pageElements = new GenericList<NumberingElement>();

    /**
     Page count.
     */
    private int elementCount = 0;

    /**
     List of rectangles occupied by layout elements.
     */
    private GenericList<SizeF2> results = new GenericList<SizeF2>();

    /**
     Mapping between layout elements and the pages containing them.
     */
    private Dictionary2<LayoutLeaf, GenericList<Integer>> positionMap = new Dictionary2<LayoutLeaf, GenericList<Integer>>();

    /**
     Whether layout is modified.
     */
    private boolean modified = false;

    /**
     Layout counter. Incremented each new layout creation.
     */
    private int counter = 0;

    /**
     Initializes new instance of auto layout mechanism.

     @param xfa XFA form.
     */
    public LayoutContext(XfaForm xfa) {
        // Registers itself as the form's datasets, which ParagraphStyleBuilder then exposes as
        // "layout".
        xfa.setDatasets(this);
    }

    /**
     Whether layout is modified.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     Whether layout is modified.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    private void registerGroup(LayoutGroup parent, int index) {
        GenericList<LayoutItem2> delete = new GenericList<LayoutItem2>();
        // index is a page number; elementCount keeps the highest one seen.
        this.elementCount = MathUtil.max(index, this.elementCount);
        // Each source keeps one entry per registration. An element split across pages lists every
        // page, in the order they were added.
        if (!positionMap.containsKey(parent.getSource())) {
            positionMap.set_Item(parent.getSource(), new GenericList<Integer>());
        }
        positionMap.get_Item(parent.getSource()).addItem(index);
        for (LayoutItem2 item : parent.children) {
            // An image item that has a group is registered through that group. One without a group
            // is removed from the parent after the loop.
            if (TypeHelper.isInstance(item, ImageLayoutItem.class)
                    && ((ImageLayoutItem) item).getGroup() != null) {
                registerGroup(((ImageLayoutItem)item).getGroup(), index);
            }
            else if (TypeHelper.isInstance(item, ImageLayoutItem.class)) {
                delete.addItem(item);
            }
            LayoutGroup group = TypeHelper.as(item, LayoutGroup.class);
            if (group != null) {
                registerGroup(group, index);
            }
            else {
                if (!positionMap.containsKey(item.getSource())) {
                    positionMap.set_Item(item.getSource(), new GenericList<Integer>());
                }
                positionMap.get_Item(item.getSource()).addItem(index);
            }
        }
        // Removal waits until now because parent.children is being iterated above.
        Iterator<LayoutItem2> iterator = delete.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutItem2 match = iterator.next();
                parent.children.removeItem(match);
            }
        } finally {
            // Releases the iterator when it is disposable, even if a removal throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     Adds page layout to result context.

     @param page        Page layout.
     @param currentPage Page numbering template.
     @param area        Area occupied by the page.
     */
    public void add(LayoutElement page, NumberingElement currentPage, SizeF2 area) {
        // The three lists stay index-aligned, one entry per page.
        elements.addItem(page);
        pageElements.addItem(currentPage);
        results.addItem(area.getSize());
        // The counter is incremented first, so pages are numbered from 1.
        registerGroup(page, ++counter);
    }

    /**
     Defines range of pages included into layout.

     @param root Root layout node.
     */
    public void registerRoot(RootElement root) {
        // Maps the root to every page so far; with counter 3 that is [1, 2, 3]. Call it after all
        // pages have been added.
        GenericList<Integer> range = new GenericList<Integer>();
        for (int i = 1; i <= counter; i++) {
            range.addItem(i);
        }
        positionMap.addItem(root, range);
    }

    /**
     Finds index of first page containing specified element.

     @param leaf Element to search.
     @return First page containing specified element.
     */
    public int getFirstIndex(LayoutLeaf leaf) {
        // An unregistered leaf is reported on page 1.
        if (!positionMap.containsKey(leaf)) {
            return 1;
        }
        return positionMap.get_Item(leaf).get_Item(0);
    }

    /**
     Finds number of pages containing specified element.

     @param leaf Element to search.
     @return Number of pages containing specified element.
     */
    public int getIndexCount(LayoutLeaf leaf) {
        if (positionMap.containsKey(leaf)) {
            return positionMap.get_Item(leaf).size();
        }
        // Falls back to the parent leaf's count. This expects leaf to be a ContentElement whose
        // parent is registered.
        return positionMap.get_Item((LayoutLeaf)((ContentElement) leaf).getParentLeaf()).size();
    }
}
