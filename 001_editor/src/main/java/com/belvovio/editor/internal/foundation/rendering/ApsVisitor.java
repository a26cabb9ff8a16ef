package com.belvovio.editor.internal.foundation.rendering;

/**
 * Visitor of the page tree. Every method does nothing here, so a visitor overrides only the nodes
 * it handles; containers call the Start method, then their children, then the End method.
 */
public abstract class ApsVisitor {

    public void visitPageStart(Page2 page) {
    }

    public void visitPageEnd(Page2 page) {
    }

    public void visitCanvasStart(Canvas canvas) {
    }

    public void visitCanvasEnd(Canvas canvas) {
    }

    /**
     * @return whether the children of the group are visited.
     */
    public boolean visitGroup(GroupNode group) {
        return true;
    }

    public void visitPathStart(PathObject path) {
    }

    public void visitPathEnd(PathObject path) {
    }

    public void visitPathFigureStart(PathFigure figure) {
    }

    public void visitPathFigureEnd(PathFigure figure) {
    }

    public void visitPolyLineSegment(BezierSegment2 segment) {
    }

    public void visitBezierSegment(BezierSegment3 segment) {
    }

    public void visitGlyphs(GlyphRun glyphs) {
    }

    public void visitImage(ImageNode image) {
    }

    public void visitBookmark(Bookmark bookmark) {
    }

    public void visitOutlineItem(RenderNode item) {
    }

    public void visitFormFieldText(FormFieldText text) {
    }

    public void visitFormFieldCheckbox(CheckBoxField checkbox) {
    }

    public void visitFormFieldRadioButton(FormFieldRadioButton radioButton) {
    }

    public void visitFormFieldButton(FormFieldButton button) {
    }

    public void visitFormComboBox(FormComboBox comboBox) {
    }
}
