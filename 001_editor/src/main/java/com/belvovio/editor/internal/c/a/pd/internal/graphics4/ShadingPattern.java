/*
 * Writes a PDF shading pattern for a PatternFill brush. The constructor rejects a null brush and
 * builds a ShadingFunction from the brush's stops, its pattern group and a copy of its transform
 * as the start point. It then compiles that into a PostScriptFunction with two inputs and three
 * outputs, each in 0..1, for the RGB color space. writeTo emits the pattern dictionary with an
 * embedded function-based shading, then writes the function as its own object, which /Function
 * refers to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ShadingPattern extends BrushPattern
{
    private static final String SHADING_NAME = "/Shading";

    private PatternFill brush;
    /**
     * Only read in createFunction, so the constructor must assign it first.
     */
    private PostScriptObject shadingFunction;
    private FunctionBase function;

    public ShadingPattern(DocumentContext pdf, PatternFill brush)
    {
        super(pdf);
        if (null == brush) throw new ArgumentNullException2("brush");

        this.brush = brush;
        shadingFunction = new ShadingFunction(this.brush.getGradientStops(), this.brush.getPattern(), this.brush.getTransform().copy());
        function = createFunction();
    }


    private static Rectangle2 boundsOf(PointF2[] points)
    {
        if (null == points || 0 == points.length)
            return new Rectangle2();

        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        for (int i = 0; i < points.length; ++i)
        {
            if (minX > points[i].getX())
                minX = points[i].getX();
            if (minY > points[i].getY())
                minY = points[i].getY();
            if (maxX < points[i].getX())
                maxX = points[i].getX();
            if (maxY < points[i].getY())
                maxY = points[i].getY();
        }

        return new Rectangle2(minX, minY, maxX - minX, maxY - minY);
    }


    @Override
    public void writeTo(PdfWriter pdfWriter)
    {
        pdfWriter.beginObject(this);
        pdfWriter.beginDictionary();
        writeDictionary(pdfWriter);
        pdfWriter.endDictionary();
        pdfWriter.endObject();
        // The function object follows the pattern object rather than nesting inside it.
        function.writeTo(pdfWriter);
    }

    @Override
    public void writeDictionary(PdfWriter pdfWriter)
    {
        super.writeDictionary(pdfWriter);
        pdfWriter.writeName(SHADING_NAME);
        pdfWriter.beginDictionary();
        // Shading type 1 is function-based, so the color is computed from the two coordinates by
        // the function.
        pdfWriter.writeIntEntry("/ShadingType", 1);
        pdfWriter.writeEntry("/ColorSpace", StringUtil.concat(
        		new String[] {
        				"/",
        				ColorSpace2.getRgb().getName()}));
        // Maps the shading's unit square back onto the bounds of the brush's path points. Points
        // spanning x 10..110 and y 20..70 give a translation of (10, 20) and a scale of (100, 50).
        Matrix2 matrix = new Matrix2();
        Rectangle2 bounds = boundsOf(collectSamplePoints()).copy();
        matrix.translate(bounds.getLeft(), bounds.getTop());
        matrix.scale(bounds.getWidth(), bounds.getHeight());
        pdfWriter.writeArrayEntry("/Matrix", matrix.getElements());
        pdfWriter.writeEntry("/Function", function.getReference());
        pdfWriter.endDictionary();
        // writeMatrix comes after the nested shading dictionary is closed, so its output lands in
        // the pattern dictionary.
        writeMatrix(pdfWriter);
    }


    @Override
    protected int getPatternType()
    {
        // Pattern type 2 is the PDF shading pattern, as opposed to a tiling pattern.
        return 2;
    }

    @Override
    protected Matrix2 getMatrix()
    {
        return  brush.getMatrix();
    }


    private FunctionBase createFunction()
    {
        // Domain and range are given as min, max pairs: two inputs and three outputs, each limited
        // to 0..1.
        PostScriptFunction result = new PostScriptFunction(context, 2, 3, new float[] {0, 1, 0, 1}, new float[] {0, 1, 0, 1, 0, 1});
        result.setPostScriptCode(shadingFunction.toPostScript());
        return result;
    }

    /**
     * Walks the brush's pattern group the same way ShadingFunction collects its polygon points.
     */
    private PointF2[] collectSamplePoints()
    {
        GenericList<PointF2> rasterEdges = new GenericList<PointF2>();

        for (int i = 0; i < brush.getPattern().getChildCount(); ++i)
        {
            ApsFrame tiling = TypeHelper.castOrNull(brush.getPattern().getChild(i), ApsFrame.class);
            if (null != tiling)
            {
                for (int j = 0; j < tiling.getChildCount(); ++j)
                {
                    ApsPath bezierPath = TypeHelper.castOrNull(tiling.getChild(j), ApsPath.class);
                    if (null != bezierPath)
                    {
                        rasterEdges.addRange(bezierPath.getPoints());
                    }
                }
            }
        }
        return rasterEdges.toArray(new PointF2[rasterEdges.size()]);
    }
}
