package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.operatorcore.OperatorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.text.FontSelectOperator;
import com.belvovio.editor.internal.c.a.pd.internal.text.HorizontalScalingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.SetTextMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;
import java.util.Iterator;

public abstract class TextRun {

    public static class Adjustment {
        private float value;
        boolean hasValue = false;
        boolean locked = false;

        public float getValue() {
            return value;
        }

        public void setValue(float newValue) {
            // hasValue marks the value as set. It is never cleared here.
            this.hasValue = true;
            this.value = newValue;
        }
    }

    private class PendingState {
        ColorSpace2 clip;
        boolean dirty;
        GenericList<ContentStream.GraphicsStateEntry> runs = new GenericList<>();
    }

    ContentStream.GraphicsStateEntry contentRef;
    ContentStream.GraphicsStateEntry baseGlyph;
    public Rectangle[] bounds;
    private ContentStream content;
    protected double originX;
    protected double originY;
    protected TextState2 textContext;

    private TextSegment2 matrix = new TextSegment2();
    private PendingState pending;
    private GenericList<ContentStream.GraphicsStateEntry> queuedEntries = new GenericList<>();
    private boolean isDirty;
    private ContentStream.GraphicsStateEntry anchor2 = null;
    private ContentStream.GraphicsStateEntry lastAnchor = null;
    protected FontDescriptor font = null;
    protected String text = null;
    protected String baseFont = null;
    protected String label = null;
    protected TextRunInfo runInfo = new TextRunInfo();

    protected CharBoxCache glyphSink = new CharBoxCache();
    private boolean hasBreak;
    private boolean hasGlyphs;
    protected boolean cachedSlot14;
    private boolean isCompressed;

    private void applyFontSize(String name, float size) {
        // This walks back from the operator just before the run's start state, down to index 1.
        // Only the nearest font selection is rewritten. Reaching a text-show first stops the
        // search without changing anything, since a selection before it also governs that earlier
        // text.
        for (int idx = getStartState().getPosition() - 1; idx >= 1; idx--) {
            Operator item = getContent().getOperator(idx);
            if (TypeHelper.isInstance(item, SelectFont.class)) {
                GenericList operands = new GenericList<>();
                operands.addItem(PdfObjectFactory.createName(name));
                operands.addItem(PdfObjectFactory.createReal((double) size));
                item.getCommand().clearOperands();
                item.getCommand().setOperands(operands);
                InternalHelper.replaceWith(item, new FontSelectOperator(name, size));
                break;
            } else if (TypeHelper.isInstance(item, TextShowOperator.class)) {
                break;
            }
        }

        // This is set even when no font operator was found or rewritten.
        getGraphics().setText(name);
    }

    /**
     * Finds or creates a font state for the typeface and applies it to the run.
     *
     * @return The applied font state, or null when none was found.
     */
    protected DocumentHost layoutSegment(FontProgram src, boolean rotate, boolean scale,
            String typeface, TextEditOptions.NoCharacterAction action, DocumentHost targetObj, Font targetFont,
            PageObject[] child) {

        DocumentHost fontState = null;
        String alternate = null;

        // When the font program has no data or no entries, there is nothing to match, and child[0]
        // is cleared.
        if (src.getFontData() == null || src.getFontData().getEntries().length <= 0) {
            child[0] = null;
            return null;
        }

        // These single-element arrays carry the out values of findMatchingState and
        // createFontOperator.
        DocumentHost[] fontStates = { fontState };
        String[] nameRef = { alternate };

        findMatchingState(src, fontStates, nameRef);
        fontState = fontStates[0];
        alternate = nameRef[0];

        // A new font operator is created when no state was found or the found state does not match
        // the typeface.
        if (fontState == null || !fontState.matches(typeface, child)) {
            fontStates[0] = fontState;
            nameRef[0] = alternate;

            createFontOperator(src, rotate, scale, typeface, action, targetObj, targetFont, fontStates, nameRef, child);

            fontState = fontStates[0];
            alternate = nameRef[0];
        }

        if (fontState != null) {
            final boolean fontChanged = checkFont(textContext.getFill());

            // This is read before applyFont, so applyFontChange receives the font that was current
            // before fontState was applied.
            final DocumentHost activeFont = fontChanged ? textContext.getFill() : null;
            applyFont(fontState, alternate);

            if (fontChanged) {
                InternalHelper.applyFontChange(getContent().entries, activeFont, fontState, getResources());
            }

            return fontState;
        } else {
            child[0] = null;
        }

        return null;
    }

