package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.AbsoluteDirection;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.BezierCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.CharacterSizeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.ExtraSpace;
import com.belvovio.editor.internal.c.a.pd.internal.commands.FillModeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.FillRuleCommand;
import com.belvovio.editor.internal.c.a.pd.internal.commands.FontResetCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.ImageWindowCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.InitializeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.LabelCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.LabelTerminator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.PatternPointsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.PenDown;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.PenUp;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.PolygonMode;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.Rotation;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.ScaleCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.ShadingFill;
import com.belvovio.editor.internal.c.a.pd.internal.commands.StrokeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.control.BeginEndCommand;
import com.belvovio.editor.internal.c.a.pd.internal.control.ClearPatternsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.control.PersistenceCommand;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillRule;
import com.belvovio.editor.internal.c.a.pd.internal.modes.ScaleMode;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.transform.AffineMatrix;

import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts the canvas to PCL drawing commands.
 */
public class ContentWriter extends PclWriter {
    // Current graphics state
    private GraphicsState state = new GraphicsState();

    // Local graphics state.
    private GraphicsState localState = new GraphicsState();

    // Start and end points written with the placement
    private PointF2 startPoint, endPoint;

    // Are drawing commands active
    private boolean open;

    // Are resources written out? We will only do this once.
    private boolean resourcesWritten;

    // Has a path header been written
    private boolean headerWritten;

    // Is this path a new figure
    private boolean firstSegment;

    /**
     * Default placement corners from the page setup; every emitPlacement or computePlacement call
     * overwrites both fields. Only the margin and origin terms are divided by RESOLUTION_FACTOR;
     * the page extents are used as converted.
     */
    public ContentWriter(RenderContext inContext) {
        super(inContext);

        float width =
                PCLCalculator.convertLength(inContext.getPage().getSetup().getMargins().getLeft()) / PCLCalculator.RESOLUTION_FACTOR;
        float height =
                PCLCalculator.convertLength(inContext.getPage().getSetup().getOrigin().y) / PCLCalculator.RESOLUTION_FACTOR;
        float pageWidth =
                PCLCalculator.convertLength(inContext.getPage().getSize().getWidth() -
                        inContext.getPage().getSetup().getMargins().getHorizontalTotal());
        float pageHeight =
                PCLCalculator.convertLength(inContext.getPage().getSize().getHeight() -
                        inContext.getPage().getSetup().getMargins().getVerticalTotal());
        startPoint = new PointF2(width, pageHeight - height);
        endPoint = new PointF2(pageWidth, height);
    }

    /**
     * Applies a new graphics state.
     * @param context
     *            The current render state.
     * @param inState
     *            The new graphics state.
     * @throws InterruptedException
     */
    public void applyState(Canvas context, GraphicsState inState)
            throws InterruptedException {
        // Nothing is queued here; the new state shows up only when the next layer or frame writes
        // its placement.
        this.state = inState;
    }

    /**
     * Applies a new graphics state and clears the local graphics state.
     * @param context
     *            The current render context.
     * @param inState
     *            The new state.
     * @throws InterruptedException
     */
    public void applyStateAndReset(Canvas context, GraphicsState inState)
            throws InterruptedException {
        // An open frame is closed so the next drawing call starts a fresh layer with this state.
        this.state = inState;
        this.localState = null;

        if (open) {
            emitEndMarker();
        }
    }

    /**
     * Called when we start to draw an image or path. Sets up the local state of the
     * content object.
     * @param content
     *            The content object we are going to draw.
     * @throws InterruptedException
     */
    public void onBeginContent(PathObject content)
            throws InterruptedException {
        // A content without a transform keeps the current local state, so its clip is set on that
        // state instead.
        if (content.getTransform() != null) {
            this.localState = new GraphicsState(content.getTransform());
        }

        if (content.getClip() != null) {
            this.localState.setClip(LookupTable.toRectangle(
                    content.getClip()));
        }

        // A closed writer needs resources and shading again; an open one only needs the placement
        // rewritten for the new local state.
        if (!open) {
            beginLayer();
        } else {
            beginFrame();
        }
    }

    /**
     * Called when we stop drawing a path. We draw out the fill and stroke here.
     * @param content
     *            The content object we have finished drawing.
     * @throws InterruptedException
     */
    public void onEndContent(PathObject content)
            throws InterruptedException {
        // Ends the polygon opened in onPathBegin before any fill or stroke command is queued;
        // firstSegment is cleared with it so the next path starts fresh.
        if (headerWritten) {
            // End the currently open polygon.
            emitOperator(2);

            headerWritten = false;
            firstSegment = false;
        }

        if (content.getFill() != null) {
            context.getFillRegistry().register(
                    content.getFill(),
                    true);
            FillRuleCommand command = new FillRuleCommand();
            // The fill rule is an index into FillRule.getAll(); a value outside that array throws
            // ArrayIndexOutOfBoundsException.
            command.setRule(FillRule.getAll()[content.getFillRule()]);
            command.hasParameters = true;
            commandQueue.put(command);
        }

        if (content.getStroke() != null) {
            context.getStrokeRegistry().register(
                    content.getStroke(),
                    true);
            StrokeCommand stroke = new StrokeCommand();
            commandQueue.put(stroke);
        }

        // Reset the fill and stroke registries.
        context.getFillRegistry().reset(true);
        context.getStrokeRegistry().reset(true);

        // Reset the local state
        localState = new GraphicsState();

        // Placement is rewritten with the cleared local state before the end marker, which leaves
        // the writer closed so the next content starts a new layer.
        beginFrame();
        emitEndMarker();
    }

