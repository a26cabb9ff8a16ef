/*
 * Abstract visitor that walks a ShapeResult tree and feeds its shapes and images into a
 * LineSegmentBuilder supplied by the subclass. convertBlockWith resets the per-call state and
 * starts the walk. Group starts fold their transforms into styleRanges and record the parent used
 * for fill resolution. Shapes and images set the style and begin a segment, and path geometry is
 * shifted by rootRanges before being added as a subpath. visitGroupEnd calls initialize whenever
 * the initialized flag is clear; shapes and images clear it and the base initialize sets it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.INodeVisitor;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

abstract class BlockConverter extends RenderVisitor implements INodeVisitor {
    /**
     * Product of the transforms of groups entered so far, each multiplied in at visitGroupStart.
     */
    protected Matrix3 styleRanges;
    protected ShapeProperties3 context;
    protected int documentType;
    protected LineSegmentBuilder currentBlock;
    protected ShapeResult resultBlock;
    /**
     * Most recently started group, passed to the fill resolver in visitShape; it is null until a
     * group starts.
     */
    private ShapeResult parentBlock;
    /**
     * Fixed translation built from the context's elevation and bias and applied to every geometry
     * before it reaches the builder.
     */
    private Matrix3 rootRanges;
    private boolean initialized;
    /**
     * Closed state of the last path ended in end(Path2), passed along with each subpath that
     * visit(Geometry) adds.
     */
    private boolean closed;
    protected boolean preserveWhitespace;

    protected BlockConverter(ShapeProperties3 context, int documentType) {
        styleRanges = new Matrix3();
        this.context = context;
        this.documentType = documentType;
        rootRanges = new Matrix3();
        rootRanges.translate(context.getElevation(), context.getBias(), 0);
    }

    final ShapeResult convertBlock(ShapeResult block) throws Exception {
        return convertBlockWith(block, false);
    }

    /**
     * Each call replaces the builder and the result held in fields, so an instance handles one
     * conversion at a time. The returned block holds whatever the visit callbacks, including
     * subclass ones, put into it.
     */
    final ShapeResult convertBlockWith(ShapeResult block, boolean keepWhitespace) throws Exception {
        preserveWhitespace = keepWhitespace;
        currentBlock = createBlock();
        resultBlock = new ShapeResult();
        block.accept(this);
        return resultBlock;
    }

    @Override
    public void visitGroupStart(ShapeResult parentBlock) throws Exception {
        // Groups without a transform leave the accumulated matrix unchanged.
        if (parentBlock.getTransform() != null) {
            styleRanges.multiply(parentBlock.getTransform(), 1);
        }
        this.parentBlock = parentBlock;
        super.visitGroupStart(parentBlock);
    }

    @Override
    public void visitGroupEnd(ShapeResult block) throws Exception {
        if (!initialized)
            initialize();
        super.visitGroupEnd(block);
    }

    @Override
    public void visitShape(ShapeNode node) throws Exception {
        initialized = false;
        // The fill is resolved against the most recently started group, not necessarily the one
        // that encloses this shape.
        currentBlock.setStyleContext(StyleResolver2.applyFill(node.getFill(), parentBlock, documentType));
        currentBlock.setMetrics(node.getStroke());
        // The segment is begun before the path is walked, so the subpaths added by visit(Geometry)
        // go into it.
        currentBlock.beginSegment(context.getRotation(), node.getStroke(), node.getFill());
        node.getPath().accept(this);
        super.visitShape(node);
    }

    @Override
    public final void visitImage(GlyphBox glyph) throws Exception {
        initialized = false;
        // An image is handled as an image fill over the glyph bounds, and those bounds, not a
        // path, become the segment's content.
        currentBlock.setStyleContext(StyleResolver2.applyFill(new ImageFill(glyph.getImageBytes(), 4), glyph.getBounds(), documentType));
        currentBlock.beginSegmentSpacing(context.getRotation());
        currentBlock.addBounds(glyph.getBounds());
        super.visitImage(glyph);
    }

    /**
     * Path and curve nodes add nothing themselves; only Geometry nodes contribute points.
     */
    @Override
    public final boolean visit(Path2 renderPart) {
        return true;
    }

    @Override
    public final boolean visit(Geometry geometry) {
        geometry.transform(rootRanges);
        currentBlock.addSubpath(geometry.getPoints(), closed);
        return true;
    }

    @Override
    public final boolean visit(CurveCommand visual) {
        return true;
    }

    @Override
    public final boolean end(Path2 renderPart) {
        // Stored here and read by later visit(Geometry) calls.
        closed = renderPart.isClosed();
        return true;
    }

    /**
     * If an override skips super, initialized stays false and every group end calls it again.
     */
    protected void initialize() throws Exception {
        initialized = true;
    }

    /**
     * Called at the start of each conversion to provide the fresh builder that receives the
     * segments.
     */
    protected abstract LineSegmentBuilder createBlock();
}
