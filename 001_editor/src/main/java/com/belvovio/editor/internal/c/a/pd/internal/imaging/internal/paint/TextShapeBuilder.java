/*
 * Static helpers that turn parsed document nodes into drawable geometry, transforms and laid-out
 * text. The rectangle, polygon and rotation-pattern builders record moveTo, lineTo, quadTo and
 * polyline steps in a PathBuilder. buildPathFromShape then turns that segment list into a
 * PathShape of PathFigures, starting a new figure at each close segment. The transform readers
 * walk container children and append the first matrix of each GraphicsState into one Matrix2. For
 * text, drawTextLine picks font, size and colour and sets them on the dispatcher's TextBuilder2;
 * layoutTextLines then splits, wraps and adds each line to that same builder, while fitTextLength
 * counts how many characters fit inside a bound.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.BoundsCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferPool;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.casting.TypeChecks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.BezierCurves;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.CloseSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.CubicSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.CurveElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.PathElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.PolylineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121.QuadElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.ClipEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BufferRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Container2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ElementProperties;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Glyphs;
import com.belvovio.editor.internal.c.a.pd.internal.document4.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ReferenceHolder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;

import java.util.Iterator;
import java.util.List;

public final class TextShapeBuilder {
    /**
     * Private so the static-only helper class cannot be instantiated.
     */
    private TextShapeBuilder() {
    }

    // Copies the source rows into the fourth byte of every 4-byte pixel of the target buffer.
    public static boolean expandRgbChannels(final byte[] source, BufferRecord bufferRecord) {
        // The copy runs only when the record has bytes, its length and mode equal the values
        // tested here, and source is non-empty; otherwise false is returned and neither buffer is
        // touched.
        if ((bufferRecord != null) && (bufferRecord.getBytes() != null) && (bufferRecord.getLength() == 99) &&
                (bufferRecord.getMode() == 8) && (source.length != 0)) {
            // The local named capacity takes the record's offset and offset takes its capacity; in
            // the loop below capacity is the number of bytes per row and offset is the number of
            // rows.
            final int capacity = bufferRecord.getOffset();
            final int offset = bufferRecord.getCapacity();
            final int count = bufferRecord.getCount();

            BufferPool.copyRows(bufferRecord.getBytes(), source, ((source1, target) -> {
                int sourceOffset = 0;
                // rowIndex starts at 3, steps by 4 and is never reset between rows, so target
                // bytes 3, 7, 11, ... are filled in one run. sourceOffset advances by count per
                // row, so a source stride larger than capacity is skipped. Example: capacity 2,
                // offset 2, count 3 copies source 0, 1, 3, 4 into target 3, 7, 11, 15.
                for (int rowIndex = 3, i = 0; i < offset; i++, sourceOffset += count) {
                    for (int j = 0; j < capacity; rowIndex += 4, j++) {
                        target[rowIndex] = source1[sourceOffset + j];
                    }
                }
            }));
            return true;
        }

        return false;
    }

    /**
     * Searches two levels: ReferenceHolder children of the root, then their GraphicsState
     * children, appending each state's first matrix in iteration order with order argument 1. A
     * root that is not a Container2 yields the freshly constructed Matrix2 unchanged.
     */
    public static Matrix2 readDocumentTransforms(Node2 root) {
        Matrix2 transforms = new Matrix2();
        Container2 rootContainer = TypeChecks.castTo(root, Container2.class);
        if (rootContainer != null) {
            Iterator<? extends Node2> handlers = rootContainer.getChildren().iterator();
            try {
                while (handlers.hasNext()) {
                    Node2 handler = handlers.next();
                    if (TypeChecks.isInstanceOf(handler, ReferenceHolder.class)) {
                        Iterator<? extends Node2> nodes = TypeChecks.castTo(handler, ReferenceHolder.class).getChildren().iterator();
                        try {
                            while (nodes.hasNext()) {
                                Node2 page = nodes.next();
                                if (TypeChecks.isInstanceOf(page, GraphicsState.class)) {
                                    GraphicsState state = TypeChecks.castTo(page, GraphicsState.class);
                                    transforms.appendMatrix(getFirstTransform(state), 1);
                                }
                            }
                        } finally {
                            // Both iterators are disposed in finally blocks when they implement
                            // Disposable, so disposal still happens if appendMatrix throws partway
                            // through.
                            if (TypeChecks.implementsType(nodes, Disposable.class)) {
                                ((Disposable) nodes).dispose();
                            }
                        }
                    }
                }
            } finally {
                if (TypeChecks.implementsType(handlers, Disposable.class)) {
                    ((Disposable) handlers).dispose();
                }
            }
        }

        return transforms;
    }

    /**
     * Same collection as readDocumentTransforms, but only GraphicsState nodes that are direct
     * children of the root are read.
     */
    public static Matrix2 readPageTransforms(Node2 root) {
        Matrix2 transforms = new Matrix2();
        Container2 page = TypeChecks.castTo(root, Container2.class);
        if (page != null) {
            Iterator<? extends Node2> nodes = page.getChildren().iterator();
            try {
                while (nodes.hasNext()) {
                    Node2 transform = nodes.next();
                    if (TypeChecks.isInstanceOf(transform, GraphicsState.class)) {
                        GraphicsState matrices = TypeChecks.castTo(transform, GraphicsState.class);
                        transforms.appendMatrix(getFirstTransform(matrices), 1);
                    }
                }
            } finally {
                if (TypeChecks.implementsType(nodes, Disposable.class)) {
                    ((Disposable) nodes).dispose();
                }
            }
        }
        return transforms;
    }

    /**
     * Only the linear part of matrix is kept, with translation zeroed. The four corners of a
     * rect-sized box at the origin are mapped, and the result is then translated to rect's x and y
     * and shifted by minus the smallest mapped corner. For a 90-degree rotation sending (0,h) to
     * (-h,0), minX is -h, so the box is shifted right by h and starts at rect's origin.
     */
    public static Matrix2 computeRectTransform(Matrix2 matrix, RectangleF2 rect) {
        Matrix2 transform = new Matrix2(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), (float) 0, (float) 0);
        PointF[] points = new PointF[]{
                PointF.EMPTY,
                new PointF(rect.getWidth(), (float) 0),
                new PointF(rect.getWidth(), rect.getHeight()),
                new PointF((float) 0, rect.getHeight())
        };
        transform.transformPoints(points);
        // Starting at Float.MAX_VALUE lets the first corner set both minima. Because PointF.EMPTY
        // maps to the origin under a zero-translation matrix, minX and minY never end above 0.
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;

        for (PointF point : points) {
            if (minX > point.getX()) {
                minX = point.getX();
            }

            if (minY > point.getY()) {
                minY = point.getY();
            }
        }

        transform.translate(rect.getX(), rect.getY(), 1);
        transform.translate(-minX, -minY, 1);
        return transform;
    }

    /**
     * x, y and fontSize are one-element arrays used as in/out values. fontSize[0] receives the
     * chosen size and y[0] receives the position below the last laid-out line, so consecutive
     * calls stack lines. When draw is false the lines are still added to the text builder, but
     * with a null brush.
     */
    public static void drawTextLine(PageLoader dispatcher, ClipEntry line, boolean draw, boolean isFirstChunk, SizeF2 textSize, float[] x, float[] y, float[] fontSize) {
        float size = dispatcher.getContext().getDefaults().getFont().getSize();
        String text = line.getName();
        FontMetrics2 fontMetrics;
        int alignment = 0;
        TextBuilder2 textBuilder = dispatcher.getTextBuilder();
        ElementProperties elementProperties = null;
        // Only the first ElementProperties entry of the line sets font, size, colour and
        // alignment; any further entries are ignored here.
        if (line.getItems() != null && line.getItems().length > 0) {
            elementProperties = line.getItems()[0];
        }

        if (elementProperties != null) {
            String fontName = elementProperties.getName();
            // The size comes from getOpacity(), and below the resolution threshold it is converted
            // with pointsToPixels.
            size = (float) elementProperties.getOpacity();
            if (dispatcher.getContext().getResolution() < 1600) {
                size = ShadingFactory.pointsToPixels(size);
            }

            // Weights above 600 are drawn bold.
            int fontStyle = elementProperties.getLevel() > 600 ? 1 : 0;
            // Colour precedence is the element's pen, then the dispatcher's default style pen,
            // then black.
            if (elementProperties.getStyle() != null && elementProperties.getStyle().getPen() != null) {
                textBuilder.setColor(ShadingFactory.toColor(elementProperties.getStyle().getPen().getColor()));
            } else if (dispatcher.getDefaultStyle() != null && dispatcher.getDefaultStyle().getPen() != null) {
                textBuilder.setColor(ShadingFactory.toColor(dispatcher.getDefaultStyle().getPen().getColor()));
            } else {
                textBuilder.setColor(DrawingColor.Black);
            }

            // A null font name falls back to the default font name, and a size of zero (read or
            // converted) falls back to the default font size.
            if (fontName == null) {
                fontName = dispatcher.getContext().getDefaults().getFont().getName();
            }

            if (size == 0.0F) {
                size = dispatcher.getContext().getDefaults().getFont().getSize();
            }

            // getOrder() becomes the alignment mode: layoutTextLines centres for 2, right-aligns
            // to x for 3, and leaves x unchanged for any other value.
            alignment = elementProperties.getOrder();
            fontMetrics = SystemFontResolver.getDefaultInstance().createFont(fontName, size, PathConverter.toInt(fontStyle));
        } else {
            textBuilder.setColor(DrawingColor.Black);
            fontMetrics = SystemFontResolver.getDefaultInstance().createFont(dispatcher.getContext().getDefaults().getFont().getName(), size, PathConverter.toInt(0));
        }

        textBuilder.setFont(fontMetrics);
        // On a non-drawing first chunk, y is first moved down by one font size, so layout starts
        // one size below the given position.
        if (!draw && isFirstChunk) {
            y[0] += size;
        }

        fontSize[0] = size;
        // y[0] is overwritten with the y reached after the last line, not advanced by a separate
        // height.
        y[0] = layoutTextLines(text, fontMetrics, new PointF2(x[0], y[0]), alignment, dispatcher, draw, textSize);
    }

    /**
     * Segments are handled in order while previous serves as the running start point for the next
     * segment. One figure is opened before the loop, so segments before any close segment go into
     * it, and each CloseSegment opens a fresh empty figure. Element types that match none of the
     * casts are skipped without error.
     */
    public static PathShape buildPathFromShape(PathBuilder shape) {
        PathShape path = new PathShape();
        PointD2 previous = new PointD2(0.0D, 0.0D);
        PathFigure film = new PathFigure();
        path.addFigure(film);

        // Each segment is tested against the element types in a fixed order, and the first
        // successful cast decides how it is handled.
        for (int i = 0; i < shape.getSegments().size(); ++i) {
            PathElement gpe = (PathElement) shape.getSegments().get_Item(i);
            LineElement lineElement = TypeChecks.castTo(gpe, LineElement.class);
            // A LineElement adds no geometry to the figure; the only step taken for it is the
            // copyFrom between its end point and previous.
            if (lineElement != null) {
                LineElement line = lineElement;
                line.getEndPoint().copyFrom(previous);
            } else {
                CurveElement curveLineElement = TypeChecks.castTo(gpe, CurveElement.class);
                if (curveLineElement != null) {
                    CurveElement curveLine = curveLineElement;
                    film.addLine(PathConverter.toPointF(ShadingFactory.toPoint(previous)), PathConverter.toPointF(ShadingFactory.toPoint(curveLine.getEndPoint())));
                    curveLine.getEndPoint().copyFrom(previous);
                } else {
                    PolylineSegment polyLineElement = TypeChecks.castTo(gpe, PolylineSegment.class);
                    if (polyLineElement != null) {
                        PolylineSegment polyLine = polyLineElement;
                        // The polyline's points are preceded by previous, smoothed with the
                        // polyline's point count as precision, and added as Bezier points; the
                        // last smoothed point then goes through copyFrom with previous.
                        PointD2[] points = smoothCurvePoints(polyLine.getPoints(), previous, polyLine.getPointCount());
                        film.addBeziers(PathConverter.toPointFArray(ShadingFactory.toPoints(points)));
                        points[points.length - 1].copyFrom(previous);
                    } else {
                        CloseSegment closeSegment = TypeChecks.castTo(gpe, CloseSegment.class);
                        if (closeSegment != null) {
                            film = new PathFigure();
                            path.addFigure(film);
                        } else {
                            CubicSegment cubicElement = TypeChecks.castTo(gpe, CubicSegment.class);
                            if (cubicElement != null) {
                                CubicSegment cubic = cubicElement;
                                // The four points are passed to addBeziers in the order previous,
                                // end point, control1, control2.
                                film.addBeziers(PathConverter.toPointFArray(new PointF2[]{ShadingFactory.toPoint(previous), ShadingFactory.toPoint(cubic.getEndPoint()), ShadingFactory.toPoint(cubic.getControl1()), ShadingFactory.toPoint(cubic.getControl2())}));
                                cubic.getControl2().copyFrom(previous);
                            } else {
                                QuadElement quadElement = TypeChecks.castTo(gpe, QuadElement.class);
                                if (quadElement != null) {
                                    QuadElement quadLineElement = quadElement;
                                    // A quadratic segment is built from previous, the end point
                                    // and the control point, then wrapped in a BezierSegment3
                                    // before being added.
                                    BezierSegment2 bezierSegment = new BezierSegment2(PathConverter.toPointF(ShadingFactory.toPoint(previous)), PathConverter.toPointF(ShadingFactory.toPoint(quadLineElement.getEndPoint())), PathConverter.toPointF(ShadingFactory.toPoint(quadLineElement.getControl())));
                                    film.addSegment(new BezierSegment3(bezierSegment));
                                    quadLineElement.getControl().copyFrom(previous);
                                }
                            }
                        }
                    }
                }
            }
        }

        return path;
    }

    // Builds the outline side by side; getOrder() selects how each corner is drawn.
    public static PathShape buildRectPath(AffineMatrix rect) {
        // The outline runs through the corners (0,height), (width,height), (width,0) and (0,0) in
        // that order. When C, B, A or D is positive, that value divided by E gives the corner's
        // horizontal size, capped at width, and divided by F gives its vertical size. getOrder() 0
        // adds a quad with its control at the corner, 1 adds a quad with its control inside, and 2
        // adds a straight chamfer; any other value adds only the lineTo into the corner.
        PathBuilder moves = new PathBuilder();
        if (rect.getD() > 0.0D) {
            // The start y is max(-(D/F), height): with D 10, F 2 and height 100 it is 100, and
            // with height -50 it is -5. It uses the same expression as gap in the last corner, so
            // the outline returns to its start point.
            double bottomLeft = Math.max(-(rect.getD() / rect.getF()), rect.getHeight());
            moves.moveTo(new PointD2(0.0D, bottomLeft));
        } else {
            moves.moveTo(new PointD2(0.0D, 0.0D));
        }

        double dashlength;
        double gaplength;
        if (rect.getC() > 0.0D) {
            dashlength = rect.getC() / rect.getE();
            gaplength = rect.getC() / rect.getF();
            double cornerX = Math.min(dashlength, rect.getWidth());
            // The vertical offset is -height when -(C/F) is below height, otherwise C/F. With C 6,
            // F 3 and height 10, -2 < 10 gives -10, so the line stops at (0,0); with height -40 it
            // gives 2, and the line stops at (0,-38).
            double cornerY = -gaplength < rect.getHeight() ? -rect.getHeight() : gaplength;
            moves.lineTo(new PointD2(0.0D, rect.getHeight() + cornerY));
            if (rect.getOrder() == 0) {
                moves.quadTo(new PointD2(0.0D, rect.getHeight()), new PointD2(cornerX, rect.getHeight()));
            } else if (rect.getOrder() == 1) {
                moves.quadTo(new PointD2(cornerX, rect.getHeight() + cornerY), new PointD2(cornerX, rect.getHeight()));
            } else if (rect.getOrder() == 2) {
                moves.lineTo(new PointD2(cornerX, rect.getHeight()));
            }
        } else {
            moves.lineTo(new PointD2(0.0D, rect.getHeight()));
        }

        if (rect.getB() > 0.0D) {
            dashlength = rect.getB() / rect.getE();
            gaplength = rect.getB() / rect.getF();
            double height = Math.min(dashlength, rect.getWidth());
            // Same offset rule as the first corner, here applied to B for the (width,height)
            // corner.
            double cornerY = -gaplength < rect.getHeight() ? -rect.getHeight() : gaplength;
            moves.lineTo(new PointD2(rect.getWidth() - height, rect.getHeight()));
            if (rect.getOrder() == 0) {
                moves.quadTo(new PointD2(rect.getWidth(), rect.getHeight()), new PointD2(rect.getWidth(), rect.getHeight() + cornerY));
            } else if (rect.getOrder() == 1) {
                moves.quadTo(new PointD2(rect.getWidth() - height, rect.getHeight() + cornerY), new PointD2(rect.getWidth(), rect.getHeight() + cornerY));
            } else if (rect.getOrder() == 2) {
                moves.lineTo(new PointD2(rect.getWidth(), rect.getHeight() + cornerY));
            }
        } else {
            moves.lineTo(new PointD2(rect.getWidth(), rect.getHeight()));
        }

        if (rect.getA() > 0.0D) {
            dashlength = rect.getA() / rect.getE();
            gaplength = rect.getA() / rect.getF();
            double topRight = Math.min(dashlength, rect.getWidth());
            // Unlike the first two corners, cornerY here is an absolute y, max(-(A/F), height),
            // and not an offset from height.
            double cornerY = Math.max(-gaplength, rect.getHeight());
            moves.lineTo(new PointD2(rect.getWidth(), cornerY));
            if (rect.getOrder() == 0) {
                moves.quadTo(new PointD2(rect.getWidth(), 0.0D), new PointD2(rect.getWidth() - topRight, 0.0D));
            } else if (rect.getOrder() == 1) {
                moves.quadTo(new PointD2(rect.getWidth() - topRight, cornerY), new PointD2(rect.getWidth() - topRight, 0.0D));
            } else if (rect.getOrder() == 2) {
                moves.lineTo(new PointD2(rect.getWidth() - topRight, 0.0D));
            }
        } else {
            moves.lineTo(new PointD2(rect.getWidth(), 0.0D));
        }

        if (rect.getD() > 0.0D) {
            dashlength = rect.getD() / rect.getE();
            gaplength = rect.getD() / rect.getF();
            double dash = Math.min(dashlength, rect.getWidth());
            // gap uses the same max(-(D/F), height) as the starting point, so the final segment
            // ends where the figure began.
            double gap = Math.max(-gaplength, rect.getHeight());
            moves.lineTo(new PointD2(dash, 0.0D));
            if (rect.getOrder() == 0) {
                moves.quadTo(new PointD2(0.0D, 0.0D), new PointD2(0.0D, gap));
            } else if (rect.getOrder() == 1) {
                moves.quadTo(new PointD2(dash, gap), new PointD2(0.0D, gap));
            } else if (rect.getOrder() == 2) {
                moves.lineTo(new PointD2(0.0D, gap));
            }
        } else {
            moves.lineTo(new PointD2(0.0D, 0.0D));
        }

        // The finished PathBuilder is converted to a PathShape by buildPathFromShape.
        moves.closeFigure();
        return buildPathFromShape(moves);
    }

    /**
     * Returns null when items or codes is null or empty. codes runs parallel to items, and
     * codes[0] is never read. The beziers buffer always begins with the point where the previous
     * segment ended.
     */
    public static PathShape buildPolygonPath(Glyphs polygon) {
        PointD2[] items = polygon.getItems();
        int[] codes = polygon.getCodes();
        if ((items != null) && (codes != null) && (items.length != 0) && (codes.length != 0)) {
            PathBuilder segments = new PathBuilder();
            PointD2 item = items[0].copy();
            segments.moveTo(item.copy());
            ObjectList<PointD2> beziers = new ObjectList<PointD2>();
            beziers.addItem(item.copy());

            // A positive code ends the points collected so far as one segment.
            for (int i = 1; i < items.length; ++i) {
                beziers.addItem(items[i].copy());
                // A positive code flushes the buffer. With 2 points it calls lineTo on the
                // buffer's first point, with 3 it adds a quad using points 1 and 2, and with more
                // it adds a polyline that takes the code as its second argument. Example: codes
                // 0,0,1,1 gives a quad to p2 at i=2, then lineTo(p2) at i=3, leaving [p3] in the
                // buffer.
                if (codes[i] > 0) {
                    if (beziers.size() == 2) {
                        segments.lineTo(beziers.get_Item(0));
                    } else if (beziers.size() == 3) {
                        segments.quadTo(beziers.get_Item(1), beziers.get_Item(2));
                    } else {
                        PointD2[] pointDs = beziers.toArray(new PointD2[0]);
                        segments.polyline(pointDs, codes[i]);
                    }

                    beziers.clear();
                    beziers.addItem(items[i].copy());
                }
            }

            // After the loop the buffer holds at least one point, because each flush re-adds the
            // current point. A single leftover point gets lineTo on itself, 2 points give lineTo
            // on the second, 3 give a quad, and more give a polyline with 1.
            if (beziers.size() == 1) {
                segments.lineTo(beziers.get_Item(0));
            }

            if (beziers.size() == 2) {
                segments.lineTo(beziers.get_Item(1));
            } else if (beziers.size() == 3) {
                segments.quadTo(beziers.get_Item(1), beziers.get_Item(2));
            } else if (beziers.size() > 3) {
                PointD2[] pointDs1 = beziers.toArray(new PointD2[0]);
                segments.polyline(pointDs1, 1);
            }

            segments.closeFigure();
            PathShape pathShape = buildPathFromShape(segments);
            return pathShape;
        } else {
            return null;
        }
    }

    /**
     * Returns null when count is 0. The result holds the original path followed by rotated copies,
     * each one-step angle being -360/count, while bounds rotates by index steps. Example: count 6
     * and index 2 give copies at -120 and -240, then -300, -60 and -180, so six positions in all.
     * When index does not divide count, count copies are added, each stepping index angles.
     */
    public static PathBuilder applyRotationPattern(Group2 rotation, PathBuilder path) {
        int count = rotation.getCount();
        int index = rotation.getIndex();
        if (count == 0) {
            return null;
        } else {
            PathBuilder result = new PathBuilder();
            result.appendAll(path);
            PathBuilder startPath = PathBuilder.copy(path);
            float angle = -360.0F / (float) count;
            Matrix2 bounds = new Matrix2();
            bounds.rotate(angle * (float) index);
            Matrix2 rotationMatrix;
            int i;
            // The index == 0 test short-circuits before count % index, so no division by zero
            // occurs; with index 0 the outer loop runs zero times and only the original path
            // remains.
            if (index == 0 || count % index == 0) {
                rotationMatrix = new Matrix2();
                rotationMatrix.rotate(angle);

                for (i = 0; i < index; ++i) {
                    if (i != 0) {
                        startPath.transform(rotationMatrix);
                        result.appendAll(startPath);
                    }

                    // Each group adds count/index - 1 copies, each rotated a further index steps,
                    // and the figure is closed after every group.
                    for (int j = 1; j < count / index; ++j) {
                        startPath.transform(bounds);
                        result.appendAll(startPath);
                    }

                    result.closeFigure();
                }
            } else {
                for (i = 0; i < count; ++i) {
                    startPath.transform(bounds);
                    result.appendAll(startPath);
                }
            }

            result.closeFigure();
            // The whole result is scaled by getX and getY and translated by getTransform(), so the
            // rotations happen about the origin before scaling and placement.
            rotationMatrix = new Matrix2((float) rotation.getX(), 0.0F, 0.0F, (float) rotation.getY(), (float) rotation.getTransform().getX(), (float) rotation.getTransform().getY());
            result.transform(rotationMatrix);
            return result;
        }
    }

    /**
     * A null path gives an empty rectangle; otherwise a BoundsCollector visits the path and the
     * bounds of its graphics path are converted to RectangleF2.
     */
    public static RectangleF2 getPathBounds(PathShape path) {
        if (path == null) {
            return RectangleF2.getEmpty();
        } else {
            BoundsCollector boundsVisitor = new BoundsCollector();
            path.accept(boundsVisitor);
            return PathConverter.toRectangleF(boundsVisitor.getGraphicsPath().getBounds());
        }
    }

    /**
     * shift is put before the points, everything is converted to float points, and the result is
     * smoothed with the closed flag false and precession as precision. Coordinates therefore pass
     * through float precision before being widened back to doubles.
     */
    private static PointD2[] smoothCurvePoints(PointD2[] points, PointD2 shift, int precession) {
        PointF2[] array1 = new PointF2[points.length + 1];
        array1[0] = new PointF2((float) shift.getX(), (float) shift.getY());

        for (int j = 1; j < array1.length; ++j) {
            array1[j] = new PointF2((float) points[j - 1].getX(), (float) points[j - 1].getY());
        }

        PointF2[] points1 = PathConverter.fromPointFArray(BezierCurves.smoothCurve(PathConverter.toPointFArray(array1), false, precession));
        PointD2[] points2 = new PointD2[points1.length];

        for (int i = 0; i < points1.length; ++i) {
            points2[i] = new PointD2(points1[i].getX(), points1[i].getY());
        }

        return points2;
    }

    /**
     * Only the first matrix of the state is used. Translation is converted from points to pixels
     * with y negated, zero scales are replaced by 1 so the matrix cannot collapse, and both skew
     * terms are negated and swapped between the b and c positions. Null is returned when the state
     * is null or has no matrices.
     */
    private static Matrix2 getFirstTransform(GraphicsState matrices) {
        if (matrices != null) {
            List<Matrix2> defaultMatrix1 = matrices.getMatrices();
            if (defaultMatrix1 != null && !defaultMatrix1.isEmpty()) {
                Matrix2 defaultMatrix = defaultMatrix1.get(0);
                float translateX = ShadingFactory.pointsToPixels(defaultMatrix.getE());
                float translateY = -ShadingFactory.pointsToPixels(defaultMatrix.getF());
                float scaleX = defaultMatrix.getA() == 0.0F ? 1.0F : defaultMatrix.getA();
                float scaleY = defaultMatrix.getD() == 0.0F ? 1.0F : defaultMatrix.getD();
                float skewX = -defaultMatrix.getC();
                float skewY = -defaultMatrix.getB();
                return new Matrix2(scaleX, skewX, skewY, scaleY, translateX, translateY);
            }
        }

        return null;
    }

    private static float layoutTextLines(String text, FontMetrics2 metrics, PointF2 position, int alignmentMode, PageLoader dispatcher, boolean draw, SizeF2 maxSize) {
        ObjectList<String> lines = new ObjectList<String>();
        // Text is split on '\n'. With an empty maxSize each piece becomes one line; otherwise each
        // piece is word-wrapped to the absolute value of maxSize's width.
        String[] split = StringUtils.split(text, '\n');
        if (maxSize.isEmpty()) {
            lines.addRange(ArrayUtils.asList(split));
        } else {
            String[] strs = split;

            for (String s : strs) {
                lines.addRange(wrapTextToWidth(s, metrics, ExtendedMath.abs(maxSize.getWidth())));
            }
        }

        // startPos is a clone, so position stays fixed as the alignment reference for every line,
        // and startPos.x keeps its last value for modes other than 2 and 3.
        PointF2 startPos = position.Clone();
        Iterator<String> iterator = lines.iterator();
        try {
            while (iterator.hasNext()) {
                String line = iterator.next();
                // '\r' is removed before measuring, so a carriage return left by CRLF text adds no
                // width.
                line = StringUtils.replace(line, "\r", "");
                SizeF2 textSize = PathConverter.toSizeF(metrics.measureSize(line));
                switch (alignmentMode) {
                    // Mode 2 centres the line in maxSize's width: x 10, box width 200 and text
                    // width 80 give x 70. Mode 3 ends the line at position.x, so the same text
                    // starts at -70.
                    case 2:
                        startPos.setX(position.getX() + (maxSize.getWidth() - textSize.getWidth()) / 2.0F);
                        break;
                    case 3:
                        startPos.setX(position.getX() - textSize.getWidth());
                }

                RectangleF2 rect = new RectangleF2(startPos, new SizeF2(textSize.getWidth(), textSize.getHeight()));
                // Each line is placed at the current y and then y is advanced by that line's
                // measured height, so lines of different heights stack without overlapping.
                startPos.setY(startPos.getY() + textSize.getHeight());
                dispatcher.getTextBuilder().addText(line, rect, draw ? dispatcher.getTextBuilder().getDefaultBrush() : null);
            }
        } finally {
            if (TypeChecks.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return startPos.getY();
    }

    /**
     * Greedy word wrap: text strictly narrower than width is returned whole. Otherwise words split
     * on spaces are appended one at a time as temp + ' ' + word, so the first candidate starts
     * with a space.
     */
    private static ObjectList<String> wrapTextToWidth(String text, FontMetrics2 metrics, float width) {
        ObjectList<String> list = new ObjectList<String>();
        SizeF2 textSize = PathConverter.toSizeF(metrics.measureSize(text));
        if (textSize.getWidth() < width) {
            list.addItem(text);
            return list;
        } else {
            String temp = StringUtils.EMPTY;
            String[] strings = StringUtils.split(text, ' ');

            for (String str : strings) {
                String newTemp = StringUtils.concat(new Object[]{temp, ' ', str});
                SizeF2 tempSize = PathConverter.toSizeF(metrics.measureSize(newTemp));
                tempSize.CloneTo(textSize);
                // A candidate that overflows emits the previous temp and starts over with the word
                // alone; if the very first word overflows, an empty temp is emitted. A candidate
                // exactly equal to width is emitted whole, and temp is reset to empty.
                if (textSize.getWidth() > width) {
                    list.addItem(temp);
                    temp = str;
                } else if (textSize.getWidth() == width) {
                    list.addItem(newTemp);
                    temp = StringUtils.EMPTY;
                } else {
                    temp = newTemp;
                }
            }

            // The last partial line is kept only if it is non-empty, which skips the empty temp
            // left by an exact-width match.
            if (!StringUtils.isEmpty(temp)) {
                list.addItem(temp);
            }

            return list;
        }
    }

    /**
     * Counts how many characters can be placed from position[0] before reaching bounds, and
     * updates position[0] in place to the last computed position. Empty text is measured as "\n"
     * so a line height is still found. The font is created at getOpacity() times 1.08. The result
     * is 0 when the first line's height would reach bounds.y.
     */
    public static int fitTextLength(String text, ElementProperties properties, PointD2 bounds, PointD2[] position) {
        if ("".equals(text)) {
            text = "\n";
        }

        float fontSize = (float) properties.getOpacity();
        FontMetrics2 fontMetrics = SystemFontResolver.getDefaultInstance().createFont(properties.getName(), fontSize * 1.08F, 0);
        float textHeight = fontMetrics.measureSize(text).getHeight();
        if (position[0].getY() + (double) textHeight >= bounds.getY()) {
            return 0;
        } else {
            PointD2 startPoint = position[0].copy();
            // factor is the line multiplier for y: it is 0 when the start x is positive, so that
            // line continues, and 1 when x is at or left of 0.
            int factor = startPoint.getX() > 0.0 ? 0 : 1;
            double tempX = startPoint.getX();
            int length = text.length();
            StringBuilder builder = new StringBuilder(length);
            int charactersFitted = 0;

            // Advances position[0] character by character, wrapping at the right bound or a line break.
            for (int i = 0; i < length; ++i) {
                char c = text.charAt(i);
                builder.append(c);
                SizeF sz = fontMetrics.measureSize(builder.toString());
                // Width is measured for the whole run since the last wrap and added to the run's
                // start x, so newX is the right edge of the run.
                double newX = tempX + (double) sz.getWidth();
                double newY = startPoint.getY() + (double) (factor * sz.getHeight());
                position[0].setX(newX);
                position[0].setY(newY);
                // A wrap happens when newX reaches bounds.x or the character is '\n' or '\r'. The
                // run is cleared and x restarts at 0, and the loop stops without counting the
                // character if newY is past bounds.y minus one line height. Example: bounds.y 50,
                // start y 0, height 12, factor 1 gives newY 12, which is not above 38, so factor
                // becomes 2.
                if (newX >= bounds.getX() || c == '\n' || c == '\r') {
                    builder.delete(0, builder.length());
                    tempX = 0.0;
                    if (newY > bounds.getY() - (double) sz.getHeight()) {
                        break;
                    }

                    ++factor;
                }

                // Wrap characters that do not stop the loop are counted too, so the result can
                // include line breaks.
                ++charactersFitted;
            }

            return charactersFitted;
        }
    }
}
