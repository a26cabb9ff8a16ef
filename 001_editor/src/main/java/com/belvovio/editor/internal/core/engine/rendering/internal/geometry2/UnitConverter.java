/*
 * Receives path commands through two interfaces and builds per-subpath segment lists that are
 * later written to an output sink. Drawing commands (moveTo, lineTo6, quadTo5, curveTo6,
 * closePath5, end) go to whichever of three renderers the previous command selected, then are
 * copied unchanged to a mirror sink. The renderers are built with this converter, so they can
 * reach the add, prepend and set methods that fill each context's segmentTypes and segmentCounts
 * lists. The methods without a context argument (moveTo2, lineTo5, cubicTo, curveTo5, isOpen) act
 * on the first context only. A later emit flushes every context to the sink and clears its lists,
 * while finish only ends the sink.
 */
package com.belvovio.editor.internal.core.engine.rendering.internal.geometry2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.presentation.internal.alignment.ShapeFactory;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.s.internal.routing.Router;
import com.belvovio.editor.internal.geometry3.PathDispatcher;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.path.stroke2.ClosedPathRenderer;
import com.belvovio.editor.internal.path.stroke2.EmptyPathRenderer;
import com.belvovio.editor.internal.path.stroke2.FlatPathRenderer;
import com.belvovio.editor.internal.path.stroke2.PathElementVisitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the outline segments of each subpath and forwards them to the output sink. Incoming path commands are
 * passed to the current renderer state and mirrored to a second sink.
 */
public class UnitConverter implements GeometryPathSink, PathSink
{

    private final Pen2 pen;

    /**
     * Read from the brush once at construction, so a later change to the brush width is not
     * reflected here.
     */
    private final float penWidth;

    /**
     * When true, emit writes only each context's segmentTypes: segmentCounts is cleared without
     * being written, and no closePath5 follows each context.
     */
    private final boolean outlineOnly;

    private final PathSink sink;

    /**
     * Receives each drawing command after the current renderer has handled it; the add, prepend
     * and emit methods never write to it.
     */
    private final PathSink mirrorSink;

    /**
     * Called once at the start of each emit, before any context is written.
     */
    private final PathSinkHandler handler;

    private final CurveWorkspace workspace;

    /**
     * One context per shape, in the order of the shapes list. Each holds a segmentTypes list that
     * is only appended to and a segmentCounts list that can also be prepended to.
     */
    private final List<PathBuildContext> contexts;

    private final boolean singleSubpath;

    /**
     * Command state: emptyRenderer at the start and after closePath5 or end, flatRenderer right
     * after moveTo, and closedRenderer after any line, quadratic or cubic segment.
     */
    private PathElementVisitor currentVisitor;

    private final EmptyPathRenderer emptyRenderer;
    private final FlatPathRenderer flatRenderer;
    private final ClosedPathRenderer closedRenderer;

    public UnitConverter(PenState state, boolean outlineOnly, PathSink sink, PathSink mirrorSink, PathSinkHandler handler, List<PathAlignment> shapes, List<Router> contourRoutes)
    {
        this.pen = state.getBrush();
        this.penWidth = state.getBrush().getWidth();
        this.outlineOnly = outlineOnly;
        this.sink = sink;
        this.mirrorSink = mirrorSink;
        this.handler = handler;
        this.workspace = new CurveWorkspace();
        this.contexts = new ArrayList<PathBuildContext>(shapes.size());
        // Shapes and routes are paired by index. With assertions off, extra routes are ignored,
        // and a shorter routes list throws IndexOutOfBoundsException in the loop.
        assert shapes.size() == contourRoutes.size();

        for (int i = 0; i < shapes.size(); ++i)
        {
            PathAlignment shape = shapes.get(i);
            Router router = contourRoutes.get(i);
            this.contexts.add(new PathBuildContext(shape, router));
        }

        // With exactly one shape, the workspace canvas is that shape; with zero or several shapes,
        // it is a default shape built from the pen state.
        this.singleSubpath = this.contexts.size() == 1;
        if (this.singleSubpath)
        {
            this.workspace.canvas = shapes.get(0);
        }
        else
        {
            this.workspace.canvas = ShapeFactory.createDefaultShape(state);
        }

        this.emptyRenderer = new EmptyPathRenderer(this);
        this.flatRenderer = new FlatPathRenderer(this);
        this.closedRenderer = new ClosedPathRenderer(this);
        // The first command of any path is therefore always handled by emptyRenderer.
        this.currentVisitor = this.emptyRenderer;

    }

