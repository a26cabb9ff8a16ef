/*
 * Pairs a float with a KindSetOne key and gives the pair value semantics. Two pairs are equal when
 * both the key and the float match, and hashCode combines the same two fields so that equal pairs
 * hash alike. The string form prints the number in the invariant culture and then the key as
 * formatted by its registered handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values3;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetOne;

public class ValuePair {
    private final float value;
    /**
     * The initializer is replaced by the constructor's argument.
     */
    private KindSetOne key = new KindSetOne();

    public ValuePair(float value, KindSetOne key) {
        this.value = value;
        this.key = key;
    }

    public KindSetOne getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The invariant culture keeps the number's format the same whatever the locale. With value
        // 1.5 and a key whose handler prints "px", the output would be "1.5px".
        return StringUtil.format(CultureInfo2.getInvariantCulture(), "{0}{1}",
                                 new Object[]{getValue(),
                                 HandlerRegistry.getHandler(KindSetOne.class).format(getKey())});
    }

    @Override
    public boolean equals(Object obj)
    {
        if (RuntimeTypes.referenceEquals(null, obj))
        {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, obj))
        {
            return true;
        }
        // The null check that follows handles a cast that yields null, and such a result makes
        // equals return false.
        ValuePair other = TypeHelper.cast(obj, ValuePair.class);
        return !RuntimeTypes.referenceEquals(null, other) && isEqualTo(other);
    }

    public boolean isEqualTo(ValuePair other)
    {
        if (RuntimeTypes.referenceEquals(null, other))
        {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, other))
        {
            return true;
        }

        // Keys are compared by value, not by reference. Floats are compared through
        // Single.isEqual, not with ==.
        return RuntimeTypes.valuesEqual(other.key, key) && Single.isEqual(other.value, value);
    }

    @Override
    public int hashCode() {
        // Multiplying the key's hash by 397 before the XOR spreads the key's bits, so pairs that
        // differ only in the key are less likely to collide.
        return (key.hashCode() * 397) ^ Single.getHashCode(value);
    }

}
