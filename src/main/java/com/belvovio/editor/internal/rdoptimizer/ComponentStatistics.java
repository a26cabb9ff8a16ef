package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.DataMissmatchError;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayMath;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class ComponentStatistics implements DeepCloneable {
    private static final String OUT_OF_RANGE_MESSAGE = "Color component number is out of range";

    public ComponentStatistics() {
        this.quantTables = new IntKeyMap<int[]>();
        this.rates = new IntKeyMap<int[]>();
        this.distortions = new IntKeyMap<double[]>();
    }

    /**
     * Takes ownership of the given maps without copying them. copy() passes freshly cloned ones.
     */
    private ComponentStatistics(
            IntKeyMap<int[]> quantTables,
            IntKeyMap<int[]> rates,
            IntKeyMap<double[]> distortions) {
        this.quantTables = quantTables;
        this.rates = rates;
        this.distortions = distortions;
    }

    private final IntKeyMap<int[]> quantTables;
    private final IntKeyMap<int[]> rates;
    private final IntKeyMap<double[]> distortions;

    public int getComponentCount() {
        return quantTables.size();
    }

    /**
     * Each int[] and double[] value is cloned, so changing an array in the copy leaves this
     * instance untouched. Null entries stay null.
     */
    public ComponentStatistics copy() {
        IntKeyMap<int[]> qt = cloneTable(quantTables);
        IntKeyMap<int[]> rt = cloneTable(rates);
        IntKeyMap<double[]> dt = cloneTable(distortions);
        return new ComponentStatistics(qt, rt, dt);
    }

    /**
     * Sums the errors rather than averaging them. For max 255 and errors summing to 100, this
     * gives 20 * 2.4065 - 10 * 2 ≈ 28.13 dB. An empty or all-zero error array throws.
     */
    public static double calculatePsnr(double[] errors, int max) {

        if (max <= 0)
            throw new DataMissmatchError("Maximum sample coefficient should be positive");

        double elementNumArray = ArrayMath.sum(errors);
        if (elementNumArray <= 0)
            throw new DataMissmatchError("Total error should be positive to calculate PSNR");

        return 20 * MathUtils.log10(max) - 10 * MathUtils.log10(elementNumArray);
    }

    public double getRate(int component, int scale) {
        if (scale <= 0)
            throw new DataMissmatchError("BPP scale coefficient should be positive");
        // This size() check matches the stored keys only when components are stored under keys 0
        // to size() - 1.
        if (component >= 0 && component < rates.size()) {
            return ArrayMath.sum(rates.get(component)) / scale;
        } else {
            throw new DataMissmatchError(OUT_OF_RANGE_MESSAGE);
        }
    }

    public double getDistortion(int component) {
        if (component >= 0 && component < distortions.size()) {
            return ArrayMath.sum(distortions.get(component));
        } else {

            throw new DataMissmatchError(OUT_OF_RANGE_MESSAGE);
        }
    }

    public int[] getQuantTable(int component) {
        if (component >= 0 && component < quantTables.size()) {
            return quantTables.get(component);
        } else {

            throw new DataMissmatchError(OUT_OF_RANGE_MESSAGE);
        }
    }

    public byte[] getQuantTableBytes(byte component) {
        // Masking reads the byte as unsigned, so 128 to 255 index components instead of turning
        // negative.
        int i = component & 0xFF;
        if (i >= quantTables.size()) {
            throw new DataMissmatchError(OUT_OF_RANGE_MESSAGE);
        }

        int[] numArray1 = quantTables.get(i);
        byte[] numArray2 = new byte[numArray1.length];
        for (int j = 0; j < numArray2.length; j++) {
            // The narrowing cast keeps only the low 8 bits. 256 becomes 0, and 200 becomes -56 as
            // a signed byte.
            numArray2[j] = (byte) numArray1[j];
        }

        return numArray2;
    }

    /**
     * All three tables are replaced together so that rate, distortion and quantization for a
     * component always belong to the same call.
     */
    public void set(int component, int[] qTable, int[] rate, double[] distortion) {
        this.quantTables.put(component, qTable);
        this.rates.put(component, rate);
        this.distortions.put(component, distortion);
    }

    /**
     * Only int[] and double[] values can be cloned here. Any other non-null value type throws
     * NotSupportedException.
     */
    private static <T extends Cloneable> IntKeyMap<T> cloneTable(IntKeyMap<T> table) {
        IntKeyMap<T> result = new IntKeyMap<T>(table.size());
        IntKeyMap.Cursor<T> e = table.entries();
        while (e.moveNext()) {
            T clone = null;
            T obj = e.getValue();
            if (obj != null) {

                if (obj instanceof int[])
                    clone = (T) ((int[]) obj).clone();
                else if (obj instanceof double[])
                    clone = (T) ((double[]) obj).clone();
                else
                    throw new NotSupportedException("Unsupported type : " + obj.getClass().getName());
            }

            result.put(e.getKey(), clone);
        }
        return result;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
