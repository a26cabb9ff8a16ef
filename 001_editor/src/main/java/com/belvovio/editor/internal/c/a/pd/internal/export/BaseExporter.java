/*
 * Exports a scene tree through a LaTeX document builder. export hands a non-null root to the
 * subclass's writeContent, and subclasses may call exportElement for single nodes. exportElement
 * reads clip, invert and fill from the node's parent line annotation and derives style bits from
 * that annotation's text line. It skips the node when no bits are set; otherwise it gets an
 * ElementStyle from the subclass's createState, fills it, and opens a path on the shared sink.
 */
package com.belvovio.editor.internal.c.a.pd.internal.export;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.LineAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.drawing4.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.common.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.utils.LatexUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.io.IOException;

/**
 * Base exporter implementation.
 */
public abstract class BaseExporter {
    protected LatexDocumentBuilder sink;

    /**
     * Number format pattern.
     */
    public final String numberFormat = "0.######";

    /**
     * Creates new exporter bound to the specified sink.
     *
     * @param sink The sink to target.
     */
    public BaseExporter(LatexDocumentBuilder sink) {
        this.sink = sink;
    }

    /**
     * Writes the real exportable content.
     *
     * @param root Target scene node to export.
     */
    protected abstract void writeContent(SceneNode root) throws IOException;

    /**
     * Exports the target scene to the data sink.
     *
     * @param root Target scene to export.
     */
    public void export(SceneNode root) throws IOException {
        Guard.checkNotNull(root, "");
        writeContent(root);
    }

    protected String formatValue(Color color) {
        // A null color yields null, which fillMetadata treats as no color; otherwise this returns
        // whatever appendText gives for the converted color.
        return color == null ? null : sink.appendText(LatexUtils.toColorF(color));
    }

    private void fillMetadata(SceneNode scene, ElementStyle state) {
        // Needs the scene's grandparent to be a TextLine and its parent a LineAnnotation, which
        // nonzero flags from computeFlags already ensure.
        TextLine line = TypeHelper.cast(scene.getParent().getParent(), TextLine.class);
        // Bit 2 of the offset puts stroke color 2 into the label; order is 0 for the line at index
        // 0 and 1 for any later line, so index 3 gives 1.
        if ((state.getOffset() & 2) == 2) {
            String color = formatValue(LatexUtils.getStrokeColor(scene, 2));
            if (color != null) {
                state.setLabel(color);
                state.setOrder(line.getIndex() == 0 ? 0 : 1);
            }
        }

        // Bit 1 puts stroke color 1 into the text and the line's metrics into the pen; offset 3
        // sets label, order, text and pen.
        if ((state.getOffset() & 1) == 1) {
            String color = formatValue(LatexUtils.getStrokeColor(scene, 1));
            if (color != null) {
                state.setText(color);
                state.setPen(line.getMetrics());
            }
        }

        // Visibility is overwritten here whatever the bits; exportElement then combines it with
        // the fill result.
        state.setVisible(((LineAnnotation) scene.getParent()).isVisible());
    }

    // Bit 2: the line has a style, bit 1: it has metrics, bit 4: it is the content of its block.
    private static int computeFlags(LineAnnotation lineAnnot) {
        int flags = 0;
        // An annotation not attached to a TextLine gets 0, so exportElement writes nothing for it.
        if (lineAnnot.getParent() == null || !(lineAnnot.getParent() instanceof TextLine))
            return 0;

        if (((TextLine) lineAnnot.getParent()).getStyle() != null)
            flags |= 2;

        if (((TextLine) lineAnnot.getParent()).getMetrics() != null)
            flags |= 1;

        TextLine line = TypeHelper.cast(lineAnnot.getParent(), TextLine.class);
        BlockNode block = TypeHelper.cast(line.getParent(), BlockNode.class);
        // Reference comparison: bit 4 is set only for the exact line held as the block's content;
        // a styled line without metrics that is its block's content gives 2 | 4 = 6.
        if (block != null && block.getContent() == line)
            flags |= 4;

        return flags;
    }

    protected void exportElement(SceneNode scene) {
        LineAnnotation lineAnnot = TypeHelper.cast(scene.getParent(), LineAnnotation.class);
        boolean clip = LatexUtils.isClippedBy(lineAnnot, scene);
        TextLine txtLine = TypeHelper.cast(lineAnnot.getParent(), TextLine.class);
        // Invert can only be true when clip is.
        boolean invert = clip && LatexUtils.isAlignedWith(txtLine, lineAnnot);
        boolean visible = LatexUtils.isFilledBy(lineAnnot, scene);
        int flags = computeFlags(lineAnnot);
        if (flags == 0)
            return;

        ElementStyle state = createState(scene, flags);
        fillMetadata(scene, state);
        // Visible only when the annotation is visible and the scene fills it.
        state.setVisible(state.isVisible() && visible);
        sink.beginPath(state, clip, invert);
    }

    protected ElementStyle createState(SceneNode scene, int flags) {
        // Subclasses must override this, because exportElement calls it for every element with
        // nonzero flags.
        throw new NotSupportedException("Should be overriden");
    }
}
