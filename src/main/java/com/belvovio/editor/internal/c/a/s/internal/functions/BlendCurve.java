/*
 * Evaluates an exponential interpolation between two output arrays read from a PDF function
 * dictionary: C0 for input 0, C1 for input 1, and an exponent. The constructor reads all three
 * once. It fills C0 with [0.0] and C1 with [1.0] when they are absent, not arrays, or empty.
 * evaluate fetches them through the resolve methods, which read the dictionary again only if a
 * field is null or the exponent is NaN. It then blends each component and clips the result with
 * the base class range.
 */
package com.belvovio.editor.internal.c.a.s.internal.functions;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfFloat;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Represents a function which uses an exponential interpolation method
 * to express a relationship between values in an input domain and the
 * corresponding values in an output range.
 */
public class BlendCurve extends FunctionBase {
    
    /**
     * Holds C0; getDomainArray returns this array, and evaluate sizes its output from it.
     */
    private PdfArray2 startCurve;
    private PdfArray2 endCurve;
    private float blendFactor;
    
    /**
     * Initializes a new instance of the {@link BlendCurve} class with a specified PDF object.
     *
     * @param stream The PDF object that defines the function.
     */
    public BlendCurve(PdfNull stream) {
        super(stream);
        // The object returned by self() must be a PdfDictionary, or this cast throws.
        PdfDictionary self = (PdfDictionary)self();
        initStartCurve(self);
        initEndCurve(self);
        setBlendFactor(self.getFloatDefault(CosName.EXPONENT));
    }
    
    /**
     * Gets the output values used when the input is 0.
     */
    public final PdfArray2 getDomainArray()  {
        return startCurve;
    }

    private void setStartCurve(PdfArray2 value) {
        startCurve = value;
    }

    /**
     * Gets the output values used when the input is 1.
     */
    public final PdfArray2 getEndCurve()  {
        return endCurve;
    }
    
    private void setEndCurve(PdfArray2 value) {
        endCurve = value;
    }
    
    /**
     * Gets a number which defines the exponential factor used in the
     * interpolation.
     */
    public final float getBlendFactor() {
        return blendFactor;
    }

    private void setBlendFactor(float value) {
        blendFactor = value;
    }

    private void initStartCurve(PdfDictionary self) {
        PdfNull array = self.resolve(CosName.C0);
        if (TypeHelper.isInstance2(array, PdfArray2.class)) {
            setStartCurve((PdfArray2)array);
        } else {
            setStartCurve(new PdfArray2());
        }
        // An empty C0 would give a zero-length result, so a single 0.0 entry is added.
        if (getDomainArray().size() == 0) {
            PdfFloat number = new PdfFloat(0.0F);
            getDomainArray().add(number);
        }
    }

    private void initEndCurve(PdfDictionary self) {
        PdfNull array = self.resolve(CosName.C1);
        if (TypeHelper.isInstance2(array, PdfArray2.class)) {
            setEndCurve((PdfArray2)array);
        } else {
            setEndCurve(new PdfArray2());
        }
        if (getEndCurve().size() == 0) {
            PdfFloat number = new PdfFloat(1.0F);
            getEndCurve().add(number);
        }
    }

    @Override
    public float[] evaluate(float[] args) {
        double x = args[0];

        double factor = resolveBlendFactor();

        PdfArray2 curve0 = resolveStartCurve();
        PdfArray2 curve1 = resolveEndCurve();

        // There is one output per C0 entry, and C1 is read at the same indexes, so C1 needs at
        // least as many entries as C0. Every entry must be a PdfNumber.
        float[] value = new float[curve0.size()];

        for (int i = 0; i < value.length; i++) {
            // Example: C0=[0], C1=[1], exponent 2 and x=0.5 give 0 + 0.25*(1-0) = 0.25; at x=0 the
            // result is C0 and at x=1 it is C1.
            value[i] = ((PdfNumber)curve0.getRaw(i)).getFloat() + (float)MathHelper.pow(x, factor) * (((PdfNumber)curve1.getRaw(i)).getFloat() - ((PdfNumber)curve0.getRaw(i)).getFloat());
        }

        return clipToRange(value);
    }

    public final PdfArray2 resolveStartCurve() {
        // The constructor always stores an array, so this lookup runs only if the field was later
        // set to null. A null lookup result falls back to [0.0].
        if (getDomainArray() == null) {
            setStartCurve((PdfArray2)getDictionary().resolve(CosName.C0));
            if (getDomainArray() == null) {
                setStartCurve(new PdfArray2());
                getDomainArray().add(new PdfFloat(0.0F));
            }
        }
        return getDomainArray();
    }
    
    public final PdfArray2 resolveEndCurve() {
        if (getEndCurve() == null) {
            setEndCurve((PdfArray2)getDictionary().resolve(CosName.C1));
            if (getEndCurve() == null) {
                setEndCurve(new PdfArray2());
                getEndCurve().add(new PdfFloat(1.0F));
            }
        }
        return getEndCurve();
    }

    public final float resolveBlendFactor() {
        // NaN marks an exponent not yet read, so the dictionary value is fetched again and cached.
        if (Float.isNaN(getBlendFactor())) {
            setBlendFactor(getDictionary().getFloatDefault(CosName.EXPONENT));
        }
        return getBlendFactor();
    }

}
