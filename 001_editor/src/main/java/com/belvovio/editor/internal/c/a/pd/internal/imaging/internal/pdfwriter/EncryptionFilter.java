/*
 * Routes each visited element of a page tree to a PdfWriter, either to the writer's current page
 * or to its page tree together with that page. Page visits bracket the rest: visitAlt(Page2)
 * begins a page and visitOther(Page2) ends it, so every other callback relies on a current page
 * being open. The passThrough flag carries a decision from the opening visit of a path through its
 * figures and segments to its closing visitAlt, so a path judged to draw nothing is dropped as a
 * whole. Text with non-trivial caps is rebuilt as a path and sent back through this same visitor,
 * and bitmaps are decoded, optionally flattened and transformed before they are written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.AbortSignal;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.GraphNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.ImageFormats;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.ShapeFactory;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Forwards visual elements to a PDF writer, skipping invisible paths and unreadable bitmaps.
 */
public class EncryptionFilter extends ElementVisitor {
    /**
     * Shared by every callback; the two stream constructors create it, and the third takes it as
     * given.
     */
    private final PdfWriter pdfWriter;
    /**
     * Handed to BitmapShape.transform on every bitmap visit, so it lives as long as this filter
     * does.
     */
    private final ShapeFactory pendingItems = new ShapeFactory();
    /**
     * True while the current path, and with it its figures and segments, should be written;
     * visit(PathShape) sets it and visitAlt(PathShape) resets it to true so each path is judged
     * afresh.
     */
    private boolean passThrough = true;

    /**
     * Initializes a new instance of the EncryptionFilter class with default options.
     *
     * @param outputStream The stream the PDF document is written to.
     */
    public EncryptionFilter(Stream2 outputStream) {
        this(outputStream, new PdfSaveOptions2());
    }

    /**
     * Initializes a new instance of the EncryptionFilter class with custom options.
     *
     * @param outputStream The stream the PDF document is written to.
     * @param options      The options used by the PDF writer.
     */
    public EncryptionFilter(Stream2 outputStream, PdfSaveOptions2 options) {
        this(new PdfWriter(outputStream, options));
    }

    /**
     * Initializes a new instance of the EncryptionFilter class using an existing PDF writer.
     *
     * @param pdfWriter The PDF writer to which elements are directed.
     */
    public EncryptionFilter(PdfWriter pdfWriter) {
        this.pdfWriter = pdfWriter;
    }

    /**
     * Retrieves the underlying PDF writer instance.
     *
     * @return The internal PdfWriter.
     */
    public PdfWriter getWriter() {
        return pdfWriter;
    }

    /**
     * Lets the element visit this filter; an abort signal ends the visit silently.
     *
     * @param element The element to visit.
     */
    public void accept(Shape2 element) {
        // An AbortSignal thrown while element.accept runs, including from this visitor's own
        // callbacks, ends the traversal of that element and the caller sees a normal return.
        try {
            element.accept(this);
        } catch (AbortSignal ignored) {
        }
    }

    /**
     * Closes the underlying writer.
     */
    public void flush() {
        // Calls close on the writer rather than a flush, whatever this method's name suggests.
        pdfWriter.close();
    }

    /**
     * Starts a writer page at the element's position; elements visited until visitOther(Page2)
     * reach this page through getCurrentPage.
     */
    @Override
    public void visitAlt(Page2 element) {
        pdfWriter.beginPage(element.getPosition());
    }

    /**
     * Ends the page begun by visitAlt(Page2).
     */
    @Override
    public void visitOther(Page2 element) {
        pdfWriter.endPage();
    }

    /**
     * The element is cast to GraphNode, so a CanvasElement of any other type throws
     * ClassCastException here.
     */
    @Override
    public void visit(CanvasElement element) {
        pdfWriter.getCurrentPage().beginNode((GraphNode) element);
    }

    @Override
    public void visitAlt(CanvasElement element) {
        pdfWriter.getCurrentPage().visit(element);
    }

    @Override
    public void visit(StyledText element) {
        // A start cap counts as non-trivial when its type is not 0, but an end cap only when it
        // has a brush whose type is not 0.
        boolean nonTrivialStartCap = element.getStartCap() != null && element.getStartCap().getType() != 0;
        boolean nonTrivialEndCap = element.getEndCap() != null && element.getEndCap().getBrush() != null
                && element.getEndCap().getBrush().getType() != 0;

        // Text with a non-solid fill or stroke is written as a path
        if (nonTrivialStartCap || nonTrivialEndCap) {
            PathShape pathShape = PathShape.fromText(element.getText(), element.getFont(), element.getStartCap(), element.getEndCap());
            pathShape.setBrush(element.getOwner());
            pathShape.setTransformMatrix(element.getStyle());

            // Text without a style still needs a matrix, because the text position is applied to
            // it as a translation next.
            if (pathShape.getTransformMatrix() == null)
                pathShape.setTransformMatrix(new Matrix2());

            // Moves the glyph outlines to the text position, so the path lands where the text
            // itself would have been drawn.
            pathShape.getTransformMatrix().translate(element.getTextPosition().getX(), element.getTextPosition().getY(), 1);
            pathShape.setName(element.getName());
            pathShape.setDecorator(element.getDecorator());
            // Sending the new path back through this visitor puts it through the same path filter
            // and flatten handling as any other path.
            pathShape.accept(this);
        } else {
            pdfWriter.getCurrentPage().visit(element);
        }
    }

