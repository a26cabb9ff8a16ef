/*
 * Turns CAD sections into fill shapes and holds the polygon helpers those shapes can need.
 * createEntityOwners walks every section's segments and makes a text fill for transformed paths or
 * a gradient fill of the path points for the rest, numbering shapes by a running entity count. The
 * other helpers work on PathGeometry points: angle-based ear clipping, grouping of overlapping
 * filled paths, and nearest-vertex edges that triangulate uses to splice one contour into another.
 * These share mutable state on the paths: each point's Z is scratch space for angles, and each
 * path's index, stroked flag and subpaths array hold grouping and edge links between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.EntityOwner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing2.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.spatial.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.CadSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fills.GradientFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fills.ShapeFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fills.TextFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Every helper is static except computeAngles, which is an instance method but reads no instance
 * state.
 */
public class PolygonUtils {

    /**
     * Builds one shape per path segment across all sections, in input order, so the output length
     * is the total segment count of the sections that are not skipped.
     */
    public static EntityOwner[] createEntityOwners(CadSection[] objects)
    {
        ObjectList<EntityOwner> shapes = new ObjectList<EntityOwner>();

        // Running 1-based start number handed to each shape. For example, if the first shape
        // reports 3 entities and the second 2, they get flags 1 and 4, and a third would get 6.
        int segsCount = 1;
        // Null sections are dropped. A section with a null block passes the skip test and is
        // drawn, because the test only skips when a block exists and has neither entities nor
        // colours.
        for (CadSection co : objects)
        {
            //skip sections whose block has nothing to draw
            if (co == null || (
                    co.getBlock() != null &&
                            (co.getBlock().getOwner() == null || co.getBlock().getOwner().getEntities().getCount() == 0) &&
                            (co.getBlock().getEntity() == null || co.getBlock().getEntity().getColor().getCount() == 0)
            ))
                continue;

            for (PathSegment ps : co.getSegments())
            {
                // Each segment gets its own PathGeometry, so closing one path never changes the
                // points of another.
                PathGeometry path = new PathGeometry(ps);

                ShapeFill shape;
                // Transformed paths become text and are not closed, because only the point list of
                // an untransformed path is used as fill stops.
                if (path.getTransform() != null)
                {
                    shape = createTextFill(path);
                }
                else
                {
                    closeIfNeeded(path, co);
                    shape = createPath(path, co.getBlock());
                }

                // The flag must be set before the counter advances, so each shape carries its own
                // start number and not the next shape's.
                shape.setFlags(segsCount);
                segsCount += shape.getEntityCount();
                shapes.addItem(shape);
            }
        }

        // With no sections, or only skipped ones, this returns an empty array, not null.
        return shapes.toArray(new EntityOwner[0]);
    }

    /**
     * Dereferences co.getBlock() directly and reads point 0, so it expects a section with a block
     * and a path with at least one point. It appends a copy of the first point only when the path
     * is closed or the entity colour differs from white, and the end points are not already equal.
     */
    private static void closeIfNeeded(PathGeometry path, CadSection co)
    {
        DrawingColor colorWhite = DrawingColor.RGB_WHITE;

        //close if: the path must be closed explicitly or the entity colour is not white, and the end points are not equal
        if ((path.isClosed() || (co.getBlock().getEntity() !=null && DrawingColor.isNotEqual(co.getBlock().getEntity().getColor(), colorWhite)))
                &&
                !path.isEndpointsEqual()
        )
        {
            //close by repeating the first point
            path.getPoints().addItem(path.getPoints().get_Item(0));
        }
    }

    /**
     * Builds a text shape from the path's transform. The position is the transform's origin mapped
     * through its matrix, and the line width becomes the X offset.
     */
    private static ShapeFill createTextFill(PathGeometry path)
    {
        //simple model-view transform
        Point3D offset = toPoint3D(path.getTransform().getMatrix().multiply(path.getTransform().getOrigin().getLocation()).getPoint());

        TextFill shape = new TextFill();
        shape.setStyle(path.getTransform().getStyle());
        shape.setPosition(offset);
        shape.setOffsetX(path.getLineWidth());
        shape.setColour(path.getTransform().getColour());
        shape.setLabel(StringUtils.join(path.getTransform().getLocation().getName(), " ", "ZXMRFGI"));
        shape.setTitle(PathUtils.toPath(path.getTransform().getLocation().getLocation().getValue()));
        // The Y offset holds the matrix rotation in degrees, from atan2 of its Y and X components.
        // For example, X 0 and Y 1 give 90.
        shape.setOffsetY(GeometryUtils.radiansToDegrees(ExtendedMath.atan2(path.getTransform().getMatrix().getY(), path.getTransform().getMatrix().getX())));

        return shape;
    }

