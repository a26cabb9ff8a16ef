/*
 * Scores one bucket's share of the blocks as an entropy term and doubles as a key whose identity
 * comes from the pair of total blocks and occurrences packed into one int. cost() computes the
 * score, while hashCode, equals and sameAs all rest on that precomputed packed value, so two keys
 * of the same runtime type compare equal exactly when their packed values match.
 */
package com.belvovio.editor.internal.rdoptimizer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.DataMissmatchError;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.cost.Cost;

public class BucketKey extends Cost implements IEquatable<BucketKey> {
    private final double logTwo = MathUtils.log(2.0);
    private final int occurrences;
    private final int totalBlocks;

    private final int hash;

    public BucketKey(int count, int totalBlocks) {
        occurrences = count;
        this.totalBlocks = totalBlocks;
        // Total blocks go into the bits above the low 12 and occurrences are added below, e.g.
        // totalBlocks 3 and occurrences 5 give 3 * 4096 + 5 = 12293.
        hash = (this.totalBlocks << 12) + occurrences;
    }

    // Entropy term -p * log2(p) for the share of blocks falling into this bucket.
    @Override
    public double cost() {
        // The cast makes this a real division, e.g. 5 of 20 blocks gives 0.25; a share above 1
        // means the counts disagree and is rejected.
        double r = (double) occurrences / totalBlocks;
        if (r > 1)
            throw new DataMissmatchError(
                    StringHelper.format(
                            "Occurrences number {0} could not be more than total blocks count {1}",
                            occurrences, totalBlocks));
        // Zero occurrences return 0 instead of taking a log of 0; dividing by log(2) turns the log
        // into base 2, so a share of 0.5 scores -0.5 * -1 = 0.5.
        return r > 0 ? -r * (MathUtils.log(r) / logTwo) : 0;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof BucketKey))
            return false;
        return sameAs((BucketKey) obj);
    }

    public boolean sameAs(BucketKey that) {
        if (this == that)
            return true;
        if (ReferenceHelper.getType(this) != ReferenceHelper.getType(that))
            return false;
        // Once the runtime types match, equality is decided by the packed hash alone.
        return hashCode() == that.hashCode();
    }
}
