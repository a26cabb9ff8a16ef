/*
 * Converts parsed vector-graphics nodes into FrameElement geometry and adds the styled results to
 * a ParagraphElement2. buildPath walks path data one segment at a time. It gathers straight lines
 * into a shared flat point buffer and hands curves and arcs to ShapeToPathConverter, which also
 * builds circles, ellipses, rects and polylines directly. Each render method then attaches a clip
 * from buildClipPath, the element's transform through TransformApplier and styling through
 * SvgStyleParser, in an order that differs from shape to shape. A Gaussian-blur filter reference
 * sends an element down a path that draws it into a blurred PNG image added in its place. Runtime
 * errors propagate unless SvgSettings.swallowErrors is set; when it is set, the failing element or
 * path segment is skipped.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgstyle;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.bundled.vendor.svg.internal.XmlLocale.BindingContext;
import com.belvovio.editor.internal.bundled.vendor.svg.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.bundled.vendor.svg.internal.clipping.ClipPathElement;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.streams.BrushConverter;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.css2.TransformHolder;
import com.belvovio.editor.internal.bundled.vendor.svg.internal.drawing6.LinearGradient;
import com.belvovio.editor.internal.drawing6.Pen3;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.bundled.vendor.svg.internal.drawing6.TransformMatrix;
import com.belvovio.editor.internal.c.a.s.internal.filters2.GaussianBlur;
import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.bundled.vendor.svg.internal.geometry.ElementBounds;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GroupElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.bundled.vendor.svg.internal.pathdata.PathElement;
import com.belvovio.editor.internal.c.a.s.internal.render8.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.render8.PathFigureRenderer;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.svgdom.AttributeMap;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.bundled.vendor.svg.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.bundled.vendor.svg.ms.System.Convert;
import com.belvovio.editor.internal.bundled.vendor.svg.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Every public render method follows one pattern: build a frame's geometry, optionally attach a
 * clip and a transform, apply style, then add the frame to the paragraph. Each wraps that work in
 * a catch that rethrows only when swallowErrors is off.
 */
public class SvgRenderer {
    /**
     * Parses length attribute strings such as x, y, x1 or y2 into floats against the owning
     * element; the same instance is handed to the path builder and the style parser.
     */
    private LengthConverter lengthParser;

    /**
     * Definitions looked up by id when resolving clip-path and filter url references.
     */
    private NodeIndex defs;

    /**
     * Turns shapes and non-linear path commands into curves, and turns the flat point buffer into
     * path data through toFloatData.
     */
    private ShapeToPathConverter pathBuilder;

    /**
     * Taken from the transform applier's target and passed only to the style parser.
     */
    private final SvgTransformer painter;

    /**
     * Applies an element's transform attribute to an already built frame; used by several render
     * methods and by clip building.
     */
    private final TransformApplier transformApplier;

    private final Dictionary<Integer, Float> elementPoints = new Dictionary<Integer, Float>();

    /**
     * Built in the constructor with this renderer, the definitions and the shared converters;
     * applies fill, stroke and related style to each finished frame.
     */
    private SvgStyleParser styleApplier;

    private SvgRenderer2 renderContext;

    /**
     * Flat buffer for the current run of straight segments: even keys hold x, odd keys hold y,
     * numbered 0..n-1 in insertion order. A size above 3 means at least two points, the minimum
     * that is flushed as a path. It is instance state, cleared at the start of each buildPath
     * call.
     */
    private Dictionary<Integer, Float> pathPoints = new Dictionary<Integer, Float>();

    /**
     * Segment type codes that buildPath sends to convertPathCommand as curves; the arc codes 17
     * and 18 are tested before this list and so take the arc branch.
     */
    private final List<Integer> curveCodes = new List<Integer>(
            ArrayHelper2.toReadOnlyList(ArrayHelper2.toArrayList(new int[]{9, 10, 11, 12, 13, 14, 15, 16})));

    /**
     * Move type codes; a curve segment immediately followed by one of these is turned into a close
     * before the move runs.
     */
    private final List<Integer> moveCodes =
            new List<Integer>(ArrayHelper2.toReadOnlyList(ArrayHelper2.toArrayList(new int[]{0, 1})));

    private final List<Integer> otherCodes = new List<Integer>(
            ArrayHelper2.toReadOnlyList(ArrayHelper2.toArrayList(new int[]{10, 18, 6, 4, 1, 14, 12, 16, 8})));

    /**
     * These index positions drive the switch statements below: 0 to 3 are line endpoints, 4
     * circle, 5 ellipse, 6 path, 7 polygon, 8 rect, 9 polyline. Reordering the names changes the
     * meaning of every case number.
     */
    private static final NameIndex shapeAttributeNames =
            new NameIndex("x1", "y1", "x2", "y2", "circle", "ellipse", "path", "polygon", "rect", "polyline");

    public final ShapeToPathConverter getPathBuilder() {
        return pathBuilder;
    }

    public final SvgRenderer2 getRenderContext() {
        return renderContext;
    }

    /**
     * *************************************************************************
     * Initializes a new instance of the SvgRenderer class. ***
     * *************************************************************************
     */
    public SvgRenderer(SvgRenderer2 context, NodeIndex definitions, LengthConverter parser, TransformHolder matrix,
                       TransformApplier matrixApplier) {
        renderContext = context;
        lengthParser = parser;
        defs = definitions;
        // The path builder shares the length parser and transform applier with this renderer, so
        // both see the same viewport-relative parsing.
        pathBuilder = new ShapeToPathConverter(lengthParser, matrixApplier);
        transformApplier = matrixApplier;
        painter = matrixApplier.getTarget();
        // Created last, after every field it is given has been assigned, because it receives this
        // renderer as well.
        styleApplier = new SvgStyleParser(this, defs, lengthParser, painter, matrix, transformApplier);
    }

