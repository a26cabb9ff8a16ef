/*
 * Builds a PDF sampled function (type 0) from rows that each hold input values followed by output
 * values. fromSamples scans the rows for each column's minimum and maximum to get domain and
 * range. resample may then replace unevenly spaced rows with 256 interpolated ones and reports the
 * new row count. writeTo scales each column into 0..255 against its bounds and streams only the
 * output bytes before the base class writes the object, and writeDictionary declares the row count
 * and 8 bits per sample.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class SampledFunction extends FunctionBase
{
    private static final int MAX_SAMPLES = 256;
    private static final int BITS_PER_SAMPLE = 8;

    private final int sampleBits = 8;
    private final float[][] samples;
    /**
     * Holds the number of rows in samples, written as the single /Size entry. After resampling it
     * is MAX_SAMPLES.
     */
    private final int outputCount3;


    private SampledFunction(DocumentContext pdf, int sourceCount, int targetCount, int outputCount3, float[][] samples, float[] domain, float[] range)
    {
        super(pdf, sourceCount, targetCount, domain, range);
        this.samples = samples;
        this.outputCount3 = outputCount3;
    }


    public static SampledFunction fromSamples(DocumentContext context, float[][] samples, int sampleCount, int sourceCount, int targetCount)
    {
        int functionDimensions = sourceCount + targetCount;
        float[] minimum = new float[functionDimensions];
        float[] maximum = new float[functionDimensions];

        // Bounds start at the infinities so that the first row sets them. With a sampleCount of
        // zero they stay infinite.
        for (int i = 0; i < functionDimensions; ++i)
        {
            minimum[i] = Float.POSITIVE_INFINITY;
            maximum[i] = Float.NEGATIVE_INFINITY;
        }

        for (int i = 0; i < sampleCount; ++i)
        {
            for (int j = 0; j < functionDimensions; ++j)
            {
                if (minimum[j] > samples[i][j])
                    minimum[j] = samples[i][j];
                if (maximum[j] < samples[i][j])
                    maximum[j] = samples[i][j];
            }
        }

        float[] domain = new float[sourceCount * 2];
        float[] range = new float[targetCount * 2];

        // Bounds are stored as min, max pairs per column. With one input and three outputs, domain
        // gets column 0 and range gets columns 1 to 3 as six values.
        for (int i = 0; i < functionDimensions; ++i)
        {
            if (i < sourceCount)
            {
                domain[i * 2] = minimum[i];
                domain[i * 2 + 1] = maximum[i];
            }
            else
            {
                range[(i - sourceCount) * 2] = minimum[i];
                range[(i - sourceCount) * 2 + 1] = maximum[i];
            }
        }
        // A one-element array lets resample hand back the row count it ends up with.
        int[] sampleCount1 = new int[1]; 
        sampleCount1[0] = sampleCount;
        float[][] sampleValues = resample(samples, domain, range, sampleCount1,sourceCount, targetCount);
        int sampleCount2 = sampleCount1[0];
        return new SampledFunction(context, sourceCount, targetCount, sampleCount2, sampleValues, domain, range);
    }

    // When the input steps are uneven, interpolates the samples onto 256 evenly spaced inputs.
    private static float[][] resample(float[][] samples, float[] domain, float[] range, int[] sampleCount1, int sourceCount, int targetCount)
    {
        if (sourceCount != 1)
            throw new NotSupportedException3("Only support functions with one input variable.");

        float[][] resampled = samples;
        float[] inputDeltas = new float[sourceCount];
        if (computeSteps(samples, sampleCount1[0], sourceCount, inputDeltas))
        {
            // The new step is the domain width over 256, and row i gets input i times that step,
            // counted from zero rather than from domain[0]. For domain [0, 1], row 128 sits at 0.5
            // and the last row at 255/256.
            inputDeltas[0] = (domain[1] - domain[0]) / MAX_SAMPLES;
            resampled = new float[MAX_SAMPLES][];
            for (int i = 0; i < MAX_SAMPLES; ++i)
                resampled[i] = new float[sourceCount + targetCount];

            // curr and prev index the samples that bracket the current input. curr starts at -1,
            // so before the first sample the lower point is taken as (0, 0).
            int curr = -1;
            int prev = 0;
            for (int i = 0; i < MAX_SAMPLES; ++i)
            {
                resampled[i][0] = i * inputDeltas[0];

                float x2 = samples[prev][0];
                float x1 = curr >= 0 ? samples[curr][0] : 0;

                for (int j = sourceCount; j < targetCount + sourceCount; ++j)
                {
                    float y2 = samples[prev][j];
                    float y1 = curr >= 0 ? samples[curr][j] : 0;

                    // Interpolates linearly and clamps to the output's range. Equal x values fall
                    // back to the upper sample's output.
                    if (x2 - x1 != 0)
                    {
                        resampled[i][j] = (y2 - y1) / (x2 - x1) * (resampled[i][0] - x1) + y1;

                        if (resampled[i][j] < range[(j - sourceCount) * 2])
                            resampled[i][j] = range[(j - sourceCount) * 2];
                        if (resampled[i][j] > range[(j - sourceCount) * 2 + 1])
                            resampled[i][j] = range[(j - sourceCount) * 2 + 1];
                    }
                    else
                    {
                        resampled[i][j] = y2;
                    }
                }
                // Once a row reaches the upper sample's input, both indexes move on by one, and
                // never by more than one per row. With inputs 0, 0.25 and 1, row 0 at x 0 copies
                // sample 0 and advances, so row 1 interpolates between samples 0 and 1.
                if (resampled[i][0] >= samples[prev][0])
                {
                    ++prev;
                    ++curr;
                }
            }
            sampleCount1[0] = MAX_SAMPLES;
        }
        return resampled;
    }

    // Stores the smallest step per input and tells whether the steps differ.
    private static boolean computeSteps(float[][] samples, int sampleCount, int sourceCount, float[] inputDeltas)
    {
        boolean requiresNewSamples = false;

        for (int i = 0; i < sourceCount; ++i)
            inputDeltas[i] = Float.POSITIVE_INFINITY;

        for (int i = 1; i < sampleCount; ++i)
        {
            for (int j = 0; j < sourceCount; ++j)
            {
                float delta = samples[i][j] - samples[i - 1][j];
                // Each step is compared with the smallest step seen so far, using exact float
                // equality. Steps 0.5 then 0.25, or 0.25 then 0.5, both ask for resampling. Fewer
                // than three rows give at most one step and never do.
                if (delta != inputDeltas[j] && inputDeltas[j] != Float.POSITIVE_INFINITY)
                    requiresNewSamples = true;
                if (delta < inputDeltas[j])
                    inputDeltas[j] = delta;
            }
        }
        return requiresNewSamples;
    }


    @Override
    public void writeDictionary(PdfWriter pdfWriter)
    {
        super.writeDictionary(pdfWriter);
        pdfWriter.writeIntArrayEntry("/Size", new int [] {outputCount3});
        pdfWriter.writeIntEntry("/BitsPerSample", BITS_PER_SAMPLE);
    }

    @Override
    public void writeTo(PdfWriter pdfWriter)
    {
        // Every column gets one byte per row, and input columns are scaled too, but only output
        // columns are written.
        byte[][] sampleStream = new byte[outputCount3][];
        for (int i = 0; i < outputCount3; ++i)
            sampleStream[i] = new byte[getInputCount() + getOutputCount()];
        for (int i = 0; i < getInputCount() + getOutputCount(); ++i)
        {
            double min;
            double max;
            if (i < getInputCount())
            {
                min = getDomain()[i * 2];
                max = getDomain()[i * 2 + 1];
            }
            else
            {
                min = getRange()[(i - getInputCount()) * 2];
                max = getRange()[(i - getInputCount()) * 2 + 1];
            }
            // A flat column keeps a factor of 1, so every value maps to 0. Otherwise, a value of
            // 0.5 in range [0, 2] becomes 63.75, rounded to 64.
            double coeff = max - min != 0 ? 255.0 / (max - min) : 1;

            for (int j = 0; j < outputCount3; ++j)
            {
                sampleStream[j][i] = TypeHelper.castToByte(Double.valueOf(MathUtil.round((samples[j][i] - min) * coeff)), 14);
            }
        }
        // Bytes go out row by row, with each row's outputs in column order, all before
        // super.writeTo is called.
        for (int i = 0; i < outputCount3; ++i)
        {
            for (int j = getInputCount(); j < getInputCount() + getOutputCount(); ++j)
            {
                writeByte(sampleStream[i][j]);
            }
        }
        super.writeTo(pdfWriter);
    }


    @Override
    protected int getFunctionType()
    {
        return 0;
    }
}