    /**
     * Called when we start drawing a new figure in a path.
     * @param path
     *            The path figure we are about to draw.
     * @throws InterruptedException
     */
    public void onPathBegin(PathFigure path) throws InterruptedException {

        // The polygon header is written once per path; later figures of the same path only set
        // firstSegment, so their first segment writes its own move.
        if (!open) {
            beginLayer();
        }

        if (!headerWritten) {
            // Move to the start of the path.
            if (path.getCount() > 0) {
                ApsNode path1 = path.get(0);

                PointF2 start = null;

                if (path1 instanceof BezierSegment2) {
                    if (((BezierSegment2) path1).getPoints().size() > 0) {
                        start = (PointF2) ((BezierSegment2) path1).getPoints().get(0);
                    }
                } else if (path1 instanceof BezierSegment3) {
                    start = ((BezierSegment3) path1).getCurve().getStart();
                }

                // When the first node is neither segment type, or its point list is empty, no move
                // or pen-down is written, but polygon mode still begins.
                if (start != null) {
                    emitPoint(start.getX(), start.getY());

                    // Pen down
                    PenDown penDown = new PenDown();
                    commandQueue.put(penDown);
                }
            }

            // Begin polygon mode
            emitOperator(0);
            headerWritten = true;
        }

        firstSegment = true;
    }

    /**
     * Called when we finish drawing a figure in a path.
     * @param path
     *            The path figure we have drawn.
     * @throws InterruptedException
     */
    public void onPathEnd(PathFigure path) throws InterruptedException {
        // An open figure gets a pen-up back to its first point before it is closed with polygon
        // mode 1; getPathStart throws for a first node of any other type.
        if (!path.isClosed()) {
            // Move to the start of the path.
            PointF2 start = getPathStart(path);
            emitPoint(start.getX(), start.getY());
        }

        emitOperator(1);
    }

    /**
     * Called when we are asked to draw a segment given by four curve points.
     * @param inSegement
     *            The segment we are about to draw.
     * @throws InterruptedException
     */
    public void onPolylineSegment(BezierSegment3 inSegement)
            throws InterruptedException {
        // Four-point curve segment. With no path header open the segment is drawn on its own: its
        // colour is registered as a 1.0 wide pen and it is finished with an end marker, so the
        // writer ends closed.
        if (!open) {
            beginLayer();
        }

        if (!headerWritten) {
            // Add path color
            if (inSegement.getColor() != null) {
                SolidBrush2 brush = new SolidBrush2(
                        inSegement.getColor());

                Pen pen1 = new Pen(brush, 1.0f);

                context.getStrokeRegistry().register(pen1, true);
            }
        }

        // Calculate the bezier points.
        float[] points = new float[8];
        points[0] = inSegement.getCurve().getStart().getX();
        points[1] = inSegement.getCurve().getStart().getY();

        points[2] = inSegement.getCurve().getControl1().getX();
        points[3] = inSegement.getCurve().getControl1().getY();

        points[4] = inSegement.getCurve().getControl2().getX();
        points[5] = inSegement.getCurve().getControl2().getY();

        points[6] = inSegement.getCurve().getEnd().getX();
        points[7] = inSegement.getCurve().getEnd().getY();

        // Same as !headerWritten || firstSegment. The start point is written as a pen-up move and
        // then dropped: [sx, sy, c1x, c1y, c2x, c2y, ex, ey] becomes [c1x, c1y, c2x, c2y, ex, ey].
        // Later segments of the same figure keep all eight values.
        if (!headerWritten || (headerWritten && firstSegment)) {
            // First segment in a path
            emitPoint(inSegement.getCurve().getStart().getX(), inSegement
                    .getCurve().getStart().getY());

            // Pen down
            PenDown penDown = new PenDown();
            commandQueue.put(penDown);

            // Skip the start point; it has already been written.
            float[] tmp = points;
            points = new float[6];
            System.arraycopy(tmp, 2, points, 0, points.length);

            firstSegment = false;
        }

        BezierCommand command = new BezierCommand();
        command.setPoints(points);
        command.hasParameters = true;
        commandQueue.put(command);

        if (!headerWritten) {
            emitEndMarker();
        }
    }

