package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Visits an APS document
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor")
public interface ApsDocumentVisitor {
    /**
     * Called when group tree traversal is completed
     *
     * @param group group which traversal is completed
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.EndVisitGroup(IApsGroup)")
    void endVisitGroup(ApsGroup group);

    /**
     * Called to visit Bezier segment
     *
     * @param segment segment to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitBezierSegment(IApsBezierSegment)")
    void visitBezierSegment(ApsBezierSegment segment);

    /**
     * Called to visit bookmark
     *
     * @param bookmark bookmark to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitBookmark(IApsBookmark)")
    void visitBookmark(ApsBookmark bookmark);

    /**
     * Called when canvas tree traversal is completed
     *
     * @param canvas canvas which traversal is completed
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitCanvasEnd(IApsCanvas)")
    void endVisitCanvas(ApsCanvas canvas);

    /**
     * Called before canvas tree traversal is started
     *
     * @param canvas canvas which traversal is started
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitCanvasStart(IApsCanvas)")
    void visitCanvasStart(ApsCanvas canvas);

    /**
     * Called to visit combo box
     *
     * @param comboBox combo box to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitFormComboBox(IApsComboBox)")
    void visitFormComboBox(ApsComboBox comboBox);

    /**
     * Called to visit button
     *
     * @param button button to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitFormFieldButton(IApsButton)")
    void visitFormFieldButton(ApsButton button);

    /**
     * Called to visit check box
     *
     * @param checkBox check box to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitFormFieldCheckbox(IApsCheckBox)")
    void visitFormFieldCheckbox(ApsCheckBox checkBox);

    /**
     * Called to visit radio button
     *
     * @param radioButton radio button to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitFormFieldRadioButton(IApsRadioButton)")
    void visitFormFieldRadioButton(ApsRadioButton radioButton);

    /**
     * Called to visit text field
     *
     * @param textField text field to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitFormFieldText(IApsTextField)")
    void visitFormFieldText(ApsTextField textField);

    /**
     * Called to visit glyphs
     *
     * @param glyphs glyphs to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitGlyphs(IApsGlyphs)")
    void visitGlyphs(ApsGlyphs glyphs);

    /**
     * Called before group sub-elements are visited
     *
     * @param group group to visit
     * @return true if sub-elements must be visited
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitGroup(IApsGroup)")
    boolean visitGroup(ApsGroup group);

    /**
     * Called to visit image
     *
     * @param image image to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitImage(IApsImage)")
    void visitImage(ApsImage image);

    /**
     * Called to visit outline item
     *
     * @param outlineItem outline item to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitOutlineItem(IApsOutlineItem)")
    void visitOutlineItem(ApsOutlineItem outlineItem);

    /**
     * Called when page tree traversal is completed
     *
     * @param page page which traversal is completed
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitPageEnd(IApsPage)")
    void endVisitPage(ApsPage page);

    /**
     * Called before page tree traversal is started
     *
     * @param page page which traversal is started
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitPageStart(IApsPage)")
    void visitPageStart(ApsPage page);

    /**
     * Called when path tree traversal is completed
     *
     * @param path path which traversal is completed
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitPathEnd(IApsPath)")
    void endVisitPath(ApsPath path);

    /**
     * Called when path figure tree traversal is completed
     *
     * @param pathFigure path figure which traversal is completed
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitPathFigureEnd(IApsPathFigure)")
    void endVisitPathFigure(ApsPathFigure pathFigure);

    /**
     * Called before path figure traversal is started
     *
     * @param pathFigure path figure which traversal is started
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitPathFigureStart(IApsPathFigure)")
    void visitPathFigureStart(ApsPathFigure pathFigure);

    /**
     * Called before path traversal is started
     *
     * @param path path which traversal is started
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitPathStart(IApsPath)")
    void visitPathStart(ApsPath path);

    /**
     * Called to visit Poly line segment
     *
     * @param segment segment to visit
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsDocumentVisitor.VisitPolyLineSegment(IApsPolyLineSegment)")
    void visitPolyLineSegment(ApsPolyLineSegment segment);
}
