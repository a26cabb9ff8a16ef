package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * A format code specification.
 * <p>
 * Stores both the as-written format code and a normalized form, plus a source-linked flag
 * (on by default). Cloneable.
 */
class FormatSpec implements Cloneable {

    private String normalizedFormatCode;
    /**
     * Gets the normalized format code.
     *
     * @return normalized format code
     */
    final String getFormatCode() {
        return this.normalizedFormatCode;
    }
    /**
     * Sets the format code as written and stores its normalized form.
     */
    final void setFormatCode(String value) {
        this.rawFormatCode = value;
        this.normalizedFormatCode = NumberFormatUtils.normalizeNumberFormat(value);
    }

    private boolean sourceLinked = true;
    /**
     * Gets the source-linked flag.
     *
     * @return true if source linked
     */
    final boolean isSourceLinked() {
        return this.sourceLinked;
    }
    /**
     * Sets the source-linked flag.
     */
    final void setSourceLinked(boolean value) {
        this.sourceLinked = value;
    }

    /**
     * Exact format code, as it was set.
     */
    private String rawFormatCode;

    /**
     * Exact format code, as it was set.
     *
     * @return raw (as-set) format code
     */
    final String getRawFormatCode() {
        return this.rawFormatCode;
    }

    final FormatSpec copy() {
        return (FormatSpec) this.memberwiseClone();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!MapUtil.sameClass(this, obj)) {
            return false;
        }

        FormatSpec other = (FormatSpec) obj;
        if (!MapUtil.equal(this.normalizedFormatCode, other.normalizedFormatCode)
                && (this.normalizedFormatCode == null
                || !StringFormatter.equals(this.normalizedFormatCode, other.normalizedFormatCode,
                StringComparison2.ORDINAL))) {
            return false;
        }
        return (MapUtil.equal(this.rawFormatCode, other.rawFormatCode)
                || this.rawFormatCode != null
                && StringFormatter.equals(this.rawFormatCode, other.rawFormatCode,
                StringComparison2.ORDINAL))
                && this.sourceLinked == other.sourceLinked;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        if (this.normalizedFormatCode != null) {
            hash ^= this.normalizedFormatCode.hashCode();
        }
        if (this.rawFormatCode != null) {
            hash ^= this.rawFormatCode.hashCode();
        }
        hash ^= HashUtil.hash(this.sourceLinked);
        return hash;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