    /**
     * Called when we are asked to draw a segment given by a list of points.
     * @param inSegement
     *            The segment we are about to draw.
     * @throws InterruptedException
     */
    public void onBezierSegment(BezierSegment2 inSegement)
            throws InterruptedException {
        // Point-list segment, with the same stand-alone rule as onPolylineSegment. The points
        // travel on the pen-down command itself instead of a curve command.
        if (!open) {
            beginLayer();
        }

        if (!headerWritten) {
            // Add path color
            if (inSegement.getColor() != null) {
                SolidBrush2 brush = new SolidBrush2(
                        inSegement.getColor());

                Pen pen1 = new Pen(brush, 1.0f);

                context.getStrokeRegistry().register(pen1, true);
            }
        }

        // Collect the segment points.
        float[] points = new float[inSegement.getPoints().size() * 2];

        int index = 0;

        for (int i = 0; i < inSegement.getPoints().size(); i++) {
            PointF2 point = (PointF2) inSegement.getPoints().get(i);
            points[index++] = point.getX();
            points[index++] = point.getY();
        }

        // On the first segment the first point becomes a pen-up move and is removed: three points
        // give six floats, then four after the move. A single point leaves a pen-down with an
        // empty point array.
        if (!headerWritten || (headerWritten && firstSegment)) {
            // First segment in a path
            emitPoint(((PointF2) inSegement.getPoints().get(0)).getX(),
                    ((PointF2) inSegement.getPoints().get(0)).getY());

            // Skip the start point; it has already been written.
            float[] tmp = points;
            points = new float[(inSegement.getPoints().size() - 1) * 2];
            System.arraycopy(tmp, 2, points, 0, points.length);

            firstSegment = false;
        }

        PenDown command = new PenDown();
        command.setPoints(points);
        command.hasParameters = true;
        commandQueue.put(command);

        if (!headerWritten) {
            emitEndMarker();
        }
    }

