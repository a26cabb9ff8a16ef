/*
 * Builds a copy of a shape whose columns hold new Path2 objects, each refilled with new Geometry
 * and CurveCommand segments. copyList walks the source paths from last to first and sets
 * currentParagraph before calling accept, so the visit methods always have a path to fill. Copied
 * paths are appended in that walk order, so the result lists them last to first. Every segment is
 * inserted at index 0, so each copied path holds its segments in the reverse of the order they
 * were visited.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.INodeVisitor;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class NodeCopyVisitor implements INodeVisitor
{
    /**
     * Target path for the accept call in progress; copyList replaces it for every source path.
     */
    private Path2 currentParagraph;

    static ShapeNode copyBlock(ShapeNode shape) throws Exception
    {
        return shape.withColumns(copyNodes(shape.getColumns()));
    }

    private static ColumnCollection copyNodes(ColumnCollection hg) throws Exception
    {
        NodeCopyVisitor visitor = new NodeCopyVisitor();
        return visitor.copyList(hg);
    }

    private ColumnCollection copyList(ColumnCollection hg) throws Exception
    {
        if (hg.getCount() == 0)
            return hg.createEmpty();

        // Items are copied in reverse order; each visit prepends its segment.
        ColumnCollection result = new ColumnCollection();
        for(int i = hg.getItems().size() - 1; i >= 0; i--)
        {
            Path2 path = (Path2)hg.getItems().get(i);
            this.currentParagraph = new Path2();
            this.currentParagraph.setClosed(path.isClosed());
            path.accept(this);
            ListUtil.add(result.getItems(), this.currentParagraph);
        }

        return result;
    }

    @Override
    public final boolean visit(Path2 paragraph)
    {
        return true;
    }
    @Override
    public final boolean end(Path2 paragraph)
    {
        return true;
    }
    @Override
    public final boolean visit(Geometry d)
    {
        // The copy gets a new point list built from the source points and then closed, and false
        // is passed as the second Geometry argument.
        PointList2 points = new PointList2(d.getPoints());
        points.close();
        Geometry copy = new Geometry(points, false);
        this.currentParagraph.getSegments().add(0, copy);
        return true;
    }
    @Override
    public final boolean visit(CurveCommand z2q)
    {
        CurveCommand copy = new CurveCommand(z2q.getPoint1(), z2q.getPoint2(), z2q.getPoint3(), z2q.getPoint4());
        this.currentParagraph.getSegments().add(0, copy);
        return true;
    }
}
