/*
 * Walks a tree of drawing elements as a visitor and forwards each one to the current page of a
 * ResourceWriter, whose collected outputs are returned by getOutput. Callers hand the root to
 * accept, which dispatches back into the matching visit method, and page, canvas and path visits
 * have closing counterparts that end the page or element. Styled text that meets the cap and
 * offset conditions is rebuilt as a canvas of path segments. Annotation elements become appearance
 * shapes built by an AnnotationAppearanceBuilder, which are then visited like page content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.RadioAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.ShapeFactory;
import com.belvovio.editor.internal.imaging.internal.packaging.UriResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.WriterOutput;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;

public class ContentWriter extends ElementVisitor {
    /**
     * Passed to BitmapShape.transform for every bitmap this visitor meets.
     */
    private final ShapeFactory pageContent = new ShapeFactory();
    /**
     * Shared with the ResourceWriter built below and exposed to callers through getResources.
     */
    private final UriResolver resources = new UriResolver();
    private final AnnotationAppearanceBuilder annotationRouter;
    private final ResourceWriter writer;

    private String title;

    {
        // Instance initializers run after the field initializers above them and before the
        // constructor body, so resources is already set when the writer is created, and the
        // constructor can configure the writer straight away.
        writer = new ResourceWriter(resources);
    }

    /**
     * The same RenderState goes both to the writer and to the annotation builder.
     */
    public ContentWriter(ElementStyle settings, RenderState options) {
        this.writer.applyStyle(settings);
        this.writer.setRenderState(options);
        this.annotationRouter = new AnnotationAppearanceBuilder(options);
    }

    public void accept(Shape2 shape) {
        shape.accept(this);
    }

    public void flush() {
        this.writer.flush();
    }


    @Override
    public void visitAlt(Page2 page) {
        // Origin comes from the page's X and Y, and the size from its position, so later elements
        // are placed relative to this page.
        this.writer.setPageOrigin(page.getX(), page.getY());
        this.writer.setPageSize(page.getPosition().getSize());
    }

    @Override
    public void visitOther(Page2 page) {
        // Closing counterpart of visitAlt(Page2), ending the page the writer has open.
        this.writer.endPage();
    }

    @Override
    public void visit(CanvasElement canvas) {
        this.writer.getPage().visit(canvas);
    }

    @Override
    public void visitAlt(CanvasElement canvas) {
        // Closing counterpart of visit(CanvasElement), ending the element it opened on the page.
        this.writer.getPage().endElement();
    }

    @Override
    public void visit(StyledText text) {
        // Because && binds tighter than ||, the text is turned into paths in three cases: the end
        // cap's brush has a nonzero length, the start cap has a nonzero length, or the end cap has
        // a brush with a non-transparent end offset while the start cap is missing or its start
        // offset is transparent.
        if ((text.getEndCap() != null && text.getEndCap().getBrush() != null && text.getEndCap().getBrush().getLength() != 0) ||
                (text.getStartCap() != null && text.getStartCap().getLength() != 0) ||
                (text.getStartCap() == null || DrawingColor.isEqual(text.getStartOffset(), DrawingColor.TRANSPARENT)) &&
                        text.getEndCap() != null && text.getEndCap().getBrush() != null && DrawingColor.isNotEqual(text.getEndOffset(), DrawingColor.TRANSPARENT)) {
            // Convert the text to path shapes grouped in a new canvas and visit that instead
            CanvasElement canvas = new CanvasElement();
            PathShape path = PathShape.fromText(text.getText(), text.getFont(), text.getStartCap(), text.getEndCap());

            canvas.setOwner(text.getOwner());
            if (text.getStyle() == null) {
                // With no style the canvas starts from a new Matrix2, so the translate below still
                // has a transform to act on.
                canvas.setMatrix(new Matrix2());
            } else {
                canvas.setMatrix(text.getStyle().duplicate());
            }
            // The offset moves the canvas to the text's X and to its origin Y minus the font
            // height.
            canvas.getTransform().translate(text.getTextPosition().getX(), text.getOrigin().getY() - text.getFont().getHeight(), 1);
            canvas.setTransform(text.getDecorator());
            canvas.setTag(text.getTagValue());

            // Segments are added in the order the path holds them, so drawing order follows the
            // path.
            for (int i = 0; i < path.getSegmentCount(); i++) {
                canvas.addShape(path.getSegment(i));
            }

            // The built canvas is dispatched back through this visitor rather than written to the
            // page directly.
            canvas.accept(this);
        } else {
            this.writer.getPage().visit(text);
        }
    }

    @Override
    public void visit(PathShape element) {
        this.writer.getPage().visit(element);
    }

    @Override
    public void visitAlt(PathShape element) {
        this.writer.getPage().endPath();
    }

    @Override
    public void visit(BitmapShape element) {
        // The render state comes from the writer's settings; a null result means nothing is
        // written for this bitmap.
        BitmapShape result = element.transform(this, pageContent, false, writer.getSettings().getRenderState());
        if (result != null) {
            this.writer.getPage().visit(result);
        }
    }

    @Override
    public void visit(NamedPoint element) {
        // Named points and text anchors are registered with the writer instead of being drawn.
        this.writer.register(element);
    }

    @Override
    public void visit(TextAnchor element) {
        this.writer.register(element);
    }


    // Annotation appearances are only drawn when enabled in the render options
    @Override
    public void visit(TextField element) {
        if (!this.writer.getSettings().getRenderOptions().isEnabled()) {
            return;
        }

        // The returned appearance is dispatched back into this visitor, so it reaches the page
        // through the same visit methods as ordinary content.
        annotationRouter.createTextAppearance(element).accept(this);
    }

    @Override
    public void visit(CircleElement element) {
        if (!this.writer.getSettings().getRenderOptions().isEnabled()) {
            return;
        }

        annotationRouter.createBorderAppearance(element).accept(this);
    }

    @Override
    public void visit(TextBlock element) {
        if (!this.writer.getSettings().getRenderOptions().isEnabled()) {
            return;
        }

        annotationRouter.createListBoxAppearance(element).accept(this);
    }

    @Override
    public void visit(RadioAnnotation element) {
        if (!this.writer.getSettings().getRenderOptions().isEnabled()) {
            return;
        }

        annotationRouter.createRadioButtonAppearance(element).accept(this);
    }


    @Override
    public void visit(TextElement element) {
        if (!this.writer.getSettings().getRenderOptions().isEnabled()) {
            return;
        }

        annotationRouter.createButtonAppearance(element).accept(this);
    }

    public UriResolver getResources() {
        return resources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        // Only stored; nothing in this class reads the title.
        this.title = title;
    }

    public ItemList<WriterOutput> getOutput() {
        // Returns whatever the writer has gathered, so it is only complete after flush.
        return writer.getOutputs();
    }
}
