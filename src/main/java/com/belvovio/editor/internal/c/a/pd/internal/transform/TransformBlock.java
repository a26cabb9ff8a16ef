package com.belvovio.editor.internal.c.a.pd.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil;

/**
 * Lookup-table transform block that interpolates over a grid of the first three input channels.
 */
public class TransformBlock {

    /**
     * Constructs the fixed part of the transfer block
     *
     * @param inputChannels        The number of input channels
     * @param outputChannels       The number of output channels
     * @param dimension            The number of grid points per input channel
     * @param coeficientBytesCount The number of bytes of each coefficient in the table (1 or 2)
     */
    public TransformBlock(byte inputChannels, byte outputChannels, byte dimension, byte coeficientBytesCount) {
        this.depthBits = inputChannels;
        this.channels = outputChannels;
        this.dimension = dimension;
        this.mode = coeficientBytesCount;
        this.coefficients = null;
        this.offsets = null;
    }

    /**
     * Creates a transform block through the factory.
     *
     * @return the new block
     */
    public static TransformBlock create(byte inputChannels, byte outputChannels, byte dimension, byte coeficientBytesCount) {
        return TransformBlockFactory.create(inputChannels, outputChannels, dimension, coeficientBytesCount);
    }

    protected byte depthBits;
    protected byte channels;
    protected byte dimension;
    protected float[] coefficients;
    protected int[] offsets;
    /**
     * The number of bytes each coefficient takes in storage
     */
    protected byte mode;
    protected byte extraBytes[] = null;

    /**
     * Read the fixed part of the transform unit
     */
    public final void readHeader(IccStreamReader reader) {
        byte[] data = reader.readBytes(16);

        this.mode = reader.readByte();

        extraBytes = reader.readBytes(3);

        this.dimension = data[0];

        this.readData(reader);
    }

    /**
     * Reads the table coefficients, their count following from the grid size and the channel counts.
     */
    public final void readData(IccStreamReader reader) {
        int coeffCount = coefficientCount();
        switch (this.mode) {
            case 1:
                this.coefficients = reader.readNormalizedBytes(coeffCount);
                break;
            case 2:
                this.coefficients = reader.readNormalizedUInt16s(coeffCount);
                break;
            default:
                break;
        }
    }

    private int coefficientCount() {
        long count = this.channels & 0xFF;
        for (int i = 0; i < (this.depthBits & 0xFF); i++) {
            count *= this.dimension & 0xFF;
            if (count > Integer.MAX_VALUE) {
                throw new ArgumentException2("Lookup table size exceeds the supported range");
            }
        }
        return (int) count;
    }

    /**
     * Computes the table offsets of the corners of an interpolation cell.
     */
    public void computeOffsets() {
        this.offsets = new int[8];
        this.offsets[0] = 0;
        this.offsets[1] = (this.channels & 0xFF) * (this.dimension & 0xFF) * (this.dimension & 0xFF);
        this.offsets[2] = (this.channels & 0xFF) * (this.dimension & 0xFF);
        this.offsets[3] = this.offsets[1] + this.offsets[2];
        this.offsets[4] = this.channels & 0xFF;
        this.offsets[5] = this.offsets[4] + this.offsets[1];
        this.offsets[6] = this.offsets[4] + this.offsets[2];
        this.offsets[7] = this.offsets[6] + this.offsets[1];
    }

    /**
     * Interpolates the table for the given input values and writes the outputs back into the array.
     */
    public void decode(float[] abValue) {
        for (int i = 0; i < (this.depthBits & 0xFF); i++) {
            abValue[i] = FloatUtil.clamp(abValue[i]);
        }

        byte clutPoints0 = (byte)((this.dimension & 0xff) - 1);
        byte clutPoints1 = (byte)((this.dimension & 0xff) - 1);
        byte clutPoints2 = (byte)((this.dimension & 0xff) - 1);

        float d0 = (abValue[0] * (clutPoints0 & 0xFF));
        float d1 = (abValue[1] * (clutPoints1 & 0xFF));
        float d2 = (abValue[2] * (clutPoints2 & 0xFF));

        int k0 = TypeHelper.castToInt(d0, 13);
        int k1 = TypeHelper.castToInt(d1, 13);
        int k2 = TypeHelper.castToInt(d2, 13);

        float t0 = d0 - k0;
        float t1 = d1 - k1;
        float t2 = d2 - k2;

        int[] refK0 = new int[] { k0 };
        int[] refK1 = new int[] { k1 };
        int[] refK2 = new int[] { k2 };
        float[] refT0 = new float[] { t0 };
        float[] refT1 = new float[] { t1 };
        float[] refT2 = new float[] { t2 };
        adjustIndex(clutPoints0, refK0, refT0);
        k0 = refK0[0];
        t0 = refT0[0];
        adjustIndex(clutPoints1, refK1, refT1);
        k1 = refK1[0];
        t1 = refT1[0];
        adjustIndex(clutPoints2, refK2, refT2);
        k2 = refK2[0];
        t2 = refT2[0];

        float s0 = 1.0f - t0;
        float s1 = 1.0f - t1;
        float s2 = 1.0f - t2;

        int i1 = k0 * this.offsets[1] + k1 * this.offsets[2] + k2 * this.offsets[4];

        float[] f = new float[8];
        f[0] = s2 * s1 * s0;
        f[1] = s2 * s1 * t0;
        f[2] = s2 * t1 * s0;
        f[3] = s2 * t1 * t0;
        f[4] = t2 * s1 * s0;
        f[5] = t2 * s1 * t0;
        f[6] = t2 * t1 * s0;
        f[7] = t2 * t1 * t0;
        for (int i = 0; i < (this.channels & 0xFF); i++) {
            double v = 0.0;

            for (int j = 0; j < 8; j++) {
                float clutData = this.coefficients[i1 + this.offsets[j] + i];

                v += clutData * f[j];
            }

            abValue[i] = FloatUtil.clamp((float)v);
        }
    }

    /**
     * Moves an index lying on the last grid point one cell back and sets its fraction to 1.
     */
    protected static void adjustIndex(byte parameters, int[] index, float[] t) {
        if (index[0] == (parameters & 0xFF)) {
            index[0]--;
            t[0] = 1.0f;
        }
    }
}