    /**
     * Called when we are asked to draw some text.
     * @param glyphRun
     *            The text we are about to draw.
     * @throws InterruptedException
     */
    public void onTextBlock(GlyphRun glyphRun) throws InterruptedException {
        // Text is placed by computePlacement, which queues its own pattern points, rotation, scale
        // and window before any label.
        if (!open) {
            beginLayer();
        }

        GraphicsState s;
        float angle = 0f;
        AbsoluteDirection matrix = null;

        if (glyphRun.getTransform() != null) {
            s = new GraphicsState(glyphRun.getTransform());

            // A rotation that is not a multiple of 90 degrees is split. The remainder is taken out
            // of the matrix used for placement and reapplied per label through the direction
            // command. For 120 degrees the remainder is 30, the matrix is rotated by -30, and run
            // and rise become cos 30 ≈ 0.866 and -sin 30 = -0.5.
            if ((s.getAngle() % 90) != 0f) {
                Matrix matrix2 = glyphRun.getTransform().copy();

                // Java's % keeps the sign of the dividend, so -120 degrees gives a remainder of
                // -30 and the matrix is rotated by +30.
                matrix2.rotate(-s.getAngle() % 90, 0);
                angle = s.getAngle() % 90;
                s = new GraphicsState(matrix2);
            }
        } else {
            s = new GraphicsState();
        }

        if (glyphRun.getClip() != null) {
            s.setClip(LookupTable.toRectangle(glyphRun
                    .getClip()));
        }

        // computePlacement also overwrites startPoint and endPoint.
        GraphicsState state = computePlacement(s);

        float w = state.getScaleX();
        float h = state.getScaleY();

        // computePlacement returns unflipped scales, so the same right-angle flip used for the
        // placement scale is applied here before the font is chosen.
        if (state.getAngle() == 90) {
            h = -h;
        } else if (state.getAngle() == 270) {
            w = -w;
        }

        AbsoluteDirection resetMatrix = new AbsoluteDirection();
        if (angle != 0) {
            float angle1 =
                    (float) Math.cos((angle * Math.PI / 180));
            if ((angle == 90) || (angle == 270)) {
                angle1 = 0;
            }
            float angle2 =
                    -(float) Math.sin((angle * Math.PI / 180));
            if (angle == 180) {
                angle2 = 0;
            }

            matrix = new AbsoluteDirection();
            matrix.setRun(angle1);
            matrix.setRise(angle2);

            matrix.hasParameters = true;
        }

        context.getFontRegistry().select(glyphRun.getFont(), w, h);

        // A space width of 0 means no extra spacing. Otherwise the gap between the font's space
        // width and the run's is written only when its magnitude is from 0.1 to 1.0 inclusive: 5.0
        // against 4.5 gives 0.5, which is written; a gap of 2.0 is dropped.
        if (glyphRun.getSpaceWidth() != 0) {
            float letterSpace =
                    glyphRun.getFont().getCharWidth(' ') - glyphRun.getSpaceWidth();

            if ((Math.abs(letterSpace) >= 0.1f) &&
                    (Math.abs(letterSpace) <= 1.0f)) {
                ExtraSpace space = new ExtraSpace();
                space.setWidth(letterSpace);
                space.hasParameters = true;
                this.commandQueue.put(space);
            }
        }

        FillModeCommand fillMode = new FillModeCommand();

        // Empty fill and stroke count as absent. Fill only gives mode 2; fill with stroke gives
        // mode 0 with the fill's pattern id; stroke only gives mode 1 with the stroke's pattern
        // id. The command is queued only when one of these branches marked it as having
        // parameters.
        if ((glyphRun.getFill() != null) &&
                !glyphRun.getFill().isEmpty()) {
            context.getTextPatternRegistry().register(
                    glyphRun.getFill(), true);

            // Fill mode 0 when a stroke is present too
            if ((glyphRun.getStroke() != null) &&
                    !glyphRun.getStroke().isEmpty()) {
                int id = context.getTextPatternRegistry()
                        .register(glyphRun.getFill(), true);
                fillMode.setMode(0);
                fillMode.setPatternId(id);
            } else {
                fillMode.setMode(2);
            }

            fillMode.hasParameters = true;
        } else if ((glyphRun.getStroke() != null) &&
                !glyphRun.getStroke().isEmpty()) {
            int id = context.getTextPatternRegistry().register(
                    glyphRun.getStroke(), true);

            fillMode.setMode(1);
            fillMode.setPatternId(id);
            fillMode.hasParameters = true;
        }

        if (fillMode.hasParameters) {
            commandQueue.put(fillMode);
        }

        LabelTerminator labelTerminator = new LabelTerminator();

        List<GlyphRun> lines =
                splitLines(glyphRun, w, h, angle);

        int lineIndex = 0;
        for (GlyphRun line : lines) {
            // Lines after the first are offset by font size times 0.5/|w| and 0.125/|h|: size 12
            // with w 2 and h 0.5 gives 3.0 and 3.0. The first line uses fixed fractions, 0.25 and
            // 0.35 of the size. A scale of 0 gives an infinite float shift, not an exception.
            float xShift =
                    line.getLocation().getX() +
                            glyphRun.getFont().getSize() *
                                    (0.5f / Math.abs(w));
            float yShift =
                    line.getLocation().getY() +
                            glyphRun.getFont().getSize() *
                                    (0.125f / Math.abs(h));

            if (lineIndex == 0) {
                xShift =
                        line.getLocation().getX() +
                                glyphRun.getFont().getSize() * 0.25f;
                yShift =
                        line.getLocation().getY() +
                                glyphRun.getFont().getSize() * 0.35f;
            }

            // Move to the start of the text
            PenUp penUp = new PenUp();
            penUp.setPoints(new float[] { xShift, yShift });
            commandQueue.put(penUp);

            // Each label is bracketed by the direction command and its parameterless reset, so the
            // residual rotation never carries past one line.
            if (matrix != null) {
                commandQueue.put(matrix);
            }

            LabelCommand render = new LabelCommand();
            render.setTerminator(labelTerminator);
            render.setText(line.getText());
            commandQueue.put(render);

            if (matrix != null) {
                commandQueue.put(resetMatrix);
            }

            PenUp reset = new PenUp();
            reset.setPoints(new float[] { -xShift, -yShift });
            commandQueue.put(reset);
            lineIndex++;
        }

        // These four parameterless commands are queued after every run, whether or not the
        // matching setting was written above.
        FillModeCommand reset = new FillModeCommand();
        commandQueue.put(reset);

        ExtraSpace resetExtraSpace = new ExtraSpace();
        commandQueue.put(resetExtraSpace);

        CharacterSizeCommand resetSize = new CharacterSizeCommand();
        commandQueue.put(resetSize);

        FontResetCommand resetFont = new FontResetCommand();
        commandQueue.put(resetFont);

    }