    /** Object drawn in place of the run's glyphs, when set. */
    private PageObject glyph;

    PageObject getStyleContext() {
        return this.glyph;
    }

    /** Sets an object to be drawn in place of the run's glyphs. */
    public void setStyleContext(PageObject value) {
        this.glyph = value;
    }

    /**
     * Draws the text segment using the given font.
     *
     * @param targetFont The font that should be used to draw the result.
     * @param targetName The name of the font as used in a content stream font operation.
     */
    public void drawSegment(DocumentHost targetFont, String targetName) {
        // The finally block restores the saved y origin even if drawing throws.
        saveOriginY();
        try {
            final boolean fontChanged = checkFont(textContext.getFill());

            final DocumentHost activeFont = fontChanged ? textContext.getFill() : null;
            applyFont(targetFont, targetName);

            // A style object is drawn instead of the glyphs, and in that case no font change is
            // propagated to the content entries.
            if (getStyleContext() != null) {
                final GenericList alternateGraphics = new GenericList<>();
                alternateGraphics.add(getStyleContext());
                appendOperations(alternateGraphics, 0.0);
            } else {
                PageObject[] found = { null };
                targetFont.matches(matrix.getAlternateText(), found);
                PageObject aObject = found[0];

                if (fontChanged) {
                    InternalHelper.applyFontChange(getContent().entries, activeFont, targetFont, getResources());
                }

                render(aObject);
            }
        } finally {
            restoreOriginY();
        }
    }

    /**
     * Applies the new font size to the text run.
     *
     * @param size The new size for the text run's font.
     * @return Always true.
     */
    boolean applyScale(float size) {
        // With active options the existing font operator is rewritten; otherwise a new one is
        // inserted.
        saveOriginY();
        if (getOptions() != null && InternalHelper.isActive(getOptions())) {
            applyFontSize(getGraphics().getText(), size);
        } else {
            insertFontOperator(getGraphics().getText(), size);
        }
        getGraphics().setFontSize(size);
        restoreOriginY();

        return true;
    }

    /**
     * Sets the character spacing for the overall text run.
     *
     * @param value The spacing value.
     */
    public void setCharacterSpacing(float value) {
        // Only the integer parts are compared: 100.4 and 100.9 count as equal, so no operator
        // restoring the old scale is written.
        final boolean needsRestore = (int) value != (int) getGraphics().getHorizontalScale();

        getContent().insertOperator(getStartState().getPosition(),
                InternalHelper.wrapOperator(-1, (OperatorCommand) new HorizontalScalingOperator(value)));
        if (needsRestore) {
            getContent().replaceOperator(getStartState().getPosition(),
                    InternalHelper.wrapOperator(-1,
                            (OperatorCommand) new HorizontalScalingOperator(getGraphics().getHorizontalScale())));
        }
        getGraphics().setHorizontalScale(value);
    }

    private double savedOriginY;

    /**
     * There is one slot, so a second save before a restore overwrites the first.
     */
    protected void saveOriginY() {
        savedOriginY = originY;
    }

    protected void restoreOriginY() {
        // The x position is taken from the first character; only y comes from the saved value.
        placeText((float) getXAt(0), (float) savedOriginY, 0);
    }

    /** Sets the text transformation matrix for the segment. */
    public boolean applyMatrix(double[] value) {
        // The matrix must have exactly six values. Any other length changes nothing and returns
        // false.
        if (value.length == 6) {
            final Operator newOp = InternalHelper.toOperator(
                    new SetTextMatrixOperator(value[0], value[1], value[2], value[3], value[4], value[5]));

            // This is built from the line matrix before setLineMatrix replaces it, so it carries
            // the previous values.
            final Operator newOp2 = InternalHelper.toOperator(new SetTextMatrixOperator(getGraphics()
                    .getLineMatrix().toArray()[0],
                    getGraphics().getLineMatrix().toArray()[1],
                    getGraphics().getLineMatrix().toArray()[2],
                    getGraphics().getLineMatrix().toArray()[3],
                    getGraphics().getLineMatrix().toArray()[4],
                    getGraphics().getLineMatrix().toArray()[5]));

            getContent().insertOperator(getStartState().getPosition(), newOp);
            getContent().removeEntry(getStartState());
            getContent().replaceOperator(getStartState().getPosition(), newOp2);

            getGraphics().setLineMatrix(new Matrix2(value));
            return true;
        } else {
            return false;
        }
    }

