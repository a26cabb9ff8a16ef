package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.drawing.GradientAxialShading;
import com.belvovio.editor.internal.c.a.pd.drawing.GradientRadialShading;
import com.belvovio.editor.internal.c.a.pd.drawing.PatternColorSpace;
import com.belvovio.editor.internal.c.a.pd.drawing.ShapeOps;
import com.belvovio.editor.internal.c.a.pd.internal.color.AxialShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.color.PatternColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.RadialShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorSpaceFill;
import com.belvovio.editor.internal.c.a.pd.internal.function.ShadingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ConcatMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.RestoreGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SaveGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetDashPatternOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineWidthOperator;
import com.belvovio.editor.internal.c.a.pd.internal.logging.Loggers;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.ClosePathOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.LineToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.MoveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.RectangleOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFill2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.Stroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import java.util.logging.Logger;

public abstract class TextRun
{
    private static final Logger logger = Loggers.getLogger(TextRun.class.getName());
    ContentStream.GraphicsStateEntry stateEntry;
    public Rectangle[] rectangles;
    private ContentStream contentStream;
    private TextSegment2 state = new TextSegment2();
    private PendingState pending;
    private GenericList<ContentStream.GraphicsStateEntry> axialOps = new GenericList<ContentStream.GraphicsStateEntry>();
    private GenericList<ContentStream.GraphicsStateEntry> deferredEntries = new GenericList<ContentStream.GraphicsStateEntry>();
    private boolean isDirty;
    protected String text = null;
    protected boolean enabled;

    public static class OptionalFloat
    {
        private float value;
        boolean hasValue = false;
        boolean isLocked = false;

        public float getValue()
        {
            return value;
        }

        public void setValue(float value)
        {
            hasValue = true;
            this.value = value;
        }
    }

    private class PendingState
    {
        ColorSpace2 clip;
        boolean dirty;
        GenericList<ContentStream.GraphicsStateEntry> runs = new GenericList<ContentStream.GraphicsStateEntry>();
    }
    
