package com.belvovio.editor.internal.c.a.i.internal.functions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.no.e;

/**
 * Subclasses fill inputs and outputs in sample; both stay null until then, and the getters below
 * need them set.
 */
public abstract class PdfFunction {
    /// <summary>
    /// Domain.
    /// </summary>
    protected float[] domain;

    /// <summary>
    /// Sampled inputs.
    /// </summary>
    protected float[] inputs;

    /// <summary>
    /// Sampled outputs.
    /// </summary>
    protected float[] outputs;

    /// <summary>
    /// Range.
    /// </summary>
    protected float[] range;

    /// <summary>
    /// Initializes a new instance of the <see cref="PdfFunction"/> class.
    /// </summary>
    /// <param name="domain">The domain.</param>
    /// <param name="range">The range.</param>
    public PdfFunction(float[] domain, float[] range) {
        this.domain = domain;
        this.range = range;
    }

    /// <summary>
    /// Samples function values.
    /// </summary>
    /// <param name="index">Index.</param>
    /// <param name="domain">The domain.</param>
    public abstract void sample(final int index, float[] domain);

    /// <summary>
    /// Prepares the sampling for the given parameters.
    /// </summary>
    /// <param name="index">Index.</param>
    public void prepare(final int index) {
        // Always samples over the stored domain, whatever domain a caller might expect.
        this.sample(index, this.domain);
    }

    /// <summary>
    /// Gets the sampled inputs.
    /// </summary>
    /// <value>
    /// The sampled inputs.
    /// </value>
    public final e getInputs() {
        return new e(this.inputs);
    }

    /// <summary>
    /// Gets the sample values. Flags signals whether values need to be inverted or not.
    /// </summary>
    /// <param name="invert">if set to <c>true</c> Invert the table.</param>
    public final e getSampleTable(final boolean invert) {
        // The table is built from the sampled inputs, not the outputs, so sample must run first.
        final e sampleTable = new e(this.inputs.length);
        sampleTable.b(this.inputs);
        if (!invert) {
            return sampleTable;
        }

        return FunctionUtils.invert(sampleTable);
    }

    /// <summary>
    /// Gets the outputs.
    /// </summary>
    /// <value>
    /// The outputs.
    /// </value>
    public final e getOutputs() {
        return new e(this.outputs);
    }

    /// <summary>
    /// Evaluates a PDF function at a given point in its domain.
    /// </summary>
    /// <param name="value">The value to evaluate.</param>
    /// <returns>The result of the function.</returns>
    public float evaluate(final float[] value) {
        // Throws unless a subclass overrides it; ExponentialFunction and SampledFunction do not.
        throw new NotImplementedException();
    }
}
