package com.belvovio.editor.internal.c.a.pd.internal.functions;

import com.belvovio.editor.internal.c.a.pd.internal.io.StreamHandle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.streams.DataStream;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Sampled PDF function.
 * <p>
 * The sample table is read from the function stream; a call is evaluated by multilinear
 * interpolation between the 2^n samples at the corners of the grid cell that contains the input point.
 */
public class SampledFunction extends PdfFunction {


    public static final int MAX_INPUTS = 8;
    public static final int MAX_BITS_PER_SAMPLE = 32;

    private boolean orderLoaded = false;
    private boolean bitsLoaded = false;
    private int[] sizes;
    private int order;
    private int bitsPerSample;
    private double[] encode;
    private double[] decode;
    private int[][] cornerIndices;
    private double[] cellFractions;
    private double[] cellSamples;
    private double[] interpolationBuffer;
    private double[] sampleTable;
    private int inputCount;
    private int outputCount;


    public SampledFunction(EngineImageRef imageRef) {
        super(imageRef);

        readSamples();

        // prepare buffers for calculations
        cornerIndices = new int[2][MAX_INPUTS];
        cellFractions = new double[MAX_INPUTS];
        cellSamples = new double[256];
        interpolationBuffer = new double[256];

        inputCount = getDomain().length / 2;
        outputCount = getRange().length / 2;
    }

    @Override
    public int getFunctionType() {
        return FunctionType.SAMPLED;
    }

    /**
     * Returns one bound of the Domain array for the specified dimension.
     * <p>
     * The domain is an (n, 2) array of (double), represented
     * in code as an array of length 2*n: [xmin, xmax, ymin, ymax, etc]
     */
    private double domainAt(int index, int bound) {
        return getDomain()[2 * index + bound];
    }

    private double decodeAt(int index, int bound) {
        return getDecode()[2 * index + bound];
    }

    private double encodeAt(int index, int bound) {
        return getEncode()[2 * index + bound];
    }

    private double rangeAt(int index, int bound) {
        return getRange()[2 * index + bound];
    }

    @Override
    public double[] evaluate(double[] parameters) {
        if (parameters == null) {
            throw new ArgumentNullException2("parameters");
        }

        if (parameters.length != getInputCount()) {
            throw new ArgumentException2("wrong parameters count");
        }

        double[] retVal = new double[getOutputCount()];

        // scaling function arguments to [0..size[i] - 1]
        for (int i = 0; i < inputCount; i++) {
            double encodedInput = ((parameters[i] - this.domainAt(i, 0)) / (this.domainAt(i, 1) - this.domainAt(i, 0))) *
                    (this.encodeAt(i, 1) - this.encodeAt(i, 0)) +
                    this.encodeAt(i, 0);

            if (encodedInput < 0) {
                encodedInput = 0;
            } else if (encodedInput > sizes[i] - 1) {
                encodedInput = sizes[i] - 1;
            }

            cornerIndices[0][i] = (int) Math.floor(encodedInput);
            cornerIndices[1][i] = (int) Math.ceil(encodedInput);
            cellFractions[i] = encodedInput - cornerIndices[0][i];
        }

        for (int j = 0; j < outputCount; j++) {
            // read 2^n values from sampled data
            for (int i = 0; i < (1 << inputCount); i++) {
                // find sample indices based on function parameters
                int index;
                index = cornerIndices[i & 1][inputCount - 1];

                for (int inputIndex = inputCount - 2; inputIndex >= 0; inputIndex--) {
                    index *= sizes[inputIndex];
                    index += cornerIndices[(i >> inputIndex) & 1][inputIndex];
                }

                index = index * outputCount + j;
                cellSamples[i] = sampleTable[index];
            }

            // interpolate along each input dimension, halving the corner values each time
            for (int k = 0; k < inputCount; k++) {
                for (int i = 0; i < (1 << inputCount - k); i += 2) {
                    interpolationBuffer[i >> 1] =
                            (1 - cellFractions[k]) * cellSamples[i] +
                                    cellFractions[k] * cellSamples[i + 1];
                }

                Array2.copy(
                        Array2.wrap(interpolationBuffer),
                        Array2.wrap(cellSamples),
                        1 << (inputCount - k - 1));
            }

            // map the result through Decode and clip it to Range
            retVal[j] = this.decodeAt(j, 1) - this.decodeAt(j, 0);
            retVal[j] *= cellSamples[0];
            retVal[j] += this.decodeAt(j, 0);

            if (retVal[j] < this.rangeAt(j, 0)) {
                retVal[j] = this.rangeAt(j, 0);
            } else if (retVal[j] > this.rangeAt(j, 1)) {
                retVal[j] = this.rangeAt(j, 1);
            }
        }

        return retVal;
    }


    protected double clampToSize(double x, int index) {
        return Math.min(Math.max(x, 0), getSizes()[index]);
    }

    /**
     * The order of interpolation between samples; 1 when the entry is absent.
     */
    public int getOrder() {
        if (!orderLoaded) {
            GlyphProperty order1 = TypeHelper.castTo(
                    getDictionary().get("Order"), GlyphProperty.class);
            if (order1 == null) {
                order = 1;
            } else {
                order = order1.intValue();
            }
            orderLoaded = true;
        }
        return order;
    }

