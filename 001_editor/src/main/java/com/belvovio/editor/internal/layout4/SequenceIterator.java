/*
 * Steps through a vertical run of ControlItemList regions that starts at the first child of a
 * PageMetrics, keeping a running position. moveNext advances from region to region, resolving
 * LayoutBox neighbours through StyleResolver2.applyFill, and stops at the end of the chain or at a
 * region whose first character is a symbol code. getCurrent, getPosition and getEndPosition read
 * the region reached, so moveNext must have returned true before they are used.
 */
package com.belvovio.editor.internal.layout4;

final class SequenceIterator
{
    private ControlItemList first;
    private ControlItemList current;
    private int position;
    
    /**
     * A LayoutBox first child (node type 8) is replaced by the first item of the fill found for
     * its line, but only when that item's first character is not a symbol code; otherwise first
     * stays null and moveNext returns false at once. Any other first child is used directly.
     */
    SequenceIterator(final PageMetrics setCMetrics) throws Exception {
        BaseFrameNode record = null;
        record = (BaseFrameNode)setCMetrics.getFirstChild();
        if (record.getNodeType() == 8) {
            final LayoutBox box = (LayoutBox)record;
            final ContainerNode5 drop = StyleResolver2.applyFill(box.getLineInfo().getLine());
            if (drop != null) {
                final ControlItemList items = drop.getFirstItem();
                if (!CharacterClassifier.isSymbolCode(((CharacterInfo)items.getFirstChild()).getCode())) {
                    this.first = drop.getFirstItem();
                }
            }
        }
        else {
            this.first = (ControlItemList)record;
        }
    }
    
    final boolean moveNext() throws Exception {
        if (this.first == null) {
            return false;
        }
        if (this.current == null) {
            this.current = this.first;
            // The first call starts the position at the first region's top instead of adding a
            // height.
            this.position = this.current.getTop();
        }
        else {
            final ActionContext nextRegion = this.current.getNext();
            // The outgoing region's height is read before current changes and the position
            // advances by it, e.g. top 100 and heights 50 then 30 give positions 100 and 150 and
            // an end position of 180.
            final int height = this.current.getHeight();
            if (nextRegion == null) {
                return false;
            }
            if (nextRegion.getNodeType() == 8) {
                final LayoutBox lb = (LayoutBox)nextRegion;
                final LinkOwner line = (LinkOwner)lb.getOwner();
                final ContainerNode5 drop = StyleResolver2.applyFill((LineNode)line.getOwner());
                if (drop == null) {
                    return false;
                }
                final ControlItemList items = drop.getFirstItem();
                if (CharacterClassifier.isSymbolCode(((CharacterInfo)items.getFirstChild()).getCode())) {
                    return false;
                }
                this.current = drop.getFirstItem();
            }
            else {
                this.current = (ControlItemList)nextRegion;
            }
            this.position += height;
        }
        return true;
    }
    
    final void skipToEnd() throws Exception {
        while (this.moveNext()) {}
    }
    
    final ControlItemList getCurrent() {
        return this.current;
    }
    
    final int getPosition() {
        return this.position;
    }
    
    final int getEndPosition() throws Exception {
        return this.position + this.current.getHeight();
    }
}
