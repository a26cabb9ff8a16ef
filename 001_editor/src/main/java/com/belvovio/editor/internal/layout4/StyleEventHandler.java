/*
 * Visitor that acts only on positions and field starts: visitPosition sets position and style on
 * an ElementState and creates a fresh ParseState and StyleBuilder, and openField hands each field
 * code to that builder. All other callbacks do nothing, getResult returns null and isComplete
 * returns false, so the useful output is the ParseState read through getState. visitPosition must
 * run before openField, since builder is null until then.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.FieldContainer;
import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.layout4.internal.NoteItem;
import com.belvovio.editor.internal.layout4.internal.ParseResult;
import com.belvovio.editor.internal.layout4.internal.ParseState;
import com.belvovio.editor.internal.support.internal.Story;

final class StyleEventHandler implements DocumentVisitor2
{
    /**
     * One instance shared by every StyleBuilder made in visitPosition; only its position and style
     * change between calls.
     */
    private ElementState sink = new ElementState();
    private ParseState state;
    private StyleBuilder builder;

    @Override
    public final void visitPosition(long position, TransformStack transform)
    {
        this.sink.setPosition(position);
        this.sink.setStyle(transform);
        // A new state and builder per position, so fields opened afterwards never see state left
        // from an earlier position.
        this.state = new ParseState();
        this.builder = new StyleBuilder(this.sink, this.state);
    }

    @Override
    public final void visitEnd()
    {
    }

    @Override
    public final void visitStart()
    {
    }

    @Override
    public final HasFormat openField(ShapeLayoutElement code) throws Exception
    {
        return this.builder.openField(code);
    }

    @Override
    public final void closeField(FieldContainer parent, HasFormat format)
    {
    }

    @Override
    public final void visitRun(ShapeBounds3 text)
    {
    }

    @Override
    public final void visitRunEnd(ShapeBounds3 text)
    {
    }

    @Override
    public final void visitShape(ParagraphLayout2 chart)
    {
    }

    @Override
    public final void visitShapeEnd(ParagraphLayout2 chart)
    {
    }

    @Override
    public final void visitParagraph(TextSpan element)
    {
    }

    @Override
    public final void visitParagraphEnd()
    {
    }

    @Override
    public final void visitTable(RunChainMerger row)
    {
    }

    @Override
    public final void visitTableEnd(RunChainMerger row)
    {
    }

    @Override
    public final void visitRow(TimingNode row)
    {
    }

    @Override
    public final void visitRowEnd(TimingNode row)
    {
    }

    @Override
    public final void visitCell(TableCellLayout cell)
    {
    }

    @Override
    public final void visitCellEnd(TableCellLayout cell)
    {
    }

    @Override
    public final void startSection(ShapeLayout shape)
    {
    }

    @Override
    public final void visitDocumentEnd()
    {
    }

    @Override
    public final void visitComment(HyperlinkItem element)
    {
    }

    @Override
    public final void visitCommentEnd()
    {
    }

    @Override
    public final void endSection(ShapeLayout shape)
    {
    }

    @Override
    public final void flushPending()
    {
    }

    @Override
    public final void visitBreak()
    {
    }

    @Override
    public final void visitSectionContent(ShapeLayout section)
    {
    }

    @Override
    public final void visitNote(NoteItem element)
    {
    }

    @Override
    public final Story getPageSetup()
    {
        // Each call builds a new StreamSource2 and returns its format, so nothing is cached or
        // shared between calls.
        return new StreamSource2().getFormat();
    }

    @Override
    public final Story getDefaultStyle()
    {
        return new StreamSource2().getFormat();
    }

    @Override
    public final void finish()
    {
    }

    @Override
    public final void closeStream()
    {
    }

    @Override
    public final ParseResult getResult()
    {
        return null;
    }

    @Override
    public final boolean isComplete()
    {
        return false;
    }

    /**
     * Returns the state from the latest visitPosition, or null if it has not been called.
     */
    public final ParseState getState()
    {
        return this.state;
    }
}