    /**
     * An array of integers specifying the number of samples in each input dimension of the sample table.
     */
    public int[] getSizes() {
        if (encode != null || !getDictionary().containsKey("Size")) {
            return sizes;
        }

        PdfArray2 valuesArray = getDictionary().get("Size").asArray();
        sizes = new int[valuesArray.size()];
        int i = 0;
        for (PdfObject obj : valuesArray) {
            sizes[i++] = obj.asNumber().intValue();
        }
        return sizes;
    }

    /**
     * The number of bits used to represent each sample; 1 when the entry is absent.
     */
    public int getBitsPerSample() {
        if (!bitsLoaded) {
            GlyphProperty proteryBits = TypeHelper.castTo(
                    getDictionary().get("BitsPerSample"), GlyphProperty.class);
            if (proteryBits == null) {
                bitsPerSample = 1;
            } else {
                bitsPerSample = proteryBits.intValue();
            }
            bitsLoaded = true;
        }
        return bitsPerSample;
    }

    /**
     * An array of 2 × m (where m is the number of input values) numbers
     * specifying the linear mapping of input values into the domain of the function’s sample table.
     * <p>
     * When absent, each input dimension maps to [0, size - 1].
     */
    public double[] getEncode() {
        if (encode == null) {
            if (getDictionary().containsKey("Encode")) {
                PdfArray2 valuesArray = getDictionary().get("Encode").
                        asArray();
                encode = new double[valuesArray.size()];
                int i = 0;
                for (PdfObject obj : valuesArray) {
                    encode[i++] = obj.asNumber().toDouble();
                }
            } else {
                GenericList<Double> values = new GenericList<Double>();
                for (int size : getSizes()) {
                    values.addItem(0D);
                    values.addItem(TypeHelper.scaleValue(size - 1, 9));
                }
                encode = new double[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    encode[i] = values.get_Item(i);
                }
            }
        }
        return encode;
    }


    /**
     * An array of 2 × n numbers specifying the linear mapping
     * of sample values into the range appropriate for the function’s output values.
     * When absent, a copy of Range is used.
     */
    public double[] getDecode() {
        if (decode == null) {
            if (getDictionary().containsKey("Decode")) {
                PdfArray2 valuesArray = getDictionary().get("Decode").
                        asArray();
                decode = new double[valuesArray.size()];
                int i = 0;
                for (PdfObject obj : valuesArray) {
                    decode[i++] = obj.asNumber().toDouble();
                }
            } else {
                decode = new double[getRange().length];
                int i = 0;

                for (double r_item : getRange()) {
                    decode[i++] = r_item;
                }
            }
        }
        return decode;
    }

    private void readSamples() {
        // calculate size of buffer
        int outputs = this.getOutputCount();
        int inputs = this.getInputCount();
        int[] _sizes = this.getSizes();
        if (outputs < 1 || inputs < 1 || inputs > MAX_INPUTS || _sizes == null || _sizes.length < inputs) {
            throw new ArgumentException2("invalid sampled function dimensions");
        }
        long valuesTotal = outputs;
        for (int size : _sizes) {
            if (size < 1) {
                throw new ArgumentException2("invalid sampled function size");
            }
            valuesTotal *= size;
            if (valuesTotal > Integer.MAX_VALUE) {
                throw new ArgumentException2("sample table is too large");
            }
        }
        int valuesCount = (int) valuesTotal;
        sampleTable = new double[valuesCount];

        int bps = this.getBitsPerSample();
        double scale = 1.0 / ((1L << bps) - 1);

        StreamHandle source = this.getStreamSource().openStream();
        try {
            source.getStream().setPosition(0L);

            DataStream reader = new DataStream(source.getStream());
            try {
                reader.seek(0L, 0);

                // read one sample of bps bits per value
                int sample;
                for (int j = 0; j < valuesCount; j++) {

                    byte[] data;
                    data = reader.readBits(bps);

                    if (bps <= 8) {
                        sample = data[0] & 0xff;
                    } else if (bps <= 16) {
                        sample = (data[0] & 0xff) << 8;
                        sample += data[1] & 0xff;
                    } else if (bps <= 24) {
                        sample = (data[0] & 0xff) << 8;
                        sample += data[1] & 0xff;
                        sample <<= 8;
                        sample += data[2] & 0xff;
                    } else if (bps <= 32) {
                        sample = (data[0] & 0xff) << 8;
                        sample += data[1] & 0xff;
                        sample <<= 8;
                        sample += data[2] & 0xff;
                        sample <<= 8;
                        sample += data[3] & 0xff;
                    } else {
                        long uValue = 0;
                        int currentBit = 0;
                        int index = 0;
                        long bitMask = (1 << bps) - 1;
                        while (currentBit < bps) {
                            uValue = (uValue << 8) & 0xffffffffL;
                            uValue |= (data[index++] & 0xff) & 0xff;
                            currentBit += 8;
                        }
                        uValue = (uValue & 0xffffffffL) >> (currentBit - bps);
                        uValue = uValue & (bitMask & 0xffffffffL);
                        sample = (int) uValue;
                    }

                    // samples are unsigned
                    sampleTable[j] = scale * (sample & 0xffffffffL);
                }

            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }

        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }
}