    /**
     * Splits the run's text into one run per line, each with the same font, fill, stroke and space
     * width, and a location shifted by the accumulated line feeds and turned by theAngle.
     */
    private List<GlyphRun> splitLines(GlyphRun inRun, float theWidth,
                                      float theheight, float theAngle) {
        List<GlyphRun> retVal = new ArrayList<GlyphRun>();

        BufferedReader reader = new BufferedReader(
                new StringReader(inRun.getText()));

        String currentLine = null;
        float height = 0, tempHeight = 0;
        List<String> allLines = new ArrayList<String>();
        try {
            // readLine splits on \n, \r or \r\n and drops a trailing terminator, so "a\nb\n" gives
            // two lines. Empty text gives no lines and no label is queued.
            while ((currentLine = reader.readLine()) != null) {
                allLines.add(currentLine);
            }
            reader.close();
        } catch (IOException e) {
            // Exception thrown from readLine.
            if (retVal.isEmpty()) {
                // Just bail and return the input
                retVal.add(inRun);
                return retVal;
            }
        }

        // With a negative height the lines are laid out in reverse order, each moved down one font
        // size, and the feed becomes negative, based on the measured line height plus the font
        // descent.
        if (theheight < 0) {
            Collections.reverse(allLines);
        }

        for (String line : allLines) {
            PointF2 rotatedPoint =
                    rotatePoint(inRun.getLocation().getX() / PCLCalculator.RESOLUTION_FACTOR,
                            (inRun.getLocation().getY() + height) /
                                    PCLCalculator.RESOLUTION_FACTOR,
                            theAngle);

            // calculate the LineFeed distance
            if (theheight < 0) {
                rotatedPoint =
                        rotatePoint(inRun.getLocation().getX() /
                                        PCLCalculator.RESOLUTION_FACTOR,
                                (inRun.getLocation().getY() +
                                        height +
                                        inRun.getFont().getSize()) /
                                        PCLCalculator.RESOLUTION_FACTOR,
                                theAngle);
            }

            SizeF2 renderLineSize =
                    inRun.getFont().measure(line);

            retVal.add(new GlyphRun(
                    inRun.getFont(),
                    inRun.getFill(),
                    inRun.getStroke(),
                    rotatedPoint,
                    line,
                    renderLineSize,
                    inRun.getSpaceWidth()));

            // For a non-negative height the feed is (size + line gap) * LINE_FACTOR /
            // RESOLUTION_FACTOR; height accumulates the feeds of the lines already added.
            float lineFeed =
                    ((inRun.getFont().getSize() + inRun.getFont()
                            .getLineGap()) * PCLCalculator.LINE_FACTOR)
                            / PCLCalculator.RESOLUTION_FACTOR;

            if (theheight < 0) {
                tempHeight = (renderLineSize.getHeight() + inRun.getFont()
                        .getDescent()) * PCLCalculator.LINE_FACTOR;
                lineFeed = -tempHeight / PCLCalculator.RESOLUTION_FACTOR;
            }

            height += lineFeed;
        }

        return retVal;
    }

    /**
     * For positive thex this turns the point counterclockwise by theAngle degrees about the
     * origin: (3, 4) stays (3, 4) at 0 and becomes (-4, 3) at 90.
     */
    private PointF2 rotatePoint(float thex, float they, float theAngle) {
        double radius = Math.sqrt(Math.pow(thex, 2) + Math.pow(they, 2));

        // Stays 0 when x is 0
        double angleRad = 0;
        if (thex != 0) {
            angleRad = Math.atan(they / thex);
        }
        double finalRad =
                Math.PI / 2 - (angleRad +
                        (theAngle * Math.PI / 180));

        float newx =
                (float) (Math.sin(finalRad) *
                        radius);
        float newy =
                (float) (Math.cos(finalRad) *
                        radius);

        return new PointF2(newx, newy);
    }

    /**
     * Determines if a new and clean PCL state is needed in order to process a filled and/or
     * stroked graphics path.
     * @param inNewState
     *            The candidate graphics state for processing the path.
     * @param inPageCanvas
     *            The canvas that is the parent of the graphics path.
     * @return Whether a new and clean PCL state is needed.
     */
    public boolean needsSeparateLayer(GraphicsState inNewState,
                                      Canvas inPageCanvas) {
        // The canvas is scanned before the clip test, so the whole subtree is walked on every
        // call. A clip on the candidate state always asks for a separate layer.
        boolean[] flags = new boolean[3];
        scanContent(inPageCanvas, flags);

        // Determine if a separate layer is requested due to clipping
        if (inNewState.getClip() != null) {
            return true;
        }
        flags[0] = true;
        if (flags[0]) {
            return true;
        }

        // Unequal scaling together with text needs a separate layer.
        if ((inNewState.getScaleX() != inNewState
                .getScaleY()) && flags[1]) {
            return true;
        }

        return false;
    }

    /**
     * flags needs at least three entries and is only ever set, never cleared, so pass a fresh
     * array. Nested canvases are scanned recursively and also count as other content; text sets
     * both flags[1] and flags[2].
     */
    public void scanContent(Canvas inPageCanvas, boolean[] flags) {
        // flags[0]: path content is drawn
        // flags[1]: text is drawn
        // flags[2]: other content is drawn

        for (int i = 0; i < inPageCanvas.getCount(); i++) {
            ApsNode obj = inPageCanvas.get(i);

            if (!((obj instanceof PathObject) ||
                    (obj instanceof PathFigure) ||
                    (obj instanceof BezierSegment2) || (obj instanceof BezierSegment3))) {
                if (obj instanceof GlyphRun) {
                    flags[1] = true;
                } else if (obj instanceof Canvas) {
                    scanContent((Canvas) obj, flags);
                }

                flags[2] = true;
            } else {
                flags[0] = true;
            }
        }
    }

