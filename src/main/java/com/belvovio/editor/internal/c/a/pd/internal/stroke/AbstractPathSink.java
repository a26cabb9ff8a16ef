/*
 * Collects stroke path commands into outline segments and writes them to a PathTarget when
 * flushed. Each segment holds a forward list of items and an end list that is replayed backwards.
 * Appends go to the last segment, which is created on demand, while prepends go to the first
 * segment, which must already exist. strokeBezier builds start and end caps from the six points
 * and flushes the buffered segments before and after each cap shape, so output keeps its order.
 * close only starts a new segment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.linecap.CapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.linecap.OffsetPath;
import com.belvovio.editor.internal.c.a.pd.internal.path.PathTarget;

import java.awt.geom.IllegalPathStateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractPathSink implements PathSink {
    private final float lineWidth;
    protected final PathTarget target;

    protected final int startJoin;
    protected final int endJoin;
    protected final int joinStyle;
    
    /**
     * Segments are kept in order; appends go to the last one, and flushSegments empties the list.
     */
    protected final List<StrokeOutline> segments = new ArrayList<StrokeOutline>();

    protected AbstractPathSink(float lineWidth, PathTarget target,
            int startJoin, int endJoin, int joinStyle) {
        this.lineWidth = lineWidth;
        this.target = target;
        this.startJoin = startJoin;
        this.endJoin = endJoin;
        this.joinStyle = joinStyle;
    }

    @Override
    public void prependMove(float x, float y) {
        // Throws if no segment exists yet, because firstSegment does not create one, unlike
        // currentSegment.
        firstSegment().prependToStart(StrokeItem.moveTo(x, y));
    }

    @Override
    public void prependLine(float x, float y) {
        firstSegment().prependToEnd(StrokeItem.lineTo(x, y));
    }
    
    @Override
    public void appendMove(float x, float y) {
        currentSegment().appendToStart(StrokeItem.moveTo(x, y));
    }
    
    @Override
    public void appendLine(float x, float y) {
        // Moves and lines appended here both go to the forward list, while appendLeftLine uses the
        // end list, which is replayed in reverse.
        currentSegment().appendToStart(StrokeItem.lineTo(x, y));
    }
    
    @Override
    public void appendCubic(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        // Only the second control point and the end point are stored, which fits the four-value
        // cubic item.
        currentSegment().appendToStart(StrokeItem.cubicTo(c2x, c2y, x, y));
    }
    
    @Override
    public void appendCurve(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float x, float y) {
        currentSegment().appendToStart(StrokeItem.curveTo(p2x, p2y, p3x, p3y, x, y));
    }
    
    @Override
    public void appendLeftLine(float x, float y) {
        currentSegment().appendToEnd(StrokeItem.lineTo(x, y));
    }
    
    @Override
    public void prependCubic(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        currentSegment().appendToEnd(StrokeItem.cubicTo(c2x, c2y, c1x, c1y));
    }

    @Override
    public void prependCurve(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float x, float y) {
        currentSegment().appendToEnd(StrokeItem.curveTo(p3x, p3y, p2x, p2y, p1x, p1y));
    }

    /**
     * Default implementation ends with forking a new path.
     */
    @Override
    public void close() {
        newSegment(); // just fork path
    }
    
    @Override
    public void strokeBezier(PointF2 pt1, PointF2 pt2, PointF2 pt3, PointF2 pt4, PointF2 pt5, PointF2 pt6) {
        // With nothing buffered, no caps are built or drawn.
        if (segments.isEmpty()) {
            return;
        }
        OffsetPath startOffset = CapFactory.createCap(lineWidth, true, 
                startJoin, joinStyle, this, pt1, pt2, pt3, pt4, pt5, pt6);
        OffsetPath endOffset = CapFactory.createCap(lineWidth, false, 
                endJoin, joinStyle, this, pt1, pt2, pt3, pt4, pt5, pt6);
        startOffset.computeGeometry();
        endOffset.computeGeometry();
        startOffset.applyGeometry();
        endOffset.applyGeometry();
        // Each flush empties the buffer, so whatever the next drawShape buffers is written by the
        // following flush, in call order.
        flushSegments();
        startOffset.drawShape();
        flushSegments();
        endOffset.drawShape();
        flushSegments();
    }
    
    @Override
    public StrokeOutline firstSegment() {
        // Throws IndexOutOfBoundsException when no segment exists.
        return segments.get(0);
    }
    
    @Override
    public StrokeOutline lastSegment() {
        // Throws IndexOutOfBoundsException when no segment exists.
        return segments.get(segments.size() - 1);
    }

    protected StrokeOutline currentSegment() {
        if (segments.isEmpty()) {
            newSegment();
        }
        return segments.get(segments.size() - 1);
    }

    protected void newSegment() {
        segments.add(new StrokeOutline());
    }

    protected void flushSegments() {
        for (StrokeOutline segment : segments) {
            // This is checked before drawing because drawStart and drawEnd remove items as they
            // write them, leaving both lists empty afterwards.
            boolean needsClose = segment.getStartItems().size() > 0 || segment.getEndItems().size() > 0;
            drawStart(segment);
            drawEnd(segment);
            if (needsClose) {
                target.close();
            }
        }
        // Clearing means the next append creates a fresh segment.
        segments.clear();
    }

    protected void drawStart(StrokeOutline segment) {
        Iterator<StrokeItem> iter = segment.getStartItems().iterator();
        while (iter.hasNext()) {
            StrokeItem item = iter.next();
            item.apply(target);
            // Each item is removed as it is written, so the start list ends up empty.
            iter.remove();
        }
    }

    protected void drawEnd(StrokeOutline segment) {
        // End items are written last to first. For example, lines added with appendToEnd as A, B,
        // C are drawn as C, B, A.
        Iterator<StrokeItem> iter = segment.getEndItems().descendingIterator();
        while (iter.hasNext()) {
            StrokeItem item = iter.next();
            try {
                item.apply(target);
            } catch (IllegalPathStateException ex) {
                // the target rejected the item: move to its coordinates first, then apply it again
                int oldType = item.getType();
                // The item is retyped as a move using its first two coordinates, then its type is
                // restored and it is applied again. If that second apply also throws, the
                // exception propagates.
                item.setType(StrokeItem.TYPE_MOVE);
                item.apply(target);
                item.setType(oldType);
                item.apply(target);
            }
            iter.remove();
        }
    }
}