    public static void positionRuns(SpanSets mark, ContentStream content, TextRun[] runs, double originX, double originY,
            double offset, double axisOffset) {
        // Open spans are appended to the content before any positions are read.
        drainBodyRuns(mark, content);

        // Runs must be non-empty. The lower bound comes from end glyphs and the upper from
        // contentRef, but both are compared against the end-glyph position.
        ContentStream.GraphicsStateEntry minRun = runs[0].getEndGlyph();
        ContentStream.GraphicsStateEntry maxRun = runs[runs.length - 1].contentRef;
        int minPos = minRun.getPosition();
        int maxPos = maxRun.getPosition();

        double tmpY = originY;
        double tmpV4f = axisOffset;

        boolean costCenter = false;
        boolean rotateSpan = false;

        for (TextRun run : runs) {
            int startAt = run.getEndGlyph().getPosition();
            if (startAt < minPos) {
                minRun = run.getEndGlyph();
                minPos = minRun.getPosition();
            }
            if (startAt > maxPos) {
                maxRun = run.contentRef;
                maxPos = maxRun.getPosition();
            }
            // Each adjustment is applied at most once, for the first run that qualifies. With
            // axisOffset 10, each adds 1.26.
            if (run.hasBreak && !costCenter) {
                tmpV4f += axisOffset * 0.126;
                costCenter = true;
            }
            if (run.hasGlyphs && !rotateSpan) {
                double delta = axisOffset * 0.126;
                if (run.textContext.getFill() != null) {
                    delta -= run.getGraphics().getFill().scale(run.getGraphics().getFontSize());
                }

                tmpV4f += delta;
                tmpY -= delta;
                rotateSpan = true;
            }
        }

        double gradientX = 0.0;
        double gradientY = 0.0;

        double gradientXt = 0.0;
        double gradientYt = 0.0;

        double[] outX = { 0.0 };
        double[] outY = { 0.0 };
        // Only runs[0]'s text matrix converts the positions back into text space.
        runs[0].textContext.getMatrix().inverseTransformVector(
                originX - runs[0].textContext.getMatrix().getB(),
                tmpY - runs[0].textContext.getMatrix().getD(),
                outX, outY);
        gradientXt = outX[0];
        gradientYt = outY[0];

        double[] outWidth = { 0.0 };
        double[] outHeight = { 0.0 };
        runs[0].textContext.getMatrix().inverseTransformVector(offset, tmpV4f, outWidth, outHeight);
        gradientX = outWidth[0];
        gradientY = outHeight[0];

        addOperators(mark.openSpans, content, minRun, maxRun, gradientXt, gradientYt, gradientX, gradientY);
    }

    public double[] measureBounds(int startAt, int endAt, boolean reserveSpace) {
        // For a single run, both startAt and endAt apply to it.
        return computeBounds(new TextRun[] { this }, startAt, endAt, reserveSpace);
    }

