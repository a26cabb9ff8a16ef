package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.operators.BT;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePath;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathEOFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.ET;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.Re;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;
import com.belvovio.editor.internal.c.a.pd.operators.TextPlaceOperator;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TextRun {

    private static final Logger logger = DebugUtil.createLogger(TextRun.class.getName());

    public static class Adjustment {
        private float value;
        boolean hasValue = false;
        boolean locked = false;

        public float getValue() {
            return value;
        }

        /**
         * Marks the value as set. getValue returns 0 if it was never set.
         */
        public void setValue(float value) {
            this.hasValue = true;
            this.value = value;
        }
    }

    private class PendingState {
        ColorSpace2 clip;
        GenericList<ContentStream.GraphicsStateEntry> runs = new GenericList<>();
        boolean dirty;
    }

    private double angle = 0;
    private static double tolerance = 1.0 / 10.0;

    protected boolean finished;

    protected double originX;
    protected double originY;

    protected FontDescriptor font = null;
    protected String text = null;
    protected String baseFont = null;
    protected TextState2 textContext;

    /**
     * Sets whether a text run uses horizontal writing.
     *
     * @param value Sets whether a text run uses horizontal writing.
     *              Setting the value re-calculates the run's dimensions.
     */
    public void setHorizontal(boolean value) {
        this.hasBreak = value;
        // Recalculation is skipped while the origin is within 0.001 of (0,0) on both axes.
        if (MathUtil.abs(this.originX) > 0.001 || MathUtil.abs(this.originY) > 0.001)
            this.placeText((float) this.originX, (float) this.originY, 0);
    }

    /**
     * Sets whether a text run uses vertical writing.
     *
     * @param value Sets whether a text run uses vertical writing.
     *              Setting the value re-calculates the run's dimensions.
     */
    public void setVertical(boolean value) {
        this.hasGlyphs = value;
        if (MathUtil.abs(this.originX) > 0.001 || MathUtil.abs(this.originY) > 0.001)
            this.placeText((float) this.originX, (float) this.originY, 0);
    }

    ContentStream.GraphicsStateEntry baseGlyph;

    private ContentStream content;
    private TextSegment2 matrix = new TextSegment2();

    private GenericList<ContentStream.GraphicsStateEntry> axialOps = new GenericList<>();

    public Rectangle[] bounds;

    private boolean hasBreak;
    private boolean hasGlyphs;
    private boolean boldApplied;

    public void reset() {
    }

    private boolean checkFont(DocumentHost doc) {
        return InternalHelper.getEngine(this.getContent().document) != null
                && doc != null && InternalHelper.isEngineReady(this.getContent().document);
    }

    /**
     * Returns the index of the first BT, ET, text-placing or ' operator at or after the entry, or
     * -1. The finally block closes the operation on every exit.
     */
    private int findTextOperatorIndex(ContentStream.GraphicsStateEntry entry) {
        try {
            Document.startOperation();

            for (int idx = entry.getIndex(); idx < this.getContent().getOperators().size() + 1; idx++) {
                Operator op = this.getContent().getOperator(idx);
                if (TypeHelper.isInstance(op, BT.class)
                        || TypeHelper.isInstance(op, ET.class)
                        || TypeHelper.isInstance(op, TextPlaceOperator.class)
                        || TypeHelper.isInstance(op, MoveToNextLineShowText.class)) {
                    return idx;
                }
            }
            return -1;
        } finally {
            Document.endOperation();
        }
    }

    /**
     * Returns the direction of the matrix's x axis in radians, normalised to [0, 2π). When A is
     * within 1e-5 of zero the atan quotient is skipped and the angle is π/2 for positive B, else
     * 3π/2. Negative A adds π, so A=-1, B=1 gives atan(-1)+π = 3π/4; A=1, B=-1 gives -π/4+2π =
     * 7π/4.
     */
    private static double computeAngle(Matrix2 m) {
        double eps = 1e-05D;

        double angle = m.getB() > 0 ? Math.PI / 2 : 3 * Math.PI / 2;
        if (!NumberFormatter.isClose(m.getA(), 0, eps))
            angle = MathUtil.atan(m.getB() / m.getA());
        if (m.getA() < -1 * eps)
            angle += Math.PI;
        if (angle < 0)
            angle += Math.PI * 2;

        return angle;
    }

    public final double getAngle2() {
        return computeAngle(this.textContext.getTransformedLineMatrix());
    }

    /**
     * Returns true only for rotation or skew, meaning a B or C component beyond ±0.001 in the CTM
     * or the line matrix. Scaling and translation alone return false.
     */
    public final boolean isTransformed() {
        if (!NumberFormatter.isClose(this.getGraphics().getMatrix().getB(), 0, 1e-3D)
                || !NumberFormatter.isClose(this.getGraphics().getMatrix().getC(), 0, 1e-3D)) {
            return true;
        }

        if (!NumberFormatter.isClose(this.getGraphics().getLineMatrix().getB(), 0, 1e-3D)
                || !NumberFormatter.isClose(this.getGraphics().getLineMatrix().getC(), 0, 1e-3D)) {
            return true;
        }

        return false;
    }

    /**
     * Tries the text that follows first, then the text before. On success the collected operators
     * are removed from the content stream and rect[0] holds the underline in user space. On
     * failure rect[0] is null.
     */
    public boolean findUnderline(Rectangle[] rect) {
        GenericList<ContentStream.GraphicsStateEntry>[] ops = new GenericList[1];
        if ((this.collectForward(ops) && this.computeUnderlineRect(ops, rect))
                || (this.collectBackward(ops) && this.computeUnderlineRect(ops, rect))) {
            for (ContentStream.GraphicsStateEntry entry : ops[0]) this.getContent().removeEntry(entry);
            return true;
        }

        rect[0] = null;
        return false;
    }

    private boolean collectForward(GenericList<ContentStream.GraphicsStateEntry>[] entries) {
        GenericList<ContentStream.GraphicsStateEntry> result = new GenericList<>();

        boolean inText = false;
        int etIndex = 0;
        int tjIndex = 0;

        try {
            // Looks at most 60 operators after the start state. The window runs from the last ET
            // seen to the next BT, or to the last operator scanned if no BT comes. An ET at index
            // 0 counts as not found.
            for (int idx = this.getStartState().getIndex() + 1; idx <= this.getStartState().getIndex() + 60; idx++) {
                Operator op = this.getContent().getOperator(idx);
                if (op == null) break;

                if (TypeHelper.isInstance(op, ET.class)) {
                    inText = true;
                    etIndex = idx;
                } else if (inText) {
                    tjIndex = idx;

                    if (TypeHelper.isInstance(op, BT.class)) break;
                }
            }

            // At least one operator must lie strictly between ET and the window end.
            if (etIndex == 0 || tjIndex - etIndex < 2) {
                entries[0] = result;
                return false;
            }

            boolean noPath = true;
            int from = tjIndex;
            int until = etIndex + 1;

            // Narrows the window to the first path. It spans from the earliest cm, q, w or path
            // operator to the latest path, paint or Q, and stops at the first Q after a path.
            for (int idx = etIndex + 1; idx <= tjIndex; idx++) {
                Operator op = this.getContent().getOperator(idx);

                if (TypeHelper.isInstance(op, ConcatenateMatrix.class) || TypeHelper.isInstance(op, GSave.class) || TypeHelper.isInstance(op, SetLineWidth.class)) {
                    if (idx < from) from = idx;
                } else if (TypeHelper.isInstance(op, LineTo.class) || TypeHelper.isInstance(op, MoveTo.class) || TypeHelper.isInstance(op, Re.class)) {
                    if (idx < from) from = idx;
                    if (idx > until) until = idx;
                    noPath = false;
                } else if (TypeHelper.isInstance(op, Fill.class) || TypeHelper.isInstance(op, Stroke.class) || TypeHelper.isInstance(op, ClosePathStroke.class)) {
                    if (idx > until) until = idx;
                } else if (TypeHelper.isInstance(op, GRestore.class)) {
                    if (idx > until) until = idx;
                    if (!noPath) break;
                }
            }

            // Nothing is collected while axial operations are pending.
            if (noPath || until - from < 1 || this.axialOps.size() > 0) {
                entries[0] = result;
                return false;
            }

            for (int idx = from; idx <= until; idx++) result.addItem(this.getContent().getEntry(idx));

            int balance = 0;
            for (ContentStream.GraphicsStateEntry entry : result) {
                if (TypeHelper.isInstance(entry.getOperator(), GSave.class)) ++balance;
                else if (TypeHelper.isInstance(entry.getOperator(), GRestore.class)) --balance;
            }

            if (balance != 0) {
                GenericList<ContentStream.GraphicsStateEntry>[] temp = new GenericList[]{result};
                this.balanceGraphicsStates(temp);
                result = temp[0];
            }

            entries[0] = result;
            return true;
        } catch (RuntimeException exc) {
            entries[0] = result;
            logger.log(Level.INFO, "Exception occur", exc);
            return false;
        }
    }

    private boolean collectBackward(GenericList<ContentStream.GraphicsStateEntry>[] entries) {
        GenericList<ContentStream.GraphicsStateEntry> result = new GenericList<>();

        boolean trailing = false;
        int btIndex = 0;
        int tjIndex = 0;

        try {
            // Mirror of the forward scan: up to 60 operators before the start state. The window
            // lies between the BT preceding it and the ET before that.
            for (int idx = this.getStartState().getIndex() - 1; idx >= this.getStartState().getIndex() - 60; idx--) {
                Operator op = this.getContent().getOperator(idx);
                if (op == null) break;

                if (op instanceof BT) {
                    trailing = true;
                    btIndex = idx;
                } else if (trailing) {
                    tjIndex = idx;

                    if (op instanceof ET) break;
                }
            }

            if (btIndex == 0 || btIndex - tjIndex < 2) {
                entries[0] = result;
                return false;
            }

            boolean noPath = true;
            int from = btIndex - 1;
            int until = tjIndex + 1;

            for (int idx = tjIndex; idx <= btIndex - 1; idx++) {
                Operator op = this.getContent().getOperator(idx);

                if (op instanceof ConcatenateMatrix || op instanceof GSave || op instanceof SetLineWidth) {
                    if (idx < from) from = idx;
                } else if (op instanceof LineTo || op instanceof MoveTo || op instanceof Re) {
                    if (idx < from) from = idx;
                    if (idx > until) until = idx;
                    noPath = false;
                } else if (TypeHelper.isInstance(op, Fill.class) || TypeHelper.isInstance(op, Stroke.class) || TypeHelper.isInstance(op, ClosePathStroke.class)) {
                    if (idx > until) until = idx;
                } else if (TypeHelper.isInstance(op, GRestore.class)) {
                    if (idx > until) until = idx;
                    if (!noPath) break;
                }
            }

            if (noPath || until - from < 1 || this.axialOps.size() > 0) {
                entries[0] = result;
                return false;
            }

            for (int idx = from; idx <= until; idx++) result.add(this.getContent().getEntry(idx));

            int balance = 0;
            for (ContentStream.GraphicsStateEntry entry : result) {
                if (TypeHelper.isInstance(entry.getOperator(), GSave.class)) ++balance;
                else if (TypeHelper.isInstance(entry.getOperator(), GRestore.class)) --balance;
            }

            if (balance != 0) {
                GenericList<ContentStream.GraphicsStateEntry>[] temp = new GenericList[]{result};
                this.balanceGraphicsStates(temp);
                result = temp[0];
            }

            entries[0] = result;
            return true;
        } catch (Exception exc) {
            entries[0] = result;
            return false;
        }
    }

    /**
     * Removes every q/Q without a partner so the entries left in the stream keep their pairing
     * once the list is deleted. For example, [Q, q, re, f] becomes [re, f]. The loop runs over an
     * array copy because items are removed from the list while iterating.
     */
    private void balanceGraphicsStates(GenericList<ContentStream.GraphicsStateEntry>[] ops) {
        ObjectStack<ContentStream.GraphicsStateEntry> gSaves = new ObjectStack<>();

        ContentStream.GraphicsStateEntry[] array = ops[0].toArray(new ContentStream.GraphicsStateEntry[0]);
        for (ContentStream.GraphicsStateEntry op : array) {
            if (TypeHelper.isInstance(op.getOperator(), GSave.class)) gSaves.push(op);
            else if (TypeHelper.isInstance(op.getOperator(), GRestore.class)) {
                if (gSaves.size() > 0) gSaves.pop();
                else ops[0].removeItem(op);
            }
        }

        for (ContentStream.GraphicsStateEntry item : gSaves) ops[0].removeItem(item);
    }

    /**
     * Computes the rectangle of a line drawn by the given operators and checks whether it can be an underline of the run.
     *
     * @param ops  Graphics state operations.
     * @param rect An underline rectangle.
     * @return True if the line is thin enough and intersects the run's text.
     */
    private boolean computeUnderlineRect(GenericList<ContentStream.GraphicsStateEntry>[] ops, Rectangle[] rect) {
        if (ops == null || ops[0].size() == 0) {
            rect = null;
            return false;
        }

        double x = 0;
        double y = 0;
        double w = 0;
        double h = 0;
        double pX = 0;

        double scaleX = 1;
        double scaleY = 1;

        double[] bounds = this.measureBounds(0, this.getState().getAnsiText().length() - 1, true);
        double avgH = Math.abs(bounds[3] - bounds[1]);
        // The token band has the text height and is centred on the lower edge of the measured
        // bounds, so only lines near the text's bottom can match.
        Rectangle tokenRect = new Rectangle(bounds[0], bounds[1] - avgH / 2, bounds[2], bounds[1] + avgH / 2);

        // Only the scale (a, d) and translation (e, f) of each cm are accumulated. Translation is
        // scaled by the scale in force before that cm. For cm 2 0 0 2 10 20 followed by re 5 5
        // ..., x = 10 + 5×2 = 20.
        for (ContentStream.GraphicsStateEntry op : ops[0]) {
            Operator o = op.getOperator();

            if (o instanceof ConcatenateMatrix) {
                x += ((NamedProperty) o.getParameters().get(4)).toDouble() * scaleX;
                y += ((NamedProperty) o.getParameters().get(5)).toDouble() * scaleY;

                scaleX *= ((NamedProperty) o.getParameters().get(0)).toDouble();
                scaleY *= ((NamedProperty) o.getParameters().get(3)).toDouble();
            }

            if (o instanceof Re) {
                x += ((NamedProperty) o.getParameters().get(0)).toDouble() * scaleX;
                y += ((NamedProperty) o.getParameters().get(1)).toDouble() * scaleY;

                w = ((NamedProperty) o.getParameters().get(2)).toDouble() * scaleX;
                h = ((NamedProperty) o.getParameters().get(3)).toDouble() * scaleY;
                break;
            }

            if (o instanceof SetLineWidth) h = ((NamedProperty) o.getParameters().get(0)).toDouble() * scaleY;
            if (o instanceof MoveTo) {
                pX = ((NamedProperty) o.getParameters().get(0)).toDouble() * scaleX;
                x += pX;
                y += ((NamedProperty) o.getParameters().get(1)).toDouble() * scaleY;
            }

            if (o instanceof LineTo) {
                w = ((NamedProperty) o.getParameters().get(0)).toDouble() - pX;
                // Without a preceding line width, a drawn line is given a height of 1.
                if (h <= 0) h = 1;
            }

            if (o instanceof ClosePath || o instanceof ClosePathEOFillStroke ||
                    o instanceof ClosePathFillStroke || o instanceof ClosePathStroke || o instanceof Stroke) break;
        }

        double wUser = 0;
        double hUser = 0;
        double xUser = 0;
        double yUser = 0;

        double[] tempW = new double[]{0};
        double[] tempH = new double[]{0};
        // Maps the accumulated size and position through the current transformation matrix into
        // user space.
        this.getGraphics().getMatrix().transformVector(w, h, tempW, tempH);
        wUser = tempW[0];
        hUser = tempH[0];

        double[] tempX = new double[]{0};
        double[] tempY = new double[]{0};
        this.getGraphics().getMatrix().transformPoint(x, y, tempX, tempY);
        xUser = tempX[0];
        yUser = tempY[0];

        rect[0] = new Rectangle(xUser, yUser, xUser + wUser, yUser + hUser);

        // Only a line thicker than zero and at most 0.2 of the text height is accepted, and it
        // must intersect the token band. With avgH = 10, heights in (0, 2] can qualify.
        if (rect[0].getHeight() > avgH * 2)
            return false; // Height of line is more than an average character => not an underline
        else if (rect[0].getHeight() > avgH * 0.2)
            return false;
        else if (rect[0].getHeight() <= 0)
            return false;
        else return tokenRect.isIntersect(rect[0]);
    }

    /**
     * Rebuilds other runs that sit on the bottom edge of rect. The test band is ±fontSize/5 around
     * that edge and is narrowed by 1 on each side. With fontSize 10 and rect (0,50)-(100,70), the
     * band is (1,48)-(99,52).
     */
    public void hideOverlapping(Rectangle rect) {
        double fontSize = this.getFontSize();
        double tol = fontSize / 5;

        Rectangle outline = new Rectangle(rect.getLLX() + 1, rect.getLLY() - tol,
                rect.getURX() - 1, rect.getLLY() + tol);
        double center = (rect.getLLY() + rect.getURY()) / 2;

        for (TextRun run : this.getContent().getRuns()) {
            if (run == this) continue;

            double[] bounds = run
                    .measureBounds(0, run.getState().getAnsiText().length() - 1, true);
            Rectangle runBox = new Rectangle(bounds[0], bounds[1], bounds[2], bounds[3]);

            // This run's font size is used for every run. A run is rebuilt only if its lower edge
            // plus half that size lies above rect's vertical centre.
            double actualY = runBox.getLLY() + fontSize / 2;
            if (!run.hasLeadingRuns() && outline.isIntersect(runBox) && actualY > center)
                run.rebuild(true);
        }
    }
}
