/*
 * An abstract base for function stream objects with a fixed number of inputs and outputs. The
 * constructor stores the counts first and then checks the domain and range arrays against them,
 * throwing before either array is kept. `writeDictionary` writes /FunctionType, supplied by the
 * subclass through `getFunctionType`, together with /Domain and /Range, and then hands over to the
 * base stream dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

abstract class FunctionBase extends PdfStreamObject {
    private final int inputCount;
    private final int outputCount;
    private final float[] domain;
    private final float[] range;

    public FunctionBase(PdfWriteContext context, int inputCount, int outputCount, float[] domain, float[] range) {
        super(context);
        // The counts must be assigned before validation, because `validateRange` reads them back
        // through `getInputCount` and `getOutputCount`.
        this.inputCount = inputCount;
        this.outputCount = outputCount;

        validateRange(domain, getInputCount());
        this.domain = domain;

        validateRange(range, getOutputCount());
        this.range = range;
    }

    /**
     * The length must be a multiple of `dimension`, and each of the first `dimension` min/max
     * pairs must have min not above max. With dimension 1, [0,1] passes and [1,0] throws.
     */
    private static void validateRange(float[] range, int dimension) {
        if (range.length % dimension != 0) {
            throw new ArgumentException2("Incorrect array dimension.");
        }

        for (int i = 0; i < dimension; i++) {
            if (range[i * 2] > range[i * 2 + 1]) {
                throw new ArgumentException2("Min is greater than Max.");
            }
        }
    }

    @Override
    public void writeDictionary(PdfWriter writer) {
        writer.writeEntry("/FunctionType", getFunctionType());
        writer.writeEntry("/Domain", domain);
        writer.writeEntry("/Range", range);

        super.writeDictionary(writer);
    }

    protected abstract int getFunctionType();

    /**
     * Returns the stored array itself, so changes made by the caller show up in later dictionary
     * writes.
     */
    public float[] getDomain() {
        return domain;
    }

    public float[] getRange() {
        return range;
    }

    public int getInputCount() {
        return inputCount;
    }

    public int getOutputCount() {
        return outputCount;
    }
}
