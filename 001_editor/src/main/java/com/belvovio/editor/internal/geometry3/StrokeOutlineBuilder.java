/*
 * Turns the shape held in a ShapeContext into stroke outlines, computed once in the constructor
 * and returned by getPaths. A shape with any NaN or infinite coordinate gives an empty result.
 * Otherwise the shape is split at each moveto and close, and every non-empty subpath becomes a
 * ShapeGroup of outline, fill and clip shapes. For each subpath the path is flattened and
 * converted with PathConverter, and its items are pushed through a chain of PathSinks: an optional
 * pen sink, a JoinContext built from the path alignments and the routers from buildEndCaps, then
 * the PathRenderer and three GeneralPathSink collectors. The brush's custom caps may be replaced
 * on the way and are put back afterwards.
 */
package com.belvovio.editor.internal.geometry3;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.presentation.internal.alignment.ShapeFactory;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.JoinContext;
import com.belvovio.editor.internal.c.a.s.internal.path.PathConverter;
import com.belvovio.editor.internal.c.a.s.internal.path.PathShape;
import com.belvovio.editor.internal.c.a.s.internal.routing.EdgeRouter;
import com.belvovio.editor.internal.c.a.s.internal.routing.NoOpRouter;
import com.belvovio.editor.internal.c.a.s.internal.routing.PreferredEdgeRouter;
import com.belvovio.editor.internal.c.a.s.internal.routing.Router;
import com.belvovio.editor.internal.c.a.s.internal.routing.TransformedRouter;
import com.belvovio.editor.internal.c.a.s.internal.shapes3.ShapeGroup;
import com.belvovio.editor.internal.c.a.s.internal.shapes3.ShapeList;
import com.belvovio.editor.internal.c.a.s.internal.sinks.PenSink;
import com.belvovio.editor.internal.c.a.s.internal.sinks.PenSinkFactory;
import com.belvovio.editor.internal.c.a.s.internal.transform.PathTransformFactory;
import com.belvovio.editor.internal.path.stroke.PathRenderer;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StrokeOutlineBuilder{
    private ShapeContext source;
    /**
     * Filled once by the constructor; getPaths hands out this same list.
     */
    private final ShapeList paths;

    /**
     * All the work happens here, so source must already hold a shape and a PenState. Changing
     * source afterwards does not alter paths.
     */
    public StrokeOutlineBuilder(ShapeContext source) {
        this.source = source;
        paths = buildOutline();
    }
    
    private ShapeList buildOutline() {
        // A single non-finite coordinate rejects the whole shape, so no partial outline is ever
        // produced.
        if (!isFinitePath(source.getShape())) {
            return new ShapeList();
        }
        GraphicsPath2[] subpaths = splitPath(GraphicsPath2.fromObject(source.getShape()));
        ShapeList result = new ShapeList();
        for (GraphicsPath2 sub : subpaths) {
            // Skips only subpaths with no segments at all; a subpath holding just a moveto still
            // gets an outline.
            if (!sub.getPath().getPathIterator(null).isDone()) {
                result.addShape(createOutline(sub));
            }
        }
        return result;
    }
    
    private ShapeGroup createOutline(GraphicsPath2 b) {
        Pen2 pen = source.getPathInfo().getBrush();

        // Captures the custom caps before the cap setters below can replace them. The finally
        // block restores them, so the brush, which is reused for every subpath, starts each
        // subpath with the same caps.
        StrokeStateSaver saver = new StrokeStateSaver(pen);

        // dash style 0 is a solid line
        boolean dashed = pen.getDashStyle() != 0;
        boolean closed = b.hasClosedFigure();

        try {
            Matrix2 transform = Matrix2.wrap(source.getTransform());

            //1. flatten
            if (!transform.isIdentity() && transform.isInvertible()
                    && dashed && closed) {
                //apply transform
                b.transform(transform);

                // Flattening happens in transformed coordinates and the result is mapped back with
                // the inverse. The isInvertible check is what makes the way back possible.
                b.flatten();

                //invert back
                Matrix2 inverse = transform.copy();
                inverse.invert();
                b.transform(inverse);
            } else {
                // Open, solid, untransformed or non-invertible cases flatten in the path's own
                // coordinates.
                b.flatten();
            }

            // Runs on the flattened path. It yields both the items drawn further down and the fill
            // and stroke shapes used as custom caps.
            PathShape shape = convertPath(b, source.isReversed());
            // line cap 255 is a custom cap
            if (pen.getStartCap() == 255 && shape.getFill() != null) {
                // With custom caps, the converted fill replaces the start cap and the converted
                // stroke replaces the end cap. A null part leaves the existing cap in place.
                pen.setCustomStartCap(shape.getFill());
            }
            if (pen.getEndCap() == 255 && shape.getStroke() != null) {
                pen.setCustomEndCap(shape.getStroke());
            }

            //2. compute the alignment of the path
            PathAlignment alignment = ShapeFactory.createShape(source.getPathInfo(), b);

            //gather results
            GeneralPathSink outlinePath = new GeneralPathSink();
            // Each collector is passed with the context transform through PathTransformFactory.
            // The GeneralPathSink objects themselves are kept so their shapes can be read at the
            // end.
            PathSink outlineSink = transformSink(outlinePath);

            GeneralPathSink fillPath = new GeneralPathSink();
            PathSink fillSink = transformSink(fillPath);

            GeneralPathSink clipPath = new GeneralPathSink();
            PathSink clipSink = transformSink(clipPath);

            // The renderer receives the fill, clip and outline sinks and is then handed twice to
            // the JoinContext.
            PathRenderer joinTarget = new PathRenderer(source, b, closed, shape, fillSink, clipSink, outlineSink);

            PathSink joinSource = createJoinContext(alignment, outlineSink, joinTarget);
            
            joinSource = applyTransform(b, joinSource);

            //convert shape to outline
            PathDispatcher.writeAll(shape.getPath(), joinSource);

            // writeAll has already called end on the head of the chain, so the three collectors
            // are read only after every segment has passed through.
            ShapeGroup group = new ShapeGroup();
            group.outline = outlinePath.getShape();
            group.fill = fillPath.getShape();
            group.clip = clipPath.getShape();

            return group;
        } finally {
            saver.restore(pen);
        }
    }

    public ShapeList getPaths() {
        return paths;
    }

    private PathSink transformSink(GeneralPathSink sink) {
        return PathTransformFactory.wrap(source.getTransform(), sink);
    }

    private JoinContext createJoinContext(PathAlignment alignment, PathSink sink, PathRenderer joinTarget) {
        // A composite alignment contributes each of its parts; any other alignment becomes a
        // one-element list.
        List alignments = alignment.isComposite() ? alignment.getAlignments() : Collections.singletonList(alignment);
        List routers = buildEndCaps();
        return new JoinContext(source.getPathInfo(), source.isClosed(), sink, joinTarget, joinTarget, alignments, routers);
    }
    
    private PathSink applyTransform(GraphicsPath2 b, PathSink sink) {
        // PenSinkFactory may return null, in which case segments go straight to the given sink.
        PenSink p = PenSinkFactory.create(source.getPathInfo().getBrush(), b, sink);
        return p != null ? p : sink;
    }

    private PathShape convertPath(GraphicsPath2 b, boolean reversed) {
        PathConverter converter = new PathConverter(source.getPathInfo(), reversed);
        return converter.convert(b);
    }

    /**
     * Half the pen width is the base shift. With a dash pattern, even indices of the compound
     * array pair a start and a stop value, and each value v scales the shift by 2*|0.5 - v|. For
     * example, width 4 and array [0, 0.25, 0.75, 1] give routers with shifts (2, 1) and (1, 2). A
     * trailing unpaired entry is ignored, and an empty array yields no routers. Without a pattern,
     * a single router gets half the width at both ends.
     */
    private List<Router> buildEndCaps() {
        Pen2 pen = source.getPathInfo().getBrush();
        float amount = pen.getWidth() / 2;

        if (ShapeFactory.hasDashPattern(pen)) {
            List<Router> routers = new ArrayList<Router>();
            float[] pattern = pen.getCompoundArray();
            for (int i = 0; i < pattern.length - 1; i++) {
                if (i % 2 != 0) {
                    continue;
                }

                float dashStart = pattern[i];
                float dashStop = pattern[i + 1];
                float startShift = 2 * Math.abs(0.5f - dashStart);
                float stopShift = 2 * Math.abs(0.5f - dashStop);
                routers.add(createLineEnd(pen, startShift * amount, stopShift * amount));
            }
            return routers;
        } else {
            return Arrays.asList(createLineEnd(pen, amount, amount));
        }
    }

    /**
     * Only the round join uses the shifts, together with the pen's transform. Any join value
     * outside 0 to 3 raises InvalidEnumArgumentException.
     */
    private Router createLineEnd(Pen2 pen, float startShift, float stopShift) {
        switch (pen.getLineJoin()) {
            case 0: //Miter
                return new EdgeRouter(pen);
            case 1: //Bevel
                return new NoOpRouter();
            case 2://Round
                {
                    AffineTransform penTransform = pen.getTransform().getAffineTransform();
                    return new TransformedRouter(startShift, stopShift, penTransform);
                }
            case 3: //MiterClipped
                return new PreferredEdgeRouter(pen);
        }

        throw new InvalidEnumArgumentException("LineJoin");
    }
    
    /**
     * Splits at every moveto and after every close. A drawing segment with no open subpath starts
     * a new one at the previous end point, which after a close is the closed figure's start. If
     * nothing came before, it starts at the segment's own first coordinates. For example, M0,0
     * L10,0 Z L5,5 becomes [M0,0 L10,0 Z] and [M0,0 L5,5].
     */
    private GraphicsPath2[] splitPath(GraphicsPath2 b) {
        List<GraphicsPath2> list = new ArrayList<GraphicsPath2>();

        float coords[] = new float[6];

        GeneralPath subpath = null;
        PointF2 lastPoint = null;
        PointF2 startPoint = null;
        PathIterator iter = b.getPath().getPathIterator(null);

        while (!iter.isDone()) {

            int type = iter.currentSegment(coords);

            switch (type) {
                case PathIterator.SEG_MOVETO:
                    if (subpath != null) {
                        list.add(GraphicsPath2.fromObject(subpath));
                    }
                    subpath = new GeneralPath();
                    subpath.moveTo(coords[0], coords[1]);
                    startPoint = new PointF2(coords[0], coords[1]);
                    lastPoint = new PointF2(coords[0], coords[1]);

                    break;
                case PathIterator.SEG_CLOSE:
                    if (subpath != null) {
                        subpath.closePath();
                        list.add(GraphicsPath2.fromObject(subpath));
                        lastPoint = new PointF2(startPoint.getX(), startPoint.getY());
                    }
                    // A second close in a row finds no open subpath and adds nothing.
                    subpath = null;
                    break;

                default: {
                    //a subpath can start with any command, e.g. implicit moveto

                    if (subpath == null) {
                        subpath = new GeneralPath();

                        if (lastPoint == null) {
                            startPoint = new PointF2(coords[0], coords[1]);
                            //subpath can start with any command, e.g. implicit moveto
                            subpath.moveTo(coords[0], coords[1]);
                        } else {
                            startPoint = new PointF2(lastPoint.getX(), lastPoint.getY());
                            subpath.moveTo(lastPoint.getX(), lastPoint.getY());
                        }
                    }

                    if (type == PathIterator.SEG_LINETO) {
                        subpath.lineTo(coords[0], coords[1]);
                        lastPoint = new PointF2(coords[0], coords[1]);
                    } else if (type == PathIterator.SEG_QUADTO) {
                        subpath.quadTo(coords[0], coords[1], coords[2], coords[3]);
                        lastPoint = new PointF2(coords[2], coords[3]);
                    } else if (type == PathIterator.SEG_CUBICTO) {
                        subpath.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                        lastPoint = new PointF2(coords[4], coords[5]);
                    }
                }

            }

            iter.next();
        }

        // Flushes the last subpath when the path does not end with a close.
        if (subpath != null) {
            list.add(GraphicsPath2.fromObject(subpath));
        }

        return list.toArray(new GraphicsPath2[list.size()]);
    }
    
    /**
     * The case labels fall through so each segment type checks every coordinate pair it uses: a
     * cubic checks pairs 3, 2 and 1, a quad checks 2 and 1, and moveto and lineto check only the
     * first. A close carries no coordinates.
     */
    private boolean isFinitePath(Shape shape) {
        float coords[] = new float[6];
        PathIterator iter = shape.getPathIterator(null);
        while (!iter.isDone()) {
            int type = iter.currentSegment(coords);
            switch (type) {
                case PathIterator.SEG_CUBICTO:
                    if (!isFiniteValue(coords[4]) || !isFiniteValue(coords[5])) {
                        return false;
                    }
                    // fall through
                case PathIterator.SEG_QUADTO:
                    if (!isFiniteValue(coords[2]) || !isFiniteValue(coords[3])) {
                        return false;
                    }
                    // fall through
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    if (!isFiniteValue(coords[0]) || !isFiniteValue(coords[1])) {
                        return false;
                    }
                    break;
                case PathIterator.SEG_CLOSE:
                default:
                    break;

            }
            iter.next();
        }

        return true;
    }

    private boolean isFiniteValue(float f) {
        return !Float.isNaN(f) && !Float.isInfinite(f);
    }

}
