/*
 * Walks a laid-out page as a visitor and turns its paths, polylines, Béziers and text into an
 * array of StateStack results for DXF export. convert first runs initialize, which prunes
 * out-of-bounds content, resets the transform, closed-flag and style stacks, and wraps the page in
 * a y-flipping canvas; only then does it visit the page. During the walk the visit and leave
 * callbacks push and pop matrices and styles, while geometry piles up in a shared PathBuilder.
 * Each stroke or canvas boundary flushes that builder into the results with the transform, style
 * and closed flag on top at that moment. When the options ask for text as lines, text is rebuilt
 * as glyph outline paths and fed back through the same visitor.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfexport;

import com.belvovio.editor.internal.c.a.i.imageoptions.DxfOptions;
import com.belvovio.editor.internal.c.a.i.internal.dxfstyles.FillColor;
import com.belvovio.editor.internal.c.a.i.internal.dxfstyles.DrawState;
import com.belvovio.editor.internal.c.a.i.internal.dxfstyles.StateStack;
import com.belvovio.editor.internal.c.a.i.internal.dxfstyles.TextStyle;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.LayoutException;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.TransformedElement;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.stacks.ElementStack;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.ext.lib.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Each visit or leave callback mutates shared stacks, so one instance handles one convert call at
 * a time, and visit and leave calls must arrive in matched pairs.
 */
public class DxfShapeConverter extends ShapeVisitor {
    /**
     * Collects segments between flushes; each flush hands the gathered geometry over together with
     * the state current at that moment.
     */
    private final PathBuilder pathBuilder;
    private final DxfOptions options;
    /**
     * Output in flush order; convert turns it into the returned array.
     */
    private final List<StateStack> elements;
    /**
     * Matrices of the enclosing canvases and strokes, outermost first; transform is always rebuilt
     * from this list instead of being updated step by step.
     */
    private List<Matrix2> transformStack;
    private Matrix2 transform;
    /**
     * Holds the isClosed flag of each enclosing PathFigure, with false at the bottom so peek has a
     * value outside any figure.
     */
    private ElementStack<Boolean> clipStack;
    private ElementStack<DrawState> styleStack;
    /**
     * True only while a converted text path is being visited, so getBezierPointCount can pick the
     * text-specific count.
     */
    private boolean inTextAsLines;

    public DxfShapeConverter(DxfOptions dxfOptions) {
        this.pathBuilder = new PathBuilder();
        this.elements = new List<>();
        this.transform = new Matrix2();
        this.inTextAsLines = false;
        this.options = dxfOptions;
    }

    /**
     * Stacks are created in initialize, so visiting without it would fail on the first peek. A
     * LayoutException ends the walk early, and the results flushed before it are still returned.
     */
    public final StateStack[] convert(Page2 page2) {
        initialize(page2);
        try {
            page2.accept(this);
        } catch (LayoutException ignore) {
        }
        return this.elements.toArray(new StateStack[0]);
    }

    @Override
    public void visitStartMarker(Page2 page2) {
    }

    @Override
    public void visitEndMarker(Page2 page2) {
        // Emits whatever geometry is still pending when the page ends, so the last shape is not
        // lost.
        this.elements.addItem(this.pathBuilder.flush(this.transform, this.styleStack.peek(), this.clipStack.peek().booleanValue()));
    }

    @Override
    public void visitCanvas(CanvasShape canvasShape) {
        // Flushes before the canvas matrix is pushed, so geometry gathered earlier keeps the
        // transform that was active when it was added.
        this.elements.addItem(this.pathBuilder.flush(this.transform, this.styleStack.peek(), this.clipStack.peek().booleanValue()));
        if (canvasShape.getTransform() != null) {
            visitMarker(canvasShape.getTransform());
        }
    }

    @Override
    public void leaveCanvas(CanvasShape canvasShape) {
        // Flushes before popping, so the canvas content is emitted under the canvas's own matrix;
        // the pop runs under the same null check as the push, which keeps the transform list
        // balanced.
        this.elements.addItem(this.pathBuilder.flush(this.transform, this.styleStack.peek(), this.clipStack.peek().booleanValue()));
        if (canvasShape.getTransform() != null) {
            popTransform();
        }
    }

    @Override
    public void visitStroke(Path2 path2) {
        // Flushing first closes off geometry from the previous shape, so it does not take on this
        // path's transform or style.
        this.elements.addItem(this.pathBuilder.flush(this.transform, this.styleStack.peek(), this.clipStack.peek().booleanValue()));
        if (path2.getTransform() != null) {
            visitMarker(path2.getTransform());
        }
        // The style is pushed after the transform; leaveStroke pops both again after its own
        // flush.
        pushStyle(path2);
    }

