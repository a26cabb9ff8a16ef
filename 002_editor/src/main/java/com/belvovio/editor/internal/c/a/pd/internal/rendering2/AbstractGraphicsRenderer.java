/*
 * Provides the shared state handling and path-painting flow for renderers, leaving the actual
 * drawing of strokes, fills, clips, glyph outlines and soft masks to subclasses through abstract
 * hooks. Path operators collect one Path per moveTo in pathSegments. Painting operators drain that
 * list, merge copies of the pieces into a fresh path and hand it to paintPath (stroke) and/or
 * applyPathOperation (fill). Those transform a copy by the paint state's matrix before calling
 * drawPath or paintImage. Graphics and paint states are stacks swapped on save and restore, and
 * the text operators maintain the text and text line matrices plus a text clip path that endText
 * applies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.GlyphSegments;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Func;
import com.belvovio.editor.internal.foundation.rendering.RenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.functionimpl.PdfFunction;
import com.belvovio.editor.internal.c.a.pd.internal.functions.FunctionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.DrawingAction;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FillContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Path;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.SoftMask;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.SoftMaskPart;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.StrokeContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Event;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Viewport;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PaintOperation;
import com.belvovio.editor.internal.c.a.pd.internal.output.PathList;
import com.belvovio.editor.internal.c.a.pd.internal.output.RenderingOptions;
import com.belvovio.editor.internal.pdf.vector.InternalHelper;

import java.util.Iterator;

public abstract class AbstractGraphicsRenderer implements GraphicsRenderer {
    private PaintOperation paint = null;
    /**
     * Canvas sizes above these limits only log a warning in the constructor; they are neither
     * rejected nor clamped.
     */
    private static final int MAX_WIDTH = 6300;
    private static final int MAX_HEIGHT = 8000;

    private GraphicsState graphicsState;
    private PaintState paintState;
    private int stateIndex;
    /**
     * Subpaths collected since the last painting operator, one per moveTo; the last entry is the
     * current path that lineTo calls extend, and every painting operator or endPath empties the
     * list.
     */
    private PathList pathSegments = new PathList();

    // lineCap holds the canvas width and lineWidth the canvas height
    private int lineWidth;
    private int lineCap;
    /**
     * True only while a fill-and-stroke operator runs, and cleared in a finally block so an
     * exception during painting does not leave it set.
     */
    protected boolean painting;

    /**
     * Fill mode given to the merged path by fillPath(true).
     */
    protected int defaultMode = 3;

    protected AbstractGraphicsRenderer(RenderingOptions options) {
        this(0, options);
    }

    protected AbstractGraphicsRenderer(int stateIndex, RenderingOptions options) {
        // The starting matrix for this state index comes from OutputStreamContext.
        this(stateIndex, options, OutputStreamContext.createMatrix(stateIndex));
    }

    /**
     * Requires both viewport dimensions to be positive and otherwise throws
     * ArgumentOutOfRangeException before any state is created; the paint and graphics states come
     * from OutputStreamContext for this state index, and the given matrix is multiplied into the
     * paint state's matrix.
     */
    protected AbstractGraphicsRenderer(int stateIndex, RenderingOptions options,
                                    Matrix matrix)
    {
        int width = ((Viewport) options.getOption(6)).getWidth();  // 6 - Viewport
        int height = ((Viewport) options.getOption(6)).getHeight();
        if (width > 0 && height > 0)
        {
            this.stateIndex = stateIndex;
            paintState = OutputStreamContext.createPaintState(this.stateIndex);
            graphicsState = OutputStreamContext.createGraphicsState(this.stateIndex);
            // Oversized canvases are logged but still accepted: for 7000x5000 the width exceeds
            // 6300, so a warning is written and construction continues.
            if (height > MAX_HEIGHT || width > MAX_WIDTH)
            {
                LogFactory.warn(Strings.format("requested width x height: {0}x{1}",
                    new Object[]{TypeHelper.box(Integer.valueOf(width)), TypeHelper.box(Integer.valueOf(height))}));
            }

            setLineCap(width);
            setLineWidth(height);
            getPaintState().getMatrix().multiply(matrix);
            // Renderers start hidden until setVisible(true) is called.
            setVisible(false);
        }
        else
        {
            throw new ArgumentOutOfRangeException("bounds", Strings.format(
                "width and height should be greater then zero, but was: {0} x {1}",
                new Object[]{Integer.valueOf(width), Integer.valueOf(height)}));
        }
    }

    private boolean visible;
    private TextListener textListener;

    @Override
    public final PaintOperation getPaint() {
        return paint;
    }

    @Override
    public final void setPaint(PaintOperation value) {
        paint = value;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean value) {
        visible = value;
    }

    /**
     * The base renderer reports no soft mask and raster (non-vector) output; subclasses may
     * override these.
     */
    @Override
    public SoftMask getSoftMask() {
        return null;
    }

    @Override
    public boolean isVectorOutput() {
        return false;
    }

    @Override
    public int getLineWidth() {
        return lineWidth;
    }
    protected void setLineWidth(int value) {
        lineWidth = value;
    }

    @Override
    public int getLineCap() {
        return lineCap;
    }
    protected void setLineCap(int value) {
        lineCap = value;
    }

    @Override
    public void resetPaths()
    {
        pathSegments.clear();
    }

    @Override
    public GraphicsState getGraphicsState()
    {
        return graphicsState;
    }

    @Override
    public PaintState getPaintState()
    {
        return paintState;
    }

    /**
     * appendRectangle relies on this to extend the subpath that its own moveTo just added.
     */
    @Override
    public Path getCurrentPath()
    {
        // latest added
        return pathSegments.getLast();
    }

    @Override
    public int getStateIndex()
    {
        return stateIndex;
    }

    @Override
    public abstract RenderingOptions getOptions();

    /**
     * Pushes both state stacks; restoreState pops them as a pair, so calls must stay balanced for
     * the two stacks to line up.
     */
    @Override
    public void saveState()
    {
        saveGraphicsState();
        paintState = (PaintState) paintState.push();
    }

    /**
     * Restores the graphics state first, then, for non-vector output, clears clipping on the paint
     * state being left before popping it.
     */
    @Override
    public void restoreState()
    {
        restoreGraphicsState();
        if (!isVectorOutput())
        {
            paintState.resetClipping();
        }

        // A pop that returns null, as on a restore without a matching save, keeps the current
        // paint state instead of setting it to null.
        PaintState restored = (PaintState) paintState.pop();
        if (restored != null)
        {
            paintState = restored;
        }
    }

    @Override
    public void saveGraphicsState()
    {
        graphicsState = (GraphicsState) getGraphicsState().push();
    }

    /**
     * A null memento leaves the current graphics state in place, so an unmatched restore is
     * ignored.
     */
    @Override
    public void restoreGraphicsState()
    {
        StateMemento memento = getGraphicsState().pop();

        if (memento != null)
        {
            graphicsState = (GraphicsState) memento;
        }
    }

    /**
     * Closes only the current subpath and does nothing when no subpath exists.
     */
    @Override
    public void closePath()
    {
        Path path = pathSegments.getLast();
        if (path != null)
        {
            path.closeFigure();
        }
    }

    /**
     * Unlike the fill variants, each subpath is stroked on its own rather than merged, and with no
     * subpaths the method returns without painting.
     */
    @Override
    public void closeAndStrokePath()
    {
        Path path = pathSegments.getLast();
        if (path != null)
        {
            path.closeFigure();
        }
        else
        {
            return;
        }

        Path pathToIntersect;
        while ((pathToIntersect = pathSegments.poll()) != null)
        {
            paintPath(pathToIntersect);
        }
    }

    /**
     * Closes the current subpath, merges copies of all subpaths into one new path, fills it with
     * mode 1 and strokes that same merged path; the even-odd variant below differs only in passing
     * mode 0.
     */
    @Override
    public void closeFillAndStrokePath()
    {
        Path currentClipPath = OutputStreamContext.createEmptyPath(stateIndex);
        Path clipPath = pathSegments.getLast();
        clipPath.closeFigure();
        while ((clipPath = pathSegments.poll()) != null)
        {
            currentClipPath.append(clipPath.copy());
        }

        try
        {
            // The flag stays raised for both the fill and the stroke.
            painting = true;
            applyPathOperation(currentClipPath, 1);
            paintPath(currentClipPath);
        }
        finally
        {
            painting = false;
        }
    }

    /**
     * Same sequence as closeFillAndStrokePath, with fill mode 0.
     */
    @Override
    public void closeFillAndStrokePathEvenOdd()
    {
        Path currentClipPath = OutputStreamContext.createEmptyPath(stateIndex);
        Path clipPath = pathSegments.getLast();
        clipPath.closeFigure();
        while ((clipPath = pathSegments.poll()) != null)
        {
            currentClipPath.append(clipPath.copy());
        }

        try
        {
            painting = true;
            applyPathOperation(currentClipPath, 0);
            paintPath(currentClipPath);
        }
        finally
        {
            painting = false;
        }
    }

    /**
     * Discards the collected subpaths without painting, the same as resetPaths.
     */
    @Override
    public void endPath()
    {
        pathSegments.clear();
    }

    /**
     * Like closeFillAndStrokePath, but the last subpath is not closed before merging.
     */
    @Override
    public void fillAndStrokePath()
    {
        Path currentStrokePath = OutputStreamContext.createEmptyPath(stateIndex);

        Path strokePath;
        while ((strokePath = pathSegments.poll()) != null)
        {
            currentStrokePath.append(strokePath.copy());
        }

        try
        {
            painting = true;
            applyPathOperation(currentStrokePath, 1);
            paintPath(currentStrokePath);
        }
        finally
        {
            painting = false;
        }
    }

    @Override
    public void fillAndStrokePathEvenOdd()
    {
        Path currentStrokePath = OutputStreamContext.createEmptyPath(stateIndex);

        Path strokePath;
        while ((strokePath = pathSegments.poll()) != null)
        {
            currentStrokePath.append(strokePath.copy());
        }

        try
        {
            painting = true;
            applyPathOperation(currentStrokePath, 0);
            paintPath(currentStrokePath);
        }
        finally
        {
            painting = false;
        }

    }

    /**
     * Fills the merged subpaths with mode 1 and never strokes; when fill is true the merged path's
     * fill mode is first set to defaultMode (3). Either way the subpath list ends up empty.
     */
    @Override
    public void fillPath(boolean fill)
    {
        Path currentFillPath = OutputStreamContext.createEmptyPath(stateIndex);
        boolean pathStarted = pathSegments.getCount() > 0;

        Path fillPath;
        while ((fillPath = pathSegments.poll()) != null)
        {
            currentFillPath.append(fillPath.copy());
        }

        if (fill)
        {
            currentFillPath.setFillMode(defaultMode);
        }

        applyPathOperation(currentFillPath, 1);
        currentFillPath.closeFigure();
    }

    /**
     * Strokes all subpaths as one merged path and does not fill.
     */
    @Override
    public void strokePath()
    {
        Path currentStrokePath = OutputStreamContext.createEmptyPath(stateIndex);

        Path strokePath;
        while ((strokePath = pathSegments.poll()) != null)
        {
            currentStrokePath.append(strokePath.copy());
        }

        paintPath(currentStrokePath);
    }

    /**
     * Throws InvalidOperationException before drawing if the paint state has no stroking color.
     * The stroke context is built from the current stroking color and stroke style, and the matrix
     * is applied to the result of path.copy() rather than to path itself before drawPath receives
     * it.
     */
    public void paintPath(Path path)
    {
        if (getPaintState().getStrokingColor() == null)
        {
            throw new InvalidOperationException("Fatal: StrokingColor is not defined");
        }

        StrokeContext context = OutputStreamContext.createStrokeContext(getPaintState().getStrokingColor(),
            getPaintState().getStrokeStyle(), getStateIndex(), this);
        Path appliedShapes = path.copy();
        if (appliedShapes != null)
        {
            appliedShapes.transform(getPaintState().getMatrix());
            drawPath(context, appliedShapes);
        }
    }

    /**
     * Subclass hook that draws an already transformed path with the given stroke context.
     */
    protected abstract void drawPath(StrokeContext context, Path path);

    @Override
    public void fillPathEvenOdd()
    {
        Path currentFillPath = OutputStreamContext.createEmptyPath(stateIndex);

        Path fillPath;
        while ((fillPath = pathSegments.poll()) != null)
        {
            currentFillPath.append(fillPath.copy());
        }

        applyPathOperation(currentFillPath, 0);
    }

    /**
     * Returns early when the current paint operation is a path-painting operator, leaving the
     * subpaths collected for that operator. Otherwise the merged subpaths go to applyPathSegments
     * with mode 1 (mode 0 in clipEvenOdd).
     */
    @Override
    public void clip()
    {
        Path currentFillPath = OutputStreamContext.createEmptyPath(stateIndex);

        if (getPaint() != null && InternalHelper.GraphicsAbsorber_isPathPaintingOperator(getPaint().getOperator()))
        {
            return;
        }

        Path fillPath;
        while ((fillPath = pathSegments.poll()) != null)
        {
            currentFillPath.append(fillPath.copy());
        }

        paintPathWithMode(currentFillPath, 1);
    }

    @Override
    public void clipEvenOdd()
    {
        Path currentFillPath = OutputStreamContext.createEmptyPath(stateIndex);

        if (getPaint() != null && InternalHelper.GraphicsAbsorber_isPathPaintingOperator(getPaint().getOperator()))
        {
            return;
        }

        Path fillPath;
        while ((fillPath = pathSegments.poll()) != null)
        {
            currentFillPath.append(fillPath.copy());
        }

        paintPathWithMode(currentFillPath, 0);
    }

    @Override
    public void processText(String value) {
    }

    @Override
    public void finish() {
    }
    /**
     * A null path is ignored; otherwise the path goes to applyPathSegments without the matrix
     * transform that paintPath and applyPathOperation apply.
     */
    protected void paintPathWithMode(Path path, int fillMode)
    {
        Path currentPath = path;
        if (currentPath != null)
        {
            applyPathSegments(currentPath, fillMode);
        }
    }

    /**
     * Multiplies the operand matrix into the paint state's current transformation matrix, as the
     * PDF cm operator does.
     */
    @Override
    public void concatenateMatrix(float a, float b, float c, float d, float e, float f)
    {
        Matrix matrix = OutputStreamContext.createMatrix(a, b, c, d, e, f, getStateIndex());
        getPaintState().getMatrix().multiply(matrix);
    }

    /**
     * Both text matrices are reset at the start and end of every text object, so positions never
     * carry over between text objects.
     */
    @Override
    public void beginText()
    {
        getGraphicsState().getTextMatrix().reset();
        getGraphicsState().getTextLineMatrix().reset();
    }

    /**
     * Glyph outlines that showText gathered for clipping rendering modes are applied as a clip
     * with mode 1 when the text object ends; the text clip path itself is not emptied here.
     */
    @Override
    public void endText()
    {
        if (!getPaintState().getTextClipPath().isEmpty())
        {
            paintPathWithMode(getPaintState().getTextClipPath(), 1);
        }

        getGraphicsState().getTextMatrix().reset();
        getGraphicsState().getTextLineMatrix().reset();
    }

    @Override
    public void beginElement(GraphicsElement halftone) {
    }

    @Override
    public void endElement(GraphicsElement halftone) {
    }

    /**
     * Starts from the text line matrix, translates it by the offset and stores the result in both
     * text matrices, so each move is relative to the start of the current line rather than to the
     * current glyph position.
     */
    @Override
    public void moveTextPosition(float deviceX, float deviceY)
    {
        Matrix cmd = OutputStreamContext.createMatrix(getStateIndex());
        cmd.multiply(getGraphicsState().getTextLineMatrix(), 1);
        cmd.translate(deviceX, deviceY);

        getGraphicsState().getTextMatrix().copyFrom(cmd);
        getGraphicsState().getTextLineMatrix().copyFrom(cmd);
    }

    /**
     * Replaces both text matrices with the operands; unlike moveTextPosition, the previous line
     * matrix plays no part.
     */
    @Override
    public void setTextMatrix(float a, float b, float c, float d, float e, float f)
    {
        Matrix cmd = OutputStreamContext.createMatrix(a, b, c, d, e, f, getStateIndex());
        getGraphicsState().getTextMatrix().copyFrom(cmd);
        getGraphicsState().getTextLineMatrix().copyFrom(cmd);
    }

    /**
     * Each moveTo starts a new subpath in the list, and later lineTo calls extend it through
     * getCurrentPath.
     */
    @Override
    public void moveTo(final float x, final float y)
    {
        Path cmd = OutputStreamContext.createPath(getStateIndex(), x, y);

        pathSegments.add(cmd);
    }

    /**
     * Adds a new closed subpath: for x 10, y 20, width 30 and height 40 the corners are (10,20),
     * (40,20), (40,60) and (10,60), and closePath adds the edge back to the start.
     */
    @Override
    public void appendRectangle(float x, float y, float width, float height)
    {
        moveTo(x, y);
        Path localStrokePath = getCurrentPath();
        localStrokePath.lineTo(x + width, y);
        localStrokePath.lineTo(x + width, y + height);
        localStrokePath.lineTo(x, y + height);

        closePath();
    }

    /**
     * Fills using the current fill color and style: a copy is transformed by the current matrix,
     * given the fill rule and passed to paintImage, then both the copy and the original are
     * closed. The fill context is disposed in finally, also when painting throws.
     */
    protected void applyPathOperation(final Path currentFillPath, int fillMode)
    {
        final FillContext context = OutputStreamContext.createFillContext(
            getPaintState().getFillColor(), getPaintState().getFillStyle(), getStateIndex(), this);
        try
        {
            Path appliedShapes = currentFillPath.copy();
            if (appliedShapes != null)
            {
                appliedShapes.transform(getPaintState().getMatrix());
                appliedShapes.setFillRule(fillMode);
                paintImage(context, appliedShapes);
                appliedShapes.closeFigure();
            }

            currentFillPath.closeFigure();
        }

        finally
        {
            if (context != null)
            {
                context.dispose();
            }
        }
    }

    @Override
    public void drawElement(GraphicsElement element, SoftMaskPart part)
    {

    }

    @Override
    public void drawElement(GraphicsElement element)
    {

    }

    @Override
    public void beginGroup()
    {

    }

    @Override
    public void endGroup()
    {

    }

    /**
     * Subclass hook that fills an already transformed path with the given fill context.
     */
    protected abstract void paintImage(FillContext fillContext, Path pathToFill);

    /**
     * Subclass hook that turns glyph segments into a path; showText tolerates a null or empty
     * result.
     */
    protected abstract Path createPath(DrawingAction drawingAction, GlyphSegments segments);

    @Override
    public void showText(DrawingAction drawingAction, GlyphSegments segments)
    {
        Path out = createPath(drawingAction, segments);

        // rendering modes from 4 on add the glyph outline to the text clipping path
        if (getGraphicsState().getTextRenderingMode() >= 4 && out != null && !out.isEmpty())
        {
            this.getPaintState().getTextClipPath().append(out);
        }
    }

    @Override
    public abstract void setGlyphWidth(float wx, float wy);
    @Override
    public abstract void setSoftMask(SoftMask softMask);
    @Override
    public abstract void setSoftMask(SoftMask softMask, SoftMaskPart part);
    @Override
    public abstract void draw(DrawingCommand command);

    /**
     * Subclass hook that applies an untransformed path as a clip with the given fill type.
     */
    protected abstract void applyPathSegments(Path path, int fillType);

    /**
     * Calls the dispatcher that the listeners field installs, which forwards the text to every
     * registered handler; with no dispatcher nothing happens.
     */
    protected void notifyText(String text)
    {
        if (textListener != null)
        {
            textListener.onText(text);
        }
    }

    @Override
    public abstract void dispose();

    /**
     * Converts a user-space length by transforming the horizontal vector (value, 0) with the
     * current matrix and taking its Euclidean length; under a uniform scale of 2 a length of 3
     * becomes 6.
     */
    protected double deviceLength(double value)
    {
        float x = (float)value;
        float y = 0;
        float[] x1 = new float[1];
        float[] y1 = new float[1];

        getPaintState().getMatrix().transformVector(x, y, x1, y1);
        return Math.sqrt(x1[0] * x1[0] + y1[0] * y1[0]);
    }

    @Override
    public Event<TextListener> getTextListeners() {
        return this.listeners;
    }
    /**
     * The anonymous subclass's initializer runs while the renderer is constructed and sets
     * textListener to a fan-out over this event's handlers, so notifyText reaches all registered
     * listeners without further setup.
     */
    public final Event<TextListener> listeners
            = new Event<TextListener>()
    {
        {
            textListener = new TextListener()
            {
                @Override
                public void onText(String text)
                {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext();)
                    {
                        TextListener listener = (TextListener) iterator.next();
                        listener.onText(text);
                    }
                }
            }

            ;
        }
    }

    ;

    /**
     * No list is created by default; setClipPaths must supply one before beginClip, which
     * otherwise fails on a null list.
     */
    private GenericList<Matrix> clipPaths;
    @Override
    public final GenericList<Matrix> getClipPaths()
    {
        return clipPaths;
    }
    @Override
    public final void setClipPaths(GenericList<Matrix> value)
    {
        clipPaths = value;
    }

    /**
     * Marks the paint state as clipping and records the object returned by getMatrix() in the clip
     * path list.
     */
    @Override
    public void beginClip()
    {
        getPaintState().setClipping(true);
        getClipPaths().addItem(getPaintState().getMatrix());
    }

    @Override
    public void endClip() {

    }

    /**
     * Null input yields null, and a dictionary without S yields settings left at their defaults.
     * With S the mask is enabled; a Luminosity subtype turns on luminosity and reads the optional
     * TR transfer function, and an Alpha subtype sets the alpha flag.
     */
    public final RenderingContext.SoftMaskInfo createSoftMask(PdfDictionary softMask)
    {
        RenderingContext.SoftMaskInfo result = null;
        if (softMask != null)
        {
            result = new RenderingContext.SoftMaskInfo();
            if (softMask.containsKey("S"))
            {
                result.setEnabled(true);
                if ("Luminosity".equals(softMask.get("S").asName().toString()))
                {
                    result.setLuminosity(true);
                    if (softMask.containsKey("TR"))
                    {
                        PdfObject transfer = softMask.get("TR");

                        if (transfer.isName() && "Identity".equals(transfer.asName().getName()))
                        {
                            // the identity transfer needs no function
                        }
                        else if (transfer.isArray())
                        {
                            // An array TR is built with createFromArray, and any other
                            // non-Identity value is read as a dictionary; either way the function
                            // is wrapped to map one double to another.
                            final PdfFunction fn = FunctionFactory.createFromArray(transfer.asArray());
                            result.setTransferFunction(new Func<Double, Double>() {
                                @Override
                                public Double invoke(Double value)
                                {
                                    return fn.evaluate(value.doubleValue());
                                }
                            } );
                        }
                        else
                        {
                            final PdfFunction fn = FunctionFactory.create(transfer.asDictionary());
                            result.setTransferFunction(new Func<Double, Double>() {
                                @Override
                                public Double invoke(Double value)
                                {
                                    return fn.evaluate(value.doubleValue());
                                }
                            } );
                        }
                    }
                }

                // Evaluated for every S value, so alpha ends up false for Luminosity and for any
                // other subtype.
                result.setAlpha("Alpha".equals(softMask.get("S").asName().toString()));
            }
        }
        return result;
    }
}
