/*
 * Walks a document element tree as a visitor and passes each node to the writer's current page, or
 * to its catalog for text, lists and rects. Pages are opened in visitSection and closed in
 * leaveSection, so the page-level callbacks run only between those two calls. Each frame sets the
 * shared forwarding flag: leaveFrame computes it, and the item, group and border callbacks forward
 * only while it is true. Images may be re-rendered first in PDF/A mode. Glyph runs with flagged
 * fonts are rebuilt as frames and fed back through processRoot.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.internal.buffers.RenderBuffer;
import com.belvovio.editor.internal.c.a.s.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FieldElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Labeled;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ScaledPathNode;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TaggedElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.codecexceptions.SimpleCodecException;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;

/**
 * This visitor forwards pdf operation to writer layer
 */
public class PdfOperationForwarder extends NodeVisitor {

    /**
     * Receives every page call; getContext returns it too, so getContext().getDocument() and
     * target.getDocument() are the same object.
     */
    private final PdfDocumentWriter target;

    /**
     * Scratch buffer reused for every image passed to applyFilter in visitHyperlink.
     */
    private final RenderBuffer buffer = new RenderBuffer();

    /**
     * Shared by the frame callbacks: leaveFrame sets it from shouldForward and the frame's
     * remaining pen and brush, and visitFrame resets it to true.
     */
    private boolean forwarding = true;

    /**
     * Builds its own writer from the stream and options.
     */
    public PdfOperationForwarder(SeekableStream stream, PdfSaveOptions2 options) {
        this(new PdfDocumentWriter(stream, options));
    }

    public PdfOperationForwarder(PdfDocumentWriter target) {
        this.target = target;
    }

    /**
     * A SimpleCodecException raised while processing this root is not passed on to the caller.
     */
    public final void writeSafely(Element2 root, VoidCallback op) {
        try {
            processElement(root, op);
        } catch (SimpleCodecException ex) {
            // Ignored.
        }
    }

    /**
     * Closes the writer, so call it only after the last section has been processed.
     */
    public final void endDocument() {
        target.close();
    }

    @Override
    public void visitSection(PageContent page) {
        // Later getCurrentPage calls draw onto this page until leaveSection ends it.
        target.beginPage(page.getSettings().getSize());
    }

    @Override
    public void leaveSection(PageContent page) {
        target.endPage();
    }

    @Override
    public void visitParagraph(ParagraphElement2 p) {
        target.getCurrentPage().drawShape((Labeled) p);
    }

    @Override
    public void leaveParagraph(ParagraphElement2 p) {
        target.getCurrentPage().applyElement(p);
    }

    @Override
    public boolean shouldVisitTagged(TaggedElement e) {
        target.getCurrentPage().beginTag(e);
        // Returning true lets the children be visited inside the tag that leaveTagged closes.
        return true;
    }

    @Override
    public void leaveTagged(TaggedElement w) {
        target.getCurrentPage().endTag(w);
    }

    @Override
    public void visitTable(GlyphRun glyph) {
        // Because && binds tighter than ||, this is true when the font source has nonzero flags or
        // when the text source's font has nonzero flags, and each of them is null-checked first.
        if (glyph.getFontSource() != null && (glyph.getFontSource().getFlags() != 0) ||
                glyph.getTextSource() != null && glyph.getTextSource().getFont() != null &&
                        glyph.getTextSource().getFont().getFlags() != 0) {
            target.getStructure().reset();
            // Such runs become a frame that is sent through processRoot, so the frame callbacks
            // handle them instead of drawText.
            FrameElement cell = FrameElement.fromGlyphRun(glyph);
            cell.setOffset(glyph.getOffset());
            cell.setMatrix(new Matrix2());

            // A new matrix is translated to the glyph position and, when a label exists,
            // multiplied by it.
            cell.getMatrix().translate(glyph.getPosition().getX(), glyph.getPosition().getY(), 1);
            if (glyph.getLabel() != null) {
                cell.getMatrix().multiply(glyph.getLabel(), 1);
            }
            cell.setItem(glyph.getItem());
            cell.setTag(glyph.getTag());
            processRoot(cell);
        } else {
            target.getCurrentPage().drawText(glyph);
        }
    }

    @Override
    public void visitFrame(FrameElement e) {
        // Text is ended only for a frame whose content was forwarded.
        if (forwarding) {
            target.getCurrentPage().endText(e);
        }

        // Forwarding is enabled again for the next frame.
        forwarding = true;
    }