    /**
     * Ensures that the resources for this image are written out.
     * @throws InterruptedException
     */
    public void ensureResources()
            throws InterruptedException {
        // Clear patterns the first time only
        if (!this.resourcesWritten) {
            // The first call queues clear-patterns, persistence mode 1 and initialize, in that
            // order; later calls queue only persistence mode 0. Every call marks the writer open.
            ClearPatternsCommand ctlClearPatterns =
                    new ClearPatternsCommand();
            commandQueue.put(ctlClearPatterns);
        }

        // Set the persistence mode.
        PersistenceCommand ctlSetPersistence =
                new PersistenceCommand();
        ctlSetPersistence.setMode(1);
        if (this.resourcesWritten) {
            ctlSetPersistence.setMode(0);
        }

        ctlSetPersistence.hasParameters = true;
        commandQueue.put(ctlSetPersistence);

        if (!this.resourcesWritten) {
            // Initialize once.
            InitializeCommand ctlInitialize = new InitializeCommand();
            commandQueue.put(ctlInitialize);

            resourcesWritten = true;
        }

        // Set us as being open
        open = true;
    }

    /**
     * Ends any drawing and clears the state.
     * @throws InterruptedException
     */
    public void flushState() throws InterruptedException {
        emitEndMarker();
    }

    /**
     * Begins a new frame by writing the placement.
     * @throws InterruptedException
     */
    private void beginFrame() throws InterruptedException {
        // Set up the other state
        emitPlacement();
    }

    /**
     * Begins a new layer: writes the resources, the placement and the shading.
     * @throws InterruptedException
     */
    private void beginLayer() throws InterruptedException {
        // Order matters: resources first, then placement, then the default shading.
        ensureResources();

        // Set up the other state
        emitPlacement();

        // Select the default shading
        ShadingFill shadingSelect = new ShadingFill();
        shadingSelect.setShading(Shadings.DEFAULT);
        shadingSelect.hasParameters = true;
        this.commandQueue.put(shadingSelect);
    }

    /**
     * Sends commands to end the frame.
     * @throws InterruptedException
     */
    private void emitEndMarker() throws InterruptedException {
        // Perform the end action
        BeginEndCommand ctlBeginEnd = new BeginEndCommand();
        // Mode 0 ends the frame; with open cleared, the next drawing call goes through beginLayer
        // and rewrites the resources.
        ctlBeginEnd.setMode(0);
        commandQueue.put(ctlBeginEnd);

        // Set the state to closed
        open = false;
    }

    /**
     * Sends commands to set up the image.
     * @throws InterruptedException
     */
    private void emitPlacement() throws InterruptedException {
        // Placement for paths: the state matrix combined with the local matrix gives the position,
        // rotation and scale. The negative Y factor turns the vertical axis around.
        float pxToMmX =
                3.3866665F / PCLCalculator.RESOLUTION_FACTOR;
        float pxToMmY =
                -3.3866665F / PCLCalculator.RESOLUTION_FACTOR;

        // Combine the state transform with the local transform.
        AffineMatrix mainMatrix = state.getMatrix().copy();

        AffineMatrix.multiply(mainMatrix.getValues(),
                localState.getMatrix().getValues(),
                0);

        GraphicsState actualState = new GraphicsState(mainMatrix);

        float imageX = actualState.getX();
        float imageY = actualState.getY();
        float angle = actualState.getAngle();
        float scaleX = actualState.getScaleX();
        float scaleY = actualState.getScaleY();

        // Right angles are expressed by negating one scale: Y at 90 degrees, X at 270.
        if (angle == 90f) {
            scaleY = -scaleY;
        } else if (angle == 270f) {
            scaleX = -scaleX;
        } else if (((angle % 90f) != 0f)) {
            angle = angle / 90;
        }

        float y =
                PCLCalculator.convertLength(context.getPage().getSetup().getMargins().getLeft()) / PCLCalculator.RESOLUTION_FACTOR;
        float w =
                PCLCalculator.convertLength(context.getPage().getSetup().getOffset().y) / PCLCalculator.RESOLUTION_FACTOR;
        // The cast binds to getWidth() alone, so only the page width is truncated before the float
        // margin subtraction: a width of 612.7 with 36.5 per side gives 612 - 73 = 539.0.
        float wm =
                PCLCalculator.convertLength(PCLCalculator.normalize((int) context
                        .getPage().getSize()
                        .getWidth() - 2.0F * context.getPage()
                        .getSetup().getMargins().getHorizontalEach()));
        // As above, only the page height is truncated; the vertical margin total is subtracted as
        // a float.
        float xn =
                PCLCalculator.convertLength(PCLCalculator.normalize((int) context
                        .getPage().getSize()
                        .getHeight() - context.getPage().getSetup().getMargins().getVerticalTotal()));

        float x1 = imageX * pxToMmX;
        float yn = imageY * pxToMmY;

        PatternPointsCommand patternPoint = new PatternPointsCommand();

        if (angle == 90) {
            startPoint = new PointF2(
                    xn - (w - yn),
                    wm - x1);
            endPoint = new PointF2(0, y);
        } else if (((angle == 0) && (scaleY < 0)) ||
                (angle == 180)) {
            startPoint = new PointF2(x1 - y,
                    xn - (w - yn));
            endPoint = new PointF2(wm, 0);
        } else if (angle == 270) {
            float widthMarginVector =
                    (context.getPage().getSetup().getMargins().getTop() *
                            Math.abs(pxToMmY)) -
                            (context.getPage().getSetup().getMargins().getLeftInset() *
                                    Math.abs(pxToMmX));
            startPoint = new PointF2(
                    w - yn - widthMarginVector,
                    x1 - y);
            endPoint = new PointF2(0, 0);

        } else {
            startPoint =
                    new PointF2(x1 - y,
                            xn - (w - yn));
            endPoint = new PointF2(wm, 0);
        }

        patternPoint.setPoints(new float[] {
                startPoint.getX(), startPoint.getY(),
                endPoint.getX(),
                endPoint.getY() });

        patternPoint.hasParameters = true;
        commandQueue.put(patternPoint);

        if (angle >= 360) {
            angle = angle / 360;
        }

        // Rotate the current context by the specified angle.
        Rotation vt = new Rotation();
        vt.setAngle((int) angle);
        vt.hasParameters = true;
        commandQueue.put(vt);

        ScaleCommand sc = new ScaleCommand();
        sc.setValues(new float[] {
                0,
                scaleX * pxToMmX,
                0,
                scaleY * pxToMmY });

        sc.setMode(ScaleMode.PointFactor);

        sc.hasParameters = true;
        commandQueue.put(sc);

        // Set the new window
        Rectangle2D.Float clip = null;

        // The window is the state clip intersected with the local clip when both exist, whichever
        // exists otherwise; with neither no window command is queued. Bounds go out as x1, y1, x2,
        // y2.
        if (state.getClip() != null) {
            clip = state.getClip();

            if (localState.getClip() != null) {
                clip = LookupTable.intersect(clip, localState
                        .getClip());
            }
        } else {
            clip = localState.getClip();
        }

        if (clip != null) {
            ImageWindowCommand iw = new ImageWindowCommand();
            iw.setBounds(new float[] {
                    clip.x,
                    clip.y,
                    clip.x +
                            clip.width,
                    clip.y +
                            clip.height });
            iw.hasParameters = true;
            commandQueue.put(iw);
        }
    }