    /**
     * Returns the bounds of the given runs' text range.
     *
     * @return An array containing the results [x1, y1, x2, y2].
     */
    public static double[] computeBounds(TextRun[] args, int startAt, int endAt, boolean reserveSpace) {
        double[] values = { 0.0, 0.0, 0.0, 0.0 };
        double val1 = 0.0;
        double val2 = 0.0;
        double val3 = 0.0;
        double val4 = 0.0;
        if (args.length > 0) {
            double x0 = Double.MAX_VALUE;
            double y0 = Double.MAX_VALUE;
            double x1 = -1.7976931348623157E308;
            double y1 = -1.7976931348623157E308;
            // Runs are visited from last to first. The result is the union of the per-run boxes,
            // so the order does not change it. An empty array yields all zeros.
            for (int i = args.length - 1; i >= 0; i--) {
                // A run counts as rotated when exactly one of the line matrix A and the text
                // matrix A is within 1e-4 of zero. If both or neither are, the run is treated as
                // unrotated.
                final boolean rotate = NumberFormatter.isNear(args[i].textContext.getLineMatrix().getA(), 0.0,
                        1.0E-4) ^
                        NumberFormatter.isNear(args[i].textContext.getMatrix().getA(), 0.0, 1.0E-4);
                final int startIndex = 0;
                final int endIndex = args[i].matrix.getUnicodeText().length() - 1;
                // Only the first run is clipped to startAt and only the last to endAt. Runs in
                // between span their whole text, from 0 to length - 1.
                final int start = (i == 0) ? startAt : startIndex;
                final int end = (i == args.length - 1) ? endAt : endIndex;
                // Rotated runs are measured with isCompressed set. A fresh CharBoxCache is made at
                // each toggle so boxes measured in one mode are not reused in the other. Keep the
                // set and reset paired around every measure call.
                if (rotate) {
                    args[i].isCompressed = true;
                    args[i].glyphSink = new CharBoxCache();
                }
                double width = args[i].measure(start, end,
                        (reserveSpace || i != args.length - 1) ? true : false);

                // Only the last run gets this extra width, and only when its angle is not exactly
                // +0.0 (the raw-bit test treats -0.0 as nonzero) or its font descriptor has the
                // flag bit with value 4 set. The extra is 27% of the width of the character at
                // endAt; a character measuring 10 adds 2.7.
                if (i == args.length - 1 &&
                        (Double.doubleToRawLongBits(args[i].getAngle()) != 0L ||
                        (args[i].getGraphics().getFill().getFontDescriptor() != null &&
                        (args[i].getGraphics().getFill().getFontDescriptor().getFlags() & 4) != 0))) {
                    width += args[i].measure(endAt, endAt,
                            (reserveSpace || i != args.length - 1) ? true : false) * 0.27;
                }

                if (rotate) {
                    args[i].isCompressed = false;
                    args[i].glyphSink = new CharBoxCache();
                }

                // With tolerance 0.1, a 12-point font gives a height of 13.2 before transformY.
                double height = args[i].transformY(
                        args[i].textContext.getFontSize() +
                        args[i].textContext.getFontSize() * tolerance);

                double offset = 0.0;
                if (args[i].alignment == 0) {
                    offset = args[i].transformY(
                            args[i].textContext.getFill().scale(args[i].textContext.getFontSize()));
                }
                if (rotate) {
                    val3 = args[i].transformY(args[i].textContext.getFill().scale(args[i].textContext.getFontSize()));
                    val4 = 0.0;

                    args[i].isCompressed = true;
                    args[i].glyphSink = new CharBoxCache();

                    val2 = args[i].getYAt(0) + args[i].measure(0, start - 1, true);

                    args[i].isCompressed = false;
                    args[i].glyphSink = new CharBoxCache();
                } else {
                    val3 = 0.0;
                    val4 = 0.0;
                    val2 = args[i].getYAt(start) + offset;
                    val1 = 0.0;
                }

                val1 = args[i].getXAt(start) + val3;

                // For rotated runs the box is swapped: the font height extends along x and the
                // measured width along y.
                final double v2 = rotate ? val1 + height : val1 + width;
                final double v3 = rotate ? val2 + width : val2 + height;

                x0 = (val1 < x0) ? val1 : x0;
                y0 = (val2 < y0) ? val2 : y0;

                x1 = (v2 > x1) ? v2 : x1;
                y1 = (v3 > y1) ? v3 : y1;
            }

            values[0] = x0;
            // The y values are ordered with min and max because transformY may produce a negative
            // height.
            values[1] = Math.min(y0, y1);
            values[2] = x1;
            values[3] = Math.max(y0, y1);
        }
        return values;
    }

