/*
 * Implements DocumentVisitor2 with empty callbacks, so layout can be walked with nothing recorded.
 * Every visit, start, end, close and flush method returns without side effects. The methods that
 * must return a value hand back placeholders: a new StreamSource2 from openField, the format of a
 * fresh StreamSource2 for page setup and default style, null from getResult, and false from
 * isComplete.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.LayoutResult;
import com.belvovio.editor.internal.support.internal.NoteItem;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.Story;

/**
 * Visitor that ignores every event.
 */
final class NoOpDocumentVisitor implements DocumentVisitor2
{
    /**
     * The composite position and the transform stack are ignored; indices is neither read nor
     * changed.
     */
    @Override
    public final void visitPosition(long composite, TransformStack indices)
    {
        // no-op
    }

    @Override
    public final void visitEnd()
    {
        // no-op
    }

    @Override
    public final void visitStart()
    {
        // no-op
    }

    @Override
    public final void visitShape(ParagraphLayout2 shapeData)
    {
        // no-op
    }

    @Override
    public final void visitShapeEnd(ParagraphLayout2 shapeData)
    {
        // no-op
    }

    @Override
    public final void visitRun(ShapeBounds3 runData)
    {
        // no-op
    }

    @Override
    public final void visitRunEnd(ShapeBounds3 runData)
    {
        // no-op
    }

    @Override
    public final HasFormat openField(ShapeLayoutElement fieldData)
    {
        // Builds a new StreamSource2 on each call, so every field gets its own non-null handle;
        // closeField ignores it.
        return new StreamSource2();
    }

    @Override
    public final void closeField(ShapeElement2 tag, HasFormat io)
    {
        // no-op
    }

    @Override
    public final void visitParagraph(TextSpan layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void visitParagraphEnd()
    {
        // no-op
    }

    @Override
    public final void visitTable(RunChainMerger layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void visitTableEnd(RunChainMerger layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void visitRow(TimingNode layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void visitRowEnd(TimingNode layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void visitCell(TableCellLayout layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void visitCellEnd(TableCellLayout layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void startSection(ShapeLayout layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void visitDocumentEnd()
    {
        // no-op
    }

    @Override
    public final void visitComment(HyperlinkItem layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void visitCommentEnd()
    {
        // no-op
    }

    @Override
    public final void endSection(ShapeLayout layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final void flushPending()
    {
        // no-op
    }

    @Override
    public final void visitBreak()
    {
        // no-op
    }

    @Override
    public final void visitSectionContent(ShapeLayout pageInfo)
    {
        // no-op
    }

    @Override
    public final void visitNote(NoteItem layoutEnumerator)
    {
        // no-op
    }

    @Override
    public final Story getPageSetup()
    {
        // Builds a fresh StreamSource2 on each call and returns its format instead of keeping a
        // cached value.
        return new StreamSource2().getFormat();
    }

    @Override
    public final Story getDefaultStyle()
    {
        // Same as getPageSetup: the default style is the format of a new StreamSource2.
        return new StreamSource2().getFormat();
    }

    @Override
    public final void finish()
    {
        // no-op
    }

    @Override
    public final void closeStream()
    {
        // no-op
    }

    @Override
    public final LayoutResult getResult()
    {
        // No layout result is produced, so callers must handle null here.
        return null;
    }

    @Override
    public final boolean isComplete()
    {
        // Reports false unconditionally, so a caller waiting on isComplete never sees true from
        // this visitor.
        return false;
    }

}
