/*
 * A Cost keyed by size, frequency and phase whose value is MathUtils.cos of an angle built from
 * them; equality and hashing reduce to one packed int, so equal triples share one CostCache entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.dct;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.cost.Cost;

public class CosineCost extends Cost implements IEquatable<CosineCost> {
    private final int size;
    private final int frequency;
    private final int phase;
    private final int hash;

    public CosineCost(int s, int f, int p) {
        this.size = s;
        this.frequency = f;
        this.phase = p;
        // Size goes above bit 20, frequency in bits 10 to 19 and phase in the low 10 bits, unique
        // while frequency and phase stay in 0..1023; (8, 1, 2) packs to 8389634.
        this.hash = (this.size << 20) + (f << 10) + this.phase;
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.cost.Cost
    public double cost() {
        // The angle is (2·frequency + 1)·π·phase / (2·size); size 8, frequency 1 and phase 2 give
        // 6π/16, about 1.178 radians.
        return MathUtils.cos((((double) ((this.frequency << 1) + 1)) * 3.141592653589793d * ((double) this.phase)) / ((double) (this.size << 1)));
    }

    public int getFrequency() {
        return this.frequency;
    }

    public int getPhase() {
        return this.phase;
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
        if (!(obj instanceof CosineCost)) {
            return false;
        }
        return isSameAs((CosineCost) obj);
    }

    public boolean isSameAs(CosineCost other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (ReferenceHelper.getType(this) != ReferenceHelper.getType(other)) {
            return false;
        }
        return hashCode() == other.hashCode();
    }
}