    private static void appendGradientStroke(
        GenericList<ContentStream.GraphicsStateEntry> ops,
        ContentStream stream,
        ContentStream.GraphicsStateEntry entry,
        ColorSpace2 gradientColor,
        double x, double y, double w, double h,
        double angle,
        ColorSpace2 fillColor)
    {
        Operator strokeOp = createStrokeOperator(gradientColor);

        // Save the state
        ops.addItem(stream.createEntry(entry.getKey(),
            InternalHelper.toOperator(new SaveGraphicsStateOperator())));

        // Set gradient stroke
        ops.addItem(stream.createEntry(entry.getKey(),
            strokeOp));

        // If there's a separate fill color, set that now
        if (fillColor != null)
        {
            Operator fillOp = createFillOperator(fillColor);
            ops.addItem(stream.createEntry(entry.getKey(),
                fillOp));
        }

        // Angle of 0, 90 or 270 degrees => plain rectangle
        if (NumberFormatter.approximatelyEquals(angle, 0.0, 0.0001) ||
            NumberFormatter.approximatelyEquals(angle, Math.PI / 2.0, 0.0001) ||
            NumberFormatter.approximatelyEquals(angle, 1.5 * Math.PI, 0.0001))
        {
            ops.addItem(stream.createEntry(entry.getKey(),
                InternalHelper.toOperator(new RectangleOperator(x, y, w, h))));
        }
        else
        {
            // Other angles => move to (x,y), rotate, and draw the rectangle at (0,0)
            double cosA = MathUtil.round(MathUtil.cos(angle), 4);
            double sinA = MathUtil.round(MathUtil.sin(angle), 4);

            ops.addItem(stream.createEntry(entry.getKey(),
                InternalHelper.asOperator(new ConcatMatrixOperator(
                    cosA, sinA,
                    -sinA, cosA,
                    MathUtil.round(x, 4), MathUtil.round(y, 4)))));

            // Width and height for the rotated rectangle, taken through the stream's graphics state matrix
            double x0 = 0.0;
            double y0 = 0.0;
            double oldW = 0.0;
            double oldH = 0.0;

            double[] oldWout = new double[] { oldW };
            double[] oldHout = new double[] { oldH };
            stream.getGraphicsState().getMatrix().transformSize(
                w, h, oldWout, oldHout);
            oldW = oldWout[0];
            oldH = oldHout[0];

            // Draw a rectangle in the transformed coordinate system
            ops.addItem(stream.createEntry(entry.getKey(),
                InternalHelper.asOperator(new RectangleOperator(
                    x0, y0,
                    MathUtil.round(oldW, 4),
                    MathUtil.round(oldH, 4)))));
        }

        // Even-odd fill, or fill and stroke when a fill color is set
        Operator fillor = (fillColor == null)
            ? InternalHelper.asOperator(new EOFill2())
            : InternalHelper.asOperator(new EOFillStroke2());

        ops.addItem(stream.createEntry(entry.getKey(),
            fillor));

        // Revert to the old graphics state
        ops.addItem(stream.createEntry(entry.getKey(),
            InternalHelper.toOperator(new RestoreGraphicsStateOperator())));
    }
    
    
    private static void appendRotatedStroke(GenericList<ContentStream.GraphicsStateEntry> ops, ContentStream stream, ContentStream.GraphicsStateEntry entry, ColorSpace2 color, double x, double y, double w, double h, double angle) 
    {
        Operator strokeOp = createStrokeOperator(color);
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SaveGraphicsStateOperator())));
        // Pattern colors get a color space operator first
        if (TypeHelper.isInstance(color, PatternColor.class))
        {
            ops.addItem(stream.createEntry(InternalHelper.getEntryKey(entry),
                InternalHelper.asOperator(new ColorSpaceFill(PdfObjectFactory.createName(NumberFormatter.toName(512))))));
        }
        ops.addItem(stream.createEntry(entry.getKey(), strokeOp));
        if (NumberFormatter.approximatelyEquals(angle, 0.0, 0.0001)) 
        {
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new RectangleOperator(x, y, w, Math.abs(h) / 20.0)))); //line width
        }
        else 
        {
            double cosA = MathUtil.cos(angle), sinA = MathUtil.sin(angle);
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.asOperator(new ConcatMatrixOperator(cosA, sinA, -sinA, cosA, x, y))));
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.asOperator(new RectangleOperator(0, 0, w, MathUtil.abs(h) / 20.0))));
        }
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new EOFill2())));
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new RestoreGraphicsStateOperator())));
    }
    
    
    private static void appendDashedLine(GenericList<ContentStream.GraphicsStateEntry> ops, ContentStream stream, ContentStream.GraphicsStateEntry entry, ColorSpace2 color, double x, double y, double w, double lineWidth) 
    {
    	Operator op = createStrokeOperator(color);
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SaveGraphicsStateOperator())));   // q
        ops.addItem(stream.createEntry(entry.getKey(), op));   
        // Set line width
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SetLineWidthOperator(MathUtil.abs(lineWidth)/20.0))));
        // Dash pattern [4 2] 0
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(
            new SetDashPatternOperator(new double[]{4.0,2.0}, 0.0, InternalHelper.unwrap(stream.owner))
        ))); // d
        // Simple line from (x,y) to (x+w,y)
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new MoveToOperator(x, y)))); // m
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new LineToOperator(x + w, y)))); // l
        // Stroke
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new Stroke2()))); // S
        // reset dash
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SetDashPatternOperator(new double[0], 0.0, InternalHelper.unwrap(stream.owner)))));
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new RestoreGraphicsStateOperator()))); // Q
    }
    
    
    private static void appendWavePattern(GenericList<ContentStream.GraphicsStateEntry> ops, ContentStream stream, ContentStream.GraphicsStateEntry entry, ColorSpace2 color, double x, double y, double w, double lineWidth) 
    {
    	Operator op = createStrokeOperator(color);
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SaveGraphicsStateOperator())));
        ops.addItem(stream.createEntry(entry.getKey(), op));
        // set line width
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SetLineWidthOperator(MathUtil.abs(lineWidth)/20.0))));
        double baseY = y;
        double amplitude = 0.5;   // radius of each circle
        double waveLength = 5.0;
    
        double x0 = x;
        // circles across [x, x + w]
        while (x0 < x + w - 2.0 * amplitude) 
        {
            double cx = x0 + amplitude;
            double cy = baseY;
    
            // upper half
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new MoveToOperator(cx - amplitude, cy))));
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new CurveToOperator(
                cx - amplitude, cy + 0.55 * amplitude,
                cx - 0.55 * amplitude, cy + amplitude,
                cx, cy + amplitude)))); // C
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new CurveToOperator(
                cx + 0.55 * amplitude, cy + amplitude,
                cx + amplitude, cy + 0.55 * amplitude,
                cx + amplitude, cy)))); // C
    
            // lower half
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new CurveToOperator(
                cx + amplitude, cy - 0.55 * amplitude,
                cx + 0.55 * amplitude, cy - amplitude,
                cx, cy - amplitude)))); // C
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new CurveToOperator(
                cx - 0.55 * amplitude, cy - amplitude,
                cx - amplitude, cy - 0.55 * amplitude,
                cx - amplitude, cy)))); // C
    
            // close each circle
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new ClosePathOperator())));
            
            x0 += waveLength;
        }
    
        // Stroke
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new Stroke2())));
    
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new RestoreGraphicsStateOperator())));
    }
    
    
    private void flushPending2()
    {
        if (pending != null)
            beginSegment(pending.clip, pending.dirty);

        flushAxialOps();
        flushRadialOps();
    }

    private void flushAxialOps()
    {
        if (axialOps.size() > 0)
        {
            rebuild(isDirty);
            
        }
    }

    private void flushRadialOps()
    {
        if (deferredEntries.size() > 0)
        {
            updateVerticalLayout(isDirty);
        }
    }
    
    public ColorSpace2 createPattern(final PatternColorSpace space, Rectangle rectangle)
    {
    	getGraphics().add(PdfObjectFactory.create(512, getResources(), new Object[0]));
        GradientAxialShading axialShading = TypeHelper.castAs(space, GradientAxialShading.class);
        GradientRadialShading radialShading = TypeHelper.castAs(space, GradientRadialShading.class);
        ColorSpace2 resultColor = new RgbColor(0, 0, 0);

        if (axialShading != null)
        {
            resultColor = createAxialPattern(axialShading, rectangle);
        }
        if (radialShading != null)
        {
            resultColor = createRadialPattern(radialShading, rectangle);
        }

        return resultColor;
    }

    ColorSpace2 createAxialPattern(GradientAxialShading gradient, Rectangle rectangle)
    {
        ShadingFunction matrix = PdfObjectFactory.createFunction(
                getResources(), new double[]{}, 1, new double[]{}, new double[]{}, null);
        BitReader patternType = PdfObjectFactory.createColorSpace(2);
        
        double [] shadingCoords;

        if (gradient.getStart() != null && gradient.getEnd() != null)
        {
            shadingCoords = new double[] { gradient.getStart().getX(), gradient.getStart().getY(),
                    gradient.getEnd().getX(), gradient.getEnd().getY() };
        }
        else
        {
            if (rectangle != null && !rectangle.isEmpty())
            {
                shadingCoords = new double[]
                        {
                                rectangle.getLLX(), rectangle.getLLY(),
                                rectangle.getURX(), rectangle.getLLY()
                        };
            }
            else
            {
                shadingCoords = new double[]
                        {
                                getXAt(0), getYAt(0), getXAt(getState().getAnsiText().length()), getYAt(0)
                        };
            }
        }

        ColorSpace2 background = new RgbColor(1, 1, 1);
        if (ShapeOps.getBackground(gradient) != null)
        {
            background = InternalHelper.toColorSpace(ShapeOps.getBackground(gradient));
        }

        return new AxialShadingPattern(getResources(), patternType, background, matrix, shadingCoords);
    }

    ColorSpace2 createRadialPattern(GradientRadialShading gradient, Rectangle rectangle)
    {
        ShadingFunction matrix = PdfObjectFactory.createFunction(
                getResources(), new double[]{}, 1, new double[]{}, new double[]{}, null);
        BitReader patternType = PdfObjectFactory.createColorSpace(2);
        
        double [] shadingCoords;

        if (gradient.getStart() != null && gradient.getEnd() != null)
        {
            shadingCoords = new double[] { gradient.getStart().getX(), gradient.getStart().getY(), gradient.getStartingRadius(),
                    gradient.getEnd().getX(), gradient.getEnd().getY(), gradient.getEndingRadius() };
        }
        else
        {
            if (rectangle != null && !rectangle.isEmpty())
            {
                double diagonal = MathUtil.sqrt(rectangle.getWidth() * rectangle.getWidth() +
                        rectangle.getHeight() * rectangle.getHeight()) / 2;
                shadingCoords = new double[]
                        {
                                (rectangle.getLLX() + rectangle.getURX()) / 2, (rectangle.getLLY() + rectangle.getURY()) / 2, 0,
                                (rectangle.getLLX() + rectangle.getURX()) / 2, (rectangle.getLLY() + rectangle.getURY()) / 2, diagonal
                        };
            }
            else
            {
                double startX = getXAt(0);
                double startY = getYAt(0);
                double endX = getXAt(getState().getAnsiText().length());
                double endY = getYAt(0) + getFontSize();
                double diagonal = MathUtil.sqrt((endX - startX) * (endX - startX) +
                        (endY - startY) * (endY - startY)) / 2;
                shadingCoords = new double[]
                        {
                                (startX + endX) / 2, (startY + endY) / 2, 0,
                                (startX + endX) / 2, (startY + endY) / 2, diagonal
                        };
            }
        }

        ColorSpace2 background = new RgbColor(1, 1, 1);
        if (ShapeOps.getBackground(gradient) != null)
        {
            background = InternalHelper.toColorSpace(ShapeOps.getBackground(gradient));
        }

        return new RadialShadingPattern(getResources(), patternType, background, matrix, shadingCoords);
    }
    
}
