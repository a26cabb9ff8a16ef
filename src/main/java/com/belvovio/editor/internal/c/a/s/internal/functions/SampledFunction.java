/*
 * Evaluates a sampled PDF function from a table of integer samples read from the function's
 * stream. evaluate clamps each input to Domain, maps it through the pair from getDomain, clamps it
 * to the Size grid and takes floor and ceiling indexes. An interpolator combines the surrounding
 * samples. Each output is then mapped from [0, 2^BitsPerSample - 1] through the encode pair and
 * clamped to Range. The sample table, the Size array and the looked-up arrays are read once and
 * cached.
 */
package com.belvovio.editor.internal.c.a.s.internal.functions;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.function.PointPair;
import com.belvovio.editor.internal.function.SampledInterpolator;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfInteger;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.globalization.MathHelper;

public class SampledFunction extends FunctionBase {

    private PdfArray2 domain;
    private PdfArray2 encode;
    private PdfArray2 size;
    private int[][] samples;
    /**
     * Bit position within the current byte, shared across readBits calls; readSamples resets it to
     * 0 before reading.
     */
    private int bitOffset;


    public final PdfArray2 getSizeArray() {
        if (this.size == null) {
            this.size = (PdfArray2) this.getDictionary().resolve(CosName.Size);
        }

        return this.size;
    }

    public SampledFunction(PdfNull pdfPrimitive) {
        super(pdfPrimitive);
    }

    public final int getBitsPerSample() {
        return this.getDictionary().getIntDefault(CosName.BitsPerSample);
    }

    private PdfArray2 getDomain() {
        if (this.domain == null) {
            this.domain = (PdfArray2) this.getDictionary().resolve(CosName.ENCODE);
            // With no such entry, one pair [0, size-1] is built per Size entry, so Size [10 5]
            // gives [0 9 0 4].
            if (this.domain == null) {
                this.domain = new PdfArray2();
                PdfArray2 size = this.getSizeArray();
                int count = size.size();
                for (int i = 0; i < count; i++) {
                    this.domain.add(PdfInteger.zero());
                    this.domain.add(PdfInteger.valueOf(size.getInt(i) - 1));
                }
            }
        }

        return this.domain;
    }

    private PdfArray2 getEncode() {
        if (this.encode == null) {
            this.encode = (PdfArray2) this.getDictionary().resolve(CosName.DECODE);
            if (this.encode == null) {
                // When the entry is absent, the Range pairs serve as the output mapping.
                this.encode = this.getRangeArray();
            }
        }

        return this.encode;
    }

    public final PointPair getDomainPair2(int index) {
        PointPair result = null;
        PdfArray2 domain = this.getDomain();
        // Returns null when the array is absent or too short for the requested pair.
        if (domain != null && domain.size() >= index * 2 + 1) {
            result = new PointPair(domain, index);
        }

        return result;
    }

    public final PointPair getEncodePair(int index) {
        PointPair result = null;
        PdfArray2 encode = this.getEncode();
        if (encode != null && encode.size() >= index * 2 + 1) {
            result = new PointPair(encode, index);
        }

        return result;
    }

    public final int[][] readSamples() {
        if (this.samples == null) {
            long totalCount = 1L;
            int ncount = this.getInputCount();
            int mcount = this.getOutputCount();
            PdfArray2 size = this.getSizeArray();
            // Capping the product at MAX_VALUE divided by the output count keeps sampleCount times
            // mcount within int; with 3 outputs the limit is 715827882.
            long limit = Integer.MAX_VALUE / Math.max(mcount, 1);
            for (int i = 0; i < ncount; i++) {
                int dimension = size.getInt(i);
                // A negative dimension is rejected; a zero dimension gives an empty table.
                if (dimension < 0) {
                    throw new IOException("Invalid sample table size");
                }
                totalCount *= dimension;
                if (totalCount > limit) {
                    throw new IOException("Sample table is too large");
                }
            }
            int sampleCount = (int) totalCount;

            this.samples = new int[sampleCount][];
            for (int i = 0; i < this.samples.length; i++) {
                samples[i] = new int[mcount];
            }

            int bitsPerSample = this.getBitsPerSample();
            long v = 0;
            try {
                SeekableStream stream = this.getStream().getContent().getDecodedData();
                // Reading starts at the first byte and bit of the decoded data.
                stream.seek(0L, 0);
                bitOffset = 0;
                // Samples are stored in stream order, mcount values per grid point.
                for (int i = 0; i < sampleCount; i++) {
                    for (int j = 0; j < mcount; j++) {
                        v = this.readBits(stream, bitsPerSample);
                        this.samples[i][j] = (int) v;
                    }
                }
            } catch (IOException e) {
            }
        }

        return this.samples;
    }

