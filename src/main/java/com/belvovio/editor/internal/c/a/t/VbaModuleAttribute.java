/*
 * Holds one key and value pair of a VBA module attribute; two attributes match only when both
 * strings match.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class VbaModuleAttribute {

    VbaModuleAttribute() {
        this(StringFormatter.empty, StringFormatter.empty);
    }

    VbaModuleAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Null gives false and the same reference gives true before the field comparison runs.
     */
    public final boolean equals(VbaModuleAttribute other) {
        if (ObjectHelper.referenceEquals(null, other))
            return false;
        if (ObjectHelper.referenceEquals(this, other))
            return true;
        return (StringFormatter.areEqual(key, other.key) && StringFormatter.areEqual(value, other.value));
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Requires ObjectHelper.getType to match for both objects before comparing key and value
        // through the typed overload.
        return ObjectHelper.getType(obj) == ObjectHelper.getType(this)
                && equals((VbaModuleAttribute) obj);
    }

    public final String getKey() {
        return key;
    }

    private String key;

    public final String getValue() {
        return value;
    }

    private String value;

    @Override
    public int hashCode() {
        // A null key or value counts as 0. For example, a null key gives 0 * 397 ^ valueHash,
        // which is just the value's hash, and equal pairs give equal results.
        return ((key != null) ? key.hashCode() : 0) * 397
                ^ ((value != null) ? value.hashCode() : 0);
    }

}
