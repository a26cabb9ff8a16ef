package com.belvovio.editor.internal.core.imaging.engine.internal.raster;

/**
 * One row of a raster. An INT row holds one sample per entry of <code>values</code> (16-bit samples
 * whole). A BYTE row holds its samples in <code>bytes</code>: packed as in the file when the depth
 * is below 8 bits (<code>unpacked</code> false), otherwise one byte per sample (the high byte of a
 * 16-bit sample).
 */
public class RasterRow
{
    public enum SampleType
    {
        INT,
        BYTE
    }

    public final SampleType sampleType;
    public final int[] values;
    public final byte[] bytes;
    public final boolean unpacked;
    /** Samples per pixel. */
    public final int channels;
    /** Bits per sample of the source. */
    public final int bitDepth;
    private final int index;

    private RasterRow(int index, SampleType sampleType, int[] values, byte[] bytes, boolean unpacked,
                      int channels, int bitDepth)
    {
        this.index = index;
        this.sampleType = sampleType;
        this.values = values;
        this.bytes = bytes;
        this.unpacked = unpacked;
        this.channels = channels;
        this.bitDepth = bitDepth;
    }

    /**
     * Builds the INT row of one unfiltered scanline.
     */
    static RasterRow intRow(int index, byte[] scanline, RasterInfo info)
    {
        int count = info.width * info.pixelStep;
        int[] values = new int[count];
        if (info.bitDepth == 16)
        {
            for (int i = 0; i < count; i++)
            {
                values[i] = ((scanline[2 * i] & 0xFF) << 8) | (scanline[2 * i + 1] & 0xFF);
            }
        }
        else if (info.bitDepth == 8)
        {
            for (int i = 0; i < count; i++)
            {
                values[i] = scanline[i] & 0xFF;
            }
        }
        else
        {
            unpack(scanline, info.bitDepth, values, count);
        }
        return new RasterRow(index, SampleType.INT, values, null, true, info.pixelStep, info.bitDepth);
    }

    /**
     * Builds the BYTE row of one unfiltered scanline.
     */
    static RasterRow byteRow(int index, byte[] scanline, RasterInfo info)
    {
        if (info.bitDepth < 8)
        {
            return new RasterRow(index, SampleType.BYTE, null, scanline.clone(), false, info.pixelStep,
                    info.bitDepth);
        }
        int count = info.width * info.pixelStep;
        byte[] bytes = new byte[count];
        if (info.bitDepth == 16)
        {
            for (int i = 0; i < count; i++)
            {
                bytes[i] = scanline[2 * i];
            }
        }
        else
        {
            System.arraycopy(scanline, 0, bytes, 0, count);
        }
        return new RasterRow(index, SampleType.BYTE, null, bytes, true, info.pixelStep, info.bitDepth);
    }

    private static void unpack(byte[] packed, int bitDepth, int[] target, int count)
    {
        int perByte = 8 / bitDepth;
        int mask = (1 << bitDepth) - 1;
        for (int i = 0; i < count; i++)
        {
            int shift = 8 - bitDepth * (i % perByte + 1);
            target[i] = ((packed[i / perByte] & 0xFF) >> shift) & mask;
        }
    }

    /** The row's number in the raster. */
    public int getIndex()
    {
        return index;
    }

    public byte[] getBytes()
    {
        return bytes;
    }

    /**
     * This row as an unpacked BYTE row: one byte per sample (packed samples spread out, INT samples
     * of 16 bits reduced to their high byte).
     */
    public RasterRow toByteRow()
    {
        if (sampleType == SampleType.BYTE && unpacked)
        {
            return this;
        }
        byte[] result;
        if (sampleType == SampleType.INT)
        {
            result = new byte[values.length];
            for (int i = 0; i < values.length; i++)
            {
                result[i] = (byte) (bitDepth == 16 ? values[i] >> 8 : values[i]);
            }
        }
        else
        {
            int count = bytes.length * (8 / bitDepth);
            int[] samples = new int[count];
            unpack(bytes, bitDepth, samples, count);
            result = new byte[count];
            for (int i = 0; i < count; i++)
            {
                result[i] = (byte) samples[i];
            }
        }
        return new RasterRow(index, SampleType.BYTE, null, result, true, channels, bitDepth);
    }

    /**
     * Sample <code>i</code> of the row scaled to 8 bits (0..255).
     */
    int sample8(int i)
    {
        if (sampleType == SampleType.BYTE)
        {
            return bytes[i] & 0xFF;
        }
        return bitDepth == 16 ? values[i] >> 8 : values[i];
    }
}
