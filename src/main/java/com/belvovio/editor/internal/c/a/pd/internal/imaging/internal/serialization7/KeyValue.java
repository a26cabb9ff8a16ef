/*
 * A pair of an int key and an object value, passed as the context for serialization callbacks and
 * surrogate lookup, with equality on both parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

@Attribute2
public class KeyValue extends CloneableBase {
    private int key;
    private Object value;

    public KeyValue() {
    }

    public KeyValue(int key) {
        this.key = key;
        this.value = null;
    }

    public KeyValue(int key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    public int getKey() {
        return this.key;
    }

    /**
     * Hashes on the key alone, which stays consistent with equals because equal pairs always share
     * a key.
     */
    @Override
    public int hashCode() {
        return key;
    }

    public void copyTo(KeyValue kv) {
        kv.key = this.key;
        kv.value = this.value;
    }

    /**
     * Shallow copy: the new pair shares the same value reference. clone, Clone and CloneTo all use
     * this copying.
     */
    public KeyValue duplicate() {
        KeyValue kv = new KeyValue();
        this.copyTo(kv);
        return kv;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    private boolean matches(KeyValue kv) {
        return kv.key == this.key && TypeResolver.equalsOrBothNull(kv.value, this.value);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError; otherwise the
        // next check returns false.
        assert obj != null;
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }
        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof KeyValue)) {
            return false;
        }
        return matches((KeyValue) obj);
    }

    /**
     * kv1 must be non-null, since equals is called on it.
     */
    public static boolean areEqual(KeyValue kv1, KeyValue kv2) {
        return kv1.equals(kv2);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object clone) {
        this.copyTo((KeyValue) clone);
    }
}
