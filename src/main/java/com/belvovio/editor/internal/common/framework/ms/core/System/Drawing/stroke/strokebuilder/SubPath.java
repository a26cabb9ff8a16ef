/*
 * Holds one piece of the outline as two item lists. AbstractStrokeBuilder paints the front items
 * first to last, then the back items last to first, and then closes the piece.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

public class SubPath {

    private StrokeItems frontItems = new StrokeItemsImpl();
    private StrokeItems backItems = new StrokeItemsImpl();

    /**
     * Copies both lists item by item, so the copy can be painted and emptied without affecting
     * this sub-path.
     */
    public SubPath getCopy() {
        SubPath copy = new SubPath();
        copy.frontItems = frontItems.getCopy();
        copy.backItems = backItems.getCopy();
        return copy;
    }

    public StrokeItems getFrontItems() {
        return frontItems;
    }

    public StrokeItems getBackItems() {
        return backItems;
    }

    public void addFirstFrontItem(StrokeItem item) {
        frontItems.addFirst(item);
    }

    public void addLastFrontItem(StrokeItem item) {
        frontItems.addLast(item);
    }

    public void addFirstBackItem(StrokeItem item) {
        backItems.addFirst(item);
    }

    public void addLastBackItem(StrokeItem item) {
        backItems.addLast(item);
    }

}
