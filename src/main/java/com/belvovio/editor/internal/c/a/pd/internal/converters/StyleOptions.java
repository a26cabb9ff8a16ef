/*
 * Holds an enabled flag and a name for converters, and supports copying and cloning through
 * GenericWrapper. Equality ignores both fields, so any two instances compare equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class StyleOptions extends GenericWrapper {

    /**
     * Calls equals on the first argument, so a null first argument throws a NullPointerException.
     */
    public static boolean areEqual(final StyleOptions styleOptions1, final StyleOptions styleOptions2) {
        return styleOptions1.equals(styleOptions2);
    }

    private boolean enabled;

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public StyleOptions() {
    }

    /**
     * Overwrites both fields of target; target must not be null.
     */
    public void copyTo(StyleOptions target) {
        target.name = this.name;
        target.enabled = this.enabled;
    }

    public StyleOptions copy() {
        StyleOptions result = new StyleOptions();
        copyTo(result);
        return result;
    }

    // Any two option instances are treated as equal.
    private boolean matches(StyleOptions other) {

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof StyleOptions)) {
            return false;
        }
        // matches always returns true, so any non-null StyleOptions equals this one whatever its
        // name or flag.
        return this.matches(((StyleOptions) obj));
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object gWrap) {
        // The argument is cast directly, so anything other than a StyleOptions throws a
        // ClassCastException.
        copyTo((StyleOptions) gWrap);
    }
}
