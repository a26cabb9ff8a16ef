/*
 * Base visitor for layout nodes where every hook is an empty method. Subclasses override only the
 * events they handle and inherit no-ops for the rest. Enter and leave hooks come in pairs, with
 * the same argument passed to both. Every hook declares Exception, so overrides may throw checked
 * exceptions.
 */
package com.belvovio.editor.internal.layout4;

class NodeVisitor3
{
    /**
     * Paired with removeStyle; both take the same PageElement.
     */
    void addStyle(final PageElement pageElement) throws Exception {
    }
    
    void removeStyle(final PageElement pageElement) throws Exception {
    }
    
    /**
     * Opens an element scope that endElement closes; endElement takes no argument, so an override
     * must keep track of the open element itself.
     */
    void startElement(final ChildFieldVisitor childFieldVisitor) throws Exception {
    }
    
    void endElement() throws Exception {
    }
    
    void enterParagraph(final PositionedParagraph positionedParagraph) throws Exception {
    }
    
    void leaveParagraph(final PositionedParagraph positionedParagraph) throws Exception {
    }
    
    void enterFrame(final ShapeLayout shapeLayout) throws Exception {
    }
    
    void leaveFrame(final ShapeLayout shapeLayout) throws Exception {
    }
    
    void enterShapeBounds(final ShapeBounds3 shapeBounds3) throws Exception {
    }
    
    void leaveShapeBounds(final ShapeBounds3 shapeBounds3) throws Exception {
    }
    
    void enterParagraphLayout(final ParagraphLayout2 paragraphLayout2) throws Exception {
    }
    
    void leaveParagraphLayout(final ParagraphLayout2 paragraphLayout2) throws Exception {
    }
    
    void enterRunChain(final RunChainMerger runChainMerger) throws Exception {
    }
    
    void leaveRunChain(final RunChainMerger runChainMerger) throws Exception {
    }
    
    void enterTiming(final TimingNode timingNode) throws Exception {
    }
    
    void leaveTiming(final TimingNode timingNode) throws Exception {
    }
    
    void enterTableCell(final TableCellLayout tableCellLayout) throws Exception {
    }
    
    void leaveTableCell(final TableCellLayout tableCellLayout) throws Exception {
    }
    
    /**
     * The visitDw and leaveDw pair both take the FieldAwareVisitor.
     */
    void visitDw(final FieldAwareVisitor fieldAwareVisitor) throws Exception {
    }
    
    void leaveDw(final FieldAwareVisitor fieldAwareVisitor) throws Exception {
    }
    
    /**
     * Single-node visits with no matching leave hook.
     */
    void visitSpaceRun(final SpaceRun spaceRun) throws Exception {
    }
    
    void visitRangeNode(final RangeNode rangeNode) throws Exception {
    }
    
    void visitTypedNode(final TypedVisitorNode typedVisitorNode) throws Exception {
    }
    
    void visitTabLeader(final TabLeaderField tabLeaderField) throws Exception {
    }
    
    void visitChartRun(final ChartRun chartRun) throws Exception {
    }
    
    void visitShapeElement(final ShapeLayoutElement shapeLayoutElement) throws Exception {
    }
    
    void visitHeaderFooterBookmark(final HeaderFooterBookmarkNode headerFooterBookmarkNode) throws Exception {
    }
    
    void visitTimedEntry(final TimedEntry timedEntry) throws Exception {
    }
    
    void visitVisitable(final VisitableNode2 visitableNode2) throws Exception {
    }
    
    void visitStorageNode(final StorageNode storageNode) throws Exception {
    }
    
    /**
     * Depth hooks get a plain int and no node.
     */
    void enterDepth(final int n) throws Exception {
    }
    
    void leaveDepth(final int n) throws Exception {
    }
    
    /**
     * Defaults to false; subclasses can return true to report themselves as block visitors.
     */
    boolean isBlock() {
        return false;
    }
}
