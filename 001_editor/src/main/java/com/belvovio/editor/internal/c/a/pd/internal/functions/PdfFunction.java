package com.belvovio.editor.internal.c.a.pd.internal.functions;

import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;

/**
 * Base class for PDF functions.
 */
abstract class PdfFunction extends PdfXrefEntry implements IFunction {
    private double[] domain;
    private double[] range;

    protected PdfFunction(EngineImageRef imageRef) {
        super(imageRef, imageRef.getObjectNumber(), imageRef.getGeneration(), imageRef.getFlags());
    }

    @Override
    public abstract int getFunctionType();

    /**
     * An array of 2 × m numbers, where m is the number of input values:
     * for each input i the pair Domain 2 × i, Domain 2 × i + 1 bounds the ith input value.
     */
    @Override
    public double[] getDomain() {
        if (domain == null && getDictionary().containsKey("Domain")) {
            PdfArray2 array = getDictionary().get("Domain").asArray();
            domain = new double[array.size()];
            int i = 0;
            for (PdfObject obj : array) {
                domain[i++] = obj.asNumber().toDouble();
            }
        }
        return domain;
    }

    /**
     * An array of 2 × n numbers, where n is the number of output values:
     * for each output j the pair Range 2 × j, Range 2 × j + 1 bounds the jth output value.
     * Null when the function has no Range entry.
     */
    @Override
    public double[] getRange() {
        if (range == null && getDictionary().containsKey("Range")) {
            PdfArray2 array = getDictionary().get("Range").asArray();
            range = new double[array.size()];
            int i = 0;
            for (PdfObject obj : array) {
                range[i++] = obj.asNumber().toDouble();
            }
        }
        return range;
    }


    /**
     Gets count of input arguments.
     */
    @Override
    public int getInputCount() {
        return getDomain().length / 2;
    }

    /**
     Gets count of output values, or -1 when there is no Range.
     */
    @Override
    public int getOutputCount() {
        if (getRange() != null) {
            return getRange().length / 2;
        } else {
            return -1;
        }
    }

    @Override
    public abstract double[] evaluate(double[] parameters);

    protected PdfDictionary getDictionary() {
        return TypeHelper.castTo(getRawObject(), PdfDictionary.class);
    }

    protected double clipToDomain(double x, int index) {
        double from = getDomain()[2 * index];
        double to = getDomain()[2 * index + 1];
        return Math.min(Math.max(x, from), to);
    }

    protected double clipToRange(double y, int index) {
        if (getRange() != null) {
            double from = getRange()[2 * index];
            double to = getRange()[2 * index + 1];
            return Math.min(Math.max(y, from), to);
        } else {
            return y;
        }
    }

    protected static double interpolate(double x, double xmin, double xmax, double ymin, double ymax) {
        if (DoubleUtil.isEqual(xmax - xmin, 0.0)) {
            return ymin + ((x - xmin) * (ymax - ymin));
        } else {
            return ymin + ((x - xmin) * ((ymax - ymin) / (xmax - xmin)));
        }
    }
}
