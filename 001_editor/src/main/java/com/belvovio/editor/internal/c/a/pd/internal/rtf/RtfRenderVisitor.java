package com.belvovio.editor.internal.c.a.pd.internal.rtf;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UTF8Encoding;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.foundation.rendering.CubicBezier;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.foundation.rendering.FormTextField;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.RenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Walks a node tree and feeds the current writer. Path and canvas starts push an RtfCanvas whose
 * parent is the previous writer. Each matching end hands the canvas to the parent's visitClip and
 * pops it, so the root RtfContentWriter ends up holding the whole document.
 */
public class RtfRenderVisitor extends ApsVisitor {
    /**
     *  Result RTF content writer.
     */
    private ShapeVisitor writer = new RtfContentWriter(null);

    /**
     *  Renders the content with the visitor.
     *  @param content The content to render.
     *  @param destination Destination file.
     */
    public void saveToFile(ApsNode content, String destination) {
        // The tree is rendered before the file is touched, so an exception while rendering leaves
        // an existing file in place.
        content.accept(this);
        if (FileAccess.exists(destination)) {
            FileAccess.delete(destination);
        }

        FileStream2 fs = new FileStream2(destination, 2, 2);

        UTF8Encoding encoding = new UTF8Encoding(true);
        // This is the full document only if every start had its matching end, which brings writer
        // back to the root.
        byte[] data = encoding.getBytes(writer.toString());
        fs.write(data, 0, data.length);
        fs.close();
    }

    /**
     *  Visits the glyph segment of content.
     *  @param content Glyph segment to visit.
     */
    @Override
    public void visitGlyphs(GlyphRun content) {
        // At the root this becomes positioned RTF text. Inside a canvas the text is drawn into the
        // bitmap instead.
        this.writer.visitImage(
            content.getFont(),
            content.getForeground(),
            content.getBackground(),
            content.getPosition().toPoint(),
            content.getText(),
            content.getExtent().toSize(),
            content.getSpacing(),
            textOrEmpty(content.getDestination()));
    }

    /**
     *  Visits the poly-line segment of content.
     *  @param content Poly-line segment to visit.
     */
    @Override
    public void visitPolyLineSegment(BezierSegment2 content) {
        this.writer.visitPolyline(content.getPoints());
    }

    /**
     *  Visits the Bezier segment of content.
     *  @param content Bezier segment to visit.
     */
    @Override
    public void visitBezierSegment(BezierSegment3 content) {
        CubicBezier bezier = content.getPoints().copy();
        this.writer.visitQuad(
            bezier.getStartPoint().toPoint(),
            bezier.getControlPoint1().toPoint(),
            bezier.getControlPoint2().toPoint(),
            bezier.getEndPoint().toPoint());
    }

    /**
     *  Visits the bookmark node of content.
     *  @param content Bookmark node to visit.
     */
    @Override
    public void visitBookmark(Bookmark content) {
        // Inside a canvas the name is held for the parent. At the root it is written as a
        // zero-length bookmark.
        this.writer.visitText(content.getLocation().toPoint(), content.getName());
    }

    /**
     *  Visits the outline item in content.
     *  @param content Outline item content to visit.
     */
    @Override
    public void visitOutlineItem(RenderNode content) {
        this.writer.visitLabel(content.getPosition().toPoint(), content.getText(), content.getLevel());
    }

    /**
     *  Visits the form combo-box field in content.
     *  @param content Form combo-box field to visit.
     */
    @Override
    public void visitFormComboBox(FormComboBox content) {
        this.writer.visitTextLines(content.getPosition().toPoint(), content.getText(), content.getItems(),
            content.getSelectedIndex(), content.getDescriptor().getBounds());
    }

    /**
     *  Visits the form check-box field in content.
     *  @param content Form check-box field to visit.
     */
    @Override
    public void visitFormFieldCheckbox(CheckBoxField content) {
        this.writer.visitTextBox(content.getPosition().toPoint(), content.getText(), content.isSelected(),
            content.getDescriptor().getBounds());
    }

    /**
     *  Visits the form text field in content.
     *  @param content Form text field to visit.
     */
    @Override
    public void visitFormFieldText(FormTextField content) {
        this.writer.visitTextRun(content.getPosition().toPoint(), content.getText(), content.getBounds().toSize(),
            content.isMultiline());
    }

    /**
     *  Visits the start of path in content.
     *  @param content Path content to visit.
     */
    @Override
    public void visitPathStart(PathObject content) {
        // The new canvas takes the current writer as its parent. visitPathEnd later restores that
        // parent.
        this.writer = new RtfCanvas(this.writer);
        if (content.getFill() != null) {
            Brush2 brush = content.getFill().getBrush();
            // The fill brush must be a SolidBrush2, or the cast throws. The fill color becomes the
            // stroke pen.
            TypeHelper.cast(this.writer, RtfCanvas.class)
                .setPen(new Pen2(((SolidBrush2) brush).getColor().toSystemColor().toBrush()));
        }
    }

    @Override
    public void visitCanvasStart(Canvas content) {
        this.writer = new RtfCanvas(this.writer);
        // The layer name becomes the canvas tag, which the root writer uses as a hyperlink
        // destination. A canvas without a layer gets "".
        TypeHelper.cast(this.writer, RtfCanvas.class).setTag(content.getLayer() == null ? "" : content.getLayer().getName());
    }

    @Override
    public void visitCanvasEnd(Canvas content) {
        // The parent must receive the clip before writer is moved back to it. Without a matching
        // start, writer is not an RtfCanvas and the cast fails.
        this.writer.getParent().visitClip(TypeHelper.cast(this.writer, RtfCanvas.class));
        this.writer = this.writer.getParent();
    }

    /**
     *  Visits the end of path in content.
     *  @param content Path content to visit.
     */
    @Override
    public void visitPathEnd(PathObject content) {
        // Same order as visitCanvasEnd: hand the clip to the parent, then pop.
        this.writer.getParent().visitClip(TypeHelper.cast(this.writer, RtfCanvas.class));
        this.writer = this.writer.getParent();
    }

    /**
     *  Visits the image node in content.
     *  @param content Image node content to visit.
     */
    @Override
    public void visitImage(final ImageNode content) {
        this.writer.visitBitmap(
            content.getImage().getSize(),
            content.getPosition().toPoint(),
            content.getData(),
            content.getCrop(),
            textOrEmpty(content.getDestination()));
    }

    /**
     * A null destination becomes "" because writeHyperlink calls length() on it.
     */
    private static String textOrEmpty(DestinationValue destination) {
        return destination == null ? "" : destination.getName();
    }
}
