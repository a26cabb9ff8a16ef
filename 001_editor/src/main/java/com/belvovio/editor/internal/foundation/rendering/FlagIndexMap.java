package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.List;

/**
 * Map indexes of flags elements to original element index.
 */
public class FlagIndexMap {

    /**
     * This is a deep clone, so compact() can replace its flags array without touching the caller's
     * resources.
     */
    private ImageResources source;
    // Storage for the index flags of "Weights" property
    private int[] flag1Index;
    // Storage for the index flags of "Sizes" property
    private int[] flag2Index;
    // Storage for the index flags of "Offsets" property
    private int[] flag4Index;
    // Storage for the geometry line segments
    private int[] flag8Index;
    // Storage for the geometries
    private int[] flag16Index;
    //Store removed chars index with flag 1 weight
    private List<Integer> removedIndices;

    public FlagIndexMap(ImageResources resources, int maxWidth) {
        this(resources, maxWidth, null);
    }

    /**
     * removedIndices may be null. When it is given, compact() removes from it every position it
     * drops, so the caller's list changes.
     */
    public FlagIndexMap(ImageResources resources, int maxWidth, List<Integer> removedIndices) {
        this.removedIndices = removedIndices;
        this.source = (ImageResources)resources.deepClone();
        this.compact(maxWidth);

        // Each array holds, for every flag position, that entry's ordinal among entries with the
        // same bit set, or -1 when the bit is clear. For flags {0x01, 0x03, 0x02}, flag1Index is
        // {0, 1, -1} and flag2Index is {-1, 0, 1}.
        this.flag1Index = new int[this.source.flags.length];
        this.flag2Index = new int[this.source.flags.length];
        this.flag4Index = new int[this.source.flags.length];
        this.flag8Index = new int[this.source.flags.length];
        this.flag16Index = new int[this.source.flags.length];

        int flag1IndexValue = 0;
        int flag2IndexValue = 0;
        int flag4IndexValue = 0;
        int flag8IndexValue = 0;
        int flag16IndexValue = 0;
        //here we iterate chars and check flag bit
        for (int i = 0; i < this.source.flags.length; i++) {
            byte flag = this.source.flags[i];
            if ((flag & 0xFF & 0x01) == 0x01) {
                this.flag1Index[i] = flag1IndexValue;
                flag1IndexValue++;
            } else {
                this.flag1Index[i] = -1;
            }
            if ((flag & 0xFF & 0x02) == 0x02) {
                this.flag2Index[i] = flag2IndexValue;
                flag2IndexValue++;
            } else {
                this.flag2Index[i] = -1;
            }
            if ((flag & 0xFF & 0x04) == 0x04) {
                this.flag4Index[i] = flag4IndexValue;
                flag4IndexValue++;
            } else {
                this.flag4Index[i] = -1;
            }
            if ((flag & 0xFF & 0x08) == 0x08) {
                this.flag8Index[i] = flag8IndexValue;
                flag8IndexValue++;
            } else {
                this.flag8Index[i] = -1;
            }
            if (((flag & 0x10) == 0x10)) {
                this.flag16Index[i] = flag16IndexValue;
                flag16IndexValue++;
            } else {
                this.flag16Index[i] = -1;
            }
        }
    }

    /**
     * Counts the entries without bit 0x08. The weight check uses the flag position j as the index
     * into weights.
     */
    private void compact(int wLength) {
        int cnt1 = 0;
        int flag1Count = 0;
        for (int j = 0; j < this.source.flags.length; j++) {
            if ((this.source.flags[j].byteValue() & 0x08) != 0x08) {
                ++cnt1;
                if ((this.source.flags[j].byteValue() == 0x00) || ((this.source.flags[j].byteValue() == 0x01) && (j < this.source.weights.length) && (Single.isEqual(this.source.weights[j].floatValue(), 0.0F)))) {
                    flag1Count++;
                }
            }
        }
        // Entries are dropped only when that count exceeds wLength. They are the entries exactly
        // 0x00, and those exactly 0x01 whose weight at the same position is zero. For example,
        // with flags {0x00, 0x01, 0x02}, weights[1] = 0 and wLength 2, the count is 3 and only
        // {0x02} is kept.
        if (cnt1 > wLength) {
            int flag1Index = 0;
            Byte[] flags = new Byte[this.source.flags.length - flag1Count];
            for (int i = 0; i < this.source.flags.length; i++) {
                if (this.source.flags[i].byteValue() == 0x00) {
                    if (this.removedIndices != null && this.removedIndices.contains(i)) {
                        // Integer.valueOf makes this remove(Object), so it removes the value i
                        // rather than the element at index i.
                        this.removedIndices.remove(Integer.valueOf(i));
                    }
                    continue;
                }
                if (this.source.flags[i].byteValue() == 0x01 && i < this.source.weights.length && Single.isEqual(this.source.weights[i].floatValue(), 0.0F)) {
                    if (this.removedIndices != null && this.removedIndices.contains(i)) {
                        this.removedIndices.remove(Integer.valueOf(i));
                    }
                    continue;
                }
                flags[flag1Index] = this.source.flags[i];
                ++flag1Index;
            }
            this.source.flags = flags;
        }
    }

    /**
     * Length property implementation.
     *
     * @return Length of weight flag array.
     */
    public int getLength() {
        // The length after compaction. The per-flag index arrays have this same length.
        return Array2.wrap((Object) this.source.flags).getLength();
    }

    /**
     * Weight value for specified char. If "Weight" is not specified - returns -1.
     *
     * @return Weight value for specified char. If "Weight" is not specified - returns -1.
     */
    public float getWeight(int index) {
        // The getters throw for an index outside 0..getLength()-1. Only weight reports an unset
        // value as -1; the other float getters return 0.
        if (this.flag1Index[index] == -1) {
            return -1f;
        }
        else {
            return this.source.weights[this.flag1Index[index]];
        }
    }

    /**
     * Size value for specified char. If "Size" is not specified - returns 0.
     *
     * @return Size value for specified char. If "Size" is not specified - returns 0.
     */
    public float getSize(int index) {
        if (this.flag2Index[index] == -1) {
            return 0f;
        }
        else {
            return this.source.sizes[this.flag2Index[index]];
        }
    }

    /**
     * Offset value for specified char. If "Offset" is not specified - returns 0.
     *
     * @return Offset value for specified char. If "Offset" is not specified - returns 0.
     */
    public float getOffset(int index) {
        if (this.flag4Index[index] == -1) {
            return 0;
        }
        else {
            return this.source.offsets[this.flag4Index[index]];
        }
    }

    /**
     * Geometry line segment for specified char. If not specified - returns null.
     *
     * @return Geometry line segment for specified char. If not specified - returns null.
     */
    public ImageResources.PathSegment getSegment(int index) {
        if (this.flag8Index[index] == -1) {
            return null;
        }
        else {
            return this.source.segments[this.flag8Index[index]];
        }
    }

    /**
     * Geometry for specified char. If not specified - returns null.
     *
     * @return Geometry for specified char. If not specified - returns null.
     */
    public PathGeometry getGeometry(int index) {
        if (this.flag16Index[index] == -1) {
            return null;
        }
        else {
            return this.source.geometries[this.flag16Index[index]];
        }
    }

    protected List<Integer> getRemovedIndices() {
        return this.removedIndices;
    }
}
