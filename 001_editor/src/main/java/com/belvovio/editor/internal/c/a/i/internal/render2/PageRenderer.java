/*
 * Turns a layout tree into document pages by acting as a ShapeVisitor: accept starts the
 * traversal, and each callback forwards the element to the XpsDocumentWriter or its page writer.
 * Page, canvas and path callbacks come in begin and end pairs, so the visitor's enter and leave
 * order keeps the writer's nesting balanced. Text that needs outlining and form field appearances
 * are built as new elements and sent back through this same visitor. finish must be called after
 * the last page to complete the output.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.binary.DocumentProperties;
import com.belvovio.editor.internal.embedded.lib.core.internal.binary.PageElement;
import com.belvovio.editor.internal.c.a.i.internal.drawing4.CachedShapeBuilder;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.core.shared.runtime.internal.packaging.PackageReader;
import com.belvovio.editor.internal.c.a.i.internal.layout.ArcShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.EllipseShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.LabelListShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.MarkerShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.StyledElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextLabel;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextShape2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class PageRenderer extends ShapeVisitor {
    /**
     * This one cache is passed to every raster image render, so it lives as long as the renderer.
     */
    private final CachedShapeBuilder state = new CachedShapeBuilder();
    /**
     * The same PackageReader is given to the processor and returned by getContext.
     */
    private final PackageReader context = new PackageReader();
    private final XpsDocumentWriter processor = new XpsDocumentWriter(context);
    private final AnnotationAppearanceBuilder emitter;
    private String title;

    /**
     * The processor gets the document info and view settings before any page is visited, and the
     * appearance builder uses the same view settings.
     */
    public PageRenderer(DocumentProperties documentInfo, ViewSettings viewSettings) {
        processor.setDocumentInfo(documentInfo);
        processor.setPageSettings(viewSettings);
        emitter = new AnnotationAppearanceBuilder(viewSettings);
    }

    public void accept(VisualElement layout) {
        layout.accept(this);
    }

    public void finish() {
        processor.finish();
    }

    @Override
    public void visitStartMarker(Page2 page) {
        // Opens the page with its width and height and adds an empty print ticket sized to the
        // page.
        processor.beginPage(page.getWidth(), page.getHeight());
        processor.addEmptyPrintTicket(page.getSize().toSizeF());
    }

    @Override
    public void visitEndMarker(Page2 endPage) {
        processor.endPage();
    }

    @Override
    public void visitCanvas(CanvasShape canvasShape) {
        processor.getPageWriter().beginCanvas(canvasShape);
    }

    @Override
    public void leaveCanvas(CanvasShape shape) {
        processor.getPageWriter().endCanvas();
    }

    @Override
    public void visitClip(TextFragment2 textFragment) {
        // Because && binds tighter than ||, the outline branch runs in three cases. The first is
        // when the bounds carry a nonzero outline value, and the second is when the left bound has
        // a nonzero value. The third is when the left bound is null or the origin color is empty,
        // the bounds have an outline, and the right bound color is not empty. Every other fragment
        // is written as plain text.
        if (textFragment.getBounds() != null && textFragment.getBounds().getOutline() != null && textFragment.getBounds().getOutline().getValue() != 0
                || textFragment.getLeftBound() != null && textFragment.getLeftBound().getValue() != 0
                || (textFragment.getLeftBound() == null || Color2.isEqual(textFragment.getOrigin(), Color2.EMPTY))
                && (textFragment.getBounds() != null && textFragment.getBounds().getOutline() != null && Color2.isNotEqual(textFragment.getRightBound(), Color2.EMPTY))) {

            // Render the text as outlined paths inside a separate canvas
            CanvasShape canvas = new CanvasShape();
            Path2 path = Path2.fromText(textFragment.getText(), textFragment.getFont(), textFragment.getLeftBound(), textFragment.getBounds());

            canvas.setRenderTransform(textFragment.getDecorations());
            // Starts from the identity matrix when there is no extent, otherwise from the extent's
            // matrix, and the translation below is applied on top of it.
            if (textFragment.getExtent() == null) {
                canvas.setTransform(new Matrix2());
            } else {
                canvas.setTransform(textFragment.getExtent().toMatrix());
            }

            // Shifts the canvas by the outline rectangle's x and by the matrix y minus the font
            // ascent.
            canvas.getTransform().translate(textFragment.getOutlineRect().getX(), textFragment.getMatrix().getY() - textFragment.getFont().getAscent(), 1);
            canvas.setRenderTransform(textFragment.getStyle());
            canvas.setName(textFragment.getName());
            
            for (int i = 0; i < path.getCount(); i++) {
                canvas.addChild(path.get(i));
            }
            // Visiting the new canvas re-enters this renderer, so the canvas and each path go
            // through visitCanvas and visitStroke like any other shape.
            canvas.accept(this);
        } else {
            processor.getPageWriter().writeText(textFragment);
        }
    }

    @Override
    public void visitStroke(Path2 pathShape) {
        processor.getPageWriter().beginPath(pathShape);
    }

    @Override
    public void leaveStroke(Path2 shape) {
        processor.getPageWriter().endPath();
    }

    @Override
    public void visitPoint(RasterImage2 image) {
        // Renders with the shared state cache and the page settings' image options; a null result
        // writes nothing.
        RasterImage2 rasterImage = image.renderWith(this, state, false, processor.getPageSettings().getImageOptions());
        if (rasterImage != null)
            processor.getPageWriter().writeImage(rasterImage);
    }

    @Override
    public void visitLabel(TextLabel label) {
        processor.addLink(label);
    }

    @Override
    public void visitRect(StyledElement element) {
        processor.addOutline(element);
    }

    @Override
    public void visitEllipse(EllipseShape2 textboxShape) {
        // Each form field callback does nothing while form field options are disabled. Otherwise
        // the builder's appearance element is visited by this renderer, so it is drawn through the
        // same callbacks as ordinary content.
        if (!processor.getPageSettings().getFormFieldOptions().isEnabled())
            return;
        emitter.createTextAppearance(textboxShape).accept(this);
    }

    @Override
    public void visitMarker(MarkerShape checkBoxShape) {
        if (!processor.getPageSettings().getFormFieldOptions().isEnabled())
            return;
        emitter.createCheckBoxAppearance(checkBoxShape).accept(this);
    }

    @Override
    public void visitList(LabelListShape listBoxShape) {
        if (!processor.getPageSettings().getFormFieldOptions().isEnabled())
            return;
        emitter.createListBoxAppearance(listBoxShape).accept(this);
    }

    @Override
    public void visitArc(ArcShape2 radioShape) {
        if (!processor.getPageSettings().getFormFieldOptions().isEnabled())
            return;
        emitter.createRadioAppearance(radioShape).accept(this);
    }

    @Override
    public void visitText(TextShape2 textShape) {
        if (!processor.getPageSettings().getFormFieldOptions().isEnabled())
            return;
        emitter.createComboBoxAppearance(textShape).accept(this);
    }

    public PackageReader getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public IGenericList<PageElement> getElements() {
        // Returns the processor's font list.
        return processor.getFonts();
    }
}
