/*
 * Groups runs of consecutive paragraphs that have a child mark; begin is called once per
 * paragraph. The first such paragraph of a run creates a ScopedWriter and adds it to the parent
 * container, and every marked paragraph adds a new ScopeItem to that writer. A paragraph without
 * the mark resets the tracker, so the next run starts a new group.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.ScopeItem;
import com.belvovio.editor.internal.support.internal.ScopedWriter;
import com.belvovio.editor.internal.layout4.internal.ShapeContainer;

final class ShapeStateTracker
{
    private ScopedWriter currentGroup;
    private ScopeItem currentItem;
    private ShapeContainer parent;
    
    public ShapeStateTracker(final ShapeContainer parent) {
        super();
        this.parent = parent;
    }
    
    public final void reset() {
        this.currentGroup = null;
        this.currentItem = null;
    }
    
    public final void begin(final ParagraphLayout2 paragraph) throws Exception {
        if (!paragraph.hasChildMark()) {
            this.reset();
            return;
        }
        if (this.currentGroup == null) {
            this.currentGroup = new ScopedWriter();
            this.parent.add(this.currentGroup);
        }
        this.currentItem = new ScopeItem();
        this.currentGroup.add(this.currentItem);
    }
    
    public final boolean hasGroup() {
        if (this.currentGroup != null) {
            return true;
        }
        return false;
    }
    
    public final ScopeItem getItem() {
        return this.currentItem;
    }
}