    /**
     * Same placement as emitPlacement, but it combines the text state instead of the local state
     * and divides the window bounds by RESOLUTION_FACTOR.
     */
    private GraphicsState computePlacement(
            GraphicsState inTextState) throws InterruptedException {
        float pxToMmX = 3.3866665F;
        float pxToMmY = -3.3866665F;
        AffineMatrix mainMatrix = state.getMatrix().copy();

        AffineMatrix.multiply(mainMatrix.getValues(),
                inTextState.getMatrix().getValues(),
                0);

        // The returned state is built from the combined matrix before the right-angle sign flips
        // below, so its scales are never negated; callers that need the flipped scales must flip
        // them again, as onTextBlock does.
        GraphicsState newState = new GraphicsState(
                mainMatrix);

        float imageX = newState.getX();
        float imageY = newState.getY();
        float angle = newState.getAngle();
        float scaleX = newState.getScaleX();
        float scaleY = newState.getScaleY();

        if (angle == 90f) {
            scaleY = -scaleY;
        } else if (angle == 270f) {
            scaleX = -scaleX;
        } else if (((angle % 90f) != 0f)) {
            angle = angle / 90;
        }

        float y = PCLCalculator.convertLength(context.getPage().getSetup().getMargins().getLeft()) / PCLCalculator.RESOLUTION_FACTOR;
        float w = PCLCalculator.convertLength(context.getPage().getSetup().getOffset().y) / PCLCalculator.RESOLUTION_FACTOR;
        float wm = PCLCalculator.convertLength(PCLCalculator.normalize(context.getPage().getSize().getWidth() - context.getPage().getSetup().getMargins().getHorizontalTotal()));
        float xn = PCLCalculator.convertLength(PCLCalculator.normalize(context.getPage().getSize().getHeight() - (context.getPage().getSetup().getMargins().getVerticalTotal())));

        float x1 = imageX * (pxToMmX / PCLCalculator.RESOLUTION_FACTOR);
        float yn = imageY * (pxToMmY / PCLCalculator.RESOLUTION_FACTOR);

        PatternPointsCommand patternPoint = new PatternPointsCommand();
        if (angle == 90) {
            startPoint =
                    new PointF2(xn -
                            (w - yn),
                            wm - x1);
            endPoint = new PointF2(0, y);
        } else if (((angle == 0) && (scaleY < 0))
                || (angle == 180)) {
            startPoint = new PointF2(x1 - y,
                    xn - (w - yn));
            endPoint = new PointF2(wm, 0);
        } else if (angle == 270) {
            float widthMarginVector = (context.getPage().getSetup().getMargins().getTop() * Math.abs(pxToMmY))
                    - (context.getPage().getSetup().getMargins().getLeftInset() * Math.abs(pxToMmX));
            startPoint = new PointF2(w - yn - widthMarginVector, x1 - y);
            endPoint = new PointF2(0, 0);
        } else {
            startPoint = new PointF2(x1 - y, xn - (w - yn));
            endPoint = new PointF2(wm, 0);
        }

        patternPoint.setPoints(new float[] {
                startPoint.getX(),
                startPoint.getY(),
                endPoint.getX(),
                endPoint.getY() });

        patternPoint.hasParameters = true;
        commandQueue.put(patternPoint);

        if (angle >= 360) {
            angle = angle / 360;
        }

        // Rotate the current context by the specified angle.
        Rotation vt = new Rotation();
        vt.setAngle((int) angle);
        vt.hasParameters = true;
        commandQueue.put(vt);

        ScaleCommand sc = new ScaleCommand();
        // The scale uses the constant without the division by RESOLUTION_FACTOR that the positions
        // above use.
        sc.setValues(new float[] { 0, scaleX * pxToMmX, 0, scaleY * pxToMmY });
        sc.setMode(ScaleMode.PointFactor);
        sc.hasParameters = true;
        commandQueue.put(sc);

        // Set the new window
        Rectangle2D.Float clip = null;

        if (state.getClip() != null) {
            clip = state.getClip();

            if (inTextState.getClip() != null) {
                clip = LookupTable.intersect(
                        clip, inTextState.getClip());
            }
        } else {
            clip = inTextState.getClip();
        }

        if (clip != null) {
            ImageWindowCommand iw = new ImageWindowCommand();
            iw.setBounds(new float[] {
                    clip.x /
                            PCLCalculator.RESOLUTION_FACTOR,
                    clip.y /
                            PCLCalculator.RESOLUTION_FACTOR,
                    (clip.x +
                            clip.width) /
                            PCLCalculator.RESOLUTION_FACTOR,
                    (clip.y +
                            clip.height) /
                            PCLCalculator.RESOLUTION_FACTOR });
            iw.hasParameters = true;
            commandQueue.put(iw);
        }

        return newState;
    }

