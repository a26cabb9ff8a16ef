package com.belvovio.editor.internal.presentation.Collections.Generic;

import java.util.Objects;

/**
 * A key/value pair, the element type of a dictionary. It is a value type: copies are made with
 * {@link #Clone()} or {@link #CloneTo(KeyValuePair)}, and two pairs are equal when their keys and
 * values are equal.
 *
 * @param <TKey> The type of the key.
 * @param <TValue> The type of the value.
 */
public class KeyValuePair<TKey, TValue> {
    private TKey key;
    private TValue value;

    public KeyValuePair() {
    }

    public KeyValuePair(TKey key, TValue value) {
        this.key = key;
        this.value = value;
    }

    public TKey getKey() {
        return this.key;
    }

    public TValue getValue() {
        return this.value;
    }

    /**
     * Copies the key and the value (the references) into the target pair.
     */
    public void CloneTo(KeyValuePair<TKey, TValue> that) {
        that.key = this.key;
        that.value = this.value;
    }

    /**
     * Returns a new pair with the same key and value.
     */
    public KeyValuePair<TKey, TValue> Clone() {
        KeyValuePair<TKey, TValue> that = new KeyValuePair<TKey, TValue>();
        this.CloneTo(that);
        return that;
    }

    /**
     * Same as {@link #Clone()}.
     */
    public KeyValuePair<TKey, TValue> copy() {
        return this.Clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair<?, ?> other = (KeyValuePair<?, ?>) obj;
        return Objects.equals(this.key, other.key) && Objects.equals(this.value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key, this.value);
    }

    /**
     * Gives "[key, value]"; a null key or value prints as empty.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        if (this.key != null) {
            sb.append(this.key);
        }
        sb.append(", ");
        if (this.value != null) {
            sb.append(this.value);
        }
        sb.append(']');
        return sb.toString();
    }
}