    /**
     * Returns the compact bounds of the given runs' text range.
     *
     * @return An array containing the results [x1, y1, x2, y2].
     */
    public static double[] computeCompactBounds(TextRun[] args, int startAt, int endAt, boolean trimEdges) {
        double[] values = { 0.0, 0.0, 0.0, 0.0 };
        double val1 = 0.0;
        double val2 = 0.0;
        double val3 = 0.0;
        double val4 = 0.0;
        if (args.length > 0) {
            double x0 = Double.MAX_VALUE;
            double y0 = Double.MAX_VALUE;
            double x1 = -1.7976931348623157E308;
            double y1 = -1.7976931348623157E308;
            for (int i = args.length - 1; i >= 0; i--) {
                final int startIndex = 0;
                final int endIndex = args[i].matrix.getUnicodeText().length() - 1;
                final boolean rotate = NumberFormatter.isNear(args[i].textContext.getLineMatrix().getA(), 0.0,
                        1.0E-4) ^
                        NumberFormatter.isNear(args[i].textContext.getMatrix().getA(), 0.0, 1.0E-4);
                final int start = (i == 0) ? startAt : startIndex;
                final int end = (i == args.length - 1) ? endAt : endIndex;
                if (rotate) {
                    args[i].isCompressed = true;
                    args[i].glyphSink = new CharBoxCache();
                }
                double width = args[i].measure(start, end,
                        (trimEdges || i != args.length - 1) ? true : false);

                if (rotate) {
                    args[i].isCompressed = false;
                    args[i].glyphSink = new CharBoxCache();
                }

                // Unlike computeBounds, the height here is the bare font size, and a rotated run's
                // box is not swapped.
                double height = args[i].transformY(args[i].textContext.getFontSize());

                // With alignment 0 and a scaled fill value of 5, the shift is 4.5. With any other
                // alignment it is -0.5.
                double baseShift = 0.0;
                if (args[i].alignment == 0) {
                    baseShift = args[i].transformY(
                            args[i].textContext.getFill().scale(args[i].textContext.getFontSize()));
                    baseShift -= baseShift / 10.0;
                } else {
                    baseShift = -args[i].transformY(args[i].textContext.getFill().scale(args[i].textContext.getFontSize())) / 10.0;
                }
                if (rotate) {
                    // Rotated runs move right by 90% of the scaled fill value and get no vertical
                    // shift.
                    val3 = args[i].transformY(args[i].textContext.getFill().scale(args[i].textContext.getFontSize()));
                    val3 *= 0.9;
                    baseShift = 0.0;
                } else {
                    val3 = 0.0;
                }
                val1 = args[i].getXAt(start) + val3;
                double baseOffset = baseShift;
                val2 = args[i].getYAt(start) + baseOffset;
                final double v2 = val1 + width;
                final double v3 = val2 + height;
                x0 = (val1 < x0) ? val1 : x0;
                y0 = (val2 < y0) ? val2 : y0;
                x1 = (v2 > x1) ? v2 : x1;
                y1 = (v3 > y1) ? v3 : y1;
            }
            values[0] = x0;
            values[1] = Math.min(y0, y1);
            values[2] = x1;
            values[3] = Math.max(y0, y1);
        }
        return values;
    }

    /**
     * Each drain appends the entries and then clears the set, so a second drain appends nothing.
     */
    public static void drainLeadingRuns(SpanSets mark, ContentStream content) {
        for (ContentStream.GraphicsStateEntry o : mark.closedSpans) {
            content.appendEntry(o);
        }
        mark.closedSpans.clear();
    }

    public static void drainTrailingRuns(SpanSets mark, ContentStream content) {
        for (ContentStream.GraphicsStateEntry o : mark.activeSpans) {
            content.appendEntry(o);
        }
        mark.activeSpans.clear();
    }

    public static void drainMiddleRuns(SpanSets mark, ContentStream content) {
        for (ContentStream.GraphicsStateEntry o : mark.pendingSpans) {
            content.appendEntry(o);
        }
        mark.pendingSpans.clear();
    }

    public static void drainBodyRuns(SpanSets mark, ContentStream content) {
        for (ContentStream.GraphicsStateEntry o : mark.openSpans) {
            content.appendEntry(o);
        }
        mark.openSpans.clear();
    }

