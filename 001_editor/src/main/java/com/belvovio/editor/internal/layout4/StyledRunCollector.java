/*
 * Visits the layout nodes of one paragraph and forwards each to a PageLayoutBuilder that renders
 * into a TransformStack, then keeps the stack's current element as the result. visitDw opens the
 * line, the other visit methods add content to it, and leaveDw finishes it and captures the
 * result. getResult therefore returns null until leaveDw has run.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.ShapeElement2;

final class StyledRunCollector extends NodeVisitor3
{
    private PageLayoutBuilder collector;
    private TransformStack context;
    private ShapeElement2 result;
    
    StyledRunCollector(ControlItemList list, boolean paragraphMode)
    {
        // The context renders into a new ByteStream(0). The builder writes into this context with
        // a NoOpDocumentVisitor and the list's layout options, and paragraphMode is passed through
        // unchanged.
        context = BorderPainter2.create(list, new ByteStream(0));
        
        collector = new PageLayoutBuilder(context, new NoOpDocumentVisitor(), list.getSettings().getLayoutOptions(), paragraphMode);
    }
    
    @Override
    final void visitDw(FieldAwareVisitor paragraph) throws Exception 
    {
        collector.beginLine(paragraph);
    }
    
    @Override
    final void leaveDw(FieldAwareVisitor paragraph) throws Exception 
    {
        collector.finishLine();
        // The result is read after finishLine so that it includes the completed line.
        result = context.getCurrent();
    }
    
    @Override
    final void visitHeaderFooterBookmark(HeaderFooterBookmarkNode bookmark) throws Exception 
    {
        collector.renderNamedDestination(bookmark);
    }
    
    @Override
    final void visitRangeNode(RangeNode rangeStart)
    {
        collector.addRangeNode(rangeStart);
    }
    
    @Override
    final void visitChartRun(ChartRun run) throws Exception 
    {
        collector.renderEndOfLine(run);
    }
    
    @Override
    final void visitShapeElement(ShapeLayoutElement shape) throws Exception 
    {
        collector.renderShape(shape);
    }
    
    @Override
    final void visitTabLeader(TabLeaderField tab)
    {
        collector.addTabLeaderField(tab);
    }
    
    @Override
    final void visitSpaceRun(SpaceRun run)
    {
        collector.addSpaceRun(run);
    }
    
    @Override
    final void visitStorageNode(StorageNode annotation) throws Exception 
    {
        collector.renderAnnotation(annotation);
    }
    
    final ShapeElement2 getResult()
    {
        return result;
    }
}