    /**
     * *************************************************************************
     * Builds the path geometry of the element from its path data. ***
     * *************************************************************************
     */
    public final FrameElement buildPath(SvgNode element, SizeF2 size) {
        // When the path data resolves to no segments, this frame is returned with no geometry set.
        FrameElement result = new FrameElement();
        // The cast requires a PathElement; any other node kind throws here, outside the
        // per-segment catch, so the caller's handler deals with it.
        List<PathSegment> test = ((PathElement) element).resolveItems(lengthParser, size.getViewport());
        if (test == null || test.size() == 0) {
            return result;
        }

        // Current pen position; relative segments add their values to it and each branch leaves it
        // at the last point written.
        float prevPointX = 0f;
        float prevPointY = 0f;

        // Index of the segment that began the current subpath; the close step reads its first two
        // indexedValues as the point to return to.
        int startedFrom = 0;
        // Cleared so that points left over from an earlier call, such as a clip path built on the
        // same instance, are not carried into this path.
        pathPoints.clear();
        PathGeometry currentFigure = new PathGeometry();
        result.setGeometry(currentFigure);
        // Straight segments accumulate in pathPoints until a move, arc, curve, close or the end of
        // the list flushes them into currentFigure as one path.
        for (int j = 0; j < test.size(); j++) {
            elementPoints.clear();

            PathSegment segment = null;
            try {
                PathSegment previousSegment = null;
                PathSegment nextSegment = null;
                // The neighbours are looked up so that line branches can tell whether they follow
                // another segment and curves can see a following move.
                segment = (PathSegment) test.get_Item(j);
                if (j < test.size() - 1) {
                    nextSegment = (PathSegment) test.get_Item(j + 1);
                }

                if (j > 0) {
                    previousSegment = (PathSegment) test.get_Item(j - 1);
                }

                // Before a move, two or more pending points are flushed as a figure marked closed,
                // and a new PathGeometry is started for the next subpath.
                if (segment.type == 0 || segment.type == 1) {
                    if (pathPoints.size() > 3) {
                        currentFigure.addPath(pathBuilder.toFloatData(element, pathPoints, false));
                        currentFigure.setClosed(true);
                        pathPoints = new Dictionary<Integer, Float>();
                        currentFigure = new PathGeometry();
                        result.setGeometry(currentFigure);
                    }

                    // Type 0 is absolute: zeroing the pen makes the additions below copy the
                    // values unchanged. Type 1 adds the pen, so pen (5,5) with values 10,20 gives
                    // (15,25). Every pair in one move segment is offset from the same starting
                    // pen.
                    if (segment.type == 0) {
                        prevPointX = 0f;
                        prevPointY = 0f;
                    }

                    // Each stored pair is also mirrored into the segment's indexedValues, where a
                    // later close step reads the subpath start.
                    for (int ik = 0; ik < segment.values.size(); ik = ik + 2) {
                        pathPoints.addItem(pathPoints.size(),
                                (float) (prevPointX + segment.values.get_Item(ik).floatValue()));
                        segment.indexedValues.addItem(segment.indexedValues.size(),
                                pathPoints.get_Item(pathPoints.size() - 1));
                        pathPoints.addItem(pathPoints.size(),
                                (float) (prevPointY + segment.values.get_Item(ik + 1).floatValue()));
                        segment.indexedValues.addItem(segment.indexedValues.size(),
                                pathPoints.get_Item(pathPoints.size() - 1));
                    }

                    prevPointX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                    prevPointY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                } else if (segment.type == 3) {
                    if (previousSegment != null && pathPoints.size() == 0) {
                        pathPoints.addItem(pathPoints.size(), (float) prevPointX);
                        pathPoints.addItem(pathPoints.size(), (float) prevPointY);
                    }

                    for (int ik = 0; ik < segment.values.size(); ik++) {
                        pathPoints.addItem(pathPoints.size(), segment.values.get_Item(ik));
                        segment.indexedValues.addItem(pathPoints.size() - 1,
                                pathPoints.get_Item(pathPoints.size() - 1));
                    }

                    prevPointX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                    prevPointY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                } else if (segment.type == 4) {
                    float prevX = prevPointX;
                    float prevY = prevPointY;

                    if (previousSegment != null && pathPoints.size() == 0) {
                        pathPoints.addItem(pathPoints.size(), (float) prevPointX);
                        pathPoints.addItem(pathPoints.size(), (float) prevPointY);
                    }

                    // prevX and prevY advance inside the loop; this is what chains the relative
                    // pairs one after another.
                    for (int ik = 0; ik < segment.values.size(); ik = ik + 2) {
                        pathPoints.addItem(pathPoints.size(),
                                (float) (prevX + segment.values.get_Item(ik).floatValue()));
                        segment.indexedValues.addItem(segment.indexedValues.size(),
                                pathPoints.get_Item(pathPoints.size() - 1));
                        pathPoints.addItem(pathPoints.size(),
                                (float) (prevY + segment.values.get_Item(ik + 1).floatValue()));
                        segment.indexedValues.addItem(segment.indexedValues.size(),
                                pathPoints.get_Item(pathPoints.size() - 1));
                        prevX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                        prevY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                    }

                    prevPointX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                    prevPointY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                } else if (segment.type == 5) {
                    if (previousSegment != null && pathPoints.size() == 0) {
                        pathPoints.addItem(pathPoints.size(), (float) prevPointX);
                        pathPoints.addItem(pathPoints.size(), (float) prevPointY);
                    }

                    for (int ik = 0; ik < segment.values.size(); ik++) {
                        pathPoints.addItem(pathPoints.size(), segment.values.get_Item(ik));
                        segment.indexedValues.addItem(segment.indexedValues.size(),
                                pathPoints.get_Item(pathPoints.size() - 1));
                        pathPoints.addItem(pathPoints.size(), prevPointY);
                        segment.indexedValues.addItem(segment.indexedValues.size(),
                                pathPoints.get_Item(pathPoints.size() - 1));
                    }

                    prevPointX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                    prevPointY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                } else if (segment.type == 6) {
                    if (previousSegment != null) {
                        float prevX = prevPointX;
                        float prevY = prevPointY;

                        pathPoints.addItem(pathPoints.size(), (float) prevX);
                        pathPoints.addItem(pathPoints.size(), (float) prevY);

                        for (int ik = 0; ik < segment.values.size(); ik++) {
                            prevX = (float) (prevX + segment.values.get_Item(ik).floatValue());
                            pathPoints.addItem(pathPoints.size(), (float) prevX);
                            segment.indexedValues.addItem(segment.indexedValues.size(),
                                    pathPoints.get_Item(pathPoints.size() - 1));
                            pathPoints.addItem(pathPoints.size(), prevY);
                            segment.indexedValues.addItem(segment.indexedValues.size(),
                                    pathPoints.get_Item(pathPoints.size() - 1));
                            prevX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                            prevY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                        }

                        prevPointX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                        prevPointY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                    }
                } else if (segment.type == 7) {
                    if (previousSegment != null) {
                        float prevX = prevPointX;
                        float prevY = prevPointY;

                        pathPoints.addItem(pathPoints.size(), prevX);
                        pathPoints.addItem(pathPoints.size(), prevY);

                        for (int ik = 0; ik < segment.values.size(); ik++) {
                            pathPoints.addItem(pathPoints.size(), prevX);
                            segment.indexedValues.addItem(segment.indexedValues.size(),
                                    pathPoints.get_Item(pathPoints.size() - 1));
                            pathPoints.addItem(pathPoints.size(), segment.values.get_Item(ik));
                            segment.indexedValues.addItem(segment.indexedValues.size(),
                                    pathPoints.get_Item(pathPoints.size() - 1));
                        }

                        prevPointX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                        prevPointY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                    }
                } else if (segment.type == 8) {
                    if (previousSegment != null) {
                        float prevX = prevPointX;
                        float prevY = prevPointY;

                        pathPoints.addItem(pathPoints.size(), (float) prevX);
                        pathPoints.addItem(pathPoints.size(), (float) prevY);

                        for (int ik = 0; ik < segment.values.size(); ik++) {
                            prevY = (float) (prevY + segment.values.get_Item(ik).floatValue());

                            pathPoints.addItem(pathPoints.size(), (float) prevX);
                            segment.indexedValues.addItem(segment.indexedValues.size(),
                                    pathPoints.get_Item(pathPoints.size() - 1));
                            pathPoints.addItem(pathPoints.size(), (float) prevY);
                            segment.indexedValues.addItem(segment.indexedValues.size(),
                                    pathPoints.get_Item(pathPoints.size() - 1));
                            prevX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                            prevY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                        }

                        prevPointX = pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                        prevPointY = pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                    }
                } else if (segment.type == 17 || segment.type == 18) {
                    if (pathPoints.size() > 3) {
                        currentFigure.addPath(pathBuilder.toFloatData(element, pathPoints, false));
                    }

                    // Each arc consumes seven values: the two radii, a rotation, two flags where
                    // any non-zero value means true, and the end point. Type 18 offsets the end
                    // point by the pen as it stands at the start of that arc, so pen (10,10) with
                    // values 5,5,0,0,1,20,0 ends at (30,10).
                    for (int ik = 0; ik < segment.values.size(); ik = ik + 7) {
                        float modX = 0;
                        float modY = 0;
                        if (segment.type == 18) {
                            modX = prevPointX;
                            modY = prevPointY;
                        }

                        ShapeToPathConverter.arcToCurves(new PointF2(prevPointX, prevPointY),
                                new PointF2((segment.values.get_Item(ik + 5).floatValue() + modX),
                                        (segment.values.get_Item(ik + 6).floatValue() + modY)),
                                new SizeF2(segment.values.get_Item(ik + 0).floatValue(),
                                        segment.values.get_Item(ik + 1).floatValue()),
                                segment.values.get_Item(ik + 2).floatValue(),
                                segment.values.get_Item(ik + 3).floatValue() == 0 ? false : true,
                                segment.values.get_Item(ik + 4).floatValue() == 0 ? false : true, currentFigure);
                        // Each arc's end becomes the pen, so the next arc in the same segment
                        // starts from it.
                        prevPointX = (float) (segment.values.get_Item(ik + 5).floatValue() + modX);
                        prevPointY = (float) (segment.values.get_Item(ik + 6).floatValue() + modY);
                    }

                    // Arc output already lives in currentFigure, so the point buffer is started
                    // fresh after the flush above.
                    pathPoints = new Dictionary<Integer, Float>();
                } else if (curveCodes.containsItem(segment.type)) {
                    // Pending straight points are flushed so that the curve is appended after them
                    // in the figure.
                    if (pathPoints.size() > 3) {
                        currentFigure.addPath(pathBuilder.toFloatData(element, pathPoints, false));
                    }

                    // The segment is passed in a one-element array so the converter can swap in a
                    // replacement, which is read back on the next line.
                    PathSegment[] segmentHolder = {segment};
                    BezierCurve build = pathBuilder.convertPathCommand(element, segmentHolder, previousSegment,
                            true, prevPointX, prevPointY);
                    segment = segmentHolder[0];
                    currentFigure.addCurve(build);
                    // A curve followed directly by a move becomes a synthetic close (type 2), so
                    // the block below closes this figure back to its start before the move begins
                    // a new one.
                    if (nextSegment != null && moveCodes.containsItem(nextSegment.type)) {
                        segment = new PathSegment(2);
                    }

                    pathPoints = new Dictionary<Integer, Float>();
                    // The curve's end point becomes the pen for the next segment.
                    prevPointX = build.getPoints().getEndPoint().getX();
                    prevPointY = build.getPoints().getEndPoint().getY();
                }

                // Close the figure back to the point where it started
                if (segment.type == 2) {
                    // The pen is pushed and then the subpath start is appended, so a run that
                    // began at (0,0) with the pen at (0,10) gains (0,10) and then (0,0).
                    pathPoints.addItem(pathPoints.size(), (float) prevPointX);
                    pathPoints.addItem(pathPoints.size(), (float) prevPointY);
                    // The segment at startedFrom must already carry at least two indexedValues,
                    // which the move and line branches above fill in.
                    pathPoints.addItem(pathPoints.size(), test.get_Item(startedFrom).indexedValues.get_Item(0));
                    segment.indexedValues.addItem(segment.indexedValues.size(),
                            pathPoints.get_Item(pathPoints.size() - 1));
                    pathPoints.addItem(pathPoints.size(), test.get_Item(startedFrom).indexedValues.get_Item(1));
                    segment.indexedValues.addItem(segment.indexedValues.size(),
                            pathPoints.get_Item(pathPoints.size() - 1));

                    // A closed run of two or more points is flushed, marked closed, and followed
                    // by a fresh figure for whatever comes next.
                    if (pathPoints.size() > 3) {
                        currentFigure.addPath(pathBuilder.toFloatData(element, pathPoints, false));
                        currentFigure.setClosed(true);
                        currentFigure = new PathGeometry();
                        result.setGeometry(currentFigure);
                    }

                    // The pen returns to the subpath start, which was the last point appended.
                    prevPointX = (float) pathPoints.get_Item(pathPoints.size() - 2).floatValue();
                    prevPointY = (float) pathPoints.get_Item(pathPoints.size() - 1).floatValue();
                    pathPoints = new Dictionary<Integer, Float>();

                    // startedFrom changes only here, pointing at the segment right after this
                    // close.
                    if (j < test.size() - 1) {
                        startedFrom = j + 1;
                    }
                }
            } catch (RuntimeException err) {
                // With swallowErrors set, a failing segment is skipped and the loop goes on with
                // the pen and buffer as that segment left them.
                if (!SvgSettings.swallowErrors) {
                    throw err;
                }
            }
        }

        // Points left after the last segment are flushed as a final path without marking the
        // figure closed.
        if (pathPoints.size() > 3) {
            currentFigure.addPath(pathBuilder.toFloatData(element, pathPoints, false));
        }

        // The transform is applied once to the whole frame, after every figure has been built.
        if (element.attributes.hasKey("transform")) {
            transformApplier.applyTransform(element, result, size.getViewport());
        }

        return result;
    }

