package com.belvovio.editor.internal.c.a.i.internal.functions;

import com.belvovio.editor.internal.c.a.i.internal.nu.bE;

public class ExponentialFunction extends PdfFunction {
    /// <summary>
    /// Exponent.
    /// </summary>
    private final float exponent;

    /// <summary>
    /// Result when x = 0.0.
    /// </summary>
    private final float[] c0Values;

    /// <summary>
    /// Result when x = 1.0.
    /// </summary>
    private final float[] c1Values;

    /// <summary>
    /// The sample count
    /// </summary>
    private static final int sampleCount = 64;

    /// <summary>
    /// Initializes a new instance of the <see cref="ExponentialFunction"/> class.
    /// </summary>
    /// <param name="domain">Domain of the exponential function.</param>
    /// <param name="range">Range of the exponential function.</param>
    /// <param name="exponent">Interpolation exponent of the exponential function.</param>
    /// <param name="c0Values">Result when x = 0.0.</param>
    /// <param name="c1Values">Result when x = 1.0.</param>
    public ExponentialFunction(float[] domain, float[] range, float exponent, float[] c0Values, float[] c1Values) {
        super(domain, range);
        this.exponent = exponent;
        this.c0Values = c0Values;
        this.c1Values = c1Values;
    }

    /// <summary>
    /// Samples function values.
    /// </summary>
    /// <param name="index">Index.</param>
    /// <param name="domain">Domain value pairs.</param>
    @Override
    public void sample(int index, float[] domain) {
        // Sampling runs only once; later calls keep the first results even for another domain.
        if (this.inputs != null && this.outputs != null) {
            return;
        }

        final float[] inputs = new float[sampleCount];
        // 64 equal steps starting one step above domain[0], so domain[0] itself is never sampled;
        // for domain [0, 1], step is 0.015625 and inputs run from 0.015625 to about 1.
        final float step = (domain[1] - domain[0]) / sampleCount;
        inputs[0] = domain[0] + step;
        for (int i = 1; i < inputs.length; i++) {
            inputs[i] = inputs[i - 1] + step;
        }

        final float[] c0 = this.c0Values;
        final float[] c1 = this.c1Values;
        final int rangeLen = c0.length;

        // Outputs are interleaved: sample i's values sit at i * rangeLen. rangeLen comes from C0,
        // so C1 must be at least as long.
        final float[] outputs = new float[sampleCount * rangeLen];
        for (int i = 0; i < sampleCount; i++) {
            for (int j = 0; j < rangeLen; j++) {
                outputs[(i * rangeLen) + j] = c0[j] + (float) bE.f(inputs[i], this.exponent) * (c1[j] - c0[j]);
            }
        }

        this.inputs = inputs;
        this.outputs = outputs;
    }
}
