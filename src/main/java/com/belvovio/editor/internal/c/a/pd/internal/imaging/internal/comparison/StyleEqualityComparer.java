/*
 * Compares CdrObjectData by a combined hash of all its fields and delegates the nested model value
 * to ItemEqualityComparer. PageContent uses it to key cached pens.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;

import java.util.Arrays;

public class StyleEqualityComparer implements IGenericEqualityComparer {
    private final ItemEqualityComparer itemComparer = new ItemEqualityComparer();

    public final boolean equalsItems(CdrObjectData x, CdrObjectData y) {
        if (x == null && y == null) {
            return true;
        }

        if (x == null || y == null) {
            return false;
        }

        // Goes through hashCode(Object), which calls hashItem, so records whose hashes collide
        // count as equal.
        return hashCode(x) == hashCode(y);
    }

    public final int hashItem(CdrObjectData obj) {
        // The mask makes the type unsigned, so a type of -1 contributes 255. Each later field is
        // folded in by multiplying by 397 and XOR-ing.
        int hashCode = obj.getType() & 0xff;
        hashCode = (hashCode * 397) ^ obj.getIndex();
        hashCode = (hashCode * 397) ^ obj.getCount();
        // The coordinates and weight are hashed through FloatHelper.toBits and
        // DoubleUtils.getHashCode. A null model or null points contributes 0 instead of throwing.
        hashCode = (hashCode * 397) ^ FloatHelper.toBits(obj.getX());
        hashCode = (hashCode * 397) ^ FloatHelper.toBits(obj.getY());
        hashCode = (hashCode * 397) ^ DoubleUtils.getHashCode(obj.getWeight());
        hashCode = (hashCode * 397) ^ (obj.getModel() != null ? this.itemComparer.hashCode(obj.getModel()) : 0);
        hashCode = (hashCode * 397) ^ (obj.getPoints() != null ? Arrays.hashCode(obj.getPoints()) : 0);
        return hashCode;
    }

    @Override
    public boolean equals(Object x, Object y) {
        // The casts throw ClassCastException for other types, while two nulls pass the casts and
        // compare equal.
        return equalsItems((CdrObjectData) x, (CdrObjectData) y);
    }

    @Override
    public int hashCode(Object key) {
        return hashItem((CdrObjectData) key);
    }

    @Override
    public int hashCodeT(Object obj) {
        return hashItem((CdrObjectData) obj);
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        return equalsItems((CdrObjectData) x, (CdrObjectData) y);
    }
}