    @Override
    public void leaveStroke(Path2 path2) {
        this.elements.addItem(this.pathBuilder.flush(this.transform, this.styleStack.peek(), this.clipStack.peek().booleanValue()));
        if (path2.getTransform() != null) {
            popTransform();
        }
        popStyle();
    }

    @Override
    public void visitGroup(PathFigure pathFigure) {
        // Ends any open figure using the enclosing flag before this figure's own closed flag takes
        // effect.
        this.pathBuilder.finishFigure(this.clipStack.peek().booleanValue());
        this.clipStack.push(Boolean.valueOf(pathFigure.isClosed()));
    }

    @Override
    public void leaveGroup(PathFigure pathFigure) {
        // Finishes this figure with its own closed flag; the flag is only popped afterwards, so
        // the ordering matters.
        this.pathBuilder.finishFigure(this.clipStack.peek().booleanValue());
        this.clipStack.pop();
    }

    @Override
    public void visitPolyline(PolyLineSegment polyLineSegment) {
        // Points are transformed by the current composite matrix, and the Bézier point count is
        // chosen per call, so text-as-lines can use its own value.
        this.pathBuilder.addPolyline(polyLineSegment, this.transform, getBezierPointCount());
    }

    @Override
    public void visitBezier(BezierSegment2 bezierSegment) {
        this.pathBuilder.addBezier(bezierSegment, this.transform, getBezierPointCount());
    }

    @Override
    public void visitClip(TextFragment2 textFragment2) {
        // With text as lines, the text becomes a Path2 and is visited like any stroke, so its pen
        // and fill go through pushStyle; the flag is only set for the duration of that nested
        // walk.
        if (this.options.getTextAsLines()) {
            this.inTextAsLines = true;
            convertText(textFragment2).accept(this);
            this.inTextAsLines = false;
            return;
        }
        this.pathBuilder.addText(textFragment2, this.transform, getBezierPointCount());
    }

