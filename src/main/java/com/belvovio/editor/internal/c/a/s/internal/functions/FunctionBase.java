/*
 * Base for PDF functions built from either a stream or a plain dictionary. createFunction resolves
 * a reference, reads FunctionType and picks a subclass. The base reads the Domain and Range arrays
 * on demand, caches them, and derives the input and output counts from them. Subclasses implement
 * evaluate and use clamp, interpolate and clipToRange, while evaluateArray wraps evaluate for PDF
 * arrays.
 */
package com.belvovio.editor.internal.c.a.s.internal.functions;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.function.PointPair;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfReference;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;
import com.belvovio.editor.internal.pdf.resources.DocumentStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base class for functions.
 */

public abstract class FunctionBase implements PdfSelf {

    /**
     * Set only when the wrapped object is a filtered content stream; then dictionary stays null
     * and getDictionary reads the stream's content.
     */
    private DocumentStream stream;
    private PdfDictionary dictionary;
    private PdfArray2 domainArray;
    private PdfArray2 rangeArray;
    private int inputCount;
    private int outputCount;


    public FunctionBase(PdfNull pdfPrimitive) {
        if (TypeHelper.isInstance2(pdfPrimitive, FilteredContentStream.class)) {
            this.stream = new DocumentStream((FilteredContentStream) pdfPrimitive);
            this.stream.getContent().put(CosName.FILTER, CosName.FLATE_DECODE);
        } else if (TypeHelper.isInstance2(pdfPrimitive, PdfDictionary.class)) {
            this.dictionary = (PdfDictionary) pdfPrimitive;
        }

        // Any other primitive type leaves both stream and dictionary null. -1 marks the counts as
        // not yet computed, and getInputCount and getOutputCount fill them on first use.
        this.inputCount = -1;
        this.outputCount = -1;
    }

    @Override
    public final PdfNull self() {
        if (this.stream != null) {
            return this.stream.self();
        } else {
            return this.dictionary;
        }
    }

    public final PdfDictionary getDictionary() {
        return this.stream != null ? this.stream.getContent() : this.dictionary;
    }

    public abstract float[] evaluate(float[] input);

    public static FunctionBase createFunction(PdfNull pdfPrimitive) {
        // Only one level of reference is followed before the cast to a dictionary.
        if (TypeHelper.isInstance2(pdfPrimitive, PdfReference.class)) {
            pdfPrimitive = ((PdfReference) pdfPrimitive).getTarget();
        }

        PdfDictionary dictionary = (PdfDictionary) pdfPrimitive;
        int type = dictionary.getIntDefault(CosName.FunctionType);
        switch (type) {
            case 0:
                return new SampledFunction(dictionary);
            case 2:
                return new BlendCurve(dictionary);
            case 3:
                return new PiecewiseCurve(dictionary);
            case 4:
                return new IdentityFunction(dictionary);
            // Any other FunctionType value ends in an IOException naming the number.
            default:
                String message = StringHelper.format("Unknown function type {0}", new Object[]{Integer.valueOf(type)});
                throw new IOException(message);
        }
    }

    /**
     * Bounds value to [min, max]: clamp(5, 0, 1) gives 1 and clamp(-2, 0, 1) gives 0.
     */
    protected final float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }

    /**
     * Maps value linearly from [xmin, xmax] to [ymin, ymax]; for example 0.5 from [0, 1] to [0,
     * 255] gives 127.5.
     */
    protected final float interpolate(float value, float xmin, float xmax, float ymin, float ymax) {
        return ymin + (value - xmin) * (ymax - ymin) / (xmax - xmin);
    }

    public final PointPair getRangePair(int index) {
        PdfArray2 range = this.getRangeArray();
        return new PointPair(range, index);
    }

    protected final DocumentStream getStream() {
        return this.stream;
    }

    private PdfArray2 getDomainArray() {
        // A null result is not cached, so an absent Domain is resolved again on each call.
        if (this.domainArray == null) {
            this.domainArray = (PdfArray2) this.getDictionary().resolve(CosName.DomainArray);
        }

        return this.domainArray;
    }

    public final PointPair getDomainPair(int index) {
        PdfArray2 domain = this.getDomainArray();
        return new PointPair(domain, index);
    }

    public final int getInputCount() {
        // Each input takes two Domain numbers, so Domain [0 1 0 1] gives 2 inputs; the count is
        // cached after the first call.
        if (inputCount == -1) {
            inputCount = getDomainArray().size() / 2;
        }
        return inputCount;
    }

    public final int getOutputCount() {
        if (outputCount == -1) {
            outputCount = getRangeArray().size() / 2;
        }

        return outputCount;
    }

    protected final PdfArray2 getRangeArray() {
        if (this.rangeArray == null) {
            this.rangeArray = (PdfArray2) this.getDictionary().resolve(CosName.RangeArray);
        }

        return this.rangeArray;
    }

    protected final float[] clipToRange(float[] values) {
        // Without a Range array, the same values array is returned unchanged.
        float[] result = values;
        PdfArray2 rangeArray = this.getRangeArray();
        if (rangeArray != null) {
            float[] range = rangeArray.toFloatArray();
            int count = range.length / 2;
            // The result has one entry per Range pair, so values needs at least that many entries;
            // range[2i] and range[2i+1] bound entry i.
            result = new float[count];
            for (int i = 0; i < count; i++) {
                int offset = i << 1;
                result[i] = this.clamp(values[i], range[offset], range[offset + 1]);
            }
        }

        return result;
    }

    public final PdfArray2 evaluateArray(PdfArray2 array) {
        // Converts the array to floats, runs the subclass evaluate and wraps the result in a new
        // PDF array.
        float[] floatArray = array.toFloatArray();
        floatArray = this.evaluate(floatArray);
        PdfArray2 resultArray = new PdfArray2();
        resultArray.setFloats(floatArray);
        return resultArray;
    }


}
