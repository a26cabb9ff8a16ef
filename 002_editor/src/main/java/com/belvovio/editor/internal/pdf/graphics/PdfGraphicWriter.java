/*
 * Writes drawing operators for brushes, images and dash patterns into one PDF content stream. Each
 * writer is bound at construction to a context, a resource set and a stream. Solid brushes go to
 * the context's graphic context as colors, while other brushes and all images are obtained from
 * the resources and then referenced by name in the stream. The static helpers turn pen settings
 * into the integer codes and scaled dash arrays that the stream operators take, and they use no
 * writer instance.
 */
package com.belvovio.editor.internal.pdf.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ISolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfContext;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfResources;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfStream;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorBlender;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.pdf.images.PdfImage;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter")
public class PdfGraphicWriter {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter._pdfContext")
    private final PdfContext pdfContext;

    /**
     * Base dash patterns in units of pen width, shared by every call; they must not be changed in
     * place, which is why getDashArray returns scaled copies.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.gDashPatternDash")
    private static final float[] dashPatternDash = {3f, 1f};

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.gDashPatternDashDot")
    private static final float[] dashPatternDashDot = {3f, 1f, 1f, 1f};

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.gDashPatternDashDotDot")
    private static final float[] dashPatternDashDotDot = {3f, 1f, 1f, 1f, 1f, 1f};

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.gDashPatternDot")
    private static final float[] dashPatternDot = {1f, 1f};

    /**
     * An empty dash array gives an unbroken line.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.gDashPatternSolid")
    private static final float[] dashPatternSolid = new float[0];

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.mResources")
    private final PdfResources resources;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.mStream")
    private final PdfStream stream;

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.#ctor(PdfContext,PdfResources,PdfStream)")
    public PdfGraphicWriter(PdfContext pdfContext, PdfResources resources, PdfStream stream)
    {
        this.pdfContext = pdfContext;
        this.resources = resources;
        this.stream = stream;
    }

    /**
     * Scales each entry in place by the pen width, but never by less than 1. Example: {3, 1} with
     * width 2.5 becomes {7.5, 2.5}, while width 0.5 leaves {3, 1} unchanged.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.AdjustDashPattern(float,float[],bool)")
    private static void adjustDashPattern(float penWidth, float[] dashArray, boolean isDot)
    {
        float lineScale = MathHelper.max(penWidth, 1f);
        for (int i = 0; i < dashArray.length; i++)
            dashArray[i] *= lineScale;
    }

    /**
     * A non-null dashArray is used whatever dashStyle says. Otherwise styles 0 to 4 pick solid,
     * dash, dot, dash-dot and dash-dot-dot, and a style outside 0 to 5 throws ArgumentException2.
     * The chosen array is copied and then scaled. Example: style 3 with width 2 gives {6, 2, 2,
     * 2}.
     */
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.GetDashArray(DashStyle,float[],float,bool)")
    public static float[] getDashArray(int dashStyle, float[] dashArray, float penWidth, boolean isDot)
    {
        float[] drawDashArray;
        if (dashArray == null)
        {
            switch (dashStyle)
            {
                case 0:
                    drawDashArray = PdfGraphicWriter.dashPatternSolid;
                    break;
                case 1:
                    drawDashArray = PdfGraphicWriter.dashPatternDash;
                    break;
                case 2:
                    drawDashArray = PdfGraphicWriter.dashPatternDot;
                    break;
                case 3:
                    drawDashArray = PdfGraphicWriter.dashPatternDashDot;
                    break;
                case 4:
                    drawDashArray = PdfGraphicWriter.dashPatternDashDotDot;
                    break;
                case 5:
                    drawDashArray = dashArray;
                    break;
                default:
                    throw new ArgumentException2("Unknown dash style.");
            }
        }
        else
            drawDashArray = dashArray;

        // Copying first keeps the static patterns, and any array the caller passed, from being
        // scaled again on each call; without it a second call with width 2 would turn the shared
        // {3, 1} into {12, 4}.
        float[] drawDashArrayClone = TypeHelper.<float[]>cast(Arrays2.wrap(drawDashArray).deepClone(), float[].class);
        adjustDashPattern(penWidth, drawDashArrayClone, isDot);
        return drawDashArrayClone;
    }

