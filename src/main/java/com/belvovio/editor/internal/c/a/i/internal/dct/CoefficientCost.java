/*
 * A Cost keyed by a (row, column) pair whose value is 0.25 times a per-index factor for each
 * coordinate; equality and hashing reduce to one packed int, so equal pairs share one CostCache
 * entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.dct;

import com.belvovio.editor.internal.c.a.i.internal.cost.Cost;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

public class CoefficientCost extends Cost implements IEquatable<CoefficientCost> {
    private final int row;
    private final int column;
    private final int hash;

    public CoefficientCost(int row, int column) {
        this.row = row;
        this.column = column;
        // Row goes above bit 16 and column below it, unique while both stay in 0..65535; (2, 3)
        // packs to 131075.
        this.hash = (row << 16) + column;
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.cost.Cost
    public double cost() {
        // Index 0 uses about 0.7071 and any other index 1, so (0, 0) yields 0.125, (0, 3) about
        // 0.1768 and (2, 3) exactly 0.25.
        return 0.25d * normFactor(this.row) * normFactor(this.column);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoefficientCost)) {
            return false;
        }
        return isSameAs((CoefficientCost) obj);
    }

    public boolean isSameAs(CoefficientCost other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (ReferenceHelper.getType(this) != ReferenceHelper.getType(other)) {
            return false;
        }
        // After the same-type check, pairs compare only by packed hash.
        return hashCode() == other.hashCode();
    }

    private static double normFactor(int factor) {
        return factor == 0 ? 0.7071067811865475d : 1.0d;
    }
}