    @Override
    public void moveTo(float x, float y)
    {
        // The command goes to the renderer chosen by the previous command, and only then does the
        // state move on. For example, moveTo, lineTo6 and closePath5 reach emptyRenderer,
        // flatRenderer and closedRenderer in turn.
        currentVisitor.moveTo(x, y);
        currentVisitor = this.flatRenderer;
        mirrorSink.moveTo(x, y);
    }

    @Override
    public void lineTo6(float x, float y)
    {
        currentVisitor.lineTo6(x, y);
        currentVisitor = this.closedRenderer;
        mirrorSink.lineTo6(x, y);
    }


    @Override
    public void quadTo5(float cx, float cy, float ax, float ay)
    {
        currentVisitor.quadTo5(cx, cy, ax, ay);
        currentVisitor = this.closedRenderer;
        mirrorSink.quadTo5(cx, cy, ax, ay);
    }

    @Override
    public void curveTo6(float c1x, float c1y, float c2x, float c2y, float ax, float ay)
    {
        currentVisitor.curveTo6(c1x, c1y, c2x, c2y, ax, ay);
        currentVisitor = this.closedRenderer;
        mirrorSink.curveTo6(c1x, c1y, c2x, c2y, ax, ay);
    }

    @Override
    public void closePath5()
    {
        // Closing returns to emptyRenderer, so a lineTo6 that follows without a moveTo is handled
        // by emptyRenderer.
        currentVisitor.closePath5();
        currentVisitor = this.emptyRenderer;
        mirrorSink.closePath5();
    }

    @Override
    public void end()
    {
        currentVisitor.end();
        currentVisitor = this.emptyRenderer;
        mirrorSink.end();
    }


    public float getPenWidth()
    {
        return this.penWidth;
    }


    public boolean isSingleSubpath()
    {
        return this.singleSubpath;
    }


    public boolean isOutlineOnly()
    {
        return this.outlineOnly;
    }


    public CurveWorkspace getWorkspace()
    {
        return this.workspace;
    }


    public List<PathBuildContext> getContexts()
    {
        return this.contexts;
    }


    public void setFirstTypePoint(PathBuildContext context, PointF2 point)
    {
        setFirstPoint(context.segmentTypes, point);
    }


    public void setFirstCountPoint(PathBuildContext context, PointF2 point)
    {
        setFirstPoint(context.segmentCounts, point);
    }


    public void setLastTypePoint(PathBuildContext context, PointF2 point)
    {
        setLastPoint(context.segmentTypes, point);
    }


    public void setLastCountPoint(PathBuildContext context, PointF2 point)
    {
        setLastPoint(context.segmentCounts, point);
    }

    /**
     * Sets the point of the first item only; an empty path is left unchanged.
     */
    private void setFirstPoint(PathData path, PointF2 p)
    {
        final Iterator<PathItem> i = path.iterator();
        if (i.hasNext())
        {
            i.next().setPoint(p);
        }
    }

    /**
     * Walks from the back so that only the last item's end point changes; nothing happens on an
     * empty path.
     */
    private void setLastPoint(PathData path, PointF2 p)
    {
        final Iterator<PathItem> i = path.reverseIterator();
        if (i.hasNext())
        {
            final PathItem item = i.next();
            item.setEndPoint(p);
        }
    }


    @Override
    public boolean isOpen()
    {
        // Looks only at the first context; with no shapes, the get call throws
        // IndexOutOfBoundsException.
        return this.isOpenContext(this.contexts.get(0));
    }


    public boolean isOpenContext(PathBuildContext context)
    {
        // A context counts as open when the first item of segmentTypes has type code 2; an empty
        // list counts as not open.
        return context.segmentTypes.size() > 0 && context.segmentTypes.getFirstItem().getType() == 2;
    }


    public void addMoveTo(PathBuildContext context, float x, float y)
    {
        context.segmentTypes.append(PathItem.moveTo(x, y));
    }


    @Override
    public void moveTo2(float x, float y)
    {
        // Appends a line item, not a move item, to the first context's segmentTypes.
        this.addLineTo(this.contexts.get(0), x, y);
    }


    public void addLineTo(PathBuildContext context, float x, float y)
    {
        context.segmentTypes.append(PathItem.lineTo(x, y));
    }


    public void addCountLineTo(PathBuildContext context, float x, float y)
    {
        context.segmentCounts.append(PathItem.lineTo(x, y));
    }


