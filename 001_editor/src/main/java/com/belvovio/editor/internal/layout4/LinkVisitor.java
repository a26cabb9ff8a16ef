/*
 * Declares the callbacks that a visitor over laid-out document content must supply. They cover
 * inline content, special characters, fields, math, shapes with their frames and images, form
 * fields, offsets, line breaks, fonts, footnotes, comments, comment ranges, paragraphs and
 * structured document tags, plus an end call and a visibility query. Start and end pairs are
 * separate methods, so an implementation can keep state between them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;

abstract class LinkVisitor 
{
 
	abstract int  visitInline(Inline tag) throws Exception;
	abstract void visitSpecialChar(SpecialChar special) throws Exception ;
	abstract void visitFieldStart(FieldStart start) throws Exception ;
	abstract int  visitOfficeMath(OfficeMath omath) throws Exception ;
	abstract void visitShape(Shape shape) throws Exception ;
    /**
     * Receives the drawing, whether it is inline, its style text, z-order index, bounds and
     * rendered ShapeResult in one call.
     */
    abstract void visitShapeFrame(
	    ShapeBase drawing,
	    boolean     isInline,
	    String    styleText,
	    int       zIndex,
	    RectF     bounds,
	    ShapeResult   result) throws Exception ;
	/**
	 * Receives the raw image bytes together with their bounds and a horizontal flip flag.
	 */
	abstract void visitShapeImage(ShapeBase shape, byte[] data, RectF imageBounds, boolean flipHorizontal) throws Exception ;
	abstract void visitFormField(FormFieldData fmf) throws Exception ;
	abstract void visitOffset(double x, double y) throws Exception ;
	abstract void visitLineBreak() throws Exception ;
	abstract void visitFont(Font d) throws Exception ;
	abstract void visitEnd() throws Exception ;
	abstract boolean isVisible();

    abstract int visitFootnote(Footnote footnote) throws Exception;
    abstract int visitFootnoteEnd(Footnote footnote) throws Exception;

    abstract int visitComment(Comment comment) throws Exception;
    abstract int visitCommentEnd(Comment comment) throws Exception;

    abstract int visitCommentRangeEnd(CommentRangeEnd commentRangeEnd) throws Exception;
    abstract int visitCommentRangeStart(CommentRangeStart commentRangeStart) throws Exception;
    abstract int visitParagraph(Paragraph paragraph) throws Exception;
    abstract int visitParagraphEnd(Paragraph paragraph) throws Exception;
    abstract void visitStructuredDocumentTag(StructuredDocumentTag structuredDocumentTag) throws Exception;
    abstract void visitStructuredDocumentTagEnd(StructuredDocumentTag structuredDocumentTag) throws Exception;
}