    public void updateVerticalLayout(boolean removeScrap) {
        this.isDirty = removeScrap;
        // Deferred entries are flushed before new strokes are computed and queued.
        flushEntries(this.deferredEntries);
        double deltaY = getAxisOffset(removeScrap);
        double newWidth = textContext.getFontSize() * textContext.getLineMatrix().toArray()[3];
        double newBounds = textContext.getFill().scale(textContext.getFontSize() * Math
                .abs(textContext.getLineMatrix().toArray()[3])) * Math.abs(textContext.getMatrix().toArray()[3]);
        double angle = computeAngle(textContext.getLineMatrix());
        double num = MathUtil.cos(angle);
        // These are divided by cos(angle) only when line matrix A is more than 0.001 from zero; at
        // 60 degrees, deltaY doubles. A negative A flips both signs.
        if (!NumberFormatter.isNear(textContext.getLineMatrix().getA(), 0.0, 0.001)) {
            deltaY /= num;
            newWidth /= num;
            if (textContext.getLineMatrix().getA() < -0.001) {
                deltaY = MathUtil.negate(deltaY);
                newWidth = MathUtil.negate(newWidth);
            }
        }
        double adj = -1.0 * (newBounds + newWidth * 0.45) * MathUtil.sin(angle);
        appendRotatedStroke(this.deferredEntries, getContent(), getEndGlyph(),
                getGraphics().getOffsetX(),
                (this.originX + adj - this.textContext.getMatrix().getElement(4))
                        / this.textContext.getMatrix().getElement(0),
                (this.originY + (((newBounds + newWidth * 0.45) * num) - this.textContext.getMatrix().getElement(5)))
                        / this.textContext.getMatrix().getElement(3),
                deltaY / this.textContext.getMatrix().getElement(0),
                newWidth, angle);
    }

    private boolean enabled = true;
    private int alignment = 1;
    private static double tolerance = 0.1;

    public void flushDeferred() {
        flushEntries(this.deferredEntries);
    }

    private GenericList<ContentStream.GraphicsStateEntry> deferredEntries = new GenericList<>();

    private void flushEntries(GenericList<ContentStream.GraphicsStateEntry> ext) {
        for (ContentStream.GraphicsStateEntry ext1 : ext) {
            getContent().appendEntry(ext1);
        }
        ext.clear();
    }

    public static void emitSegments(SpanSets mark, ContentStream content, TextRun[] runs, double originX,
            double originY, double width, double offset, ColorSpace2 colorSpace, int startAt, int endAt) {
        ContentStream.GraphicsStateEntry anchorA = null;
        // The first open span is taken before any draining. If present, it overrides every other
        // anchor.
        if (mark.openSpans.size() > 0) {
            anchorA = mark.openSpans.get_Item(0);
        }
        drainMiddleRuns(mark, content);

        // pick the run that starts earliest in the content stream
        ContentStream.GraphicsStateEntry anchor = runs[0].getEndGlyph();
        TextRun firstRun = runs[0];
        for (TextRun run : runs) {
            if (run.getEndGlyph().getPosition() < anchor.getPosition()) {
                firstRun = run;
                anchor = run.getEndGlyph();
            }
        }
        // Pending entries of the earliest run take precedence over its end glyph.
        if (firstRun.pending != null) {
            anchor = firstRun.pending.runs.get_Item(0);
        } else {
            anchor = firstRun.getEndGlyph();
        }

        if (anchorA != null) {
            anchor = anchorA;
        }

        Iterator iterator = groupRuns(runs, startAt, endAt).iterator();
        while (iterator.hasNext()) {
            double[] lines = (double[]) iterator.next();
            // The stroke is offset perpendicular to the baseline by 43% of lines[3]. With lines[3]
            // 10 and angle 0, deltaX is 0 and deltaY is 4.3.
            double deltaX = -1.0 * (lines[3] * 0.43) * MathUtil.sin(lines[4]);
            double deltaY = (lines[3] * 0.43) * MathUtil.cos(lines[4]);

            appendRotatedStroke(mark.pendingSpans, content, anchor, colorSpace, lines[0] + deltaX,
                    lines[1] + deltaY, lines[2], lines[3], lines[4]);
        }
    }

    /**
     * Re-inserts the operators of the given entries at the anchor's position; the list then holds the new entries.
     *
     * @param existing The entries whose operators are moved.
     */
    static void rebuildEntries(GenericList<ContentStream.GraphicsStateEntry> existing,
            ContentStream content, ContentStream.GraphicsStateEntry anchor) {
        final GenericList<Operator> copies = new GenericList<>();
        for (ContentStream.GraphicsStateEntry runObject : existing) {
            content.appendEntry(runObject);
            copies.addItem(runObject.getOperator());
        }
        // The list is cleared and refilled, so the caller's list ends up holding the inserted
        // entries.
        existing.clear();

        for (Operator copy : copies) {
            existing.addItem(content.insertOperator(anchor.getPosition(), copy));
        }
    }
}
