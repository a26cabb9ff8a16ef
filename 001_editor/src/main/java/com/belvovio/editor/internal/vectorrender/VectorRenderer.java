/*
 * Builds a content tree of vector elements from OpenDocument shapes by appending groups, arcs,
 * strokes and laid-out text under the current contentRoot. The setters keep the ODF pen, brush,
 * font and text colour, and the getters convert them to drawing objects on each call. Text needs a
 * fixed call order: beginTextBlock opens a group and a TextLayout2, then startTextLine, addText
 * and endTextLine fill lines. finishTextBlock then emits the fragments with savedTransform
 * applied, closes the group with a matrix from transform, and resets both transforms and the
 * layout. TextLayout2 wraps words and aligns the block, and TextLine shifts, centres or justifies
 * its runs.
 */
package com.belvovio.editor.internal.vectorrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdTransformInfo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdBrush;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.font.OdFont;
import com.belvovio.editor.internal.fileformats.opendocument.objects.pen.OdPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.drawing.ArcAngleCalculator;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.c.a.i.internal.content.ContentTree;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.DrawingConverter;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.layout.TransformBase;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class VectorRenderer extends VectorCanvas {
    private final RectangleF bounds = new RectangleF();
    /**
     * Applied to the text fragments in finishTextBlock, then replaced by a fresh instance.
     */
    private OdTransformInfo savedTransform;
    /**
     * Non-null only between beginTextBlock and finishTextBlock; startTextLine, addText and
     * endTextLine dereference it, so calling them outside a block throws NullPointerException.
     */
    private TextLayout2 layout;
    private OdPen pen;
    private OdBrush brush;
    private OdFont font;
    private Color2 textStyle;

    // Out parameters of the arc angle calculation.
    private final float[] shiftX = new float[1];
    private final float[] shiftY = new float[1];

    private int depth;

    /**
     * Replaced by the argument of beginTextBlock and turned into the group's matrix in
     * finishTextBlock.
     */
    private OdTransformInfo transform;

    public VectorRenderer(VectorRasterizationOptions options) {
        super(new ContentTree(), options);
        transform = new OdTransformInfo();
        savedTransform = new OdTransformInfo();
        graphicsState = new GraphicsState(null);
    }

    /**
     * Returns the live transform object, so changes made by the caller reach the matrix that
     * finishTextBlock builds.
     */
    public OdTransformInfo reparentContent() {
        return transform;
    }

    public OdTransformInfo getSavedTransform() {
        return savedTransform;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }


    /**
     * The new group becomes contentRoot, so later elements nest inside it until addElement steps
     * back out.
     */
    public void beginGroup() {
        CanvasShape shape = new CanvasShape();
        contentRoot.addChild(shape);
        contentRoot = shape;
    }

    /**
     * Closes a group: the matrix goes to the root's current element if there is one, otherwise to
     * the root itself. The root then steps up to its parent only when that parent is a CanvasShape
     * other than pageRoot. A group opened directly under the page therefore stays the target for
     * later content.
     */
    public void addElement(Matrix2 matrix2) {
        if(contentRoot.getCurrent() == null)
            contentRoot.addElement(matrix2);
        else
            contentRoot.getCurrent().addElement(matrix2);

        CanvasShape parent = TypeHelper.as(contentRoot.getParent(), CanvasShape.class);
        if (parent != null && parent != pageRoot) {
            contentRoot = parent;
        }
    }

    /**
     * Draws into the open path when one is open, otherwise into a new figure.
     */
    public final void addStroke(Rectangle rect, PointF cur, PointF start) {
        PathFigure pathFigure = null;
        if (pathOpen)
        {
            ensurePath();
            pathFigure = currentPath;
        }
        else
            pathFigure = new PathFigure();

        // When cur and start differ, only the arc from cur to start is added, with the angles
        // computed into shiftX and shiftY. When they coincide, the full ellipse of rect is added
        // and the figure is passed to addPath.
        if (PointF.op_Inequality(cur, start))
        {
            // The out arrays are shared fields reused by every arc method, so they are reset
            // before each calculation.
            shiftX[0] = 0.0f;
            shiftY[0] = 0.0f;
            ArcAngleCalculator.calculateArcAngles(RectangleF.to_RectangleF(rect), cur, start,
                    getGraphicsState().getSweepFlag(), shiftX, shiftY);
            pathFigure.addCurves(new TransformBase(RectangleF2.fromRectangle(GeometryConverter.toDoubleRectangle(rect)), shiftX[0], shiftY[0]));
        }
        else
        {
            pathFigure.addCurves(new TransformBase(RectangleF2.fromRectangle(GeometryConverter.toDoubleRectangle(rect))));
            addPath(pathFigure);
        }
    }

    /**
     * Adds an ellipse arc whose box starts at the current point and reaches the target. For
     * current (10,10) and target (30,40), rx=20 and ry=30, so the box is (10,-20) with size 40x60
     * and its centre is (30,10). That puts current at the left end and the target at the bottom.
     * rx and ry keep their sign, so a target to the left or above gives a negative width or
     * height.
     */
    public void addArcCentered(PointF pointF) {
        PointF current = getGraphicsState().getCurrentPoint();

        float rx = pointF.getX() - current.getX();
        float ry = pointF.getY() - current.getY();

        Rectangle bounds = new Rectangle();
        bounds.setLocation(Point.round(new PointF(current.getX(), current.getY() - ry)));
        bounds.setSize(Size.round(new SizeF(rx * 2, ry * 2)));

        // Sweep is 1 when both coordinates change in the same direction and 2 otherwise, including
        // when either difference is zero.
        int sweep = (current.getX() > pointF.getX() && current.getY() > pointF.getY())
                || (current.getX() < pointF.getX() && current.getY() < pointF.getY()) ? 1 : 2;

        shiftX[0] = 0.0f;
        shiftY[0] = 0.0f;
        ArcAngleCalculator.calculateArcAngles(RectangleF.to_RectangleF(bounds), Point.to_PointF(Point.round(current)), Point.to_PointF(Point.round(pointF)), sweep, shiftX, shiftY);

        addArcAroundCenter(RectangleF.to_RectangleF(bounds), shiftX[0], shiftY[0]);
        // The target becomes the current point, so consecutive arcs chain end to start.
        getGraphicsState().setCurrentPoint(pointF);
    }

    /**
     * Mirrors addArcCentered with the box shifted left by rx. For current (10,10) and target
     * (30,40), the box is (-10,10) with size 40x60 and its centre is (10,40), so current is the
     * top point and the target the right end. The sweep choice is the reverse of addArcCentered.
     * The box is rounded only for the angle calculation, and the unrounded box is passed to
     * addArcAroundCenter.
     */
    public void addArcAtEnd(PointF pointF) {
        PointF current = getGraphicsState().getCurrentPoint();

        float rx = pointF.getX() - current.getX();
        float ry = pointF.getY() - current.getY();

        RectangleF bounds = new RectangleF();
        bounds.setLocation(new PointF(current.getX() - rx, current.getY()));
        bounds.setSize(new SizeF(rx * 2, ry * 2));

        int sweep = (current.getX() > pointF.getX() && current.getY() > pointF.getY())
                || (current.getX() < pointF.getX() && current.getY() < pointF.getY()) ? 2 : 1;

        shiftX[0] = 0.0f;
        shiftY[0] = 0.0f;
        ArcAngleCalculator.calculateArcAngles(RectangleF.to_RectangleF(Rectangle.round(bounds)), Point.to_PointF(Point.round(current))
                , Point.to_PointF(Point.round(pointF)), sweep, shiftX, shiftY);

        addArcAroundCenter(bounds, shiftX[0], shiftY[0]);
        getGraphicsState().setCurrentPoint(pointF);
    }

    /**
     * Stores the caller's transform object itself and copies frame into bounds, which getClipBrush
     * uses while the block is open.
     */
    public final void beginTextBlock(RectangleF frame, RectangleF blockFrame, int layoutFlags, OdTransformInfo transform) {
        this.transform = transform;
        beginGroup();
        frame.CloneTo(bounds);
        layout = new TextLayout2(frame, blockFrame, layoutFlags);
    }

    public final void startTextLine(PointF start, float indent, int alignFlags) {
        layout.beginLine(start, indent, alignFlags);
    }

    /**
     * getCursor first aligns the pending lines, so the current point ends where the aligned text
     * ends.
     */
    public void endTextLine() {
        getGraphicsState().setCurrentPoint(layout.getCursor());
    }

    /**
     * bounds is emptied first, so getClipBrush no longer sees the text frame after the block.
     */
    public void finishTextBlock() {
        RectangleF.getEmpty().CloneTo(bounds);

        // takeRecords applies vertical alignment and empties the layout's line list.
        Path2 records = layout.takeRecords();
        Matrix2 m = new Matrix2();
        DrawingConverter.applyTransform(savedTransform, m);

        records.applyTransform(m);

        addWithFill(records);

        m = new Matrix2();
        DrawingConverter.applyTransform(transform, m);
        // Closes the group opened by beginTextBlock, following the step-out rule in addElement.
        addElement(m);

        // Fresh transforms mean the next block does not inherit this block's placement; a caller
        // holding the old object from reparentContent no longer affects anything.
        savedTransform = new OdTransformInfo();
        transform = new OdTransformInfo();

        layout = null;
    }

    public final void addText(String text, FontInfo2 fontInfo, int textColor, int lineHeightPercent, float dx, boolean useLineBreaks) {
        // Text passes through applyTextReplacements before it is measured and laid out.
        text = applyTextReplacements(text);
        layout.addText(text, fontInfo, textColor, lineHeightPercent, dx, useLineBreaks);
    }

    /**
     * Transforms the fill and outline brushes of the pending operations by the current matrix,
     * adds them to the tree, then clears them. A flush is needed for each batch, because a second
     * call with nothing pending dereferences null.
     */
    @Override
    protected void flushOperations() {
        if (pendingOperations.getFillBrush() != null)
            GeometryConverter.applyTransform(pendingOperations.getFillBrush(), getGraphicsState().getMatrix());
        if (pendingOperations.getOutlineBrush() != null)
            GeometryConverter.applyTransform(pendingOperations.getOutlineBrush(), getGraphicsState().getMatrix());
        addWithFill(pendingOperations);

        pendingOperations = null;
    }

    /**
     * This getter and getOutlineBrush both convert the pen, producing a new Pen2 on each call.
     */
    @Override
    public Pen2 getFillBrush() {
        return DrawingConverter.convertPen(pen);
    }

    @Override
    public Pen2 getOutlineBrush() {
        return DrawingConverter.convertPen(pen);
    }

    /**
     * The brush is converted against bounds, which holds the text frame only between
     * beginTextBlock and finishTextBlock.
     */
    @Override
    public Brush2 getClipBrush() {
        return DrawingConverter.convertBrush(brush, bounds);
    }

    @Override
    public FontInfo2 getFont() {
        return DrawingConverter.convertFont(font);
    }

    @Override
    public Brush2 getTextBrush() {
        return new SolidBrush2(textStyle);
    }

    public final void setPen(OdPen pen) {
        this.pen = pen;
    }

    public final void setBrush(OdBrush brush) {
        this.brush = brush;
    }

    public final void setFont(OdFont font) {
        this.font = font;
    }

    public final void setTextStyle(Color2 textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * The cast requires the path to also be a VisualElement.
     */
    private void addWithFill(Path2 path) {
        contentRoot.addChild((VisualElement) path);
    }

    /**
     * Copies the pen, brush and font references but not textStyle.
     */
    public final void copyStylesFrom(VectorRenderer template) {
        pen = template.pen;
        brush = template.brush;
        font = template.font;
    }

    /**
     * Lays out text runs into lines inside a block frame. It wraps at split points, tracks a
     * cursor and lineWidth, and applies horizontal alignment per line and vertical alignment per
     * block.
     */
    private static class TextLayout2 {
        private final List<TextLine> lines;
        private TextLine currentLine;
        private int lineWidth;
        private final PointF cursor;
        private int alignFlags;
        private final int layoutFlags;
        private final RectangleF bounds;
        private final RectangleF frame;
        /**
         * Index of the line opened by beginLine; layoutPendingLines aligns from here to the end,
         * which covers that line and any lines wrapping added after it.
         */
        private int firstLine;
        /**
         * Applied only to the first run of the line started by beginLine, then cleared.
         */
        private float pendingIndent;

        public TextLayout2(RectangleF frame, RectangleF blockFrame, int flags) {
            lines = new List<>();
            cursor = new PointF();
            pendingIndent = 0;
            bounds = new RectangleF();
            this.frame = new RectangleF();
            // bounds starts as blockFrame; frame is kept so addText can fall back to it when text
            // is too tall.
            blockFrame.CloneTo(bounds);
            frame.CloneTo(this.frame);
            layoutFlags = flags;
        }

        public final void beginLine(PointF start, float indent, int alignFlags) {
            start.CloneTo(cursor);
            this.alignFlags = alignFlags;
            // lineWidth starts at the indent truncated to int, so the indent counts against the
            // wrapping width.
            lineWidth = TypeHelper.toInt(indent);
            pendingIndent = indent;
            currentLine = new TextLine();
            lines.addItem(currentLine);
            firstLine = lines.size() - 1;
        }

        public final void addText(String text, FontInfo2 fontInfo, int textColor, int lineHeightPercent, float dx, boolean useLineBreaks) {
            // A percentage of 150 gives a factor of 1.5, so a measured height of 20 becomes 30.
            double lineBreakFactor = lineHeightPercent / 100.0;
            Color2 fillBrush = new Color2(textColor);
            Color2 outlineBrush = (fontInfo.getFlags() & 4) != 0 ? fillBrush : Color2.DEFAULT_COLOR;

            // The lookbehind splits after each listed character and leaves it at the end of its
            // chunk: "a-b c" gives "a-", "b " and "c".
            for (String chunk : Regex.split(text, "(?<=[+\\-/_()|\\.,:*?!% ])")) {
                if (chunk != null) {
                    // scale the measured height by the line height percentage
                    SizeF size = GeometryConverter.toSizeF(fontInfo.measure(chunk).getSize()).Clone();
                    size.setHeight(TypeHelper.toInt(MathUtils.round(lineBreakFactor * size.getHeight())));
                    if (size.getHeight() > this.bounds.getHeight()) {
                        // too tall for the block: restore the frame and use the font's line height
                        this.frame.CloneTo(this.bounds);
                        // A font line height of 40 gives round(30.0075) = 30.
                        size.setHeight(TypeHelper.toInt(MathUtils.round(fontInfo.getLineHeight() / 1.333F)));
                    }

                    // start a new line when the chunk does not fit into the remaining width
                    if (useLineBreaks && size.getWidth() + lineWidth > MathUtils.round(bounds.getWidth()) && lineWidth != 0) {
                        currentLine = new TextLine();
                        lines.addItem(currentLine);
                        lineWidth = 0;
                    }

                    // The first run of a line moves the cursor down by that chunk's height and
                    // back to the left edge plus dx and any pending indent.
                    if (currentLine.runs.size() == 0) {
                        cursor.setY((cursor.getY() + size.getHeight()));
                        cursor.setX(((bounds.getX() + dx) + pendingIndent));
                        pendingIndent = 0;
                    }

                    TextFragment2 fragment = new TextFragment2(fontInfo, fillBrush, outlineBrush, GeometryConverter.toFloatPoint(cursor), chunk,
                            GeometryConverter.toFloatSize(size), 0.0f);
                    currentLine.runs.addItem(fragment);
                    // Width and cursor advance both truncate to int, so fractional widths are
                    // dropped per chunk.
                    lineWidth += (TypeHelper.toInt(size.getWidth()));
                    cursor.setX((cursor.getX() + (int) size.getWidth()));
                }
            }
        }

        /**
         * Runs horizontal alignment on the pending lines before returning the cursor.
         */
        public PointF getCursor() {
            layoutPendingLines();
            return cursor;
        }

        /**
         * Returns an empty path when no lines exist. Otherwise it applies vertical alignment,
         * flattens every run in line order into one Path2 and empties the line list, so a second
         * call returns an empty path.
         */
        public Path2 takeRecords() {
            Path2 path = new Path2();
            if (lines.size() == 0)
                return path;

            applyBlockAlignment();

            Iterator linesIter = this.lines.iterator();
            try {
                while (linesIter.hasNext()) {
                    TextLine line = (TextLine) linesIter.next();

                    Iterator runsIter = line.runs.iterator();
                    try {
                        while (runsIter.hasNext()) {
                            TextFragment2 item = (TextFragment2) runsIter.next();

                            path.addChild((VisualElement) item);

                        }
                    } finally {
                        if (TypeHelper.isInstance(runsIter, IDisposable.class))
                            ((IDisposable) runsIter).dispose();
                    }
                }
            } finally {
                if (TypeHelper.isInstance(linesIter, IDisposable.class))
                    ((IDisposable) linesIter).dispose();
            }
            lines.clear();

            return path;
        }

        private void layoutPendingLines() {
            for (int i = firstLine, n = lines.size(); i < n; i++) {
                alignLine(lines.get_Item(i));
            }
        }


        /**
         * Flag 2 (centre) wins over 4 (justify), which wins over 1 (right); with none set, the
         * line keeps its left-aligned layout. Justify skips the last line of the list, and so
         * skips a single-line block.
         */
        private void alignLine(TextLine line) {
            if ((alignFlags & 2) == 2) {
                line.alignCenter(bounds.getWidth());
            } else if ((alignFlags & 4) == 4) {
                List lines = this.lines;
                if (lines.size() > 1 && lines.get_Item(lines.size() - 1) != line) {
                    line.justify(bounds.getWidth());
                }
            } else if ((alignFlags & 1) == 1) {
                line.alignRight(bounds.getWidth());
            }
        }

        /**
         * Flag 16 (vertical centre) wins over 8 (bottom); with neither set, lines stay where they
         * were laid out.
         */
        private void applyBlockAlignment() {
            if ((layoutFlags & 16) == 16) {
                centerVertically();
            } else if ((layoutFlags & 8) == 8) {
                alignBottom();
            }
        }

        private void centerVertically() {
            // Free space is the block height minus the height used from its top: height 100, top 0
            // and cursor Y 60 leave 40, so lines move down 20.
            float remaining = bounds.getHeight() - (cursor.getY() - bounds.getTop());
            float originOffset = remaining / 2.0F;
            Iterator linesIter = this.lines.iterator();
            try {
                while (linesIter.hasNext()) {
                    TextLine line = (TextLine) linesIter.next();
                    line.translate(0.0F, originOffset);
                }
            } finally {
                if (TypeHelper.isInstance(linesIter, IDisposable.class)) {
                    ((IDisposable) linesIter).dispose();
                }
            }
        }

        private void alignBottom() {
            // Uses cursor Y directly: height 100 and cursor Y 60 move every line down 40.
            float originOffset = bounds.getHeight() - cursor.getY();

            Iterator linesIter = this.lines.iterator();
            try {
                while (linesIter.hasNext()) {
                    TextLine line = (TextLine) linesIter.next();
                    line.translate(0.0F, originOffset);
                }
            } finally {
                if (TypeHelper.isInstance(linesIter, IDisposable.class)) {
                    ((IDisposable) linesIter).dispose();
                }
            }
        }
    }

    private static class TextLine {
        public final List<TextFragment2> runs;

        public TextLine() {
            runs = new List<TextFragment2>();
        }

        /**
         * Align a line of text centered relatively to a given width.
         *
         * @param width The width to use in the action.
         */
        public final void alignCenter(float width) {
            // Width 100 and runs totalling 60 shift the line right by 20.
            float shiftX = (width - measureWidth()) / 2;
            translate(shiftX, 0.0F);
        }


        /**
         * Align a line of text aligned to the right of a given width.
         *
         * @param width The width to use in the action.
         */

        public final void alignRight(float width) {
            float factor = width - measureWidth();
            translate(factor, 0.0F);
        }

        /**
         * Apply the justification of a line of text according to a given width.
         *
         * @param width The width to use in the action.
         */
        public final void justify(float width) {
            // Spreads the free width over the gaps after the first non-blank run. With width 100,
            // runs totalling 70 and four non-blank runs A to D, padding is 10, so B moves 10, C 20
            // and D 30. Blank runs still raise the multiplier but are not moved.
            List items = runs;
            int wordCount = items.findAll(new PredicateDelegate<TextFragment2>() {
                @Override
                public boolean invoke(TextFragment2 tag) {
                    return !StringHelper.isBlank(tag.getText());
                }
            }).size();

            // A line with fewer than two runs or two non-blank runs is left unchanged.
            if (items.size() < 2 || wordCount < 2) {
                return;
            }

            float padding = (width - measureWidth()) / (float) (wordCount - 1);
            int index = items.findIndex(new PredicateDelegate<TextFragment2>() {
                @Override
                public boolean invoke(TextFragment2 tag) {
                    return !StringHelper.isBlank(tag.getText());
                }
            }) + 1;
            int shift = 1;
            while (index < items.size()) {
                TextFragment2 run = (TextFragment2) items.get_Item(index);

                if (!StringHelper.isBlank(run.getText())) {
                    PointF2 location = run.getMatrix();
                    location = new PointF2(location.getX() + padding * shift, location.getY());
                    run.setMatrix(location);
                }
                index++;
                shift++;
            }
        }

        /**
         * Shift all runs of the line; negative offsets are treated as zero.
         *
         * @param dx Shift along the X axis.
         * @param dy Shift along the Y axis.
         */
        public final void translate(float dx, float dy) {
            // Clamping means a line wider than the target width is not moved left by alignCenter
            // or alignRight, and text is never moved upward.
            if (dy < 0.0F) {
                dy = 0.0F;
            }

            if (dx < 0.0F) {
                dx = 0.0F;
            }

            Iterator runsIter = this.runs.iterator();
            try {
                while (runsIter.hasNext()) {
                    TextFragment2 run = (TextFragment2) runsIter.next();
                    PointF offset = new PointF(run.getMatrix().getX() + dx, run.getMatrix().getY() + dy);
                    run.setMatrix(GeometryConverter.toFloatPoint(offset).toPointF2());
                }
            } finally {
                if (TypeHelper.isInstance(runsIter, IDisposable.class)) {
                    ((IDisposable) runsIter).dispose();
                }
            }
        }

        /**
         * Sums the metric widths of the runs only; gaps between runs are not counted.
         */
        private float measureWidth() {
            float result = 0.0F;

            Iterator runsIter = runs.iterator();
            try {
                while (runsIter.hasNext()) {
                    TextFragment2 run = (TextFragment2) runsIter.next();
                    result += run.getMetrics().getWidth();
                }
            } finally {
                if (TypeHelper.isInstance(runsIter, IDisposable.class)) {
                    ((IDisposable) runsIter).dispose();
                }
            }

            return result;
        }
    }
}
