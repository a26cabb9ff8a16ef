/*
 * Runs a pixel's float channels through a profile tag's curves, matrix and color lookup table, in
 * an order set by the tag's direction, and changes the array in place. prepare must run before
 * apply: it checks the tag, prepares every curve and the matrix, and keeps a curve set only if it
 * holds a non-identity curve. apply skips any curve set left null and wraps the stages in the base
 * class's preprocess and postprocess.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ColorTransform extends TransformBase
{
    private TagBase tag;
    private CurveBase[] firstCurves;
    private CurveBase[] secondCurves;
    private CurveBase[] thirdCurves;

    public ColorTransform(IccTag tag)
    {
        // A null result is only caught in prepare, which throws MissingTagException.
        this.tag = TypeHelper.cast(tag, TagBase.class);
        firstCurves = null;
        secondCurves = null;
        thirdCurves = null;
    }

    @Override
    public void prepare()
    {
        super.prepare();

        if (tag == null)
            throw new MissingTagException();

        firstCurves = prepareCurves(tag.getFirstCurves());
        secondCurves = prepareCurves(tag.getSecondCurves());
        thirdCurves = prepareCurves(tag.getThirdCurves());

        if (tag.getMatrix() != null)
            tag.getMatrix().prepare();
    }

    /**
     * Prepares every curve before testing any, so isIdentity sees prepared state. Returns null for
     * a null array or for one where every curve is identity; a single non-identity curve keeps the
     * whole array.
     */
    private static CurveBase[] prepareCurves(CurveBase[] curves)
    {
        if (curves != null)
        {
            for (CurveBase curve : curves)
                curve.prepare();

            for (CurveBase curve : curves)
            {
                if (!curve.isIdentity())
                    return curves;
            }

            return null;
        }

        return null;
    }

    @Override
    public void apply(float[] data)
    {
        preprocess(data);
        // The A-to-B path runs from the second curves toward the first curves, and the other path
        // runs the reverse. Here the lookup table and third curves run only when the tag has three
        // input channels.
        if (tag.isAToB())
        {
            applyCurves(data, secondCurves);
            if (tag.getInputChannelCount() == 3)
            {
                applyClut(data, tag.getClut());
                applyCurves(data, thirdCurves);
            }
            applyMatrix(data, tag.getMatrix());
            applyCurves(data, firstCurves);
        }
        else
        {
            applyCurves(data, firstCurves);
            applyMatrix(data, tag.getMatrix());
            applyCurves(data, thirdCurves);
            applyClut(data, tag.getClut());
            applyCurves(data, secondCurves);
        }

        postprocess(data);
    }

    @Override
    public boolean usesMatrix() { return tag.hasMatrix(); }

    /**
     * Curve i maps channel i only, so channels past the end of the curve array pass through
     * unchanged.
     */
    private static void applyCurves(float[] data, CurveBase[] curves) {
        if (curves != null){
            for (int i=0; i<curves.length; i++){
                data[i] = curves[i].evaluate(data[i]);
            }
        }
    }

    private static void applyMatrix(float[] data, MatrixTransform matrix) {
        if (matrix != null){
            matrix.apply(data);
        }
    }

    private static void applyClut(float[] data, Clut clut) {
        if (clut != null){
            clut.apply(data);
        }
    }
}