    public final long readBits(SeekableStream stream, int bitsCount) {
        // -1 signals an unreadable stream, a bit count outside 0..64, or the end of the data.
        if (!stream.canRead()) {
            return -1L;
        } else if (bitsCount >= 0 && bitsCount <= 64) {
            if (bitsCount == 0) {
                return 0L;
            } else {
                // Reads whole bytes covering the bits from the current offset. For example, offset
                // 0 and 4 bits reads one byte, leaves remaining at -4 and nextOffset at 4, and
                // steps back so the next call rereads that byte; it then shifts right by 4 to keep
                // the byte's upper four bits.
                int remaining = this.bitOffset + bitsCount;
                int nextOffset = this.bitOffset + bitsCount & 7;
                long v = 0L;
                for (; remaining > 0; remaining -= 8) {
                    int b = stream.readByte();
                    if (b == -1) {
                        return -1L;
                    }

                    v = v << 8 | (long) b;
                }

                if (nextOffset != 0) {
                    stream.seek(stream.getPosition() - 1L, 0);
                }

                this.bitOffset = nextOffset;
                return TypeHelper.toLongChecked(v, 11) >> -remaining & -1L >> 64 - bitsCount;
            }
        } else {
            return -1L;
        }
    }

    @Override
    public float[] evaluate(float[] input) {
        float[] offsetTable = this.getSizeArray().toFloatArray();
        // Largest sample value, e.g. 255 for 8 bits per sample.
        float max = (float) (MathHelper.pow(2.0D, this.getBitsPerSample()) - 1.0D);
        int ncount = input.length;
        int mcount = this.getOutputCount();
        int[] d0 = new int[ncount];
        int[] d1 = new int[ncount];

        for (int i = 0; i < ncount; i++) {
            PointPair domain = this.getDomainPair(i);
            PointPair encode = this.getDomainPair2(i);
            // Inputs are overwritten in place, so the caller's array changes.
            input[i] = this.clamp(input[i], domain.getX(), domain.getY());
            input[i] = this.interpolate(input[i], domain.getX(), domain.getY(), encode.getX(), encode.getY());
            // Clamps to the grid, then floor and ceiling give the neighbouring indexes: 3.4 with
            // Size 10 gives 3 and 4.
            input[i] = this.clamp(input[i], 0.0F, offsetTable[i] - 1.0F);
            d0[i] = TypeHelper.toInt(Double.valueOf(MathHelper.floor(input[i])), 14);
            d1[i] = TypeHelper.toInt(Double.valueOf(MathHelper.ceiling((double) input[i])), 14);
        }

        int[][] sampledData = this.readSamples();
        SampledInterpolator interpolator = new SampledInterpolator(input, d0, d1, mcount, this.getSizeArray(), sampledData);
        float[] output = interpolator.interpolate();
        for (int i = 0; i < mcount; i++) {
            PointPair range = this.getRangePair(i);
            PointPair encode = this.getEncodePair(i);
            // Maps the interpolated sample from [0, max] to the encode pair, then clamps it to the
            // matching Range pair.
            output[i] = this.interpolate(output[i], 0.0F, max, encode.getX(), encode.getY());
            output[i] = this.clamp(output[i], range.getX(), range.getY());
        }

        return output;
    }


}