    @Override
    public void leaveFrame(FrameElement element) {
        // If forwarding was turned off, this frame is skipped entirely until visitFrame turns it
        // back on.
        if (!forwarding) {
            return;
        }

        forwarding = shouldForward(element);

        if (forwarding) {
            // In PDF/A mode, fully transparent solid pens and brushes are dropped, so a frame with
            // nothing visible paints nothing.
            if (target.getDocument().isPdfACompliant()) {
                Pen2 pen = element.getPen();
                if (pen != null) {
                    // Kind 0 is cast to SolidBrush2, and only its alpha is checked.
                    switch (pen.getBrush().getKind()) {
                        case 0:
                            if (((SolidBrush2) pen.getBrush()).getColor().alpha() == 0) {
                                element.setPen((Pen2) null);
                            }
                            break;
                        default:
                            break;
                    }
                }

                Brush2 brush;
                // pen still holds the frame's original pen even if it was just removed, so the
                // brush is cleared only for frames that never had a pen.
                if ((brush = element.getBrush()) != null && pen == null) {
                    switch (brush.getKind()) {
                        case 0:
                            if (((SolidBrush2) brush).getColor().alpha() == 0) {
                                element.setBrush((Brush2) null);
                            }
                            break;
                        default:
                            break;
                    }
                }

                new ShapeRenderer2(getContext().getDocument()).applyStyle(element);
                // With neither pen nor brush left, only the clip path is applied, and the frame's
                // items, groups and borders are not forwarded.
                if (element.getBrush() == null && element.getPen() == null) {
                    if (element.getClipPath() != null) {
                        target.getCurrentPage().setClip(element.getClipPath());
                    }

                    forwarding = false;
                } else {
                    target.getCurrentPage().resolveResource(element);
                }
            } else {
                target.getCurrentPage().resolveResource(element);
            }

        }
    }

    @Override
    public void visitFrameItem(PathGeometry item) {
        if (forwarding) {
            target.getCurrentPage().applyFill(item);
        }
    }

    @Override
    public void leaveFrameItem(PathGeometry item) {
        if (forwarding) {
            target.getCurrentPage().applyStroke(item);
        }
    }

    @Override
    public void visitGroup(GroupElement e) {
        if (forwarding) {
            target.getCurrentPage().applyColor(e);
        }
    }

    @Override
    public void visitBorder(BezierCurve curve) {
        if (forwarding) {
            target.getCurrentPage().applyTransform(curve);
        }
    }

    @Override
    public void visitHyperlink(GraphicsState shape) {
        if (target.getDocument().isPdfACompliant()) {

            // Data types 1 and 2 are kept unless the options report a password; other images that
            // contain transparent pixels are re-rendered by ShapeRenderer2.
            if ((shape.getDataType() == 1 || shape.getDataType() == 2) &&
                    !target.getDocument().getOptions().isHasPassword()) {
                // Images of these data types are kept as they are.
            } else if (isFontEmbeddable(shape)) {
                shape = new ShapeRenderer2(target.getDocument()).renderShape(shape);
            }
        }

        GraphicsState matrix = shape.applyFilter(this, buffer, false, getContext().getDocument().getOptions().isHasPassword());
        // A null result from applyFilter means nothing is drawn for this shape.
        if (matrix != null) {
            target.getCurrentPage().drawImage(matrix);
        }
    }

    /**
     * Returns true only when the decoded image has an alpha pixel format and at least one
     * transparent pixel; the finally block disposes the decoded image on both return paths.
     */
    private static boolean isFontEmbeddable(GraphicsState shape) {
        RasterImage2 img = new RasterImage2(shape.getData());
        try {
            if (!ImageBase.hasAlpha(img.getNativeImage().getPixelFormat())) {
                return false;
            }
            return RasterImage2.toPixelData(img.getNativeImage(), false,
                    false).hasTransparentPixels();
        } finally {
            if (img != null) {
                img.dispose();
            }
        }
    }

    @Override
    public void visitField(FieldElement field) {
        target.getCurrentPage().addFormField(field);
    }

    @Override
    public void visitShape(TextElement2 shape) {
        target.getCurrentPage().addShading(shape);
    }

    @Override
    public void visitText(TextElement text) {
        target.getCatalog().write(text, target.getCurrentPage());
    }

    @Override
    public void visitList(ListElement2 structuredList) {
        target.getCatalog().write(structuredList, target.getCurrentPage());
    }

    @Override
    public void visitRect(ScaledPathNode rect) {
        target.getCatalog().write(rect, target.getCurrentPage());
    }


    /**
     * Returns false only in PDF/A mode with font option value 1, for a frame that has a pen but no
     * brush and whose pen has zero width or a solid, fully transparent color; every other frame is
     * forwarded.
     */
    private boolean shouldForward(FrameElement element) {
        if (target.getDocument().isPdfACompliant()) {
            // Stroke-only frames without a visible stroke are skipped in this mode.
            if (target.getDocument().getOptions().getFontOptions().getValue() == 1) {
                if (element.getPen() != null && element.getBrush() == null) {
                    Pen2 pen = element.getPen();
                    if (pen.getPenWidth() == 0) {
                        return false;
                    }

                    switch (pen.getBrush().getKind()) {
                        case 0:
                            if (((SolidBrush2) pen.getBrush()).getColor().alpha() == 0) {
                                return false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the same writer that receives all page calls.
     */
    public final PdfDocumentWriter getContext() {
        return target;
    }
}