    private void initialize(Page2 page2) {
        // Pruning runs on the original children against the page rectangle (0,0)-(width,height),
        // with no matrix, zero pen half-width and removal enabled, before they are moved into the
        // flipping canvas.
        pruneOutOfBounds(page2, new PointF2(0.0f, 0.0f), new PointF2(page2.getWidth(), page2.getHeight()), null, 0.0f, true);
        this.transformStack = new List<>();
        this.clipStack = new ElementStack<>();
        this.styleStack = new ElementStack<>();
        // Bottom entries give peek a value at page level: not closed, a zero-width stroke in the
        // default colour and no fill.
        this.clipStack.push(false);
        this.styleStack.push(new DrawState(new TextStyle(0.0f, Color2.DEFAULT_STROKE_COLOR, null), null));
        // Wrap the page content in a canvas that flips the y axis.
        CanvasShape canvasShape = new CanvasShape();
        // Maps (x, y) to (x, height − y); with height 800, a point at y = 100 ends up at y = 700.
        canvasShape.setTransform(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, page2.getHeight()));
        for (int i = 0; i < page2.getCount(); i++) {
            canvasShape.add(page2.get(i));
        }
        // Children are copied into the canvas before the page is cleared, so the canvas becomes
        // the page's only child.
        page2.clear();
        page2.add(canvasShape);
    }

    private byte getBezierPointCount() {
        // Text drawn as lines uses 4 unless the options ask for text Béziers to be converted;
        // every other case uses the configured count.
        if (this.inTextAsLines && !this.options.getConvertTextBeziers()) {
            return (byte) 4;
        }
        return this.options.getBezierPointCount();
    }

    /**
     * Builds the new style from the current top, so properties the path does not set are inherited
     * from the enclosing shape.
     */
    private void pushStyle(Path2 path2) {
        DrawState current = this.styleStack.peek();
        TextStyle stroke = current.getTextStyle();
        FillColor fill = current.getFill();
        // A solid fill sets both the fill and the stroke colour, keeping the inherited stroke
        // width and dash pattern.
        if (path2 != null && path2.getFill() != null && TypeHelper.isInstance(path2.getFill(), SolidBrush2.class) && ((SolidBrush2) path2.getFill()).getColor() != null) {
            fill = new FillColor(((SolidBrush2) path2.getFill()).getColor());
            stroke = new TextStyle(stroke.getWidth(), ((SolidBrush2) path2.getFill()).getColor(), stroke.getDashPattern());
        }
        // A pen with a coloured brush then overrides the stroke entirely. For example, a red fill
        // with a blue pen of width 2 gives a blue stroke of width 2 and a red fill.
        if (path2 != null && path2.getPen() != null && path2.getPen().getBrush() != null && ((SolidBrush2) path2.getPen().getBrush()).getColor() != null) {
            stroke = new TextStyle(path2.getPen().getWidth(), ((SolidBrush2) path2.getPen().getBrush()).getColor(), path2.getPen().getDashPattern());
        }
        if (path2 != null && path2.getFill() != null && TypeHelper.isInstance(path2.getFill(), SolidBrush2.class) && ((SolidBrush2) path2.getFill()).getColor() != null) {
            fill = new FillColor(((SolidBrush2) path2.getFill()).getColor());
        }
        this.styleStack.push(new DrawState(stroke, fill));
    }

    private void popStyle() {
        this.styleStack.pop();
    }

    private void visitMarker(Matrix2 matrix2) {
        // The new matrix goes last, and the product is rebuilt from the innermost matrix out to
        // the outermost.
        this.transformStack.addItem(matrix2);
        this.transform = new Matrix2();
        for (int size = this.transformStack.size() - 1; size >= 0; size--) {
            this.transform.multiplyOrdered(this.transformStack.get_Item(size), 1);
        }
    }

    private void popTransform() {
        // Drops the innermost matrix and recomputes the product from what remains; with an empty
        // list the result is the identity.
        this.transformStack.removeAt(this.transformStack.size() - 1);
        Matrix2 matrix2 = new Matrix2();
        for (int size = this.transformStack.size() - 1; size >= 0; size--) {
            matrix2.multiplyOrdered(this.transformStack.get_Item(size), 1);
        }
        this.transform = matrix2;
    }

    private static Path2 convertText(TextFragment2 textFragment2) {
        // Glyph outlines, with underline and strikeout paths placed after each glyph when the font
        // style asks for them.
        Path2 glyphPaths = createDecorations(textFragment2);
        Pen2 pen2 = new Pen2(textFragment2.getTextPen().getBrush(), textFragment2.getTextPen().getWidth());
        SolidBrush2 solidBrush2 = null;
        // Only a solid fill is carried over; any other brush leaves the converted text unfilled.
        if (TypeHelper.isInstance(textFragment2.getFill(), SolidBrush2.class)) {
            solidBrush2 = new SolidBrush2(((SolidBrush2) textFragment2.getFill()).getColor());
        }
        Matrix2 matrix2 = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        if (textFragment2.getTransform() != null) {
            // Copies the text matrix so that the position translation below does not alter the
            // fragment's own transform.
            matrix2 = new Matrix2(textFragment2.getTransform().getM11(), textFragment2.getTransform().getM12(), textFragment2.getTransform().getM21(), textFragment2.getTransform().getM22(), textFragment2.getTransform().getOffsetX(), textFragment2.getTransform().getOffsetY());
        }
        if (textFragment2.getPosition() != null) {
            matrix2.translateOrdered(textFragment2.getPosition().getX(), textFragment2.getPosition().getY(), 0);
        }
        Path2 path2 = new Path2();
        path2.setPen(pen2);
        path2.setFill(solidBrush2);
        for (int i = 0; i < glyphPaths.getCount(); i++) {
            Path2 glyph = (Path2) glyphPaths.get(i);
            Matrix2 glyphTransform = glyph.getTransform().deepClone();
            // Dividing by M22 means that, once the y scale is applied, the glyph moves by exactly
            // minus the font size. For example, size 12 with M22 = 0.5 gives a translate of −24,
            // which is −12 after scaling.
            glyphTransform.translate(0.0f, (-textFragment2.getFont().getSize()) / glyphTransform.getM22());
            // The glyph's own matrix is combined with the text matrix, so the points below come
            // out in the fragment's coordinate space.
            glyphTransform.multiplyOrdered(matrix2, 1);
            Path2 converted = new Path2();
            converted.setPen(pen2);
            converted.setFill(solidBrush2);
            for (int j = 0; j < glyph.getCount(); j++) {
                PathFigure pathFigure = (PathFigure) glyph.get(j);
                PathFigure newFigure = new PathFigure();
                // Every rebuilt glyph figure is marked closed, whatever the source figure says.
                newFigure.setClosed(true);
                List list = new List();
                for (int k = 0; k < pathFigure.getCount(); k++) {
                    if (TypeHelper.isInstance(pathFigure.get(k), PolyLineSegment.class)) {
                        // Polyline points are transformed and buffered, so runs of straight
                        // segments merge into one polyline up to the next Bézier.
                        Iterator it = ((PolyLineSegment) pathFigure.get(k)).getPoints().iterator();
                        try {
                            while (it.hasNext()) {
                                list.addItem(fromPoint(glyphTransform.transformPoint(toPoint(Point3D.fromPointF((PointF2) it.next())))));
                            }
                        } finally {
                            if (TypeHelper.isOfType(it, IDisposable.class)) {
                                ((IDisposable) it).dispose();
                            }
                        }
                    }
                    if (TypeHelper.isInstance(pathFigure.get(k), BezierSegment2.class)) {
                        BezierSegment2 bezierSegment2 = (BezierSegment2) pathFigure.get(k);
                        // The Bézier start point ends the current straight run. For example, a
                        // buffer A,B plus start S gives a polyline A-B-S, and a lone S gives no
                        // polyline.
                        list.addItem(fromPoint(glyphTransform.transformPoint(bezierSegment2.getControlPoints().getStartPoint())));
                        if (list.size() > 1) {
                            newFigure.add(new PolyLineSegment(toPoints((Point3D[]) list.toArray(new Point3D[0]))));
                        }
                        list.clear();
                        // The Bézier is emitted from its four transformed control points.
                        list.addItem(fromPoint(glyphTransform.transformPoint(bezierSegment2.getControlPoints().getStartPoint())));
                        list.addItem(fromPoint(glyphTransform.transformPoint(bezierSegment2.getControlPoints().getFirstControlPoint())));
                        list.addItem(fromPoint(glyphTransform.transformPoint(bezierSegment2.getControlPoints().getSecondControlPoint())));
                        list.addItem(fromPoint(glyphTransform.transformPoint(bezierSegment2.getControlPoints().getEndPoint())));
                        newFigure.add(new BezierSegment2(toPoints((Point3D[]) list.toArray(new Point3D[0]))));
                        list.clear();
                        // The buffer restarts at the curve's end point, so a following polyline
                        // joins the curve without a gap.
                        list.addItem(fromPoint(glyphTransform.transformPoint(bezierSegment2.getControlPoints().getEndPoint())));
                    }
                }
                // Flushes the last straight run; a buffer holding only a curve end point yields
                // nothing.
                if (list.size() > 1) {
                    newFigure.add(new PolyLineSegment(toPoints((Point3D[]) list.toArray(new Point3D[0]))));
                }
                converted.add(newFigure);
            }
            path2.add((VisualElement) converted);
        }
        return path2;
    }

    private static Point3D fromPoint(PointF2 pointF2) {
        return new Point3D(pointF2.getX(), pointF2.getY());
    }

    private static PointF2 toPoint(Point3D point3D) {
        return new PointF2((float) point3D.getX(), (float) point3D.getY());
    }

    private static PointF2[] toPoints(Point3D[] point3DArr) {
        PointF2[] pointF2Arr = new PointF2[point3DArr.length];
        for (int i = 0; i < pointF2Arr.length; i++) {
            pointF2Arr[i] = toPoint(point3DArr[i]);
        }
        return pointF2Arr;
    }

    // Builds the glyph paths of the text and adds underline and strikeout lines after each glyph.
    private static Path2 createDecorations(TextFragment2 textFragment2) {
        Path2 glyphs = Path2.createFromText(textFragment2);
        // The number of slots per glyph: one for the glyph, plus one each for strikeout and
        // underline when set.
        int i = 1;
        boolean hasUnderline = false;
        boolean hasStrikeout = false;
        if (hasFlag(textFragment2.getFont().getStyle(), 8)) {
            hasStrikeout = true;
            i = 1 + 1;
        }
        if (hasFlag(textFragment2.getFont().getStyle(), 4)) {
            hasUnderline = true;
            i++;
        }
        // Slots are filled by index, so any index whose glyph is not a Path2 leaves its slots
        // null.
        Path2[] path2Arr = new Path2[i * glyphs.getCount()];
        float previousOffset = -1.0f;
        // Walks from the last glyph backwards, so each glyph's decoration length can use the
        // offset of the glyph after it.
        for (int index = glyphs.getCount() - 1; index >= 0; index--) {
            if (TypeHelper.isInstance(glyphs.get(index), Path2.class)) {
                Path2 path2 = (Path2) glyphs.get(index);
                path2Arr[index * i] = path2;
                if (hasStrikeout || hasUnderline) {
                    float offset = 0.0f;
                    if (path2.getTransform() != null) {
                        float scaleX = path2.getTransform().getM11();
                        // The x offset divided by the x scale gives the glyph's start in unscaled
                        // units; with no transform, or a zero scale, it counts as 0.
                        offset = scaleX != 0.0f ? path2.getTransform().getOffsetX() / scaleX : 0.0f;
                    }
                    // The last glyph draws its line up to its own rightmost point; any other glyph
                    // draws up to the next glyph's start. For example, offsets 0, 500 and 1100
                    // give lengths 500, 600 and the last glyph's max x.
                    float halfExtent = previousOffset == -1.0f ? getMaxX(path2) : previousOffset - offset;
                    previousOffset = offset;
                    int slot = 0;
                    FontDescriptor metrics = textFragment2.getFont().getDescriptor();
                    if (hasUnderline) {
                        // The underline takes the slot right after the glyph. For example, with
                        // both decorations and i = 3, glyph 2 sits at index 6, its underline at 7
                        // and its strikeout at 8.
                        slot = 0 + 1;
                        path2Arr[(index * i) + slot] = createDecoration(path2, metrics.getUnitsPerEm(), metrics.getUnderlinePosition(), metrics.getUnderlineThickness(), halfExtent);
                    }
                    if (hasStrikeout) {
                        // Strikeout goes in slot 1 when there is no underline, otherwise in slot
                        // 2.
                        int nextSlot = slot + 1;
                        path2Arr[(index * i) + nextSlot] = createDecoration(path2, metrics.getUnitsPerEm(), metrics.getStrikeoutPosition(), metrics.getStrikeoutSize(), halfExtent);
                    }
                }
            }
        }
        Path2 result = new Path2();
        result.addAll(path2Arr);
        return result;
    }

    private static float getMaxX(Path2 path2) {
        // Returns −Float.MAX_VALUE when the path has no Bézier or polyline points. For Béziers it
        // uses the control points, not the points on the curve.
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < path2.getCount(); i++) {
            if (TypeHelper.isInstance(path2.get(i), PathFigure.class)) {
                PathFigure pathFigure = (PathFigure) path2.get(i);
                for (int j = 0; j < pathFigure.getCount(); j++) {
                    if (TypeHelper.isInstance(pathFigure.get(j), BezierSegment2.class)) {
                        BezierSegment2 bezierSegment2 = (BezierSegment2) pathFigure.get(j);
                        if (bezierSegment2.getControlPoints().getStartPoint().getX() > max) {
                            max = bezierSegment2.getControlPoints().getStartPoint().getX();
                        }
                        if (bezierSegment2.getControlPoints().getFirstControlPoint().getX() > max) {
                            max = bezierSegment2.getControlPoints().getFirstControlPoint().getX();
                        }
                        if (bezierSegment2.getControlPoints().getSecondControlPoint().getX() > max) {
                            max = bezierSegment2.getControlPoints().getSecondControlPoint().getX();
                        }
                        if (bezierSegment2.getControlPoints().getEndPoint().getX() > max) {
                            max = bezierSegment2.getControlPoints().getEndPoint().getX();
                        }
                    }
                    if (TypeHelper.isInstance(pathFigure.get(j), PolyLineSegment.class)) {
                        Iterator it = ((PolyLineSegment) pathFigure.get(j)).getPoints().iterator();
                        try {
                            while (it.hasNext()) {
                                PointF2 pointF2 = (PointF2) it.next();
                                if (pointF2.getX() > max) {
                                    max = pointF2.getX();
                                }
                            }
                        } finally {
                            if (TypeHelper.isOfType(it, IDisposable.class)) {
                                ((IDisposable) it).dispose();
                            }
                        }
                    }
                }
            }
        }
        return max;
    }

    private static boolean hasFlag(long value, long flag) {
        // True only when every bit of flag is set in value.
        return (value & flag) == flag;
    }

    private static Path2 createDecoration(Path2 path2, float unitsPerEm, int position, int thickness, float length) {
        Path2 path22 = new Path2();
        SolidBrush2 solidBrush2 = new SolidBrush2(Color2.DECORATION_COLOR);
        path22.setPen(new Pen2(solidBrush2));
        // Font units are scaled to a 1024-unit em and rounded. For example, thickness 50 at 2048
        // units per em gives 51200 / 2048 = 25.
        path22.getPen().setWidth((float) MathHelper.round((thickness * 1024) / unitsPerEm));
        path22.setTransform(path2.getTransform().deepClone());
        // Shifts the line by the scaled position in the glyph's space. For example, position −100
        // at 2048 units per em gives −50, so the line moves by +50 in y.
        path22.getTransform().translateOrdered(0.0f, -MathHelper.round((position * 1024) / unitsPerEm), 0);
        PathFigure pathFigure = new PathFigure();
        // A horizontal segment from the glyph origin, whose length comes from createDecorations.
        pathFigure.add(new PolyLineSegment(new PointF2[]{new PointF2(0.0f, 0.0f), new PointF2(length, 0.0f)}));
        path22.add(pathFigure);
        return path22;
    }

    // Removes children lying outside the clip bounds; returns true when nothing visible remains.
    private static boolean pruneOutOfBounds(VisualElement visualElement, PointF2 pointF2, PointF2 pointF22, Matrix2 matrix2, float halfWidth, boolean removeHidden) {
        // Only composite nodes are pruned; any other element returns false and is never removed
        // here.
        CompositeNode2 asType = TypeHelper.asType(visualElement, CompositeNode2.class);
        if (asType != null) {
            // The inherited matrix combined with this node's own transform, if it has one; used
            // for both its clip and its children.
            Matrix2 transform = combineTransform(visualElement, matrix2);
            PointF2 clipMin = pointF2.deepClone();
            PointF2 clipMax = pointF22.deepClone();
            PointF2[] pointF2Arr3 = {clipMin};
            PointF2[] pointF2Arr4 = {clipMax};
            // Narrows the inherited clip rectangle to this node's own clip, if it has one.
            updateBounds(visualElement, pointF2.deepClone(), pointF22.deepClone(), transform, pointF2Arr3, pointF2Arr4);
            pointF2Arr3[0].copyTo(clipMin);
            pointF2Arr4[0].copyTo(clipMax);
            // Filled paths switch removal off for everything below them.
            boolean resolveFlag = resolveFlag(visualElement, removeHidden);
            float halfExtent = getHalfExtent(visualElement, halfWidth);
            // The pen half-width becomes a tolerance in transformed units, using the larger
            // absolute diagonal scale. For example, pen width 4 with M11 = 2 gives a margin of 4.
            float scaleByTransform = scaleByTransform(halfExtent, transform);
            boolean anyVisible = false;
            for (int i = 0; i < asType.getCount(); i++) {
                boolean remove = false;
                if (TypeHelper.isInstance(asType.get(i), CompositeNode2.class)) {
                    CompositeNode2 compositeNode2 = (CompositeNode2) asType.get(i);
                    // A child group counts as visible if anything inside it survived. It is
                    // removed only when removal is allowed and it still has children, so empty
                    // groups are kept.
                    if (!pruneOutOfBounds(compositeNode2, clipMin.deepClone(), clipMax.deepClone(), transform, halfExtent, resolveFlag)) {
                        anyVisible = true;
                    } else if (resolveFlag && compositeNode2.getCount() > 0) {
                        remove = true;
                    }
                } else {
                    // Hidden-colour text and text with empty bounds are skipped: they neither make
                    // the node visible nor get removed.
                    if (TypeHelper.isInstance(asType.get(i), TextFragment2.class)
                            && (Color2.areEqual(((TextFragment2) asType.get(i)).getColor(), Color2.HIDDEN_TEXT_COLOR) || ((TextFragment2) asType.get(i)).getBounds().isEmpty())) {
                        continue;
                    }
                    PointF2 childMin = new PointF2(Float.MAX_VALUE, Float.MAX_VALUE);
                    PointF2 childMax = new PointF2(-Float.MAX_VALUE, -Float.MAX_VALUE);
                    PointF2[] pointF2Arr5 = {childMin};
                    PointF2[] pointF2Arr6 = {childMax};
                    computeBounds(asType.get(i), pointF2Arr5, pointF2Arr6, transform);
                    pointF2Arr5[0].copyTo(childMin);
                    pointF2Arr6[0].copyTo(childMax);
                    // A bounding-box overlap test widened by the margin on every side. For
                    // example, a child ending at x = −3 against a clip starting at 0 with margin 4
                    // still counts as visible.
                    if (!(childMax.getX() < clipMin.getX() - scaleByTransform) && !(childMin.getX() > clipMax.getX() + scaleByTransform) && !(childMin.getY() > clipMax.getY() + scaleByTransform)
                            && !(childMax.getY() < clipMin.getY() - scaleByTransform)) {
                        anyVisible = true;
                    } else if (resolveFlag) {
                        remove = true;
                    }
                }
                // Stepping i back after removal makes the loop look again at the element that
                // moved into this index.
                if (remove) {
                    asType.remove(asType.get(i));
                    i--;
                }
            }
            return !anyVisible;
        }
        return false;
    }

    private static Matrix2 combineTransform(VisualElement visualElement, Matrix2 matrix2) {
        // A null inherited matrix stands for the identity. When there is no own transform, the
        // inherited matrix itself is returned, not a copy.
        Matrix2 matrix22 = matrix2 == null ? new Matrix2() : matrix2;
        if (TypeHelper.isInstance(visualElement, TransformedElement.class)) {
            TransformedElement transformedElement = (TransformedElement) visualElement;
            if (transformedElement.getTransform() != null) {
                Matrix2 combined = matrix22.deepClone();
                combined.multiply(transformedElement.getTransform());
                return combined;
            }
        }
        return matrix22;
    }

    private static void updateBounds(VisualElement visualElement, PointF2 pointF2, PointF2 pointF22, Matrix2 matrix2, PointF2[] pointF2Arr, PointF2[] pointF2Arr2) {
        if (TypeHelper.isInstance(visualElement, TransformedElement.class)) {
            TransformedElement transformedElement = (TransformedElement) visualElement;
            if (transformedElement.getClip() != null) {
                PointF2 clipMin = new PointF2(Float.MAX_VALUE, Float.MAX_VALUE);
                PointF2 clipMax = new PointF2(-Float.MAX_VALUE, -Float.MAX_VALUE);
                PointF2[] pointF2Arr3 = {clipMin};
                PointF2[] pointF2Arr4 = {clipMax};
                computeBounds(transformedElement.getClip(), pointF2Arr3, pointF2Arr4, matrix2);
                pointF2Arr3[0].copyTo(clipMin);
                pointF2Arr4[0].copyTo(clipMax);
                // Intersects the two rectangles by taking the larger minimum and the smaller
                // maximum on each axis.
                float max = Math.max(clipMin.getX(), pointF2.getX());
                float max1 = Math.max(clipMin.getY(), pointF2.getY());
                float min = Math.min(clipMax.getX(), pointF22.getX());
                float min1 = Math.min(clipMax.getY(), pointF22.getY());
                pointF2Arr[0] = new PointF2(max, max1);
                pointF2Arr2[0] = new PointF2(min, min1);
                return;
            }
        }
        // Without a clip, the incoming rectangle passes through unchanged.
        pointF2.copyTo(pointF2Arr[0]);
        pointF22.copyTo(pointF2Arr2[0]);
    }

    private static void computeBounds(VisualElement visualElement, PointF2[] pointF2Arr, PointF2[] pointF2Arr2, Matrix2 matrix2) {
        // Composite bounds are the union of the children's bounds, limited by the node's own clip
        // and then merged into the caller's running minimum and maximum.
        if (TypeHelper.isInstance(visualElement, CompositeNode2.class)) {
            Matrix2 matrix22 = matrix2;
            if (TypeHelper.isInstance(visualElement, TransformedElement.class)) {
                TransformedElement transformedElement = (TransformedElement) visualElement;
                // The parent and own transforms are combined only when both exist; otherwise
                // whichever one is non-null is used, which may be null.
                if (matrix2 != null && transformedElement.getTransform() != null) {
                    Matrix2 combined = matrix2.deepClone();
                    combined.multiply(transformedElement.getTransform());
                    matrix22 = combined;
                } else {
                    matrix22 = matrix2 != null ? matrix2 : transformedElement.getTransform();
                }
            }
            // Sentinel extremes, so that the first child point sets both corners; a node with no
            // children leaves the caller's bounds unchanged.
            PointF2 pointF2 = new PointF2(Float.MAX_VALUE, Float.MAX_VALUE);
            PointF2 pointF22 = new PointF2(-Float.MAX_VALUE, -Float.MAX_VALUE);
            CompositeNode2 compositeNode2 = (CompositeNode2) visualElement;
            for (int i = 0; i < compositeNode2.getCount(); i++) {
                VisualElement child = compositeNode2.get(i);
                PointF2[] minRef = {pointF2};
                PointF2[] maxRef = {pointF22};
                computeBounds(child, minRef, maxRef, matrix22);
                minRef[0].copyTo(pointF2);
                maxRef[0].copyTo(pointF22);
            }
            PointF2 clippedMin = new PointF2();
            PointF2 clippedMax = new PointF2();
            PointF2[] pointF2Arr3 = {clippedMin};
            PointF2[] pointF2Arr4 = {clippedMax};
            // Intersecting the union with the node's clip keeps content hidden by the clip from
            // enlarging the bounds.
            updateBounds(visualElement, pointF2.deepClone(), pointF22.deepClone(), matrix22, pointF2Arr3, pointF2Arr4);
            pointF2Arr3[0].copyTo(clippedMin);
            pointF2Arr4[0].copyTo(clippedMax);
            pointF2Arr[0].setX(MathUtils.min(pointF2Arr[0].getX(), clippedMin.getX()));
            pointF2Arr[0].setY(MathUtils.min(pointF2Arr[0].getY(), clippedMin.getY()));
            pointF2Arr2[0].setX(MathUtils.max(pointF2Arr2[0].getX(), clippedMax.getX()));
            pointF2Arr2[0].setY(MathUtils.max(pointF2Arr2[0].getY(), clippedMax.getY()));
            return;
        }
        // Leaf elements with no matrix are measured in their own coordinates.
        Matrix2 matrix23 = matrix2 == null ? new Matrix2() : matrix2;
        PointF2[] pointF2Arr5 = null;
        if (TypeHelper.isInstance(visualElement, PolyLineSegment.class)) {
            pointF2Arr5 = ((PolyLineSegment) visualElement).getPoints().toArray(new PointF2[0]);
        } else if (TypeHelper.isInstance(visualElement, BezierSegment2.class)) {
            BezierSegment2 bezierSegment2 = (BezierSegment2) visualElement;
            // Béziers are measured by their four control points, whose box contains the curve.
            pointF2Arr5 = new PointF2[4];
            ControlPoints controlPoints = bezierSegment2.getControlPoints();
            pointF2Arr5[0] = controlPoints.getStartPoint();
            pointF2Arr5[1] = controlPoints.getFirstControlPoint();
            pointF2Arr5[2] = controlPoints.getSecondControlPoint();
            pointF2Arr5[3] = controlPoints.getEndPoint();
        } else if (TypeHelper.isInstance(visualElement, RasterImage2.class)) {
            RasterImage2 rasterImage2 = (RasterImage2) visualElement;
            pointF2Arr5 = new PointF2[2];
            pointF2Arr5[0] = new PointF2(rasterImage2.getLocation().getX(), rasterImage2.getLocation().getY());
            // An image contributes the corners at its location and at location plus size.
            pointF2Arr5[1] = new PointF2(rasterImage2.getLocation().getX() + rasterImage2.getSize().getX(), rasterImage2.getLocation().getY() + rasterImage2.getSize().getY());
        } else if (TypeHelper.isInstance(visualElement, TextFragment2.class)) {
            TextFragment2 textFragment2 = (TextFragment2) visualElement;
            // The text's own transform is applied after the context matrix, on a copy, so the
            // shared matrix is left unchanged.
            if (textFragment2.getTransform() != null) {
                matrix23 = matrix23.deepClone();
                matrix23.multiply(textFragment2.getTransform());
            }
            pointF2Arr5 = new PointF2[2];
            pointF2Arr5[0] = new PointF2(textFragment2.getBounds().getLeft(), textFragment2.getBounds().getTop());
            pointF2Arr5[1] = new PointF2(textFragment2.getBounds().getLeft() + textFragment2.getBounds().getWidth(), textFragment2.getBounds().getTop() + textFragment2.getBounds().getHeight());
        }
        // Element types not handled above add nothing to the bounds.
        if (pointF2Arr5 != null) {
            for (PointF2 pointF22 : pointF2Arr5) {
                PointF2 transformed = matrix23.transformPoint(pointF22);
                pointF2Arr[0].setX(MathUtils.min(pointF2Arr[0].getX(), transformed.getX()));
                pointF2Arr[0].setY(MathUtils.min(pointF2Arr[0].getY(), transformed.getY()));
                pointF2Arr2[0].setX(MathUtils.max(pointF2Arr2[0].getX(), transformed.getX()));
                pointF2Arr2[0].setY(MathUtils.max(pointF2Arr2[0].getY(), transformed.getY()));
            }
        }
    }

    private static boolean resolveFlag(VisualElement visualElement, boolean removeHidden) {
        if (TypeHelper.isInstance(visualElement, Path2.class)) {
            // A path with a fill is never removed, nor is anything below it; otherwise the
            // inherited setting applies.
            return ((Path2) visualElement).getFill() == null && removeHidden;
        }
        return removeHidden;
    }

    private static float scaleByTransform(float value, Matrix2 matrix2) {
        // Only the diagonal terms count, so rotation or shear terms have no effect on the margin.
        return value * Math.max(MathUtils.abs(matrix2.getM11()), MathUtils.abs(matrix2.getM22()));
    }

    private static float getHalfExtent(VisualElement visualElement, float defaultValue) {
        if (TypeHelper.isInstance(visualElement, Path2.class)) {
            Path2 path2 = (Path2) visualElement;
            // A path with a pen sets the half-width for its subtree; otherwise the inherited value
            // is passed down.
            return path2.getPen() != null ? path2.getPen().getWidth() / 2.0f : defaultValue;
        }
        return defaultValue;
    }
}
