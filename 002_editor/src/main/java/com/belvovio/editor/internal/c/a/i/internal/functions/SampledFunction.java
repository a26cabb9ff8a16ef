package com.belvovio.editor.internal.c.a.i.internal.functions;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception;
import com.belvovio.editor.internal.c.a.i.internal.nu.aV;
import com.belvovio.editor.internal.c.a.i.internal.nu.au;
import com.belvovio.editor.internal.c.a.i.internal.nu.bE;

public class SampledFunction extends PdfFunction {
    /// <summary>
    /// The data source.
    /// </summary>
    private final byte[] sampleData;

    /// <summary>
    /// The bps.
    /// </summary>
    private final int bitsPerSample;

    /// <summary>
    /// The size.
    /// </summary>
    private final int[] sizes;

    /// <summary>
    /// Initializes a new instance of the <see cref="SampledFunction" /> class.
    /// </summary>
    /// <param name="domain">The domain.</param>
    /// <param name="range">The range.</param>
    /// <param name="sampleData">The data source.</param>
    /// <param name="bitsPerSample">The bps.</param>
    /// <param name="sizes">The size.</param>
    /// <param name="interpolation">Interpolation type.</param>
    /// <param name="encode">The encode.</param>
    /// <param name="decode">The decode.</param>
    public SampledFunction(float[] domain, float[] range, byte[] sampleData, int bitsPerSample, int[] sizes, int interpolation, float[] encode, float[] decode) {
        super(domain, range);
        this.sampleData = sampleData;
        this.bitsPerSample = bitsPerSample;
        this.sizes = sizes;
    }

    /// <summary>
    /// Samples function values.
    /// </summary>
    /// <param name="index">Index.</param>
    /// <param name="domain">Domain value pairs.</param>
    @Override
    public void sample(int index, float[] domain) {
        if (this.inputs != null && this.outputs != null) {
            return;
        }

        int bits = this.bitsPerSample;
        // Only 8 bits per sample are accepted; any other width throws before any data is read.
        if (bits != 8) {
            throw new Exception(aV.a(new String[]{au.b(bits), " bits per sample value is not supported."}));
        }

        final int count = this.sizes[0];
        final int rangeLen = this.range.length / 2;
        // Checks the data holds sizes[0] samples of rangeLen bytes each, in long to avoid int
        // overflow; e.g. size 256 with three range pairs needs 768 bytes. A rangeLen of 0 still
        // needs count bytes.
        if (count < 0 || (long) count * Math.max(rangeLen, 1) > this.sampleData.length) {
            throw new Exception("Sample data is shorter than the declared size.");
        }

        final float[] inputs = new float[this.sizes[0]];
        // Inputs start one step above domain[0], the same as in ExponentialFunction.
        final float step = (domain[1] - domain[0]) / this.sizes[0];
        inputs[0] = domain[0] + step;
        for (int i = 1; i < inputs.length; i++) {
            inputs[i] = inputs[i - 1] + step;
        }

        final float[] outputs = readSamples();
        this.inputs = inputs;
        this.outputs = outputs;
    }

    /// <summary>
    /// Reads the samples.
    /// </summary>
    /// <returns>The samples data.</returns>
    private float[] readSamples() {
        final int rangeLen = this.range.length / 2;
        final float[] floats = new float[this.sizes[0] * rangeLen];

        final float maxVal = (float) (bE.f(2.0, this.bitsPerSample) - 1.0);
        for (int i = 0; i < this.sizes[0]; i++) {
            for (int k = 0; k < rangeLen; k++) {
                final int idx = (i * rangeLen) + k;
                // The mask reads each byte as unsigned 0..255 before dividing; the length check in
                // sample keeps idx within sampleData.
                floats[idx] = ((this.sampleData[idx]) & 255) / maxVal;
            }
        }

        return floats;
    }
}
