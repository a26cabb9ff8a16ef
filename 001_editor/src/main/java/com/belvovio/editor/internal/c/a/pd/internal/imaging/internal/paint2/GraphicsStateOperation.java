/*
 * Sets the transform, stroke style and pen for a frame node's block, then flushes and undoes them
 * when the block ends. applyOperation combines the frame's page transform with the builder's
 * current transform and saves the previous matrix. It then looks up the frame's stroke style and
 * pen in the document's dictionaries. finishOperation flushes the builder, clears the style and
 * pen, and puts back the saved matrix, so the change covers only this frame and its children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.DocumentContainer;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.SoftMaskUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GraphicsStateOperation extends ContentOperation {
    /**
     * Holds a copy of the builder's transform taken before this frame changed it, or null if there
     * was none. finishOperation restores it.
     */
    private Matrix2 savedMatrix;

    /**
     * Initialize transformation matrices and graphics state
     */
    @Override
    public void applyOperation(PageLoader loader, Node2 node) {
        Frame frame = TypeHelper.castTo(node, Frame.class);
        if (frame == null) {
            return;
        }
        // Clears the base transform before the frame's own transform is applied.
        loader.getBuilder().setBaseTransform(((Matrix2) null));
        Matrix2 pageTransform = TextShapeBuilder.readPageTransforms(frame);
        // An existing transform is copied before being multiplied in place by the page transform,
        // so the copy keeps the state before this frame. With no transform, the page transform is
        // used as it is and null is saved.
        if (loader.getBuilder().getTransform() != null) {
            this.savedMatrix = loader.getBuilder().getTransform().copy();
            loader.getBuilder().getTransform().multiply(pageTransform, 1);
        } else {
            this.savedMatrix = null;
            loader.getBuilder().setTransform(pageTransform);
        }
        applyGraphicsState(frame, loader);
    }

    @Override
    public void finishOperation(PageLoader loader, Node2 node) {
        TextBuilder2 textBuilder = loader.getBuilder();
        // flush all objects on block end
        textBuilder.flush();

        // reset style
        loader.setStyle(((StyleRecord) null));
        textBuilder.setPen(((Pen2) null));
        // Restores the transform from before applyOperation, which may be null.
        loader.getBuilder().setTransform(this.savedMatrix);
    }

    /**
     * Initialize current block properties
     *
     * @param frame  parent node
     */
    private static void applyGraphicsState(Frame frame, PageLoader loader) {
        if (frame == null) {
            return;
        }
        DocumentContainer source = loader.getDocument();
        // initialize stroke style
        HashDictionary styles = loader.getDocument().getStyles();
        // Style keys must be positive and present in the styles dictionary, or the loader's style
        // is left unchanged.
        if (frame.getLineCount() > 0) {
            if (styles.containsKey(frame.getLineCount())) {
                StyleRecord currentStyle = (StyleRecord) styles.getHashCode(frame.getLineCount());
                if (frame.getLineIndex() > 0) {
                    if (styles.containsKey(frame.getLineIndex())) {
                        StyleRecord styleFromMap = (StyleRecord) styles.getHashCode(frame.getLineIndex());
                        // If a second style from the line index exists, it is merged into the
                        // first with mergeTransferFunctions before the result is set.
                        currentStyle = SoftMaskUtils.mergeTransferFunctions(currentStyle, styleFromMap);
                    }
                }
                loader.setStyle(currentStyle);
            }
        }
        TextBuilder2 row = loader.getBuilder();
        // A positive marker present in the layouts dictionary picks a paragraph style, which gives
        // the pen shader and the bold flag.
        if (frame.getMarker() > 0) {
            HashDictionary typefaceMap = source.getLayouts();
            if (typefaceMap.containsKey(frame.getMarker())) {
                ParagraphStyle typeface = (ParagraphStyle) typefaceMap.getHashCode(frame.getMarker());
                Pen2 shader = ShadingFactory.createColorShader(typeface, row.getTransform());
                row.setBoldFlag(typeface.getPageIndex() == 50);
                row.setPen(shader);
            }
        }
        // Documents whose row count is below 400 always get a black pen, which replaces any pen
        // set from the marker.
        if (source.getRowCount() < 400) {
            row.setPen(new Pen2(DrawingColor.Black));
        }
        // The frame's scale is multiplied by 100 before conversion, so a scale of 1.5 gives 150.0
        // to toFixedPoint.
        loader.setLineScale(TypeHelper.toFixedPoint(frame.getScale() * 100.0));
    }
}
