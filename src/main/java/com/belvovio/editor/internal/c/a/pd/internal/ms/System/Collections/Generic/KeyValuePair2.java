package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class KeyValuePair2<TKey, TValue>
        extends GenericWrapper {
    /**
     * The setters are private, so after construction the fields change only through copyTo or
     * CloneTo.
     */
    private TKey key;

    public TKey getKey() {
        return key;
    }

    private void setKey(TKey key) {
        this.key = key;
    }

    private TValue value;

    public TValue getValue() {
        return value;
    }

    private void setValue(TValue value) {
        this.value = value;
    }

    /**
     * Constructs a Pair.
     *
     */
    public KeyValuePair2() {
    }

    /**
     * Constructs a pair from the two specified values.
     *
     * @param key The key.
     * @param value The value.
     */
    public KeyValuePair2(TKey key, TValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // A null key or value prints as empty: key "a" with value null gives "[a, ]".
        return StringUtil.concat(new String[]{"[",
                                 getKey() != null ? getKey().toString() : "",
                                 ", ",
                                 getValue() != null ? getValue().toString() : "",
                                 "]"}
        );
    }

    /**
     * 
     * Copy the state of this object to the target object.
     *
     * @param target The target object.
     */
    public void copyTo(KeyValuePair2 target) {
        // Shallow copy: the target shares the key and value references.
        target.key = this.key;
        target.value = this.value;
    }

    /**
     * 
     * Obtains a copy of this object.
     *
     * @return A copy of this object.
     */
    public KeyValuePair2 copy() {
        // The new pair gets this pair's key and value references, not copies of them.
        KeyValuePair2 target = new KeyValuePair2<TKey, TValue>();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsPair(KeyValuePair2 other) {
        // Two pairs are equal when both keys and both values match by valuesEqual.
        return RuntimeTypes.valuesEqual(other.key, this.key) &&
               RuntimeTypes.valuesEqual(other.value, this.value);
    }

    /**
     * 
     * Determines whether the specified object is equal to this object.
     *
     * @param other The object to be compared with this instance.
     * @return {@code true} if the specified object is equal to this instance; otherwise, {@code false}.
     */
    @Override
    public boolean equals(Object other) {
        assert other != null;
        if (RuntimeTypes.referenceEquals(null, other))
            return false;
        if (RuntimeTypes.referenceEquals(this, other))
            return true;
        if (!(other instanceof KeyValuePair2))
            return false;
        return equalsPair((KeyValuePair2)other);
    }

    /**
     * 
     * Determines whether two object instances are equal.
     *
     * @param obj1 The first object to compare.
     * @param obj2 The second object to compare.
     * @return {@code true} if the specified objects are equal; otherwise, {@code false}.
     */
    public static boolean areEqual(KeyValuePair2 obj1, KeyValuePair2 obj2) {
        return obj1.equals(obj2);
    }

    /**
     * 
     * Returns a hash code for this object.
     *
     * @return A 32-bit signed hash code calculated from all the object's fields.
     */
    @Override
    public int hashCode() {
        int res = 0;
        // null counts as 0: a key hash of 1 and a value hash of 2 give 31*1+2 = 33.
        res = 31 * res + (key != null ? key.hashCode() : 0);
        res = 31 * res + (value != null ? value.hashCode() : 0);
        return res;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a KeyValuePair2, otherwise the cast throws ClassCastException.
        copyTo((KeyValuePair2)target);
    }
}
