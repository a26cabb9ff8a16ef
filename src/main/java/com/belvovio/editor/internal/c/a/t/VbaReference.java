/*
 * Holds the name, library identifier and GUID string of a reference to a VBA type library. The
 * name can be set publicly, while the identifier and GUID are set only from within the package.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Provides metadata for a reference to a VBA type library.
 */
public final class VbaReference {

    public final boolean equals(VbaReference other) {
        if (ObjectHelper.referenceEquals(null, other))
            return false;
        if (ObjectHelper.referenceEquals(this, other))
            return true;
        // Equality uses the name alone, so references that differ only in library identifier or
        // GUID string are equal.
        return StringFormatter.areEqual(getName(), other.getName());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument gives false and the same reference gives true; otherwise the runtime
        // types must match before the names are compared.
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return ObjectHelper.getType(obj) == ObjectHelper.getType(this)
                && equals((VbaReference) obj);
    }

    private final Guid2 hashSource = Guid2.newGuid().copy();

    public final String getLibIdentifier() {
        return libIdentifier;
    }

    final void setLibIdentifier(String value) {
        libIdentifier = value;
    }

    private String libIdentifier;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private String name;

    /**
     * The GUID string has no getter in this class.
     */
    final void setGuid(String value) {
        guid = value;
    }

    private String guid;

    @Override
    public int hashCode() {
        return this.hashSource.hashCode();
    }

}
