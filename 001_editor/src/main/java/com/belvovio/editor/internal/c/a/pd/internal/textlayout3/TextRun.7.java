package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.color.AxialShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.color.RadialShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.RestoreGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SaveGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentOperator;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.operands.Operand;
import com.belvovio.editor.internal.c.a.pd.internal.operands.OperatorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.shading.AxialShading;
import com.belvovio.editor.internal.c.a.pd.internal.shading.RadialShading;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.SetTextMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextStringOperator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.operators.MoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetCharacterSpacing;
import com.belvovio.editor.internal.c.a.pd.operators.SetSpacingMoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextLeading;
import com.belvovio.editor.internal.c.a.pd.operators.SetWordSpacing;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TextRun {
	
    private static final Logger logger = DebugUtil.createLogger(TextRun.class.getName());
    /**
     * hasValue separates an explicitly set value from the default 0; setValue is the only way to
     * set it.
     */
    public static class Adjustment {
        private float value;
        boolean hasValue = false;
        boolean locked = false;

        public float getValue() {
            return this.value;
        }

        public void setValue(float newValue) {
            this.hasValue = true;
            this.value = newValue;
        }
    }
	    /**
	     * Rewrites the content operators so the run starts at x and baseY. endEdit runs in the
	     * finally block even when an insertion throws.
	     */
	    public void placeText(float x, float baseY, int variant) {
        getContent().beginEdit();
        try {
            double xOffset = 0;
            double yOffset = 0;
            double widthAdj = 0;
            double heightAdj = 0;
            double baselineShift = 0;

            double[] outX = new double[] { 0.0 };
            double[] outY = new double[] { 0.0 };
            // Transforming (0, fontSize) by the line matrix gives the font size vector. Its y part
            // drives the baseline shifts below.
            textContext.getLineMatrix().transformVector(0, textContext.getFontSize(), outX, outY);
            xOffset = outX[0];
            yOffset = outY[0];

            // Uses the same conditions as the first-time shift branches below, so the size is
            // rescaled only on the call that applies a new shift.
            if (hasBreak && !boldApplied || hasGlyphs && !hasLeftover) {
                yOffset /= 0.583;
            }

            if (variant == 1) {
                baselineShift = textContext
                        .getFont()
                        .getDescent(yOffset);
            }

            // Each pair of branches toggles a shift of a third of the vertical size and records it
            // in the flag, so repeated calls with unchanged flags never stack it. For example,
            // yOffset 12 gives a shift of 3.996, and the reverse branch takes the same amount back
            // off.
            if (hasBreak && !boldApplied) {
                baselineShift -= (float) (yOffset * 0.333);
                boldApplied = true;
            }

            if (!hasBreak && boldApplied) {
                baselineShift += (float) (yOffset * 0.333);
                boldApplied = false;
            }

            if (hasGlyphs && !hasLeftover) {
                baselineShift += (float) (yOffset * 0.333);
                hasLeftover = true;
            }

            if (!hasGlyphs && hasLeftover) {
                baselineShift -= (float) (yOffset * 0.333);
                hasLeftover = false;
            }

            // The raw-bit test treats -0.0 as a non-zero angle, so a negative zero still takes the
            // slanted path here and at the matrix choice below.
            if (Double.doubleToRawLongBits(getAngle()) != 0)
            {
                this.measure(matrix.getUnicodeText().length() - 1, matrix.getUnicodeText().length() - 1, false);
            }

            double[] outX1 = new double[] { 0.0 };
            double[] outY1 = new double[] { 0.0 };
            textContext.getMatrix().transformVector(0, baselineShift, outX1, outY1);

            double offsetX = outX1[0];
            double offsetY = outY1[0];

            double[] outX2 = new double[] { xOffset };
            double[] outY2 = new double[] { yOffset };

            // With no end matrix, or one whose b element is exactly zero, the baseline x offset is
            // removed too; otherwise only the y offset is.
            if ((textContext.getEndMatrix() == null) || (Double.doubleToRawLongBits(textContext.getEndMatrix().getB()) == 0))
            {
                textContext.getMatrix().inverseTransformVector(x - textContext.getMatrix().getE() - offsetX, (baseY - offsetY) - textContext.getMatrix().getF(), outX2, outY2);
            }
            else
            {
                textContext.getMatrix().inverseTransformVector(x - textContext.getMatrix().getE(), (baseY - offsetY) - textContext.getMatrix().getF(), outX2, outY2);
            }

            xOffset = outX2[0];
            yOffset = outY2[0];

            double boxLeft = xOffset;
            double boxTop = yOffset;

            // The origin is kept in user space. drawDecoration and the shading update read it.
            this.originX = x;
            this.originY = baseY - offsetY;

            // The matrix operator from a previous call is removed so that repeated placement does
            // not stack matrix operators.
            if (baseGlyph != null) {
                getContent().removeEntry(baseGlyph);
            }

            // The save inserted here and the restore inserted after the run share one condition,
            // so they always come as a pair.
            if (getOperators().getPreserveWhitespace()) {
                getContent()
                        .insertOperator(
                                getStartState().getIndex(),
                                InternalHelper.toOperator(new SaveGraphicsStateOperator()));
            }

            Matrix2 outputTransform;
            if (Double.doubleToRawLongBits(getAngle()) != 0) {
                
	            // Keeps only the linear part of the line matrix. The translation is supplied later
	            // from boxLeft and boxTop.
	            Matrix2 baseLine = new Matrix2(new double[] {
	                    textContext.getLineMatrix().toArray()[0],
	                    textContext.getLineMatrix().toArray()[1],
	                    textContext.getLineMatrix().toArray()[2],
	                    textContext.getLineMatrix().toArray()[3],
	                    0, 0 });

                
                double startX = 0;
	            double startY = 0;
	            
	            double[] outX3 = new double[] { 0 };
	            double[] outY3 = new double[] { 0 };
	
	            textContext.getLineMatrix().inverseTransformVector(getAngle(), getAngle(), outX3, outY3);

	            startX = outX3[0];
	            startY = outY3[0];
                
                 // The c element startX adds startX times y to x, which slants the glyphs
                 // horizontally.
                 Matrix2 inclineTransform = new Matrix2(new double[] { 1.0, 0, startX, 1.0, 0, 0 });
                outputTransform = baseLine.multiply(inclineTransform);
            } else {
                outputTransform = textContext.getLineMatrix();
            }

            Matrix2 matrix = new Matrix2(new double[] {
                outputTransform.toArray()[0],
                    outputTransform.toArray()[1],
                    outputTransform.toArray()[2],
                    outputTransform.toArray()[3],
                    boxLeft, boxTop });

            // The end matrix is applied only when the linear part is exactly identity. Multiplying
            // moves the translation, so it is restored afterwards.
            if (Double.compare(matrix.getA(), 1) == 0
                    && (Double.doubleToRawLongBits(matrix.getB()) == 0)
                    && (Double.doubleToRawLongBits(matrix.getC()) == 0)
                    && (Double.compare(matrix.getD(), 1) == 0)) {
	               
                if (textContext.getEndMatrix() != null) {
                    matrix = textContext.getEndMatrix().multiply(matrix);

                    matrix.setE(boxLeft);
                    matrix.setF(boxTop);
                }
            }

            int index = getStartState().getIndex() - 1;
            if (this.getContent().getOperator(index) instanceof SetTextLeading) {
                if (this.getStartState().getOperator() instanceof TextShowOperator) {
                    this.getContent().removeEntry(this.getContent().getEntry(index));
                }
            }

            baseGlyph = getContent().insertOperator(
                    getStartState().getIndex(),
                    InternalHelper.toOperator(new SetTextMatrixOperator(
                            matrix.toArray()[0], matrix.toArray()[1], matrix.toArray()[2],
                            matrix.toArray()[3], matrix.toArray()[4], matrix.toArray()[5])));

            // The move-to-next-line-and-show operator also moves the line position, which would
            // pull the text away from the matrix just inserted. It is therefore swapped for a
            // plain show of the same string, and the entry is repointed to the replacement.
            if (TypeHelper.isOfType(getStartState().getOperator(), MoveToNextLineShowText.class)) {
                PdfString pdfValue = TypeHelper.cast(((Operand) getStartState().getOperator().getParameters().get(0)).getValue(),
                        PdfString.class);
                getContent().removeEntry(getStartState());

                Operator newOperator = InternalHelper.toOperatorAt(getStartState().getIndex(),
                        new ShowTextStringOperator(pdfValue));
                getContent().insertOperator(getStartState().getIndex(), newOperator);
                getStartState().setOperator(newOperator);
            }

            // Operands are word spacing, character spacing, then the string. Spacings at or below
            // 0.0001 in magnitude are dropped. The rest become explicit operators before the run,
            // and the move is replaced by a plain show.
            if (getStartState().getOperator() instanceof SetSpacingMoveToNextLineShowText) {
                PdfNumber sp = (ContentOperator) ((Operand)
                        getStartState().getOperator().getParameters().get(0)).getValue();
                PdfNumber sp1 = (ContentOperator) ((Operand)
                        getStartState().getOperator().getParameters().get(1)).getValue();
                PdfString pdfValue = (PdfString) ((Operand)
                        getStartState().getOperator().getParameters().get(2)).getValue();

                double wSpacing = sp.getNumber();
                if (Math.abs(wSpacing) > 0.0001) {
                    SetWordSpacing setWordSpacing = new SetWordSpacing(wSpacing);
                    getContent().insertOperator(getStartState().getIndex(), setWordSpacing);
                }

                double cSpacing = sp1.getNumber();
                if (Math.abs(cSpacing) > 0.0001) {
                    SetCharacterSpacing setCharacterSpacing = new SetCharacterSpacing(cSpacing);
                    getContent().insertOperator(getStartState().getIndex(), setCharacterSpacing);
                }

                getContent().removeEntry(getStartState());

                Operator newOperator = InternalHelper.toOperatorAt(getStartState().getIndex(),
                        new ShowTextStringOperator(pdfValue));
                getContent().insertOperator(getStartState().getIndex(), newOperator);
                getStartState().setOperator(newOperator);
            }

            if (getOperators().getPreserveWhitespace()) {
                getContent().insertOperatorAfter(
                        getStartState().getIndex(),
                        InternalHelper.toOperator(new RestoreGraphicsStateOperator()));
            }

            ContentStream.GraphicsStateEntry op = getStartState();
            if (lastRun != null) {
                double newX = getXAt(0) + this.getMeasureDefaultWidth();

                ContentStream.GraphicsStateEntry insertAt = lastRun;

                // The intermediate matrix operator is replaced on each call rather than
                // accumulated.
                if (anchor2 != null) {
                    getContent().removeEntry(anchor2);
                }

                outX[0] = xOffset;
                outY[0] = yOffset;

                textContext.getMatrix().inverseTransformVector(
                        newX - textContext.getMatrix().getE(),
                        (this.getYWithOffset(0, 0)) - textContext.getMatrix().getF(), outX, outY);
                xOffset = outX[0];
                yOffset = outY[0];

                anchor2 = getContent().insertOperator(
                        insertAt.getIndex(),
                        InternalHelper.toOperator(new SetTextMatrixOperator(
                                textContext.getLineMatrix().toArray()[0],
                                textContext.getLineMatrix().toArray()[1],
                                textContext.getLineMatrix().toArray()[2],
                                textContext.getLineMatrix().toArray()[3], xOffset, yOffset)));
                op = lastRun;
            }

            // Only one closing matrix operator is kept; the previous one is removed before a new
            // one may be inserted.
            if (null != lastAnchor) {
                getContent().removeEntry(lastAnchor);
            }

            // Maps the stored line start back into text space so that text after this run resumes
            // at its own position.
            outX[0] = xOffset;
            outY[0] = yOffset;
            textContext.getMatrix().inverseTransformVector(
                    textContext.getLineX() - textContext.getMatrix().getE(),
                    textContext.getLineY() - textContext.getMatrix().getF(), outX, outY);

            double finalX = outX[0];
            double finalY = outY[0];

            Document.startOperation();
            getContent().getOperatorList().get_Item(op.getIndex() + 1);
            Document.endOperation();

            // -1 means no text operator follows, and then no closing matrix operator is inserted.
            int idxBase = findTextOperator(op);

            if (idxBase != -1) {
                lastAnchor = getContent().insertOperator(
                        idxBase,
                        InternalHelper.toOperator(new SetTextMatrixOperator(textContext
                                .getLineMatrix().getElement(0), textContext
                                .getLineMatrix().getElement(1), textContext
                                .getLineMatrix().getElement(2), textContext
                                .getLineMatrix().getElement(3), finalX, finalY)));
            }

            // Shading coordinates are rewritten so the gradient follows the moved text.
            AxialShadingPattern ap = TypeHelper.cast(textContext.getColor(),
                    AxialShadingPattern.class);
            RadialShadingPattern rp = TypeHelper.cast(textContext.getColor(),
                    RadialShadingPattern.class);
            if (null != ap) {
                OperatorList operatorList = TypeHelper.cast(((AxialShading) ap.getShading()
                        .getShadingObject()).getCoords(), OperatorList.class);
                if (operatorList != null) {
                    operatorList.getItem(0).asNumber().setValue(originX);
                    operatorList.getItem(1).asNumber().setValue(getYAt(0));
                    // Axial coordinates run x0, y0, x1, y1: from the origin to the origin plus the
                    // measured width, level at the first character's y.
                    operatorList.getItem(2).asNumber().setValue(originX + this.measure(0, this.getState().getAnsiText().length() - 1, true));
                    operatorList.getItem(3).asNumber().setValue(this.getYAt(0));
                }
            } else if (null != rp) {
                OperatorList operatorList = TypeHelper.cast(((RadialShading) rp.getShading()
                        .getShadingObject()).getCoords(), OperatorList.class);
                if (operatorList != null) {
                    double xBeginning = getXAt(0);
                    double yBeginning = getYAt(0);
                    double xEnding = getXAt(getState().getAnsiText().length());
                    double yEnding = getYAt(0) + getFontSize();

                    // Radial coordinates run x0, y0, r0, x1, y1, r1. Both centres sit at the box
                    // middle, with an inner radius of 0 and an outer radius of half the diagonal.
                    // A 100 by 12 box gives a radius of about 50.36.
                    final double a = xEnding - xBeginning;
                    final double b = yEnding - yBeginning;
                    final double radius = MathUtil.sqrt(a * a + b * b) / 2;

                    operatorList.getItem(0).asNumber().setValue((xBeginning + xEnding) / 2);
                    operatorList.getItem(1).asNumber().setValue((yBeginning + yEnding) / 2);
                    operatorList.getItem(2).asNumber().setValue((0.0));
                    operatorList.getItem(3).asNumber().setValue((xBeginning + xEnding) / 2);
                    operatorList.getItem(4).asNumber().setValue((yBeginning + yEnding) / 2);
                    operatorList.getItem(5).asNumber().setValue(radius);
                }
            }

            // Pending output is flushed inside the try, so it lands before the edit is closed.
            this.flushPending2();
        } finally {
            getContent().endEdit();
        }
    }
    
    /**
     * The new value goes in before the run. Only when it differs from the current one does the
     * previous graphics value go in after the run, so following text keeps its setting.
     */
    public void setHorizontalScaling(double value)
    {
        boolean change = !DoubleUtil.approximatelyEquals(value, textContext.getSpacing());

        this.getContent().insertOperator(this.getStartState().getIndex(), InternalHelper.toOperatorAt(-1, (OperatorCommand) new com.belvovio.editor.internal.c.a.pd.internal.text.CharacterSpacingOperator(value)));

        if (change)
        {
            this.getContent().insertOperatorAfter(this.getStartState().getIndex(), InternalHelper.toOperatorAt(-1, (OperatorCommand) new com.belvovio.editor.internal.c.a.pd.internal.text.CharacterSpacingOperator(this.getGraphics().getSpacing())));
        }

        // This must come after the restore operator is built, because that operator reads the old
        // value.
        this.getGraphics().setSpacing((float) value);
    }

    /**
     * Same scoping pattern as setHorizontalScaling: the new value goes before the run, and the old
     * value is restored after it only on change.
     */
    public void setCharacterSpacing(double value)
    {
        boolean change = !DoubleUtil.approximatelyEquals(value, textContext.getRise());

        Operator newOperator = InternalHelper.toOperator(new com.belvovio.editor.internal.c.a.pd.internal.text.WordSpacingOperator(value));

        getContent().insertOperator(this.getStartState().getIndex(), newOperator);

        if (change)
        {
            getContent().insertOperatorAfter(this.getStartState().getIndex(),  InternalHelper.toOperatorAt(-1, (OperatorCommand) new com.belvovio.editor.internal.c.a.pd.internal.text.WordSpacingOperator(this.getGraphics().getRise())));
        }

        this.getGraphics().setRise((float) value);
    }


    /**
     * Same scoping pattern, with an exact integer comparison of render modes.
     */
    public void setTextRenderMode(int value)
    {
        boolean change = value != textContext.getRenderMode();

        Operator newOperator = InternalHelper.toOperator(new com.belvovio.editor.internal.c.a.pd.internal.text.TextRenderingModeOperator(value));

        getContent().insertOperator(this.getStartState().getIndex(), newOperator);

        if (change)
        {
	        getContent().insertOperatorAfter(this.getStartState().getIndex(),
	                 InternalHelper.toOperatorAt(-1, (OperatorCommand) new com.belvovio.editor.internal.c.a.pd.internal.text.TextRenderingModeOperator(this.getGraphics().getRenderMode())));
		}

        this.getGraphics().setRenderMode(value);
    }

    /**
     * Does nothing unless the value was set. Otherwise it maps the vertical size vector back
     * through the line matrix and the text matrix, and also the end matrix when the line matrix is
     * linearly identity. The vector length becomes the scale: 24 under a line scale of 2 with an
     * identity text matrix gives 12.
     */
    public void applyMeasure(Adjustment value) {
        if (value.hasValue) {
            double rx = (float) 0;
            double ry = 0;

            double[] outX0 = new double[] { 0.0 };
            double[] outY0 = new double[] { 0.0 };
            textContext.getLineMatrix().inverseTransformVector(0, value.getValue(),
                    outX0, outY0);
            rx = outX0[0];
            ry = outY0[0];

            double[] outX1 = new double[] { rx };
            double[] outY1 = new double[] { ry };
            textContext.getMatrix().inverseTransformVector(rx, ry, outX1, outY1);
            rx = outX1[0];
            ry = outY1[0];

            // Mirrors the identity test used in placeText, so the end matrix is undone exactly
            // when it was applied there.
            if ((Double.compare(textContext.getLineMatrix().getA(), 1) == 0)
                    && (Double.doubleToRawLongBits(textContext.getLineMatrix()
                            .getB()) == 0)
                    && (Double.doubleToRawLongBits(textContext.getLineMatrix()
                            .getC()) == 0)
                    && (Double.compare(textContext.getLineMatrix().getD(), 1) == 0)
                    && (textContext.getEndMatrix() != null)) {
                double[] outX2 = new double[] { rx };
                double[] outY2 = new double[] { ry };
                textContext.getEndMatrix().inverseTransformVector(rx, ry, outX2, outY2);
                rx = outX2[0];
                ry = outY2[0];
            }

            this.applyScale((float) (Math.sqrt((ry * ry) + (rx * rx))));
        }
    }

    /**
     * Pushes (0, fontSize) forward through the text matrix and then the line matrix and returns
     * the length. A size of 10 with d of 2 and otherwise identity gives 20. The result always has
     * hasValue set.
     */
    public Adjustment getScaledFontSize() {
        Adjustment adj = new Adjustment();

        double rx = 0;
        double ry = 0;

        double[] outX0 = new double[] { 0.0 };
        double[] outY0 = new double[] { 0.0 };
        textContext.getMatrix().transformVector(0,
                textContext.getFontSize(), outX0, outY0);
        rx = outX0[0];
        ry = outY0[0];

        double[] outX1 = new double[] { rx };
        double[] outY1 = new double[] { ry };
        textContext.getLineMatrix().transformVector(rx, ry, outX1, outY1);
        rx = outX1[0];
        ry = outY1[0];

        adj.setValue((float) (Math.sqrt((ry * ry) + (rx * rx))));

        return adj;
    }

    private class PendingState {
        com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2 clip;
        boolean dirty;
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ContentStream.GraphicsStateEntry> runs = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<>();
    }

    private TextSegment2 matrix = new TextSegment2();

    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ContentStream.GraphicsStateEntry> deferredEntries = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<>();
    private ContentStream.GraphicsStateEntry lastRun = null;
    private ContentStream.GraphicsStateEntry anchor2 = null;

	ContentStream.GraphicsStateEntry baseGlyph;
	private ContentStream content;

    protected TextState2 textContext;
    
	protected double originX;
	protected double originY;

    private boolean enabled = true;

    private ContentStream.GraphicsStateEntry lastAnchor = null;

    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ContentStream.GraphicsStateEntry> pendingSegments = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<>();

    protected com.belvovio.editor.internal.c.a.pd.internal.fontinfo.FontDescriptor font = null;

    protected String text = null;

    protected String baseFont = null;

    protected String label = null;

	private boolean hasBreak;

	private boolean hasGlyphs;

	private boolean boldApplied;

	private boolean hasLeftover;
	
	public Rectangle[] bounds;
	
    protected boolean finished;

	private PageObject glyph;

	/**
	 * Minimum and maximum int act as whole-text sentinels. An out-of-range pair is logged and also
	 * falls back to the whole text. The width uses only the a element of each matrix and is 0 when
	 * no font loads. For "Hello", start 1 and end 3 measures "el".
	 */
	protected double measureSubstring(int start, int end) {
		FontProgram font = loadFont();
		String localized;

		try {
			if ((start > Integer.MIN_VALUE) && (end < Integer.MAX_VALUE)) {
				localized = StringUtil.substring(this.text, start, end - start);
			} else {
				localized = this.text;
			}
		} catch (com.belvovio.editor.internal.c.a.pd.internal.dotnet.System.ArgumentOutOfRangeException2 ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			localized = this.text;
		}

		double ret = 0.0;

		if (font != null) {
			ret = (font.getMetrics().measureString(localized, this.getGraphics()
					.getFontSize())
					* this.textContext.getLineMatrix().toArray()[0] * this.textContext
						.getMatrix().toArray()[0]);
		}

		return ret;
	}

	/**
	 * On a cache miss the registry result is cached even when it is null, so later calls take it
	 * from the cache.
	 */
	private FontProgram loadFont() {
		String fontname = "Times New Roman";
		boolean cont = false;

		FontProgram font = null;
		FontProgram[] outFont = new FontProgram[] { font };
		cont = true;
		if (!FontCache.getInstance().getFonts()
				.tryGetValue(fontname, outFont))
			cont = false;
		font = outFont[0];

		if (!cont) {
			FontContext fi;
			fi = FontRegistry.getInstance().findFont(
					 (fontname));
			if (fi != null) {
				font = PdfObjectFactory.createFontProgram(fi);
			}

			FontCache.getInstance().getFonts().add(fontname, font);
		}
		return font;
	}

	/**
	 * The length of baseFont sets how much of text becomes the ANSI text. A shorter text is
	 * replaced by baseFont as is, without normalising. For "Hello world" with "Hello", the ANSI
	 * text is "Hello" and the remainder is " world".
	 */
	protected void setText(String text, String baseFont) {
		if (text.length() >= baseFont.length()) {
			String localized = StringUtil.substring(text, 0, baseFont.length());
			localized = normalizeText(localized);
			this.getState().setAnsiText(localized);
		} else {
			this.getState().setAnsiText(baseFont);
		}
		
		this.baseFont = baseFont;

		// Equal lengths leave label as it was rather than clearing it.
		if (text.length() > this.baseFont.length()) {
			this.label = StringUtil.substringFrom(text, this.baseFont.length());
		}
	}

	// Replaces backspace characters with spaces.
	private String normalizeText(String value) {
		String norm = value;

		for (char x : new char[] { (char) 8, })
			norm = StringUtil.replace(norm, x, ' ');
		return norm;
	}

	/**
	 * Returns null until setText receives text longer than baseFont.
	 */
	String getRemainder() {
		return this.label;
	}

	/**
	 * Type 0 draws a stroke, 1 a dashed line and 2 a wave; other types draw nothing. The start is
	 * yo left of the origin and half the descent above the baseline, converted to text space by
	 * subtracting e or f and dividing by a or d. A zero a or d yields infinity, not an exception.
	 */
	public void drawDecoration(final int type,
                               final double yo) {
		// This height keeps the sign of the line matrix d element, while the descent below uses
		// absolute values.
		double fontSize = this.textContext.getFontSize()
				* this.textContext.getLineMatrix().getElement(3);
		double metric = this.textContext
				.getFont()
				.getDescent(
						this.textContext.getFontSize()
								* MathUtil.abs(this.textContext.getLineMatrix()
										.getElement(3)))
				* MathUtil.abs(this.textContext.getMatrix().getElement(3));
		if (type == 0) {
			appendRotatedStroke(
					this.pendingSegments, this.getContent(), this.getEndGlyph(),
					this.getGraphics().getColor(),
					(this.originX - yo - this.textContext.getMatrix()
							.getElement(4))
							/ this.textContext.getMatrix().getElement(0),
					((this.originY + metric / 2.0) - this.textContext.getMatrix()
							.getElement(5)) / this.textContext.getMatrix().getElement(3), yo
							/ this.textContext.getMatrix().getElement(0), fontSize, 0.0);
		}
		if (type == 1) {
			appendDashedLine(this.pendingSegments,
					this.getContent(), this.getEndGlyph(), this.getGraphics()
							.getColor(),
					(this.originX - yo - this.textContext.getMatrix()
							.getElement(4))
							/ this.textContext.getMatrix().getElement(0),
					((this.originY + metric / 2.0) - this.textContext.getMatrix()
							.getElement(5)) / this.textContext.getMatrix().getElement(3), yo
							/ this.textContext.getMatrix().getElement(0), fontSize);
		}
		if (type == 2) {
			appendWavePattern(this.pendingSegments,
					this.getContent(), this.getEndGlyph(), this.getGraphics()
							.getColor(),
					(this.originX - yo - this.textContext.getMatrix()
							.getElement(4))
							/ this.textContext.getMatrix().getElement(0),
					((this.originY + metric / 2.0) - this.textContext.getMatrix()
							.getElement(5)) / this.textContext.getMatrix().getElement(3), yo
							/ this.textContext.getMatrix().getElement(0), fontSize);
		}
	}

}
