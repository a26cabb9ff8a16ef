package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.LayoutResult;
import com.belvovio.editor.internal.support.internal.NoteInfo;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.Story;

/**
 * Callbacks for a walk over a laid-out document. Most elements get a start call and a matching end
 * call.
 */
interface DocumentVisitor2
{
    void visitPosition(long lastPosition, TransformStack state);

    void visitEnd();

    void visitStart();

    void visitRun(ShapeBounds3 run) throws Exception;

    void visitRunEnd(ShapeBounds3 run);

    void visitShape(ParagraphLayout2 shape) throws Exception;

    void visitShapeEnd(ParagraphLayout2 shape) throws Exception;

    /**
     * The returned object is handed back to closeField for the same field.
     */
    HasFormat openField(ShapeLayoutElement field) throws Exception;

    void closeField(ShapeElement2 fieldLayout, HasFormat state) throws Exception;

    void visitParagraph(TextSpan paragraphLayout) throws Exception;

    void visitParagraphEnd();

    void visitTable(RunChainMerger table);

    void visitTableEnd(RunChainMerger table);

    void visitRow(TimingNode row);

    void visitRowEnd(TimingNode row);

    void visitCell(TableCellLayout cell) throws Exception;

    void visitCellEnd(TableCellLayout cell);

    void startSection(ShapeLayout section) throws Exception;

    void visitDocumentEnd();

    void visitComment(HyperlinkItem comment);

    void visitCommentEnd();

    void endSection(ShapeLayout section) throws Exception;

    void flushPending();

    void visitBreak();

    void visitSectionContent(ShapeLayout section);

    void visitNote(NoteInfo note);

    Story getPageSetup();

    Story getDefaultStyle();

    void finish();

    void closeStream() throws Exception;

    LayoutResult getResult();

    boolean isComplete();
}
