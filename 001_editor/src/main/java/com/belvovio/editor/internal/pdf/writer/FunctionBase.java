/*
 * Base for PDF function objects: it checks and keeps the input and output counts with their domain
 * and range arrays, and writes them with the subtype's function type ahead of the inherited
 * dictionary entries.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

abstract class FunctionBase extends StreamObject {
    private final int inputCount;
    private final int outputCount;
    private final float[] domain;
    private final float[] range;

    FunctionBase(DocumentContext context, int inputCount, int outputCount, float[] domain, float[] range) {
        super(context);
        this.inputCount = inputCount;
        this.outputCount = outputCount;
        checkRanges(domain, this.inputCount);
        // The arrays are stored and later returned as given, so changes made by the caller show
        // through.
        this.domain = domain;
        checkRanges(range, this.outputCount);
        this.range = range;
    }

    /**
     * Checks that the length is a multiple of count, which must be non-zero, then that each of the
     * first count pairs is ordered; for count 1, {0, 1} passes and {1, 0} throws.
     */
    private static void checkRanges(float[] values, int count) {
        if (values.length % count != 0) {
            throw new ArgumentException("Incorrect array dimension.");
        } else {
            for (int i = 0; i < count; ++i) {
                if (values[i * 2] > values[i * 2 + 1]) {
                    throw new ArgumentException("Min is greater than Max.");
                }
            }

        }
    }

    protected abstract int getFunctionType();

    @Override
    void writeDictionary(PdfWriter2 writer) {
        writer.writeEntry("/FunctionType", this.getFunctionType());
        writer.writeEntry("/Domain", this.domain);
        writer.writeEntry("/Range", this.range);
        super.writeDictionary(writer);
    }

    float[] getDomain() {
        return this.domain;
    }

    float[] getRange() {
        return this.range;
    }

    int getInputCount() {
        return this.inputCount;
    }

    int getOutputCount() {
        return this.outputCount;
    }
}
