/*
 * Collects the stroke outline for one or more subpaths and forwards the original path to a
 * finisher. Each PathSink call first goes to the current handler, which is then switched: moveTo
 * leads to lineState, a line, quad or curve leads to curveState, and closePath2 or finish leads
 * back to moveState. The finisher gets the call after that. For each subpath, callers such as
 * OffsetJoin append items to pathA and pathB through the add methods, and flushAll later feeds
 * those items to sink and clears them.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker;

import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.geompath.PathFeeder;
import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignmentFactory;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.render.core.engine.internal.strokers.FontRenderTarget;
import com.belvovio.editor.internal.render.core.engine.internal.strokers.NullStroker;
import com.belvovio.editor.internal.render.core.engine.internal.strokers.ResetStroker;
import com.belvovio.editor.internal.render.core.engine.internal.strokers.ClosedPathStroker;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins.JoinStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Path sink that collects the outline segments of a stroke for each subpath
 * and forwards the original segments to a finishing sink.
 */
public class PathStroker implements PathSink
{
    /**
     * Pen style taken from the stroke settings; lineWidth caches its width.
     */
    private final Pen2 settings;

    private final float lineWidth;
    private final boolean closed;
    private final PathSink sink;
    private final FinishingPathSink finisher;

    private final RenderState state;
    private final List<SubpathState> subpaths;
    /**
     * True when exactly one alignment and join pair was given; OffsetJoin uses it to choose
     * between arcs only and arcs plus crossings.
     */
    private final boolean single;

    /**
     * Handler for the next path call; it starts as moveState and is reassigned after each PathSink
     * call.
     */
    private FontRenderTarget currentState;
    private final NullStroker moveState;
    private final ResetStroker lineState;
    private final ClosedPathStroker curveState;

    public PathStroker(
        StrokeSettings settings,
        boolean closed,
        PathSink sink,
        FinishingPathSink finisher,
        List<PathAlignment> alignments,
        List<JoinStrategy> joins)
    {
        this.settings = settings.getStyle();
        this.lineWidth = settings.getStyle().getWidth();
        this.closed = closed;
        this.sink = sink;
        this.finisher = finisher;

        this.state = new RenderState();
        this.subpaths = new ArrayList<SubpathState>(alignments.size());
        
        // Alignments and joins are paired by index. The assert runs only when assertions are
        // enabled; without it, a shorter joins list throws IndexOutOfBoundsException in the loop,
        // and extra joins are ignored.
        assert(alignments.size() == joins.size());
        for (int i=0; i<alignments.size(); i++)
        {
            PathAlignment alignment = alignments.get(i);
            JoinStrategy join = joins.get(i);
            this.subpaths.add(new SubpathState(alignment, join));
        }

        // An empty alignment list leaves single false, takes the default alignment below and gives
        // flushAll nothing to feed.
        this.single = subpaths.size() == 1;

        if (single)
        {
            // One subpath uses its own alignment as the source; several subpaths share a default
            // built from the stroke settings.
            this.state.sourcePath = alignments.get(0);
        }
        else
        {
            this.state.sourcePath = PathAlignmentFactory.createDefaultAlignment(settings);
        }

        // The three handlers are built once and reused for every subpath.
        this.moveState = new NullStroker(this);
        this.lineState = new ResetStroker(this);
        this.curveState = new ClosedPathStroker(this);

        this.currentState = this.moveState;
    }

    @Override
    public void moveTo(float x, float y)
    {
        // The handler runs before the switch, so it sees the call in the preceding state; for
        // example, a lineTo2 straight after moveTo goes to lineState and leaves curveState
        // current.
        this.currentState.moveTo(x, y);
        this.currentState = this.lineState;

        this.finisher.moveTo(x, y);
    }

    @Override
    public void lineTo2(float x, float y)
    {
        this.currentState.lineTo2(x, y);
        this.currentState = this.curveState;

        this.finisher.lineTo2(x, y);
    }

    @Override
    public void quadTo2(float cx, float cy, float ex, float ey)
    {
        this.currentState.quadTo2(cx, cy, ex, ey);
        this.currentState = this.curveState;

        this.finisher.quadTo2(cx, cy, ex, ey);
    }

    @Override
    public void curveTo2(float cx1, float cy1, float cx2, float cy2, float ex, float ey)
    {
        this.currentState.curveTo2(cx1, cy1, cx2, cy2, ex, ey);
        this.currentState = this.curveState;

        this.finisher.curveTo2(cx1, cy1, cx2, cy2, ex, ey);
    }

    @Override
    public void closePath2()
    {
        this.currentState.closePath2();
        // Closing returns to moveState, so the next subpath's moveTo is handled like the first
        // one.
        this.currentState = this.moveState;

        this.finisher.closePath2();
    }

    @Override
    public void finish()
    {
        this.currentState.finish();
        this.currentState = this.moveState;

        this.finisher.finish();
    }

    public float getLineWidth()
    {
        return this.lineWidth;
    }

    public boolean isSingle()
    {
        return this.single;
    }

    public boolean isClosed()
    {
        return this.closed;
    }

    public RenderState getState()
    {
        return this.state;
    }

    public List<SubpathState> getSubpaths()
    {
        return this.subpaths;
    }