    /**
     * The fill stops are the path points in order, including any closing point that closeIfNeeded
     * appended, and the block becomes the fill's graphics state.
     */
    private static GradientFill createPath(PathGeometry path, GraphicsState co)
    {
        GradientFill shape = new GradientFill();
        shape.setStops(path.getPoints().toArray(new Point3D[0]));
        shape.setState(co);

        return shape;
    }

    /**
     * Only X and Y are copied, so any depth in the source point is lost.
     */
    private static Point3D toPoint3D(PointF2 point)
    {
        return new Point3D(point.getX(), point.getY());
    }

    /**
     * Ear-clips a polygon into triangles and consumes it. Each vertex's Z is overwritten with its
     * angle, and vertices are removed until two remain. The returned triangles share the same
     * Point3D objects, so their Z values hold the last angle computed.
     */
    private ObjectList<Point3D[]> computeAngles(PathGeometry boundary)
    {
        boolean anticlockwce = false;

        //compute angles
        double cumulative = 0;

        ObjectList<Point3D[]> triangles = new ObjectList<Point3D[]>();
        for (int i = 0; i < boundary.getPoints().size(); i++)
        {
            if (i == 37) Diagnostics.log("X");

            // With the points in clockwise order each Z gets its interior angle. The sum is then
            // 180*(n-2), for example 360 for a square.
            double angle = computeExteriorAngle(boundary.getPoints(), i, anticlockwce);
            cumulative += angle;

            //the calculated angle is stored in the Z field
            ((Point3D) boundary.getPoints().get_Item(i)).setZ(angle);
        }

        //if the angles do not add up, use the complementary angles and the opposite orientation
        if (!approximatelyEqual(cumulative, (180 * (boundary.getPoints().size() - 2))))
        {
            // A counter-clockwise square gives 270 at each vertex, a sum of 1080 and not 360.
            // Replacing each with 360 minus it restores 90 each, and the orientation flag makes
            // later recalculations flip the same way.
            cumulative = 0;
            Iterator iterator = boundary.getPoints().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Point3D p = (Point3D) iterator.next();
                    p.setZ(360 - p.getZ());
                    cumulative += p.getZ();
                    anticlockwce = true;
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        //assuming either the interior or exterior angles of a clockwce polygon, the code below
        //will reduce it, by triangulation, to a region with 2 points left that can be discarded,
        //and a list of small triangles each with no more than 1 reflex interior angle.        
        while (true)
        {
            // The vertex with the smallest angle is clipped first, since a sharp convex corner is
            // the likeliest ear. Ties keep the lowest index.
            double min = java.lang.Double.MAX_VALUE;
            int dig = -1;
            for (int i = 0; i < boundary.getPoints().size(); i++)
            {
                if (((Point3D) boundary.getPoints().get_Item(i)).getZ() < min)
                {
                    min = ((Point3D) boundary.getPoints().get_Item(i)).getZ();
                    dig = i;
                }
            }

            // Neighbours wrap around the ends, so clipping vertex 0 of five pairs it with vertices
            // 4 and 1.
            int prev = previousIndex(dig, boundary.getPoints().size());
            int next = nextIndex(dig, boundary.getPoints().size());

            //add a triangle
            triangles.addItem(new Point3D[]{(Point3D) boundary.getPoints().get_Item(prev), (Point3D) boundary.getPoints().get_Item(dig), (Point3D) boundary.getPoints().get_Item(next)});

            //compute cumulative
            cumulative -= ((Point3D) boundary.getPoints().get_Item(dig)).getZ();

            //remove this point
            boundary.getPoints().removeAt(dig);

            // After the removal the clipped vertex's former neighbours sit at dig-1 (wrapped) and
            // the next index after it, so only these two angles can have changed.
            prev = previousIndex(dig, boundary.getPoints().size());
            next = nextIndex(prev, boundary.getPoints().size());

            //recalculate the two angles
            double pA = computeExteriorAngle(boundary.getPoints(), prev, anticlockwce);
            double nA = computeExteriorAngle(boundary.getPoints(), next, anticlockwce);

            //compare the triangulation method to the total
            double tal = (180 * (boundary.getPoints().size() - 2));

            //tweak the cumulative triangulated total
            cumulative = cumulative - ((Point3D) boundary.getPoints().get_Item(prev)).getZ() - ((Point3D) boundary.getPoints().get_Item(next)).getZ() + pA + nA;

            // If the new total does not match 180*(n-2) for the smaller polygon, both fresh angles
            // are taken as measured from the wrong side and are swapped for their 360 complements.
            if (!approximatelyEqual(cumulative, tal))
            {
                //this angle must be either anticlockwce or clockwce
                cumulative = cumulative - pA - nA;
                pA = 360 - pA;
                nA = 360 - nA;
                cumulative = cumulative + pA + nA;
            }

            //record newly calculated angles
            ((Point3D) boundary.getPoints().get_Item(prev)).setZ(pA);
            ((Point3D) boundary.getPoints().get_Item(next)).setZ(nA);

            // Two points left cannot form another triangle. A polygon of n points therefore yields
            // n-2 triangles.
            if (boundary.getPoints().size() <= 2)
            {
                break;
            }
        }
        return triangles;
    }

    /**
     * Fixed relative tolerance of 1e-5, used to compare angle totals that pick up rounding from
     * atan2.
     */
    protected static boolean approximatelyEqual(double d1, double d2)
    {
        return approximatelyEqualWithin(d1, d2, 0.00001);
    }

    /**
     * Returns true on exact equality. Near zero it needs an absolute difference below precision
     * times MIN_NORMAL. Otherwise it compares the difference with the sum of the magnitudes.
     */
    private static boolean approximatelyEqualWithin(double d1, double d2, double precision)
    {
        // Handle finite precision and round off when comparing numbers.  
        if (d1 == d2)
            return true;

        double absoluteDifference = ExtendedMath.abs(d1 - d2);

        // A zero operand makes any relative test meaningless, so only a near-zero absolute
        // difference counts, and a tiny nonzero value never matches zero.
        if (d1 == 0 || d2 == 0 || ExtendedMath.abs(d1) + ExtendedMath.abs(d2) < java.lang.Double.MIN_NORMAL)
        {
            // If one of the numbers is zero or both numbers are really really small,
            // we want to ensure that the absoluteDifference is less than precision * MIN_NORMAL.
            return absoluteDifference < (precision * java.lang.Double.MIN_NORMAL);
        }

        // The min against MAX_VALUE caps an overflowed sum at a finite value. Example: 360 against
        // 360.001 gives 0.001/720.001, about 1.4e-6, and passes, while 360 against 360.01 gives
        // about 1.4e-5 and fails.
        if ((absoluteDifference / ExtendedMath.min((double) (ExtendedMath.abs(d1) + ExtendedMath.abs(d2)), java.lang.Double.MAX_VALUE)) < precision)
        {
            // The relative difference is within the requested precision.
            return true;
        }

        return false;
    }

    /**
     * Returns true if either test holds alone: b's minimum is at or below a's maximum in both X
     * and Y, or b's maximum is at or above a's minimum in both axes.
     */
    private static boolean boundsOverlap(PathGeometry a, PathGeometry b)
    {
        if (b.getMin().getX() <= a.getMax().getX() && b.getMin().getY() <= a.getMax().getY())
        {
            return true;
        }
        if (b.getMax().getX() >= a.getMin().getX() && b.getMax().getY() >= a.getMin().getY())
        {
            return true;
        }
        return false;
    }

    /**
     * Sorts filled, unstroked paths into the groups list, linking them through each path's index:
     * -1 means not yet grouped, otherwise it is a position in groups. Grouping is transitive,
     * since merging two existing groups moves every member of one into the other.
     */
    private static void groupOverlapping(ObjectList<ObjectList<PathGeometry>> groups, PathGeometry[] paths)
    {
        for (int ii = 0; ii < paths.length; ++ii)
        {
            PathGeometry a = paths[ii];

            //exclude lines from hole assignment
            if (!a.isFilled() || a.isStroked())
            {
                continue;
            }

            for (int jj = ii + 1; jj < paths.length; ++jj)
            {
                PathGeometry b = paths[jj];

                //exclude lines from hole assignment
                if (!b.isFilled() || b.isStroked())
                {
                    continue;
                }

                if (boundsOverlap(a, b))
                {
                    // Neither path has a group yet, so a new two-member group is appended and both
                    // record its position.
                    if (a.getIndex() == -1 && b.getIndex() == -1)
                    {
                        ObjectList<PathGeometry> group = new ObjectList<PathGeometry>();
                        group.addItem(a);
                        group.addItem(b);
                        groups.addItem(group);
                        b.setIndex(groups.size() - 1);
                        a.setIndex(groups.size() - 1);
                    }
                    else if (a.getIndex() != -1 && b.getIndex() != -1)
                    {
                        // Both already have groups, so b's group is folded into a's and its
                        // members are repointed at a's position.
                        ObjectList<PathGeometry> a1 = groups.get_Item(a.getIndex());
                        ObjectList<PathGeometry> b1 = groups.get_Item(b.getIndex());
                        a1.addRange(b1);
                        Iterator<PathGeometry> iterator = b1.iterator();
                        try
                        {
                            while (iterator.hasNext())
                            {
                                iterator.next().setIndex(a.getIndex());
                            }
                        }
                        finally
                        {
                            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                            {
                                ((Disposable) iterator).dispose();
                            }
                        }
                        // The emptied list stays in groups so that the stored positions of all
                        // later groups stay valid.
                        b1.clear();
                    }
                    else
                    {
                        // Exactly one of the pair has a group here, and the other joins it.
                        PathGeometry s = a.getIndex() != -1 ? a : b;
                        PathGeometry t = a.getIndex() == -1 ? a : b;
                        groups.get_Item(s.getIndex()).addItem(t);
                        t.setIndex(s.getIndex());
                    }
                }
            }

            // A path that overlapped nothing becomes a one-member group and is marked stroked,
            // which the filters above treat as excluded.
            if (a.getIndex() == -1)
            {
                ObjectList<PathGeometry> group = new ObjectList<PathGeometry>();
                group.addItem(a);
                groups.addItem(group);
                a.setIndex(groups.size() - 1);
                a.setStroked(true);
            }
        }
    }

    /**
     * Links every pair of paths in a group by their closest pair of vertices, giving n(n-1)/2
     * edges for n paths. Each path's subpaths array, sized to the group, stores the shared edge at
     * the other path's position, and its own slot stays null.
     */
    private static ObjectList<Padding> buildDistanceEdges(ObjectList<PathGeometry> group)
    {
        ObjectList<Padding> edges = new ObjectList<Padding>();
        for (int ii = 0; ii < group.size(); ++ii)
        {
            PathGeometry a = group.get_Item(ii);
            if (a.getSubpaths() == null)
            {
                a.setSubpaths(new Padding[group.size()]);
            }

            for (int jj = ii + 1; jj < group.size(); ++jj)
            {
                PathGeometry b = group.get_Item(jj);
                if (b.getSubpaths() == null)
                {
                    b.setSubpaths(new Padding[group.size()]);
                }

                // If either path has no points, the edge keeps weight MAX_VALUE and vertex indices
                // -1.
                double d = java.lang.Double.MAX_VALUE;
                int ai = -1;
                int bi = -1;

                for (int a1 = 0; a1 < a.getPoints().size(); ++a1)
                {
                    Point3D A = (Point3D) a.getPoints().get_Item(a1);
                    for (int b1 = 0; b1 < b.getPoints().size(); ++b1)
                    {
                        Point3D B = (Point3D) b.getPoints().get_Item(b1);
                        // Brute force Euclidean distance over every vertex pair, costing |a| times
                        // |b| checks per path pair. Strict less-than keeps the first pair found on
                        // ties.
                        double d1 = ExtendedMath.sqrt(ExtendedMath.pow(B.getX() - A.getX(), 2) + ExtendedMath.pow(B.getY() - A.getY(), 2));
                        if (d1 < d)
                        {
                            d = d1;
                            ai = a1;
                            bi = b1;
                        }
                    }
                }

                // One edge object is shared by both paths' subpaths slots and the returned list,
                // so updating it through any of them updates all three.
                Padding o = new Padding(d, ii, ai, jj, bi);
                b.getSubpaths()[ii] = o;
                a.getSubpaths()[jj] = o;
                edges.addItem(o);
            }
        }
        return edges;
    }

    /**
     * Shifts a vertex index after a splice. With top set, indices up to ai stay and later ones
     * rise by bi + 2: with ai 3 and bi 4, index 2 stays 2 and index 5 becomes 11. Otherwise
     * indices from del upward map to index-del+ai+1 and lower ones to ai+1+del+index: with ai 3
     * and del 2, index 4 gives 6 and index 1 gives 7.
     */
    private static int remapIndex(int index, boolean top, int ai, int del, int bi)
    {
        if (top)
        {
            if (index <= ai)
            {
                return index;
            }
            // bi + 2 matches what mergeContours inserts: the inner points plus a repeated start
            // point (bi + 1) and a duplicated outer vertex.
            return (index) + bi + 2;
        }
        else
        {
            if (index >= del)
            {
                return index - del + ai + 1;
            }
            return (ai + 1) + del + index;
        }
    }

    /**
     * Updates one edge after path bii was spliced into path aii, and returns true when the edge
     * should be dropped. subpaths is the absorbed path's array, so subpaths[x] is its edge to path
     * x.
     */
    private static boolean updateEdgeIndices(Padding edge, int aii, int bii, int ai, int bi, int del, Padding[] subpaths)
    {
        //do not process incomplete sources
        if (bii < 0 || aii < 0)
        {
            // Negative path indices mean no merge has happened yet, as on the first pass where
            // triangulate starts them at -1, so edges are left untouched.
            return false;
        }

        //remove if it references the edge we are already using
        if (edge.getLeft() == bii || edge.getRight() == bii)
        {
            // Any edge to the absorbed path is dropped, since that path's points now live inside
            // aii.
            return true;
        }

        //do not process unrelated edges
        if (edge.getLeft() != aii && edge.getRight() != aii)
        {
            // An edge between two unmerged paths keeps its indices, because the splice only
            // shifted points of aii.
            return false;
        }

        //remap indices
        int next = edge.getLeft() == aii ? edge.getRight() : edge.getLeft();
        // next is the path at the far end of this edge, and other is the absorbed path's edge to
        // that same path.
        Padding other = subpaths[next];

        //if this potential is better than the previous
        if (other.getWeight() < edge.getWeight())
        {
            //use the shortest available source
            edge.setWeight(other.getWeight());
            // The absorbed path's link to next is shorter, so the edge takes its weight and its
            // vertex on next's side, and remaps its vertex on the absorbed side into the merged
            // outline.
            int top = other.getLeft() == next ? other.getTop() : other.getBottom();
            int bot = remapIndex(other.getLeft() == bii ? other.getTop() : other.getBottom(), false, ai, bi, del);

            if (edge.getLeft() == aii)
            {
                edge.setTop(bot);
                edge.setBottom(top);
            }
            if (edge.getRight() == aii)
            {
                edge.setTop(top);
                edge.setBottom(bot);
            }
        }
        else
        {
            //index remapping
            if (edge.getLeft() == aii)
            {
                // The current link stays, and only its vertex on aii is shifted past the inserted
                // points.
                edge.setTop(remapIndex(edge.getTop(), true, ai, bi, del));
            }
            if (edge.getRight() == aii)
            {
                edge.setBottom(remapIndex(edge.getBottom(), true, ai, bi, del));
            }
        }

        return false;
    }

    /**
     * Updates every edge for the last merge, drops those that return true, and returns the
     * lightest of the rest. At least one edge must survive, because -1 is otherwise used as the
     * list position.
     */
    private static Padding selectShortestEdge(ObjectList<Padding> edges, int aii, int bii, int ai, int bi, int del, Padding[] subpaths)
    {
        double min = java.lang.Double.MAX_VALUE;
        int edgeIndex = -1;
        for (int i = 0; i < edges.size(); i++)
        {
            Padding e = edges.get_Item(i);

            //update and remove existing edges
            boolean remove = updateEdgeIndices(e, aii, bii, ai, bi, del, subpaths);

            if (remove)
            {
                // Stepping i back keeps the scan from skipping the element that slides into the
                // removed slot.
                edges.removeAt(i--);
                continue;
            }

            if (e.getWeight() < min)
            {
                min = e.getWeight();
                edgeIndex = i;
            }
        }

        return edges.get_Item(edgeIndex);
    }

    /**
     * Splices the right path's contour into the left path at the edge's vertices. It reports the
     * chosen indices through one-element arrays: outer path, outer vertex, inner path, inner
     * vertex and inner point count.
     */
    private static void mergeContours(ObjectList<PathGeometry> all, Padding edge, int[] dig, int[] prev, int[] dAi, int[] dAj, int[] dBi)
    {
        //report the indices of the chosen edge
        dig[0] = edge.getLeft();
        prev[0] = edge.getTop();
        dAi[0] = edge.getRight();
        dAj[0] = edge.getBottom();
        dBi[0] = all.get_Item(edge.getRight()).getPoints().size();

        PathGeometry outer = all.get_Item(edge.getLeft());
        PathGeometry inner = all.get_Item(edge.getRight());

        ObjectList<Point3D> wall = new ObjectList<Point3D>();
        // The inner contour is rotated to start at its bridge vertex and closed by repeating that
        // vertex. With four points and vertex 2 this gives p2, p3, p0, p1, p2.
        wall.addRange(inner.getPoints().getRange(dAj[0], dBi[0] - dAj[0]));
        wall.addRange(inner.getPoints().getRange(0, dAj[0]));
        wall.addItem(wall.get_Item(0));

        //drilling hole: splice the inner contour into the outer one
        outer.getPoints().insertItem(prev[0], outer.getPoints().get_Item(prev[0]));
        // With outer q0, q1, q2 and splice index 1, the list goes q0, q1, q1, q2 and then q0, p2,
        // p3, p0, p1, p2, q1, q1, q2, growing by the inner count plus two.
        outer.getPoints().insertRange(prev[0], wall);
    }

    /**
     * Merges the paths one edge at a time until every path has been spliced into one outline, then
     * returns the outer path of the last merge. Each round passes the previous merge's indices so
     * selectShortestEdge can fix up the edges before choosing.
     */
    private static PathGeometry triangulate(ObjectList<PathGeometry> groups, ObjectList<Padding> edges)
    {
        //traversal variables
        int remaining = groups.size();

        int dig = -1;
        int prev = -1;
        int dAi = -1;
        int dAj = -1;
        int dBi = -1;
        Padding[] subpaths = null;

        //merge the paths until only one remains
        while (remaining > 1)
        {
            //selected edge
            Padding edge = selectShortestEdge(edges, dig, dAi, prev, dAj, dBi, subpaths);
            // Java has no out parameters, so each index goes through a one-element array and is
            // read back after the call.
            int[] digRef = new int[]{dig};
            int[] prevRef = new int[]{prev};
            int[] dAiRef = new int[]{dAi};
            int[] dAjRef = new int[]{dAj};
            int[] dBiRef = new int[]{dBi};
            mergeContours(groups, edge, digRef, prevRef, dAiRef, dAjRef, dBiRef);
            dig = digRef[0];
            prev = prevRef[0];
            dAi = dAiRef[0];
            dAj = dAjRef[0];
            dBi = dBiRef[0];

            remaining--;
            // The absorbed path's subpaths array supplies the alternative edges for the next
            // round's updates.
            subpaths = groups.get_Item(dAi).getSubpaths();
        }

        return groups.get_Item(dig);
    }

    /**
     * Returns true unless the input is exactly three points with nonzero area. It uses the
     * shoelace formula: (0,0),(1,0),(0,1) gives 0.5, and collinear (0,0),(1,1),(2,2) gives 0.
     */
    private static boolean isDegenerate(Point3D[] triangle)
    {
        //sanity check
        if (triangle.length != 3)
        {
            return true;
        }

        //degenerate point
        double area = (0.5 * (triangle[0].getX() * (triangle[1].getY() - triangle[2].getY()) +
                triangle[1].getX() * (triangle[2].getY() - triangle[0].getY()) +
                triangle[2].getX() * (triangle[0].getY() - triangle[1].getY())));

        // Only an exact zero counts, so nearly collinear triangles with tiny rounding areas are
        // kept.
        if (ExtendedMath.abs(area) == 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Cyclic predecessor: for size 5, 0 gives 4. Only one wrap is applied, so i must lie in 0..d.
     */
    private static int previousIndex(int i, int d)
    {
        int index = i - 1;
        if ((index) < 0)
            index = d + (index);
        return index;
    }

    /**
     * Cyclic successor: for size 5, 4 gives 0. Only one wrap is applied, so i must lie in -1..d-1.
     */
    private static int nextIndex(int i, int d)
    {
        int prev = i + 1;
        if ((prev) >= d)
            prev -= d;
        return prev;
    }

    /**
     * Measures the turn at vertex i from the incoming edge a to the outgoing edge b. atan2 takes X
     * before Y, giving headings measured from the +Y axis.
     */
    private static double computeExteriorAngle(ObjectList<Point3D> points, int i, boolean anticlockwce)
    {
        int prev = previousIndex(i, points.size());
        int next = nextIndex(i, points.size());
        Point3D a = new Point3D(points.get_Item(i).getX() - points.get_Item(prev).getX(), points.get_Item(i).getY() - points.get_Item(prev).getY());
        Point3D b = new Point3D(points.get_Item(next).getX() - points.get_Item(i).getX(), points.get_Item(next).getY() - points.get_Item(i).getY());

        //exterior
        double aa = 180 - ExtendedMath.atan2(a.getX(), a.getY()) * 57.29577951308232; //rad to deg    
        double bb = 180 - ExtendedMath.atan2(b.getX(), b.getY()) * 57.29577951308232; //rad to deg
        // Equals heading(a) minus heading(b) plus 180. For (0,0),(1,0),(1,1) at the middle vertex,
        // a has heading 90 and b has heading 0, which gives 270.
        double angle = bb - aa + 180;

        //normalize interior angle
        if (angle > 360)
        {
            angle -= 360;
        }
        else if (angle < 0)
        {
            angle += 360;
        }

        // In the flipped orientation the complement is returned, so recalculated angles stay on
        // the same side as the totals computeAngles tracks.
        if (anticlockwce)
        {
            angle = 360 - angle;
        }

        return angle;
    }

    /**
     * Intersects segments l1 and l2 by solving for the parameters ua and ub along each. Example:
     * (0,0)-(2,2) against (0,2)-(2,0) gives denom -8, ua and ub 0.5, and point (1,1).
     */
    private static Point3D intersectSegments(Point3D l1a, Point3D l1b, Point3D l2a, Point3D l2b)
    {
        Point3D r = null;

        double denom = ((l1a.getX() - l1b.getX()) * (l2a.getY() - l2b.getY())
                - (l1a.getY() - l1b.getY()) * (l2a.getX() - l2b.getX())
        );

        // A zero denominator covers both parallel and collinear segments, which return null with
        // no overlap test.
        if (denom == 0.0)
        { // Lines are parallel.

            return r;
        }

        double ua = ((l1a.getX() - l2a.getX()) * (l2a.getY() - l2b.getY())
                - (l1a.getY() - l2a.getY()) * (l2a.getX() - l2b.getX())
        );

        double ub = -((l1a.getX() - l1b.getX()) * (l1a.getY() - l2a.getY())
                - (l1a.getY() - l1b.getY()) * (l1a.getX() - l2a.getX())
        );

        ua = ua / denom;
        ub = ub / denom;

        // Open bounds, so segments that only touch at an end point return null.
        if (0 < ua && ua < 1 && 0 < ub && ub < 1)
        {
            r = new Point3D(l1a.getX() + ua * (l1b.getX() - l1a.getX()), l1a.getY() + ua * (l1b.getY() - l1a.getY()));
        }
        return r;
    }
}