    public void prependCountLineTo(PathBuildContext context, float x, float y)
    {
        // Prepending places the segment before everything already in segmentCounts, so segments
        // added this way end up in reverse call order: prepending A and then B gives B, A.
        context.segmentCounts.prepend(PathItem.lineTo(x, y));
    }


    @Override
    public void lineTo5(float x, float y)
    {
        // Prepends to, rather than appends to, the first context's segmentCounts; curveTo5 does
        // the same for cubics.
        this.prependCountLineTo(this.contexts.get(0), x, y);
    }


    /**
     * addToCount picks the target list: true appends to segmentCounts, false appends to
     * segmentTypes. The quadratic and cubic overloads below follow the same rule.
     */
    public void addLineTo(PathBuildContext context, float x, float y, boolean addToCount)
    {
        if (addToCount)
        {
            this.addCountLineTo(context, x, y);
        }
        else
        {
            this.addLineTo(context, x, y);
        }
    }


    public void addQuadTo(PathBuildContext context, float cx, float cy, float x, float y)
    {
        context.segmentTypes.append(PathItem.quadTo(cx, cy, x, y));
    }


    public void addQuadTo(PathBuildContext context, float cx, float cy, float x, float y, boolean addToCount)
    {
        if (addToCount)
        {
            this.addCountQuadTo(context, cx, cy, x, y);
        }
        else
        {
            this.addQuadTo(context, cx, cy, x, y);
        }
    }


    public void addCountQuadTo(PathBuildContext context, float cx, float cy, float x, float y)
    {
        context.segmentCounts.append(PathItem.quadTo(cx, cy, x, y));
    }


    @Override
    public void cubicTo(float c1x, float c1y, float c2x, float c2y, float x, float y)
    {
        this.addCubicTo(this.contexts.get(0), c1x, c1y, c2x, c2y, x, y);
    }


    public void addCubicTo(PathBuildContext context, float c1x, float c1y, float c2x, float c2y, float x, float y)
    {
        context.segmentTypes.append(PathItem.cubicTo(c1x, c1y, c2x, c2y, x, y));
    }


    @Override
    public void curveTo5(float c1x, float c1y, float c2x, float c2y, float x, float y)
    {
        this.prependCountCubicTo(this.contexts.get(0), c1x, c1y, c2x, c2y, x, y);
    }


    public void prependCountCubicTo(PathBuildContext context, float c1x, float c1y, float c2x, float c2y, float x, float y)
    {
        context.segmentCounts.prepend(PathItem.cubicTo(c1x, c1y, c2x, c2y, x, y));
    }


    public void addCubicTo(PathBuildContext context, float c1x, float c1y, float c2x, float c2y, float x, float y, boolean addToCount)
    {
        if (addToCount)
        {
            this.addCountCubicTo(context, c1x, c1y, c2x, c2y, x, y);
        }
        else
        {
            this.addCubicTo(context, c1x, c1y, c2x, c2y, x, y);
        }
    }


    public void addCountCubicTo(PathBuildContext context, float c1x, float c1y, float c2x, float c2y, float x, float y)
    {
        context.segmentCounts.append(PathItem.cubicTo(c1x, c1y, c2x, c2y, x, y));
    }


    public void addClose(PathBuildContext context)
    {
        context.segmentTypes.append(PathItem.close());
    }


    /**
     * Only ends the sink and does not emit, so lists still held in the contexts are not written.
     */
    public void finish()
    {
        this.sink.end();
    }


    public void emit(boolean scaleAdjusted)
    {
        // scaleAdjusted is passed only to the handler, which runs before any context is written.
        this.handler.emitPath(this, scaleAdjusted);
        // Contexts are flushed in list order. Each writes its segmentTypes, then its
        // segmentCounts, then an optional closePath5, so the sink sees one block per subpath.
        for (PathBuildContext context : this.contexts)
        {
            this.emitSegments(context);
            this.emitSubpaths(context);
            this.closeSink();
        }
    }

    private void emitSegments(PathBuildContext context)
    {
        PathDispatcher.writeAll(context.segmentTypes, this.sink);
        context.segmentTypes.clear();
    }

    private void emitSubpaths(PathBuildContext context)
    {
        if (!this.outlineOnly)
        {
            PathDispatcher.writeSubpaths(context.segmentCounts, this.sink);
        }
        // Cleared in outline-only mode as well, so a later emit does not write segments left over
        // from this one.
        context.segmentCounts.clear();
    }

    private void closeSink()
    {
        if (!this.outlineOnly)
        {
            this.sink.closePath5();
        }
    }
}
