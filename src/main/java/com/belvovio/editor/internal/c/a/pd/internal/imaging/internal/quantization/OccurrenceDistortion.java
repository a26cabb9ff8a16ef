/*
 * Computes the entropy contribution −p·log2(p) for a symbol that occurs a given number of times
 * among a total count of blocks, with p = occurrences / totalBlocks. Hashing and equality both
 * rest on one int packed from the two counts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.i.internal.cost.Cost;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ValueComparable;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.MarkupRule;

public class OccurrenceDistortion
    extends Cost
    implements ValueComparable<OccurrenceDistortion> {
    private final double logOfTwo = ExtendedMath.log(2.0);
    private final int occurrences;
    private final int totalBlocks;
    private final int hashValue;

    public OccurrenceDistortion(int occurrences, int totalBlocks) {
        this.occurrences = occurrences;
        this.totalBlocks = totalBlocks;
        // Packs totalBlocks above bit 12 and adds occurrences, so 3 occurrences of 10 blocks give
        // 10·4096 + 3 = 40963.
        hashValue = (this.totalBlocks << 12) + this.occurrences;
    }

    @Override public double cost() {
        // Example: 1 of 4 gives p = 0.25 and 0.25·2 = 0.5, while p of 0 or 1 gives 0. With
        // totalBlocks 0, p is infinite and throws for a positive count, or NaN for zero
        // occurrences, which returns 0.
        double value = occurrences / (double)totalBlocks;
        if (value > 1) {
            throw new MarkupRule(
                StringUtils.format("Occurrences number {0} could not be more than total blocks count {1}",
                    new Object[] {occurrences, totalBlocks}));
        }

        return (value > 0) ? -value * (ExtendedMath.log(value) / logOfTwo) : 0;
    }

    @Override public int hashCode() {
        return hashValue;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OccurrenceDistortion)) {
            return false;
        }

        return isSameAs((OccurrenceDistortion)obj);
    }

    public boolean isSameAs(OccurrenceDistortion other) {
        if (this == other) {
            return true;
        }

        else if (TypeResolver.getTypeOf(this) != TypeResolver.getTypeOf(other)) {
            return false;
        }

        else {
            // Two objects of the same runtime type are equal when their packed values match, so
            // equality follows the packing in the constructor.
            return this.hashCode() == other.hashCode();
        }
    }
}
