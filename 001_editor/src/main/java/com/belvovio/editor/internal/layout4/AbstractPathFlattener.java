/*
 * Rebuilds a shape tree with every point passed through the subclass's transformPoint. flatten
 * stores the guide segments, their measured lengths, a transform rectangle and a closed flag, then
 * walks the input. visitShape opens a fresh collector, each Path2 visit opens a new contour in it,
 * and each Geometry or CurveCommand visit appends a mapped copy to that contour. A segment visit
 * therefore relies on the contour opened by the Path2 visit before it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodeMapper;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.INodeVisitor;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

import java.util.ArrayList;

abstract class AbstractPathFlattener extends RenderVisitor implements INodeVisitor
{
    /**
     * Contour that receives mapped segments; it is replaced on each Path2 visit, so segments land
     * in the most recently opened contour.
     */
    private Path2 currentContour;
    /**
     * Collector for the shape being visited; its columns become the contours of the output shape.
     */
    private ColumnCollection currentCollector;

    private ArrayList<ShapeNode> results;

    /**
     * Guide segments and their measured lengths, index for index, both available to
     * transformPoint.
     */
    protected Path2[] segments;
    protected float[] lengths;
    protected RectF transform = RectF.empty();
    protected boolean closed;

    /**
     * Resets the results list on each call, so one instance can flatten several inputs in turn;
     * the returned array holds one node per visited shape, in visit order.
     */
    final ShapeNode[] flatten(ShapeResult input, RectF transform, Path2[] segments, boolean closed) throws Exception
    {
        this.closed = closed;
        this.results = new ArrayList<ShapeNode>();
        this.segments = segments;

        this.transform = transform;
        // Must follow the assignment of segments, because the lengths array is sized and filled
        // from it.
        computeLengths();

        input.accept(this);

        return this.results.toArray(new ShapeNode[0]);
    }

    @Override
    public void visitShape(ShapeNode path) throws Exception
    {
        currentCollector = new ColumnCollection();
        path.getPath().accept(this);

        ShapeNode result = new ShapeNode(currentCollector);
        result.setFill(path.getFill());
        result.setStroke(path.getStroke());
        ListUtil.add(results, result);

        super.visitShape(path);
    }

    @Override
    public final boolean visit(Path2 segment)
    {
        currentContour = new Path2();
        currentContour.setClosed(segment.isClosed());
        ListUtil.add(currentCollector.getColumns(), currentContour);
        return true;
    }

    @Override
    public final boolean end(Path2 segment)
    {
        return true;
    }

    @Override
    public final boolean visit(Geometry segment) throws Exception
    {
        Geometry result = new Geometry();
        for (int i = 0; i < segment.getPoints().getCount(); i++)
        {
            result.getPoints().add(transformPoint(segment.getPoints().get(i)));
        }
        ListUtil.add(currentContour.getSegments(), result);
        return true;
    }

    @Override
    public final boolean visit(CurveCommand segment) throws Exception
    {
        CurveCommand result = new CurveCommand(transformPoint(segment.getP0()), transformPoint(segment.getP1()), transformPoint(segment.getP2()), transformPoint(segment.getP3()));
        ListUtil.add(currentContour.getSegments(), result);
        return true;
    }

    /**
     * Maps one packed point to its new position; it is called once for each point of every
     * segment.
     */
    protected abstract long transformPoint(long position) throws Exception;

    protected void computeLengths() throws Exception
    {
        this.lengths = new float[this.segments.length];
        for (int i = 0; i < this.segments.length; i++)
        {
            this.lengths[i] = CodeMapper.measure(this.segments[i]);
        }
    }
}
