/*
 * Mutable link record holding an href, a category and a relative flag. Ordering and hashing use
 * only the href: compareTo casts to Url and compares hrefs in the default comparison mode, and a
 * null argument ranks this instance higher. equals is not overridden, so two Urls with the same
 * href hash alike but are equal only when they are the same object.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.core.TypeAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@TypeAttribute
public class Url implements Comparable {
    private UrlCategory category;
    private String href;
    private boolean relative;

    public final boolean isRelative() {
        return this.relative;
    }

    public final void setRelative(boolean value) {
        this.relative = value;
    }

    public final UrlCategory getCategory() {
        return this.category;
    }

    public final void setCategory(UrlCategory value) {
        this.category = value;
    }

    public final String getHref() {
        return this.href;
    }

    public final void setHref(String value) {
        this.href = value;
    }

    @Override
    public String toString() {
        return StringUtil.format(StringLookup.get(new byte[]{}), new Object[]{getCategory(), getHref()});
    }

    @Override
    public int hashCode() {
        // A null href hashes to 0.
        return getHref() == null ? 0 : getHref().hashCode();
    }

    public int compareHref(Url other) {
        if (other == null) {
            return 1;
        }
        return StringUtil.compare(getHref(), other.getHref(), ComparisonMode.defaultMode());
    }

    @Override
    public int compareTo(Object obj) {
        // A non-Url argument throws ClassCastException at the cast.
        return compareHref((Url) obj);
    }
}
