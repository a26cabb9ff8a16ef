/*
 * Writes one page of a PDF. The constructor builds the page's content stream and three writers
 * that all append to it, resets the graphics state held by the shared context, flips the y axis
 * and registers a destination for the page's top-left corner. Drawing calls append operators to
 * that stream. applyClipping saves the state and endClipping restores it under the same condition,
 * so a method that opens the save must be followed by one that closes it, such as drawShape and
 * then drawShapeContent; clipPath does both itself. Link and named destinations go to the context,
 * and write emits the page dictionary followed by the content stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.AbortSignal;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ContentChecks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.GraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.RenderException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfactions.PdfAction2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.io.streams.Stream2;

class PdfPage extends PdfResource {
    private final float width;
    private final float height;
    private final PdfStream contentStream;
    private final ContentPathWriter contentWriter;
    private final PdfTextWriter pathPainter;
    private final ContentPainter textPainter;
    /**
     * Stays null until the first annotation is added, so pages without any get no /Annots entry.
     */
    private ObjectList annotations;

    public PdfPage(ContentContext context, float width, float height) {
        super(context);
        this.width = width;
        this.height = height;
        this.contentStream = new PdfStream(this.context);
        this.contentWriter = new ContentPathWriter(contentStream);
        this.pathPainter = new PdfTextWriter(this.context, contentStream);
        this.textPainter = new ContentPainter(this.context, this.context.getResourceRegistry(), contentStream);

        // The state object belongs to the shared context, so it is reset here before this page
        // applies its own flip.
        this.context.getState().reset();
        // Flip the y axis so that the origin is at the top left corner of the page.
        this.context.getState().applyTransform(new Matrix2(1, 0, 0, -1, 0, this.height), contentStream);

        // getResource maps the origin through the current state, which at this point holds only
        // the flip; on an 842-point page (0, 0) becomes (0, 842), the top-left. The destination is
        // keyed by the page tree index plus one.
        ExplicitDestination2 destination = getResource(PointF2.ZERO);
        this.context.getDestinations().add(this.getContext().getPageTree().getIndex() + 1,
                destination);
    }

    /**
     * Only ends any open text on pathPainter; nothing is painted.
     */
    public void finishPath() {
        this.pathPainter.endText();
    }

    /**
     * Opens a save and clip for state with hasContent false; the matching restore must come from
     * an endClipping call under the same condition.
     */
    public void fillPath(GraphNode state) {
        this.pathPainter.endText();
        applyClipping(state, false);
    }

    /**
     * Restores what applyClipping saved for node when its fill or stroke check holds, then
     * attaches a link annotation when getTransform5 is set.
     */
    public void drawXObject(CanvasElement node) {
        endClipping(node, false);
        if (node.getTransform5() != null) {
            addPattern(node.getTransform5());
        }
    }

    /**
     * Self-contained: saves and clips, draws the text, adds a link for its decorator, then
     * restores.
     */
    public void clipPath(StyledText text) {
        applyClipping(text, false);

        this.pathPainter.drawText(text);
        if (text.getDecorator() != null) {
            addPattern(text.getDecorator());
        }

        endClipping(text, false);
    }

    public void drawShape(PathShape shape) {
        this.pathPainter.endText();

        if (shape.getPen() != null) {
            AbortSignal error[] = {null};
            // tryResolve reports failure through error[0]. The error is thrown only when a
            // PdfStructure handler is set and handle returns false, so with no handler a failed
            // resolve is passed over here.
            boolean skip = !getContext().getFontResolver().tryResolve(shape.getPen(), error)
                    && getContext().getOptions().getPdfStructure() != null
                    && !getContext().getOptions().getPdfStructure().handle(error[0]);
            if (skip) {
                throw error[0];
            }
        }

        // drawShapeContent computes hasContent the same way, so the save here and the restore
        // there happen together as long as the shape is unchanged between the calls.
        applyClipping(shape, ContentChecks.hasContent(shape));

        if (shape.getBrush() != null) {
            this.textPainter.applyColor(shape.getBrush(), false, shape.getTransform());
        }

        if (shape.getPen() != null) {
            try {
                this.textPainter.setStrokeStyle(shape.getPen());
            } catch (RenderException error) {
                // Here a missing handler rethrows; only a handler whose handle returns true
                // swallows the error.
                if (getContext().getOptions().getPdfStructure() == null
                        || !getContext().getOptions().getPdfStructure().handle(error)) {
                    throw error;
                }
            }
        }
    }

    public void drawShapeContent(PathShape shape) {
        // Paints the path already written to the stream, then closes the save opened in drawShape.
        contentStream.writeOperator(buildPaintOperator(shape));
        if (shape.getTransform6() != null) {
            addPattern(shape.getTransform6());
        }

        endClipping(shape, ContentChecks.hasContent(shape));
    }

    /**
     * Picks the PDF path-painting operator. Brush and pen give B, or b when closed, which also
     * closes the path; brush only gives f; pen only gives S or s. Fill mode 0 appends *, the
     * even-odd rule. A closed shape with brush, pen and fill mode 0 yields "b*"; neither brush nor
     * pen yields an empty string.
     */
    private static String buildPaintOperator(PathShape shape) {
        TextBuilder2 builder = new TextBuilder2();
        if (shape.getBrush() != null && shape.getPen() != null) {
            builder.append(shape.isClosed() ? "b" : "B");
            if (shape.getFillMode() == 0) {
                builder.append("*");
            }
        } else if (shape.getBrush() != null) {
            builder.append("f");
            if (shape.getFillMode() == 0) {
                builder.append("*");
            }
        } else if (shape.getPen() != null) {
            builder.append(shape.isClosed() ? "s" : "S");
        }

        return builder.toString();
    }

    /**
     * applyState, restoreState, applyColor and applyTextState all forward to contentWriter, which
     * appends to the same stream; restoreState uses visitAlt instead of visit.
     */
    public void applyState(PathFigure pathFigure) {
        this.contentWriter.visit(pathFigure);
    }

    public void restoreState(PathFigure clip) {
        this.contentWriter.visitAlt(clip);
    }

    public void applyColor(PolyLineSegment lineSegment) {
        this.contentWriter.visit(lineSegment);
    }

    public void applyTextState(BezierSegment3 bezierSegment) {
        this.contentWriter.visit(bezierSegment);
    }

    public void drawImage(BitmapShape shape) {
        this.pathPainter.endText();

        RectangleF2 clip = shape.createView();
        // Non-zero insets from getPalette adjust the view rectangle through inverseCrop; null or
        // zero insets keep the rectangle from createView.
        if (!MarginInsets.isNullOrZero(shape.getPalette())) {
            clip = shape.getPalette().inverseCrop(clip);
        }

        this.textPainter.drawImage(shape.getPixelData(), shape.getPalette(), clip, shape.getMask(), true, shape);

        if (shape.getOwner() != null) {
            addPattern(shape.getOwner());
        }
    }

    /**
     * Ends text, then hands every argument, the fallback action included, to
     * textPainter.drawShading.
     */
    public final void drawGroup(int pathData, Size2 measure, SizeF2 renderSize,
                                TaskAction<Stream2> renderAction, TaskAction<Stream2> rasterFallback) {
        this.pathPainter.endText();
        this.textPainter.drawShading(pathData, measure, renderSize, renderAction, rasterFallback);
    }

    /**
     * Only the annotation's reference goes into the /Annots list.
     */
    void addAnnotation(FormFieldAnnotation annotation) {
        getAnnotations().addItem(annotation.getReference());
    }

    @Override
    public void write(PdfObjectWriter writer) {
        // The dictionary is emitted before the stream it names under /Contents.
        writePageDictionary(writer);
        this.contentStream.write(writer);
    }

    private void writePageDictionary(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();

        writer.writeNameAndValue("/Type", "/Page");

        writer.writeNameAndValue("/Parent", this.context.getPageTree().getReference());
        writer.writeNameAndValue("/Contents", this.contentStream.getReference());
        // The MediaBox spans from the origin to the constructor's width and height, e.g. 0 0 595
        // 842.
        writer.writeRectangleEntry("/MediaBox", new RectangleF2(0, 0, this.width, this.height));

        // A non-opaque context gets a transparency group in the RGB color space.
        if (!this.context.isOpaque()) {
            writer.writeNameAndValue("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>");
        }

        if (annotations != null) {
            writer.writeString("/Annots");
            annotations.write(writer);
        }

        writer.endDictionary();
        writer.endObject();
    }

    private void applyClipping(GraphNode node, boolean hasContent) {
        // Nothing is saved unless hasContent is true or the node has fill or stroke. endClipping
        // tests the same condition, so the save and restore counts stay balanced.
        if (hasContent || ContentChecks.hasFillOrStroke(node)) {
            this.pathPainter.endText();
            this.context.getState().save(contentStream);

            if (ContentChecks.hasFill(node)) {
                this.context.getState().applyTransform(node.getTransform(), contentStream);
            }

            if (ContentChecks.hasStroke(node)) {
                ContentPathWriter writer = new ContentPathWriter(contentStream);
                PathShape clip = node.getClip();
                // A transformed clip is copied before the transform is applied, so the node's own
                // clip is left untouched.
                if (clip.getTransform() != null && !clip.getTransform().isIdentity()) {
                    clip = clip.copy();
                    clip.applyTransform(clip.getTransform());
                }

                clip.accept(writer);
                // W sets the clip to the path just written, using the nonzero rule, and n ends the
                // path without painting it.
                contentStream.writeOperator("W n");
            }
        }
    }

    private void endClipping(GraphNode node, boolean hasContent) {
        if (hasContent || ContentChecks.hasFillOrStroke(node)) {
            this.pathPainter.endText();
            this.context.getState().restore(contentStream);
        }
    }

    /**
     * The link's rectangle comes from measuring the key's typeface through the current state, and
     * its action is parsed from the key. The link is listed on this page and also registered with
     * the destinations.
     */
    private void addPattern(StyleKey key) {
        LinkAnnotation2 action2 = new LinkAnnotation2(this.context,
                this.context.getState().measure(key.getTypeface()), PdfAction2.parse(key));
        getAnnotations().addItem(action2.getReference());
        this.context.getDestinations().add(action2);
    }

    public void setFont(NamedPoint value) {
        // Registers a named destination at the point's location. It is also added to the links
        // with getImageDepth as its number, but only when that value is positive and the point is
        // not hidden.
        ExplicitDestination2 destination = getResource(value.getLocation());

        context.getDestinations().add(value.getName22(), destination);
        int pageCount = this.context.getOptions().getImageDepth();
        if (pageCount > 0 && !value.isHidden()) {
            this.context.getLinks().add(value.getName22(), pageCount, destination);
        }
    }

    public void showText(TextAnchor anchor) {
        ExplicitDestination2 textAnchor = getResource(anchor.getAnchor());

        // An anchor is added to the links only when its index is below getXResolution.
        int limit = this.context.getOptions().getXResolution();
        if (anchor.getIndex() < limit) {
            context.getLinks().add(anchor.getLabel(), anchor.getIndex(), textAnchor);
        }
    }

    /**
     * The destination refers to this page and stores the point mapped through the current state,
     * so its value depends on the transforms applied at call time.
     */
    private ExplicitDestination2 getResource(PointF2 initialState) {
        return new ExplicitDestination2(getReference(),
                this.context.getState().transformPoint(initialState));
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    private ObjectList getAnnotations() {
        if (this.annotations == null) {
            this.annotations = new ObjectList();
        }

        return this.annotations;
    }
}