    /**
     * *************************************************************************
     * Renders path data of the element into the paragraph. ***
     * *************************************************************************
     */
    public final void renderElement(SvgNode element, ParagraphElement2 paragraph, SizeF2 size) {
        try {
            String id = StringHelper.empty;

            // x and y are folded into the transform attribute as a trailing translate, which
            // changes the node's own attributes. With x and y parsing to 5 and 7 and a transform
            // of scale(2), the attribute becomes scale(2) followed by a translate of 5 and 7.
            if (element.attributes.hasKey("x") || element.attributes.hasKey("y")) {
                float translateX = 0;
                float translateY = 0;
                if (element.attributes.hasKey("x")) {
                    translateX = lengthParser.parseLength(element.attributes.getValue("x").toString(), "x", element);
                }

                if (element.attributes.hasKey("y")) {
                    translateY = lengthParser.parseLength(element.attributes.getValue("y").toString(), "y", element);
                }

                String add = StringHelper.concat(new String[]{" translate(", SingleUtils.toInvariantString(translateX),
                        ", ", SingleUtils.toInvariantString(translateY), ")"});
                if (element.attributes.hasKey("transform")) {
                    element.attributes.setValue("transform", element.attributes.getValue("transform") + add);
                } else {
                    element.attributes.putValue("transform", add);
                }
            }

            // buildPath applies the extended transform attribute, so the x and y offset takes
            // effect through it rather than through the geometry.
            FrameElement result = buildPath(element, size.getViewport());

            if (element.attributes.hasKey("clip-path") || element.attributes.hasKey("view-clip-id")) {
                // Under bounding-box units the clip is scaled by this element's measured size.
                result.setClip(buildClipPath(size.getViewport(), element));
            }

            // Style is applied before the filter check because the background logic below reads
            // result.getFill().
            styleApplier.applyStyle(result, element, size.getViewport(), paragraph);
            // Only a url(#id) reference to an existing definition is handled; any other filter
            // value falls through to adding the vector frame.
            if (element.attributes.hasKey("filter")) {
                String filterValue = element.attributes.getValue("filter");
                if (StringHelper.startsWith(filterValue, "url(#")) {
                    String filterId = SvgStyleHelper.extractUrlId(filterValue);
                    if (defs.getEntries().containsKey(filterId)) {

                        Iterator<KeyValuePair<String, SvgNode>> enumerator =
                                ((SvgNode) defs.getEntries().get_Item(filterId)).getChildren().iterator();
                        try {
                            // Only the first feGaussianBlur child is used: it rasterizes the
                            // element and returns, so the vector frame is not added. If there is
                            // no such child, the loop ends and the frame is added normally.
                            while (enumerator.hasNext()) {
                                KeyValuePair<String, SvgNode> kvp = enumerator.next();
                                if ("feGaussianBlur".equals(kvp.getValue().tagName)) {
                                    PathFigureRenderer bitmapper = new PathFigureRenderer();
                                    bitmapper.setTarget((Element2) result);

                                    // Bounds of the element under its own transform matrix, which
                                    // getBrush returns here, or under a new TransformMatrix when
                                    // there is none; these pixel bounds drive the size limits
                                    // below.
                                    RectangleF2 pixelBounds = bitmapper.getBuilder().setTransform(
                                            TransformConverter.toMatrix(result.getBrush() == null
                                                    ? new TransformMatrix() : result.getBrush()))
                                            .copyRect();

                                    // bounds is a working copy that is shifted below; pixelBounds
                                    // keeps the original rectangle for the area and side-length
                                    // tests.
                                    RectangleF2 bounds = pixelBounds.copyRect();

                                    float elementArea = pixelBounds.getWidth() * pixelBounds.getHeight();
                                    // Too large to rasterize: the element is added without the filter
                                    if (elementArea > 4000000) {
                                        // break leaves only the child loop; the finally block
                                        // disposes the iterator, and the vector frame is added at
                                        // the end of the method.
                                        break;
                                    }

                                    GraphicsRenderer filteredRenderer = new GraphicsRenderer();
                                    // The bitmap is 1.25 times the bounds in each direction, so
                                    // bounds of 200 by 100 give a 250 by 125 bitmap.
                                    float finalFilteredScale = 1.25f;
                                    float finalBitmapDpiX = finalFilteredScale;
                                    float finalBitmapDpiY = finalFilteredScale;
                                    // Blur deviation, 1 when stdDeviation is absent; it is parsed
                                    // through Decimal with the binding culture, then converted to
                                    // float.
                                    float finalKernelSize = 1;

                                    SvgNode filter = kvp.getValue();
                                    if (filter.attributes.hasKey("stdDeviation")) {
                                        finalKernelSize = TypeHelper.toFloat(
                                                Decimal.parse(filter.attributes.getValue("stdDeviation"),
                                                        BindingContext.getCulture()), 15);
                                    }

                                    // The copy is offset by the deviation on both axes before it
                                    // sets the bitmap size, the drawing translation and the
                                    // image's placement.
                                    bounds.offsetBy(finalKernelSize, finalKernelSize);

                                    RasterBitmap edited = new RasterBitmap(
                                            TypeHelper.toInt(bounds.getWidth() * finalFilteredScale, 13),
                                            TypeHelper.toInt(bounds.getHeight() * finalFilteredScale, 13),
                                            2498570);
                                    try {
                                        edited.setSize(120f, 120f);

                                        RenderContext2 context = RenderContext2.forImage(edited);
                                        try {
                                            // Default background is white at alpha 1 of 255, so it
                                            // is nearly transparent.
                                            TransformablePaint finalBackB =
                                                    new BitmapSurface(Color2.fromArgb(1, 255, 255, 255).toNative());
                                            SolidBrush2 backBb = TypeHelper.asType(result.getFill(),
                                                    SolidBrush2.class);
                                            if (backBb != null) {
                                                // A solid fill gives a background of the same colour
                                                // at alpha 1; masking each channel with 255 keeps it
                                                // within 0 to 255.
                                                BitmapSurface solidBrush = (BitmapSurface) BrushConverter
                                                        .convertSolidBrush(backBb);
                                                solidBrush.setColor(Color2.fromArgb(1,
                                                        solidBrush.getColor().getRed() & 255,
                                                        solidBrush.getColor().getGreen() & 255,
                                                        solidBrush.getColor().getBlue() & 255).toNative());
                                                finalBackB = solidBrush;
                                            } else {
                                                LinearGradient linearBrush = TypeHelper.asType(result.getFill(),
                                                        LinearGradient.class);
                                                if (linearBrush != null) {
                                                    // Convert with fully transparent stops, then restore their alpha
                                                    int[] alphas = new int[linearBrush.getStops().length];
                                                    for (int i = 0; i < linearBrush.getStops().length; i++) {
                                                        Pen3 stop = linearBrush.getStops()[i];
                                                        alphas[i] = stop.getColor().alpha();
                                                        stop.setColor(Color.fromArgb(0, stop.getColor().red(),
                                                                stop.getColor().green(), stop.getColor().blue()));
                                                    }

                                                    // linearBrush is the result's own fill object, which
                                                    // filteredRenderer draws below, so each stop must
                                                    // get its original alpha back once the converted
                                                    // background has been taken.
                                                    GradientBrush grd =
                                                            (GradientBrush) BrushConverter
                                                                    .convertLinearBrush(linearBrush);
                                                    finalBackB = grd;

                                                    for (int i = 0; i < linearBrush.getStops().length; i++) {
                                                        Pen3 stop = linearBrush.getStops()[i];
                                                        stop.setColor(Color.fromArgb(alphas[i],
                                                                stop.getColor().red(), stop.getColor().green(),
                                                                stop.getColor().blue()));
                                                    }
                                                }
                                            }

                                            // The whole bitmap is painted with the background
                                            // before the element is drawn over it.
                                            context.fillPathWithMode(finalBackB,
                                                    new RectangleF2(0f, 0f, edited.getWidth(), edited.getHeight()));
                                            // Scales by 0.75 and moves the bounds origin to the
                                            // bitmap origin: with a bounds x of 100, 100 times
                                            // 0.75 minus 75 gives 0.
                                            context.setTransformMatrix(
                                                    new Matrix2(0.75f, 0, 0, 0.75f,
                                                            -bounds.getX() * 0.75f,
                                                            -bounds.getY() * 0.75f));
                                            // Draws the styled vector frame into the bitmap; the
                                            // context is disposed before the bitmap is blurred.
                                            filteredRenderer.render(result, context);
                                        } finally {
                                            if (context != null) {
                                                context.dispose();
                                            }
                                        }

                                        // Opacity passed to the blur: opacity takes precedence
                                        // over fill-opacity, and the default is 1.
                                        float meanOpacity = 1;
                                        if (element.attributes.hasKey("opacity")) {
                                            meanOpacity = TypeHelper.toFloat(Decimal
                                                    .parse(element.attributes.getValue("opacity"),
                                                            BindingContext.getCulture()), 15);
                                        } else if (element.attributes.hasKey("fill-opacity")) {
                                            meanOpacity = TypeHelper.toFloat(Decimal
                                                    .parse(element.attributes.getValue("fill-opacity"),
                                                            BindingContext.getCulture()), 15);
                                        }

                                        int blurSize;

                                        // Kernel size is 3 when either side is under 10 pixels or
                                        // the area exceeds 1,000,000, and 17 otherwise; a 500 by
                                        // 400 element with area 200,000 uses 17.
                                        if (pixelBounds.getWidth() < 10 || pixelBounds.getHeight() < 10) {
                                            blurSize = 3;
                                        } else if (elementArea > 1000000) {
                                            blurSize = 3;
                                        } else if (elementArea > 5000000) {
                                            blurSize = 15;
                                        } else {
                                            blurSize = 17;
                                        }

                                        // filtered is a separate bitmap with its own dispose in
                                        // the finally below, apart from edited, which the outer
                                        // finally disposes.
                                        RasterBitmap filtered = GaussianBlur.blur(edited,
                                                GaussianBlur.gaussianKernel(blurSize, finalKernelSize),
                                                meanOpacity);
                                        try {
                                            MemoryStream2 destStream = new MemoryStream2();
                                            // Encoded as PNG bytes and placed at the shifted
                                            // bounds' location and size, so the image stands in
                                            // for the vector frame in the paragraph.
                                            filtered.saveTo(destStream, ImageFormat2.getPng());
                                            byte[] stream = destStream.toArray();
                                            GraphicsState elementState = new GraphicsState(
                                                    bounds.getLocation().getOrigin(),
                                                    bounds.getSize().getViewport(), stream);
                                            paragraph.addElement(elementState);
                                        } finally {
                                            if (filtered != null) {
                                                filtered.dispose();
                                            }
                                        }
                                    } finally {
                                        if (edited != null) {
                                            edited.dispose();
                                        }
                                    }

                                    return;
                                }
                            }
                        } finally {
                            // The iterator is disposed only when it implements IDisposable; this
                            // runs on break and on return alike.
                            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                                ((IDisposable) enumerator).dispose();
                            }
                        }
                    }
                }
            }

            // Reached when there is no usable filter, the id is unknown, no blur child exists, or
            // the element was too large to rasterize.
            paragraph.addElement((Element2) result);
        } catch (RuntimeException err) {
            // With swallowErrors set, the failing element is skipped and rendering of later
            // elements continues.
            if (!SvgSettings.swallowErrors) {
                throw err;
            }
        }
    }

    /**
     * *************************************************************************
     * Renders a circle element. ***
     * *************************************************************************
     */
    public final void renderPlain(SvgNode element, ParagraphElement2 paragraph, SizeF2 size) {
        try {
            // Inherited attributes are merged into the node before geometry and style read them;
            // of the render methods here, only this one calls inheritAttributes.
            element.inheritAttributes();
            FrameElement plainFrame = new FrameElement();
            // The frame is added to the paragraph before its geometry, clip, transform and style
            // are set, unlike the other render methods, which add it last.
            paragraph.addElement((Element2) plainFrame);
            plainFrame.setGeometry(pathBuilder.circleToCurves(element, size.getViewport()));
            if (element.attributes.hasKey("clip-path") || element.attributes.hasKey("view-clip-id")) {
                plainFrame.setClip(buildClipPath(size.getViewport(), element));
            }

            // Order in this method: geometry, clip, transform, then style.
            if (element.attributes.hasKey("transform")) {
                transformApplier.applyTransform(element, plainFrame, size.getViewport());
            }

            styleApplier.applyStyle(plainFrame, element, size.getViewport(), paragraph);
        } catch (RuntimeException err) {
            if (!SvgSettings.swallowErrors) {
                throw err;
            }
        }
    }

    /**
     * *************************************************************************
     * Renders a rect element. ***
     * *************************************************************************
     */
    public final void renderBody(SvgNode element, ParagraphElement2 paragraph, SizeF2 size, boolean hasParentX) {
        try {
            // hasParentX is forwarded to rectToCurves; this method makes no transform call of its
            // own.
            PathGeometry curve = pathBuilder.rectToCurves(element, size.getViewport(), hasParentX);
            FrameElement rectGeom = new FrameElement();
            rectGeom.setGeometry(curve);
            // Style is applied and the frame is added before the clip is attached.
            styleApplier.applyStyle(rectGeom, element, size.getViewport(), paragraph);
            paragraph.addElement((Element2) rectGeom);

            if (element.attributes.hasKey("clip-path") || element.attributes.hasKey("view-clip-id")) {
                rectGeom.setClip(buildClipPath(size.getViewport(), element));
            }
        } catch (RuntimeException ax) {
            if (!SvgSettings.swallowErrors) {
                throw ax;
            }
        }
    }

    public final void renderMasked(SvgNode element, ParagraphElement2 paragraph, SizeF2 size, boolean hasParentX) {
        try {
            // polylineToGeometry returns a whole frame, so no separate FrameElement is created; as
            // with rects, this method makes no transform call.
            FrameElement result = pathBuilder.polylineToGeometry(element, size.getViewport(), hasParentX);
            if (element.attributes.hasKey("clip-path") || element.attributes.hasKey("view-clip-id")) {
                result.setClip(buildClipPath(size.getViewport(), element));
            }

            styleApplier.applyStyle(result, element, size.getViewport(), paragraph);
            paragraph.addElement((Element2) result);
        } catch (RuntimeException err) {
            if (!SvgSettings.swallowErrors) {
                throw err;
            }
        }
    }

    public final void renderTransformed(SvgNode element, ParagraphElement2 paragraph, SizeF2 size) {
        try {
            FrameElement plainFrame = new FrameElement();
            // Ellipse geometry, then the same clip, transform and style order as the circle
            // method, but the frame is added last and inheritAttributes is not called.
            plainFrame.setGeometry(pathBuilder.ellipseToCurves(element, size.getViewport()));

            if (element.attributes.hasKey("clip-path") || element.attributes.hasKey("view-clip-id")) {
                plainFrame.setClip(buildClipPath(size.getViewport(), element));
            }

            if (element.attributes.hasKey("transform")) {
                transformApplier.applyTransform(element, plainFrame, size.getViewport());
            }

            styleApplier.applyStyle(plainFrame, element, size.getViewport(), paragraph);
            paragraph.addElement((Element2) plainFrame);
        } catch (RuntimeException err) {
            if (!SvgSettings.swallowErrors) {
                throw err;
            }
        }
    }

    /**
     * *************************************************************************
     * Renders a line element. ***
     * *************************************************************************
     */
    public final void renderLine(SvgNode element, ParagraphElement2 paragraph, SizeF2 size) {
        try {
            FrameElement path = new FrameElement();
            // Endpoints in the order x1, y1, x2, y2; a missing attribute stays 0, so an element
            // with only x2 parsing to 50 gives a line from (0,0) to (50,0).
            float[] dash = new float[4];

            Iterator<KeyValuePair<String, String>> enumerator = element.attributes.iterator();
            try {
                while (enumerator.hasNext()) {
                    KeyValuePair<String, String> attr = enumerator.next();

                    // Only indexes 0 to 3 of shapeAttributeNames are handled; every other
                    // attribute falls to the default case and is ignored.
                    switch (shapeAttributeNames.indexOf(attr.getKey())) {
                        case 0:
                            dash[0] = lengthParser.parseLength(element.attributes.getValue("x1"), "x1", element);
                            break;
                        case 1:
                            dash[1] = lengthParser.parseLength(element.attributes.getValue("y1"), "y1", element);
                            break;
                        case 2:
                            dash[2] = lengthParser.parseLength(element.attributes.getValue("x2"), "x2", element);
                            break;
                        case 3:
                            dash[3] = lengthParser.parseLength(element.attributes.getValue("y2"), "y2", element);
                            break;
                        default:
                            break;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                    ((IDisposable) enumerator).dispose();
                }
            }

            // The four values become a single group element, which is the frame's whole geometry.
            GroupElement lineGroup = new GroupElement(dash);
            PathGeometry geom = new PathGeometry();
            geom.addGroup(lineGroup);
            path.setGeometry(geom);
            // Order in this method: transform, then clip, then style, then add.
            if (element.attributes.hasKey("transform")) {
                transformApplier.applyTransform(element, path, size.getViewport());
            }

            if (element.attributes.hasKey("clip-path") || element.attributes.hasKey("view-clip-id")) {
                path.setClip(buildClipPath(size.getViewport(), element));
            }

            styleApplier.applyStyle(path, element, size.getViewport(), paragraph);
            paragraph.addElement((Element2) path);
        } catch (RuntimeException err) {
            if (!SvgSettings.swallowErrors) {
                throw err;
            }
        }
    }

    /**
     * *************************************************************************
     * Builds the clip of the element; returns null when there is none. ***
     * *************************************************************************
     */
    public final FrameElement buildClipPath(SizeF2 size, SvgNode element) {
        FrameElement rs = null;

        // Child tags whose size attributes are scaled under bounding-box units; polyline is not in
        // this list, so its points are left as they are.
        List<String> clipShapeNames = new List<String>(
                ArrayHelper2.toArrayList(new String[]{"circle", "ellipse", "path", "polygon", "rect"}));
        if (element.attributes.hasKey("clip-path")) {
            // Several references may be separated by semicolons; each one is resolved in turn.
            String[] ids = StringHelper.split(element.attributes.getValue("clip-path").toString(), new String[]{";"},
                    1);
            for (String inp : ids) {
                String id = SvgStyleHelper.extractUrlId(inp);
                // Ids that do not name a ClipPathElement in the definitions are skipped.
                ClipPathElement shape = TypeHelper.asType(defs.getEntry(id), ClipPathElement.class);
                if (shape != null) {
                    // When true, clientRect takes the element's measured size and child
                    // coordinates are scaled by it; otherwise clientRect stays an empty new
                    // rectangle.
                    boolean userSpace = shape.isBoundingBoxUnits();
                    RectangleF2 clientRect = new RectangleF2();
                    if (userSpace) {
                        getBounds(element, size.getViewport()).copyTo(clientRect);
                    }

                    // A fresh frame is made for each matching id, so rs ends up reflecting the
                    // last id that resolves.
                    rs = new FrameElement();
                    Iterator<KeyValuePair<String, SvgNode>> enumerator = shape.getChildren().iterator();
                    try {
                        while (enumerator.hasNext()) {
                            KeyValuePair<String, SvgNode> val = enumerator.next();
                            SvgNode elem = val.getValue();
                            if (userSpace) {
                                if (clipShapeNames.containsItem(elem.tagName)) {
                                    SvgNode[] elemHolder = new SvgNode[]{elem};
                                    this.scaleClipAttributes(elemHolder, clientRect.copyRect());
                                    elem = elemHolder[0];
                                }
                            }

                            // path and polygon children replace rs with a newly built frame, while
                            // rect, circle and ellipse set geometry on the current rs; any other
                            // tag leaves rs unchanged.
                            switch (shapeAttributeNames.indexOf(elem.tagName)) {
                                case 6:
                                    rs = buildPath(elem, size.getViewport());
                                    break;
                                case 7:
                                    rs = getPathBuilder().polylineToGeometry(elem, size.getViewport(), true);
                                    break;
                                case 8:
                                    rs.setGeometry(getPathBuilder().rectToCurves(elem, size.getViewport(), true));
                                    break;
                                case 4:
                                    rs.setGeometry(getPathBuilder().circleToCurves(elem, size.getViewport()));
                                    break;
                                case 5:
                                    rs.setGeometry(getPathBuilder().ellipseToCurves(elem, size.getViewport()));
                                    break;
                                default:
                                    break;
                            }

                            if (rs != null) {
                                // The clip element's own transform is applied to each child's
                                // result.
                                if (shape.hasTransform()) {
                                    transformApplier.applyTransform(shape, rs, size.getViewport());
                                }

                                // A pending transform matrix is baked into the geometry and then
                                // cleared, so the clip carries no separate matrix.
                                if (rs.getBrush() != null) {
                                    rs.applyBrush(rs.getBrush());
                                    rs.setBrush(((TransformMatrix) null));
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                            ((IDisposable) enumerator).dispose();
                        }
                    }
                }
            }
        }

        if (element.attributes.hasKey("view-clip-id")) {
        }

        // No clip-path, no resolvable id, or a frame without elements yields null, which callers
        // pass straight to setClip.
        if (rs == null || rs.getElementCount() == 0) {
            return null;
        }

        return rs;
    }

    private void scaleClipAttributes(SvgNode[] element, RectangleF2 bounds) {
        // x-like attributes, including r, scale by the bounds width; y-like attributes scale by
        // the height.
        List<String> shapeXAttributeNames =
                new List<String>(ArrayHelper2.toArrayList(new String[]{"x", "cx", "r", "width"}));
        List<String> shapeYAttributeNames =
                new List<String>(ArrayHelper2.toArrayList(new String[]{"y", "cy", "height"}));
        Dictionary<String, String> attr = new Dictionary<String, String>();
        Iterator<KeyValuePair<String, String>> enumerator = element[0].attributes.iterator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair<String, String> kvp = enumerator.next();
                if (shapeXAttributeNames.containsItem(kvp.getKey()) || shapeYAttributeNames.containsItem(kvp.getKey())) {
                    // Each value is read as a plain number through Decimal conversion with the
                    // binding culture; with a bounds width of 200, an x of 0.1 becomes 20 with a
                    // pt suffix.
                    float inpVal =
                            TypeHelper.toFloat(
                                    Convert.toDecimal(kvp.getValue(), BindingContext.getCulture()), 15);
                    if (shapeXAttributeNames.containsItem(kvp.getKey())) {
                        inpVal = inpVal * bounds.getWidth();
                    }

                    if (shapeYAttributeNames.containsItem(kvp.getKey())) {
                        inpVal = inpVal * bounds.getHeight();
                    }

                    attr.addItem(kvp.getKey(),
                            StringHelper.concat(new String[]{SingleUtils.toInvariantString(inpVal), "pt"}));
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        // The node's attribute map is replaced by one that holds only the scaled keys, so
        // attributes not in either list are dropped from it. The node is handed back through the
        // array slot.
        element[0].attributes = new AttributeMap(attr);
    }

    public final RectangleF2 getBounds(SvgNode node, SizeF2 size) {
        // Only the size is set; the location stays whatever a new RectangleF2 holds.
        RectangleF2 output = new RectangleF2();

        // Path, polygon, rect, polyline, circle and ellipse are measured; any other tag returns
        // the empty rectangle.
        switch (shapeAttributeNames.indexOf(node.tagName)) {
            case 6:
                output.setSize(measure(buildPath(node, size.getViewport())).getSize().getViewport());
                break;
            case 7:
                output.setSize(measure(getPathBuilder().polylineToGeometry(node, size.getViewport(), true))
                        .getSize().getViewport());
                break;
            case 8:
                output.setSize(measure(getPathBuilder().rectToCurves(node, size.getViewport(), true)).getSize()
                        .getViewport());
                break;
            case 9:
                output.setSize(measure(getPathBuilder().polylineToGeometry(node, size.getViewport(), true))
                        .getSize().getViewport());
                break;
            // Circle and ellipse geometry is wrapped in a temporary frame so that measure can take
            // an Element2.
            case 4: {
                FrameElement temp = new FrameElement();
                temp.setGeometry(getPathBuilder().circleToCurves(node, size.getViewport()));
                RectangleF2 cRect = measure(temp);
                output.setSize(cRect.getSize().getViewport());
            }
            break;
            case 5: {
                FrameElement temp = new FrameElement();
                temp.setGeometry(getPathBuilder().ellipseToCurves(node, size.getViewport()));
                RectangleF2 cRect = measure(temp);
                output.setSize(cRect.getSize().getViewport());
            }
            break;
            default:
                break;
        }

        return output;
    }

    public final RectangleF2 measure(Element2 element) {
        // A new ElementBounds is created for each call, and its computeBounds result is returned.
        return new ElementBounds().computeBounds(element);
    }
}