    /**
     * Writes out a polygon operator and value.
     * @param delta
     *            The value to write out.
     * @throws InterruptedException
     */
    private void emitOperator(int delta) throws InterruptedException {
        // delta is the polygon mode as used in this class: 0 begins polygon mode, 1 closes a
        // figure, 2 ends the polygon.
        PolygonMode penUp = new PolygonMode();

        penUp.setMode(delta);
        penUp.hasParameters = true;

        commandQueue.put(penUp);
    }

    /**
     * Writes out a pen up command to the specified absolute position.
     * @param x
     *            absolute horizontal component
     * @param y
     *            the absolute vertical component
     * @throws InterruptedException
     */
    private void emitPoint(float x, float y)
            throws InterruptedException {
        PenUp penUp = new PenUp();

        penUp.setPoints(new float[] { x, y });
        penUp.hasParameters = true;

        commandQueue.put(penUp);
    }

    /**
     * Retrieves the location of the first point in a path.
     * Will fail for paths that start with nodes other than the two supported segment types.
     * @param path
     *            the path in which to find the first point
     * @return the first point in the path
     */
    private PointF2 getPathStart(PathFigure path) {
        ApsNode ro = path.get(0);

        if (ro instanceof BezierSegment3) {
            return ((BezierSegment3) ro).getCurve().getStart();
        } else if (ro instanceof BezierSegment2) {
            return (PointF2) ((BezierSegment2) ro).getPoints().get(0);
        } else {
            throw new UnsupportedOperationException(
                    "Only Polyline and Bezier segments are supported, but it is " +
                            ro.getClass().getName());
        }
    }

    /**
     * Retrieves the location of the end point of a path.
     * Will fail for paths that finish with nodes other than the two supported segment types.
     * @param path
     *            the path in which to find the last point
     * @return the last point in the path
     */
    private PointF2 getPathEnd(PathFigure path) {
        ApsNode ro = path.get(path.getCount() - 1);

        if (ro instanceof BezierSegment3) {
            return ((BezierSegment3) ro).getCurve().getEnd();

        } else if (ro instanceof BezierSegment2) {
            BezierSegment2 seg = (BezierSegment2) ro;
            return (PointF2) seg.getPoints().get(seg.getPoints().size() - 1);
        } else {
            throw new UnsupportedOperationException("Only Polyline and Bezier segments are supported, but it is " +
                    ro.getClass().getName());
        }
    }
    // Getters

    public GraphicsState getState() {
        return state;
    }

    public GraphicsState getLocalState() {
        return localState;
    }

    public PointF2 getStartPoint() {
        return startPoint;
    }

    public PointF2 getEndPoint() {
        return endPoint;
    }

    public boolean isOpen() {
        return open;
    }
}