    /**
     * Maps a pen dash cap of 2 to 1 and every other value to 0.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.GetDashCapStyle(IDrPen)")
    private static int getDashCapStyle(DrawingPen pen)
    {
        switch (pen.getDashCap()) {
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The start cap decides when it is 1 or 2, mapping them to 2 and 1. Any other start cap falls
     * through to the end cap, which is mapped the same way, with 0 for anything else. Example:
     * start 0 and end 2 give 1, while start 1 and end 2 give 2.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.GetLineCapStyle(IDrPen)")
    private static int getLineCapStyle(DrawingPen pen)
    {
        switch (pen.getStartCap())
        {
            case 1:
                return 2;
            case 2:
                return 1;
        }
        switch (pen.getEndCap())
        {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Swaps pen join values 1 and 2 and maps all others to 0.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.GetLineJoinStyle(IDrPen)")
    private static int getLineJoinStyle(DrawingPen pen)
    {
        switch (pen.getLineJoin())
        {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Brush type 0 is written as a plain color; every other type becomes a pattern resource that
     * is then selected by name.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.WriteBrush(IBrush,bool)")
    public final void writeBrush(IBrush brush, boolean isStroking)
    {
        switch (brush.getType())
        {
            case 0:
                writeSolidBrush((ISolidBrush)brush, isStroking);
                break;
            default:
                PdfIndirectObject pattern = resources.createPattern(brush);
                // The graphic state is saved before the color space switches to Pattern; the
                // pattern name is then written with SCN for stroking or scn for filling.
                pdfContext.getGraphicContext().getGraphicState().save();
                pdfContext.getGraphicContext().setColor(ColorSpace2.getPattern(), isStroking);
                stream.writeWithSpace("/{0} {1}", pattern.getResourceName(), isStroking ? "SCN" : "scn");
                break;
        }
    }

    /**
     * Emits the dash array, a space, the offset and the d operator; the array is written as given,
     * with no scaling here.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.WriteDashPattern(float[],float,PdfStream)")
    private static void writeDashPattern(float[] dashArray, float dashOffset, PdfStream stream)
    {
        stream.writeFloatArray(dashArray);
        stream.writeString(" ");
        stream.writeString(PdfWriter.floatToStr(dashOffset));
        stream.writeString(" d ");
    }

    /**
     * Draws an image by mapping the unit square onto the rectangle with cm and then painting the
     * image resource with Do. The order matters because Do paints into the space that cm has just
     * set.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.WriteImage(byte[],RectangleF,bool)")
    public final void writeImage(byte[] encodedBytes, RectangleF2 rectangle, boolean flip)
    {
        DrawingMatrix imageMtx;
        // Flipping negates the height and moves the origin to the rectangle's far edge, which
        // mirrors the image vertically. Example: x 10, y 20, width 100 and height 50 give the
        // matrix 100 0 0 -50 10 70, which sends unit y 0 to 70 and unit y 1 to 20.
        if (flip)
        {
            imageMtx = pdfContext.getDrawingFactory().createMatrix(
                    rectangle.getWidth(), 0f, 0f,
                    -rectangle.getHeight(),
                    rectangle.getX(),
                    rectangle.getY() + rectangle.getHeight());
        }
        else
            imageMtx = pdfContext.getDrawingFactory().createMatrix(
                    rectangle.getWidth(), 0f, 0f,
                    rectangle.getHeight(),
                    rectangle.getX(),
                    rectangle.getY());

        stream.writeMatrixOperator(imageMtx, "cm");
        // The resources supply an image object for the encoded bytes, and its resource name is the
        // one that Do refers to.
        PdfImage image = this.resources.fetchImage(encodedBytes);
        stream.writeWithSpace("/{0} Do", image.getResourceName());
    }

    /**
     * Sets the brush color on the graphic context for stroking or filling, converting it through
     * the drawing factory to the native color that the context takes.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.Graphics.PdfGraphicWriter.WriteSolidBrush(ISolidBrush,bool)")
    private void writeSolidBrush(ISolidBrush brush, boolean isStroking)
    {
        DrawingColor color = pdfContext.getDrawingFactory().createColor(brush.getColor().getNativeColor());
        // In PDF/A mode a color whose alpha is below 255 is blended against opaque white before
        // use; the mask reads the alpha as a value from 0 to 255.
        if (pdfContext.isPdfaCompliant() && (brush.getColor().getAlpha() & 0xFF) < 255)
        {
            color = ColorBlender.blend(pdfContext.getDrawingFactory(), color, pdfContext.getDrawingFactory().createColor(255, 255, 255, 255));
        }

        pdfContext.getGraphicContext().setColor(TypeHelper.<Color2>castTo(pdfContext.getDrawingFactory().toNative(color), Color2.class).getNativeColor(), isStroking);
    }
}