    /**
     * Sets the start point of pathA's first item, and of the item after it when the first has type
     * 2; an empty pathA is left unchanged. moveEnd does the same on pathB.
     */
    public void moveStart(SubpathState subpath, FloatPoint point)
    {
        this.moveTo(subpath.pathA, point);
    }

    public void moveEnd(SubpathState subpath, FloatPoint point)
    {
        this.moveTo(subpath.pathB, point);
    }

    /**
     * Moves the end point of pathA's last item; lineEnd does this for pathB. Both do nothing on an
     * empty path.
     */
    public void lineStart(SubpathState subpath, FloatPoint point)
    {
        this.lineTo(subpath.pathA, point);
    }

    public void lineEnd(SubpathState subpath, FloatPoint point)
    {
        this.lineTo(subpath.pathB, point);
    }

    private void moveTo(PathData path, FloatPoint point)
    {
        Iterator iterator = path.iterateForward();
        if (iterator.hasNext())
        {
            PathItem first = (PathItem) iterator.next();
            first.setStartPoint(point);
            // for an item of type 2 the following item gets the point as well
            if (first.getType() == 2 && iterator.hasNext())
            {
                ((PathItem) iterator.next()).setStartPoint(point);
            }
        }
    }

    private void lineTo(PathData path, FloatPoint point)
    {
        Iterator iterator = path.iterateBackward();
        if (iterator.hasNext())
        {
            ((PathItem) iterator.next()).setEndPoint(point);
        }
    }

    /**
     * Start moves and closes exist only for pathA; pathB receives lines, quads and cubics only.
     */
    public void addMoveStart(SubpathState subpath, float controlX, float controlY)
    {
        subpath.pathA.append(PathItem.moveTo(controlX, controlY));
    }

    public void addLineStart(SubpathState subpath, float controlX, float controlY)
    {
        subpath.pathA.append(PathItem.lineTo(controlX, controlY));
    }

    public void addLineEnd(SubpathState subpath, float controlX, float controlY)
    {
        subpath.pathB.append(PathItem.lineTo(controlX, controlY));
    }

    /**
     * isEnd true routes to pathB and false to pathA; OffsetJoin passes its toB flag here.
     */
    public void addPointSide(SubpathState subpath, float controlX, float controlY, boolean isEnd)
    {
        if (isEnd)
            this.addLineEnd(subpath, controlX, controlY);
        else
            this.addLineStart(subpath, controlX, controlY);
    }

    public void addQuadStart(SubpathState subpath, float controlX1, float controlY1, float controlX2, float controlY2)
    {
        subpath.pathA.append(PathItem.quadTo(controlX1, controlY1, controlX2, controlY2));
    }

    public void addQuadSide(SubpathState subpath, float cX1, float cY1, float cX2, float cY2, boolean isEnd)
    {
        if (isEnd)
            this.addQuadEnd(subpath, cX1, cY1, cX2, cY2);
        else
            this.addQuadStart(subpath, cX1, cY1, cX2, cY2);
    }

    public void addQuadEnd(SubpathState subpath, float controlX1, float controlY1, float controlX2, float controlY2)
    {
        subpath.pathB.append(PathItem.quadTo(controlX1, controlY1, controlX2, controlY2));
    }

    public void addCurveStart(SubpathState subpath, float cX1, float cY1, float cX2, float cY2, float eX, float eY)
    {
        subpath.pathA.append(PathItem.cubicTo(cX1, cY1, cX2, cY2, eX, eY));
    }

    public void addCurveEnd(SubpathState subpath, float cX1, float cY1, float cX2, float cY2, float eX, float eY)
    {
        subpath.pathB.append(PathItem.cubicTo(cX1, cY1, cX2, cY2, eX, eY));
    }

    public void addCurveSide(SubpathState subpath, float cX1, float cY1, float cX2, float cY2, float eX, float eY, boolean isEnd)
    {
        if (isEnd)
            this.addCurveEnd(subpath, cX1, cY1, cX2, cY2, eX, eY);
        else
            this.addCurveStart(subpath, cX1, cY1, cX2, cY2, eX, eY);
    }

    public void addClose(SubpathState subpath)
    {
        subpath.pathA.append(PathItem.close());
    }

    /**
     * Finishes only the output sink; the finisher and the side paths are untouched.
     */
    public void endSubpath() 
    {
        this.sink.finish();
    }

    /**
     * For each subpath, pathA is fed as an outline, then for open strokes pathB is fed as the
     * inner side and the sink's subpath is closed. pathB is cleared even for closed strokes, so
     * its items are dropped there. finish2 goes to the finisher once, after all subpaths.
     */
    public void flushAll()
    {
        for (SubpathState subpath: this.subpaths)
        {
            this.drawStartOutline(subpath);
            this.drawEndOutline(subpath);

            this.closeIfOpen();
        }

        this.finisher.finish2();
    }

    private void drawStartOutline(SubpathState subpath)
    {
        PathFeeder.feedOutline(subpath.pathA, this.sink);
        // Clearing lets the subpath be reused with empty side paths after a flush.
        subpath.pathA.clear();
    }

    private void drawEndOutline(SubpathState subpath)
    {
        if (!closed)
        {
            PathFeeder.feedInner(subpath.pathB, this.sink);
        }

        subpath.pathB.clear();
    }

    private void closeIfOpen()
    {
        if (!closed)
        {
            this.sink.closePath2();
        }
    }
}
