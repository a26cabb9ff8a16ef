/*
 * Turns a shape's geometry into closed polygon paths by visiting its nodes. build makes a fresh
 * builder, and buildPath prepares the shape, turning a stroked shape into offset outlines. The
 * geometry then accepts this visitor. visit(Path2) starts a new polygon and index list, and
 * Geometry and CurveCommand visits append points to it. end(Path2) prunes points and adds the
 * polygon to the result. The path, indexList and result fields carry state between these
 * callbacks, so a Path2 visit must come before any point visits for that path.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.INodeVisitor;
import com.belvovio.editor.internal.support.internal.IntervalTree;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeOffsetter;
import com.belvovio.editor.internal.support.internal.SolidFill2;

final class PathGeometryBuilder implements INodeVisitor
{
    private EdgeList indexList;
    private PolygonPath path;
    private PathList result;
    private ObjectCloner transformer = new ObjectCloner();

    static PathList build(ShapeNode shapeNode) throws Exception
    {
        PathGeometryBuilder builder;

        // A new builder is needed per call because its fields hold state for a single build.
        builder = new PathGeometryBuilder();
        return (builder.buildPath(shapeNode));
    }

    @Override
    public final boolean visit(Path2 p)
    {
        // indexList holds indices into this polygon only, so it is reset together with the path.
        this.path = new PolygonPath();
        this.indexList = new EdgeList();
        return true;
    }

    @Override
    public final boolean end(Path2 p)
    {
        // Pruning must run before the polygon is stored, while indexList still matches its point
        // positions.
        this.removeRedundantPoints();
        this.result.addPath(this.path);
        return true;
    }

    @Override
    public final boolean visit(Geometry g)
    {
        this.path.addPoints(g.getPoints());
        return true;
    }

    @Override
    public final boolean visit(CurveCommand c)
    {
        // Each curve (one cubic) adds its two control points and its end point; its start is the
        // end point already added for the previous segment.
        this.path.addPointBits(c.getControl1());
        this.path.addPointBits(c.getControl2());
        // remember the index of the point just added; it is checked later for being a turn point
        this.indexList.add(this.path.size() - 1);

        this.path.addPointBits(c.getEnd());

        return true;
    }

    private PathList buildPath(ShapeNode shapeNode) throws Exception
    {
        this.result = new PathList();
        ShapeNode prepared;

        // When neither the stroke fill nor the shape fill is visible, traversal is skipped and a
        // list holding one empty polygon is returned.
        if (!hasEndpoints(prepared = this.prepareShape(shapeNode)))
            return new PathList(new PolygonPath());

        prepared.getGeometry().accept(this);

        // The transform is taken from the original shape, not from the prepared copy.
        if ((shapeNode.getTransform()) != null)
        {
            this.result.applyTransform(shapeNode.getTransform());
        }

        this.result.setAllClosed(true);
        return this.result;
    }

    private ShapeNode prepareShape(ShapeNode shape) throws Exception
    {
        if (shape.getStroke() == null)
            return shape;

        // The copy gets a solid default-colour fill and full stroke opacity, which leaves the
        // caller's shape unchanged.
        ShapeNode prepared = ObjectCloner.copyObject(shape, false, false);

        prepared.setFill(new SolidFill2(ColorValue2.DEFAULT_COLOR));
        prepared.getStroke().setOpacity(1.0f);

        FillResult parentFill = shape.getFill();
        // True when the shape has a fill or its paths are filled.
        boolean parentHasStroke = (parentFill != null || shape.getPaths().isFilled());

        float lineWidth = (shape.getStroke().getWidth() == 0.0) ? 0.75f : shape.getStroke().getWidth();
        // A filled shape whose stroke has zero width is returned without offsetting.
        if (parentHasStroke && shape.getStroke().getWidth() == 0.0)
            return prepared;

        // Offsets inward by half the line width: width 2 gives -1, and width 0 uses 0.75, giving
        // -0.375. A filled shape keeps only this offset; otherwise it is merged with an outward
        // offset that uses the raw width.
        ShapeNode outerOffset = ShapeOffsetter.offset(prepared, -lineWidth * 0.5f);
        return (parentHasStroke) ? outerOffset : mergeOffsetPaths(shape.getStroke().getWidth(), prepared, outerOffset);
    }

    private static ShapeNode mergeOffsetPaths(float referenceWidth, ShapeNode original, ShapeNode copy) throws Exception
    {
        // The outward offset is deep-copied. Every path but the last is appended to the copy's
        // path list, and the last path's segments are inserted in order at the front of the copy's
        // first path.
        ShapeNode sibling = ShapeOffsetter.offset(original, referenceWidth * 0.5f);
        ShapeNode siblingCopy = NodeCopyVisitor.copyBlock(sibling);

        for (int i = 0; i < siblingCopy.getPaths().size(); i++)
        {
            if (i == siblingCopy.getPaths().size() - 1)
            {
                Path2 srcPath = (Path2) siblingCopy.getPaths().get(i);
                Path2 destPath = (Path2) copy.getPaths().get(0);

                for (int j = 0; j < srcPath.getCount(); j++)
                {
                    destPath.getSegments().add(j, srcPath.getSegments().get(j));
                }
            }
            else
            {
                ListUtil.addItem(copy.getPaths(), siblingCopy.getPaths().get(i));
            }
        }

        return copy;
    }

    private void removeRedundantPoints()
    {
        this.applyRemovals();
        this.removeDuplicatePoints();
    }

    private void applyRemovals()
    {
        EdgeList pointsToRemove = this.findRemovablePoints();

        // Indices come out ascending, so each earlier removal shifts later ones down by one:
        // removing 4 and 7 removes 4, then 6.
        for (int i = 0; i < pointsToRemove.getCount(); i++)
            this.path.removePoint(pointsToRemove.get(i) - i);
    }

    private EdgeList findRemovablePoints()
    {
        EdgeList pointsToRemove = new EdgeList();
        int i;
        int curIndex, prevIndex, nextIndex;

        for (i = 0; i < this.indexList.getCount(); i++)
        {
            // Each stored index is a curve's second control point, so its neighbours are the first
            // control point and the curve's end point.
            curIndex = this.indexList.get(i);
            prevIndex = curIndex - 1;
            nextIndex = curIndex + 1;

            // The orientation of the whole packed path decides how the turn test is read for each
            // candidate.
            if (isTurnPoint(path.getPoint(prevIndex).getCoordinates(), path.getPoint(curIndex).getCoordinates(),
                    path.getPoint(nextIndex).getCoordinates(), MapUtil.isClockwise(path.toPackedArray())))
            {
                pointsToRemove.add(curIndex);
            }

        }
        return pointsToRemove;
    }

    /**
    * Checks to see whether a point is a turn point in the point list.
    * 
    * @return True if the point should not be kept in the point list because it is a turn point.
    */
    private static boolean isTurnPoint(long prevPointBits, long curPointBits, long nextPointBits, boolean clockwise)
    {
        // end is true when the interval built from the previous and next points does not contain
        // the current point.
        IntervalTree i = new IntervalTree(prevPointBits, nextPointBits);

        boolean end = !i.contains(curPointBits);

        // the low 32 bits of a packed point hold its x coordinate as float bits
        boolean below = Float.intBitsToFloat((int) prevPointBits) - Float.intBitsToFloat((int) nextPointBits) > 0.0F;

        // Clockwise paths drop the point when exactly one of below and end holds; otherwise it is
        // dropped when both or neither hold. For example, below with not end is removed only on
        // clockwise paths.
        if (clockwise)
            return below ^ end;
        else
            return (below && end) || (!below && !end);
    }

    private void removeDuplicatePoints()
    {
        // Paths with fewer than two points are left as they are.
        if (this.path.size() < 2)
            return;

        EdgeList pointsToRemove = new EdgeList();
        int pathSize = this.path.size();

        // Each point is compared with its predecessor; the last index is not checked here and is
        // handled by the closing check below.
        for (int i = 1; i < pathSize - 1; i++)
            if (MapUtil.pointsEqual(this.path.getPoint(i - 1).getCoordinates(), this.path.getPoint(i).getCoordinates()))
                pointsToRemove.add(i);

        for (int i = 0; i < pointsToRemove.getCount(); i++)
            this.path.removePoint(pointsToRemove.get(i) - i);

        // The last point repeating the first is dropped, since the paths are marked closed later;
        // at least two points remain.
        if (this.path.size() > 2 && MapUtil.pointsEqual(this.path.getPoint(0).getCoordinates(),
                this.path.getPoint(this.path.size() - 1).getCoordinates()))
        {
            this.path.removePoint(this.path.size() - 1);
        }
    }

    private static boolean hasEndpoints(ShapeNode shape)
    {
        if (shape.getStroke() != null && isVisibleLine(shape.getStroke().getFill()))
            return true;

        return isVisibleLine(shape.getFill());
    }

    private static boolean isVisibleLine(FillResult fill)
    {
        if (fill == null)
            return false;

        // Only a solid fill with alpha 0 counts as invisible; any other non-null fill is treated
        // as visible.
        SolidFill2 solid = MapUtil.asType(fill, SolidFill2.class);
        if (solid != null && solid.getColor().getAlpha() == 0)
            return false;

        return true;
    }
}
