/*
 * Declares one visit overload for each of twenty annotation classes. Java picks the overload from
 * the static type of the argument, so a call made with a concrete annotation type reaches that
 * type's handler.
 */
package com.belvovio.editor.internal.c.a.pd;

/**
 * Adding an annotation class means adding an overload here, and every implementation must then
 * handle it.
 */
public interface IAnnotationVisitor {
    void visit(LinkAnnotation annotation);

    void visit(FileAttachmentAnnotation annotation);

    void visit(TextAnnotation annotation);

    void visit(FreeTextAnnotation annotation);

    void visit(HighlightAnnotation annotation);

    void visit(UnderlineAnnotation annotation);

    void visit(StrikeOutAnnotation annotation);

    void visit(SquigglyAnnotation annotation);

    void visit(PopupAnnotation annotation);

    void visit(LineAnnotation annotation);

    void visit(CircleAnnotation annotation);

    void visit(SquareAnnotation annotation);

    void visit(InkAnnotation annotation);

    void visit(PolylineAnnotation annotation);

    void visit(PolygonAnnotation annotation);

    void visit(CaretAnnotation annotation);

    void visit(StampAnnotation annotation);

    void visit(WidgetAnnotation annotation);

    void visit(MovieAnnotation annotation);

    void visit(ScreenAnnotation annotation);
}
