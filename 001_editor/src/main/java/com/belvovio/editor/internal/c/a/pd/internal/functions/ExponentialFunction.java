/*
 * Evaluates a one-input exponential interpolation function: each output j is C0[j] + x^N × (C1[j]
 * − C0[j]), with x first clipped to the first Domain pair and each result clipped to its Range
 * pair when Range exists. C0, C1 and the exponent N are read from the function dictionary on first
 * use and cached in fields, so later calls reuse them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.functions;

import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

public class ExponentialFunction extends PdfFunction {

    /**
     * Cached C0 values; null until getC0 first runs, and not null after that.
     */
    private double[] c0Values;
    private double[] c1Values;
    private boolean exponentLoaded = false;
    private double exponent;


    public ExponentialFunction(EngineImageRef imageRef) {
        super(imageRef);
    }

    @Override
    public int getFunctionType() {
        return FunctionType.EXPONENTIAL;
    }

    @Override
    public double[] evaluate(double[] parameters) {
        // Only the first input is used. Example: C0 = [0], C1 = [1], N = 2 and x = 0.5 give 0 +
        // 0.25 × (1 − 0) = 0.25.
        double x = clipToDomain(parameters[0], 0);
        // The output count follows the length of C0, so C1 must have at least as many entries.
        double[] retVal = new double[getC0().length];
        for (int j = 0; j < getC0().length; j++) {
            retVal[j] = clipToRange(getC0()[j] + (Math.pow(x, getExponent()) * (getC1()[j] - getC0()[j])), j);
        }

        return retVal;
    }

    public double[] getC0() {
        if (c0Values == null) {
            if (getDictionary().containsKey("C0")) {
                PdfArray2 array = getDictionary().get("C0").asArray();

                if (array != null) {
                    int i = 0;
                    c0Values = new double[array.size()];
                    for (PdfObject obj : array) {
                        if (obj.isNumber()) {
                            c0Values[i++] = obj.asNumber().toDouble();
                        }
                    }
                }
            }

            if (c0Values == null) {
                // Default when C0 is absent or is not an array: a single output that starts at
                // 0.0, paired with the C1 default of 1.0.
                c0Values = new double[1];
                c0Values[0] = 0.0;
            }
        }

        return c0Values;
    }

    public double[] getC1() {
        if (c1Values == null) {
            if (getDictionary().containsKey("C1")) {
                PdfArray2 array = getDictionary().get("C1").asArray();

                if (array != null) {
                    int i = 0;
                    c1Values = new double[array.size()];
                    for (PdfObject obj : array) {
                        if (obj.isNumber()) {
                            c1Values[i++] = obj.asNumber().toDouble();
                        }
                    }
                }
            }
            if (c1Values == null) {
                c1Values = new double[1];
                c1Values[0] = 1.0;
            }
        }

        return c1Values;
    }

    public double getExponent() {
        if (!exponentLoaded) {
            exponent = getDictionary().get("N").asNumber().toDouble();
            exponentLoaded = true;
        }

        return exponent;
    }
}
