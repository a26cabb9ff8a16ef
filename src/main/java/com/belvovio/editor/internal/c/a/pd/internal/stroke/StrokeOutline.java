/*
 * Holds one stroke segment as two item lists: start items, written forward, and end items, which
 * the sinks replay last to first. The helpers add to the front or back of either list. copy
 * duplicates both lists through their own copy methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stroke;

public class StrokeOutline {
    private StrokeList startItems = new LinkedStrokeList();
    private StrokeList endItems = new LinkedStrokeList();
    
    public StrokeOutline copy() {
        StrokeOutline copy = new StrokeOutline();
        copy.startItems = startItems.copy();
        copy.endItems = endItems.copy();
        return copy;
    }
    
    public StrokeList getStartItems() {
        return startItems;
    }
    
    public StrokeList getEndItems() {
        return endItems;
    }

    public void prependToStart(StrokeItem item) {
        startItems.addFirst(item);
    }
    
    public void appendToStart(StrokeItem item) {
        startItems.addLast(item);
    }
    
    public void prependToEnd(StrokeItem item) {
        // Because end items are replayed in reverse, an item added at the front of the end list is
        // written last.
        endItems.addFirst(item);
    }
    
    public void appendToEnd(StrokeItem item) {
        endItems.addLast(item);
    }
}