    @Override
    public void visit(PathShape element) {
        // When passThrough is already false the path is skipped without being judged, and the flag
        // stays false until the next visitAlt(PathShape).
        if (!passThrough)
            return;

        passThrough = isPassThroughPath(element);
        if (passThrough) {
            // In flatten mode the pen is dropped when it has zero width or a solid brush with
            // alpha 0; both checks read the original pen kept in penObj, even after the first one
            // has cleared it from the element.
            if (pdfWriter.getContext().isFlattenEnabled()) {
                Pen2 penObj = element.getPen();
                if (penObj != null) {
                    if (penObj.getWidth() == 0.0f)
                        element.setPen(null);

                    // Brush type 0 is treated as solid, which is what makes the cast to
                    // SolidBrush2 valid.
                    if (penObj.getBrush().getType() == 0 && ((SolidBrush2) penObj.getBrush()).getColor().getAlpha() == 0)
                        element.setPen(null);
                }

                // Runs after the pen is trimmed, so the renderer sees the path as it will be
                // written.
                new SelectiveRenderer().renderElement(element);
            }

            pdfWriter.getCurrentPage().visit(element);
        }
    }

    @Override
    public void visitAlt(PathShape element) {
        // Closes the path on the page only if its opening was written, then resets the flag so the
        // next path is judged on its own.
        if (passThrough)
            pdfWriter.getCurrentPage().visitAlt(element);

        passThrough = true;
    }

    @Override
    public void visit(PathFigure element) {
        // Figures and segments follow the decision made for their path in visit(PathShape).
        if (passThrough)
            pdfWriter.getCurrentPage().visit(element);
    }

    @Override
    public void visitAlt(PathFigure element) {
        if (passThrough)
            pdfWriter.getCurrentPage().visitAlt(element);
    }

    @Override
    public void visit(PolyLineSegment element) {
        if (passThrough)
            pdfWriter.getCurrentPage().visit(element);
    }

    @Override
    public void visit(BezierSegment3 element) {
        if (passThrough)
            pdfWriter.getCurrentPage().visit(element);
    }

    @Override
    public void visit(BitmapShape element) {
        // Bitmaps whose data does not decode to a non-empty image are dropped before any
        // flattening or writing.
        if (!isValidBitmap(element)) {
            return;
        }

        BitmapShape bitmapShape = element;

        // Only raster data that holds pixels is re-rendered, and only in flatten mode; otherwise
        // the original shape goes straight on to transform.
        if (pdfWriter.getContext().isFlattenEnabled() && needsFlattening(bitmapShape)) {
            bitmapShape = new SelectiveRenderer().renderPageContent(bitmapShape);
        }

        // transform may return null, and then nothing is written; the last argument passes the
        // document's soft mask setting through.
        bitmapShape = bitmapShape.transform(this, pendingItems, true, pdfWriter.getContext().getDocument().isSoftMaskEnabled());
        if (bitmapShape != null)
            pdfWriter.getCurrentPage().visit(bitmapShape);
    }

    /**
     * True only when the pixel data loads in a raster file format and converts to pixel data that
     * has pixels; the image is disposed in every case, including when a check throws.
     */
    private static boolean needsFlattening(BitmapShape shape) {
        RasterImage2 rasterImg = new RasterImage2(shape.getPixelData());
        try {
            if (!ImageFormats.isRasterFile(rasterImg.getNativeImage().getFormatName()))
                return false;

            return rasterImg.toPixelData(false, false).hasPixels();
        } finally {
            rasterImg.dispose();
        }
    }

    // A bitmap is valid when its data decodes to an image with a non-zero size
    private static boolean isValidBitmap(BitmapShape element) {
        // Any RuntimeException while decoding counts as invalid instead of ending the visit, so an
        // image of width 0 and one with unreadable data are both dropped; the stream is disposed
        // before the result returns.
        try {
            MemoryStream2 memStream = new MemoryStream2(element.getPixelData());
            try {
                Bitmap2 bmpObj = new Bitmap2(memStream);
                return bmpObj.getWidth() > 0 && bmpObj.getHeight() > 0;
            } finally {
                memStream.dispose();
            }
        } catch (RuntimeException exc) {
            return false;
        }
    }

    @Override
    public void visit(NamedPoint element) {
        pdfWriter.getCurrentPage().visit(element);
    }

    @Override
    public void visit(TextAnchor element) {
        pdfWriter.getCurrentPage().visit(element);
    }

    /**
     * Text fields, text blocks and circles go to the page tree along with the current page rather
     * than to the page alone.
     */
    @Override
    public void visit(TextField element) {
        pdfWriter.getPageTree().visit(element, pdfWriter.getCurrentPage());
    }

    @Override
    public void visit(TextBlock element) {
        pdfWriter.getPageTree().visit(element, pdfWriter.getCurrentPage());
    }

    @Override
    public void visit(CircleElement element) {
        pdfWriter.getPageTree().visit(element, pdfWriter.getCurrentPage());
    }

    // In flatten mode with render mode 1, paths that would draw nothing are skipped
    private boolean isPassThroughPath(PathShape shape) {
        // Outside flatten mode, or when the document's render mode is not 1, every path passes.
        if (!pdfWriter.getContext().isFlattenEnabled())
            return true;

        if (pdfWriter.getContext().getDocument().getRenderOptions().getMode() != 1)
            return true;

        // A stroke-only path is dropped when its pen has zero width or a solid, fully transparent
        // brush; a pen of width 2 with an alpha 0 solid brush and no fill gives false.
        Pen2 penObj = shape.getPen();
        if (penObj != null && shape.getBrush() == null) {
            SolidBrush2 sBrush;
            if (penObj.getWidth() == 0.0f)
                return false;

            if (penObj.getBrush().getType() == 0) {
                sBrush = (SolidBrush2) penObj.getBrush();
                if (sBrush.getColor().getAlpha() == 0)
                    return false;
            }
        }

        // A path with neither pen nor brush draws nothing and is dropped, while a path with a
        // brush passes whatever its pen.
        return (penObj != null || shape.getBrush() != null);
    }
}
