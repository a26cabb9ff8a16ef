/*
 * Pairs a key with an optional custom display name and a value source. The name comes from the
 * custom name or else from the key, and the value comes from the source. Clones share the same key
 * and value source, and equality compares all three fields.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.formats.project.tasks.private_.lang.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.formats.project.tasks.private_.ms.System.ObjectEquality;

public class GenericProperty<TKey> {
    private String customName;
    private ValueProvider<Object> valueHolder;
    private TKey key;

    public GenericProperty() {
        customName = null;
        valueHolder = null;
        key = null;
    }

    public GenericProperty(Class<TKey> key, String customName) {
        this.customName = customName;
        this.valueHolder = null;
        // The key is not supplied by the caller but set to TypeResolver's default value for the
        // given class. The value source stays null, so getValue cannot be used on such a property.
        this.key = (TKey) TypeResolver.defaultValue(key);
    }

    GenericProperty(ValueProvider<Object> valueHolder, TKey key) {
        // Only this package-private constructor requires a value source, throwing
        // ArgumentNullException when it is missing.
        if (valueHolder == null) {
            throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
        }

        this.valueHolder = valueHolder;
        this.key = key;
        this.customName = null;
    }

    public GenericProperty<TKey> Clone() {
        GenericProperty<TKey> result = new GenericProperty<TKey>();
        CloneTo(result);
        return result;
    }

    public void CloneTo(GenericProperty<TKey> destination) {
        destination.customName = customName;
        // Copies references only, so the clone and the original share one value source and one key
        // object.
        destination.valueHolder = valueHolder;
        destination.key = key;
    }

    private boolean isEqualTo(GenericProperty<TKey> other) {
        return (ObjectEquality.areEqual(other.customName, customName)) &&
                (ObjectEquality.areEqual(other.valueHolder, valueHolder)) &&
                (ObjectEquality.areEqual(other.key, key));
    }

    @Override
    public Object clone() {
        return Clone();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object obj) {
        if (ObjectEquality.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectEquality.referenceEquals(this, obj)) {
            return true;
        }
        // The type check cannot see TKey because of erasure, so properties with different key
        // types are still compared field by field.
        if (!(obj instanceof GenericProperty)) {
            return false;
        }

        return isEqualTo((GenericProperty<TKey>)obj);
    }

    public static <TKey> boolean equals(GenericProperty<TKey> objA, GenericProperty<TKey> objB) {
        // objA must be non-null, since the call is made on it. objB may be null, which gives
        // false.
        return objA.equals(objB);
    }

    public final String getName() {
        // With no custom name the key must be non-null. The no-argument constructor leaves it
        // null, and toString would then throw NullPointerException.
        return customName != null ? customName : key.toString();
    }

    public final Object getValue() {
        // Needs a value source. For properties built without one, this throws
        // NullPointerException.
        return valueHolder.get();
    }
}
