/*
 * Holds per-color-component tables in three dictionaries keyed by component index: code values,
 * bit counts and weights, which setEntry fills together. Each getter checks the index against its
 * own table's count, taken from getInstance, before reading. The bit and weight getters sum a
 * component's array through DistortionUtils to give a single figure. computePsnr is a static
 * helper that turns an error array and a peak sample value into a decibel figure.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.distortion.DistortionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.pixels3.ObjectCloner;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class ComponentTables {
    private final HashDictionary<int[]> codeTable;
    private final HashDictionary<int[]> bitTable;
    private final HashDictionary<double[]> weightTable;

    public ComponentTables() {
        codeTable = new HashDictionary<int[]>();
        bitTable = new HashDictionary<int[]>();
        weightTable = new HashDictionary<double[]>();
    }

    /**
     * Stores the given dictionaries directly without copying them, so later changes made by the
     * caller show through this object.
     */
    private ComponentTables(HashDictionary<int[]> codes, HashDictionary<int[]> bits, HashDictionary<double[]> weights) {
        codeTable = codes;
        bitTable = bits;
        weightTable = weights;
    }

    /**
     * Counts the code table only; tables passed to create may hold different counts, which is why
     * each getter checks its own table.
     */
    public int size() {
        return codeTable.getInstance();
    }

    public static ComponentTables create(HashDictionary<int[]> codes, HashDictionary<int[]> bits, HashDictionary<double[]> weights) {
        return new ComponentTables(codes, bits, weights);
    }

    public ComponentTables copy() {
        return (ComponentTables)ObjectCloner.cloneObject(this);
    }

    /**
     * PSNR = 20·log10(maxSample) − 10·log10(total error). Example: maxSample 255 with errors
     * summing to 65.025 gives 48.131 − 18.131 ≈ 30.0. Both inputs must be positive because log10
     * of zero or a negative number is undefined.
     */
    public static double computePsnr(double[] error, int maxSample) {
        if (maxSample <= 0) {
            throw new MarkupRule("Maximum sample coefficient should be positive");
        }

        double totalError = DistortionUtils.sum(error);
        if (totalError <= 0) {
            throw new MarkupRule("Total error should be positive to calculate PSNR");
        }

        return 20 * ExtendedMath.log10(maxSample) - 10 * ExtendedMath.log10(totalError);
    }

    public double getBitsPerPixel(int index, int coeff) {
        // coeff must be positive so the division below neither fails nor flips the sign.
        if (coeff <= 0) {
            throw new MarkupRule("BPP scale coefficient should be positive");
        }

        if ((index < 0) || (index >= bitTable.getInstance())) {
            throw new MarkupRule("Color component number is out of range");
        }

        return DistortionUtils.sum(bitTable.get(index)) / coeff;
    }

    public double getWeight(int index) {
        if ((index < 0) || (index >= weightTable.getInstance())) {
            throw new MarkupRule("Color component number is out of range");
        }

        return DistortionUtils.sum(weightTable.get(index));
    }

    public int[] getCodes(int index) {
        if ((index < 0) || (index >= codeTable.getInstance())) {
            throw new MarkupRule("Color component number is out of range");
        }

        return codeTable.get(index);
    }

    /**
     * Masking with 0xFF makes a negative byte read as 128–255, so no separate negative check is
     * needed. Each code is narrowed to its low 8 bits, so a code of 300 becomes 44.
     */
    public byte[] getCodeBytes(byte index) {
        if ((index & 0xFF) >= codeTable.getInstance()) {
            throw new MarkupRule("Color component number is out of range");
        }

        int[] colors = codeTable.get(index & 0xFF);
        byte[] result = new byte[colors.length];
        for (int element = 0; element < result.length; element++) {
            result[element] = (byte)colors[element];
        }

        return result;
    }

    /**
     * Adds to all three tables under the same index so the getters stay aligned for one component;
     * a repeated index behaves however HashDictionary.add handles it.
     */
    public void setEntry(int index, int[] codes, int[] bits, double[] weights) {
        codeTable.add(index, codes);
        bitTable.add(index, bits);
        weightTable.add(index, weights);
    }
}
