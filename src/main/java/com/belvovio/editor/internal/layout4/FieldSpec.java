package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * The structure that stores extracted field information.
 */
final class FieldSpec {
    /**
     * No member changes these fields after construction, so equal instances stay equal and can
     * serve as map keys.
     */
    private int kind;
    private int subType;
    private String text;
    private int level;

    /**
     * Initializes a new instance.
     */
    public FieldSpec() {
        this(0);
    }

    /**
     * Initializes a new instance.
     *
     * @param kind The field type.
     */
    public FieldSpec(int kind) {
        // The single-argument form stores sub-type 2 and empty text, while the three-argument form
        // always stores sub-type 0.
        this(kind, 2, "", 0);
    }

    /**
     * Initializes a new instance with a zero sub-type.
     *
     * @param kind    The field type.
     * @param subType Not used.
     * @param text    The text.
     */
    public FieldSpec(int kind, int subType, String text) {
        this(kind, 0, text, 0);
    }

    /**
     * Initializes a new instance.
     *
     * @param kind    The field type.
     * @param subType The field sub-type.
     * @param text    The text.
     * @param level   The string heading level.
     */
    public FieldSpec(int kind, int subType, String text, int level) {
        this.kind = kind;
        this.subType = subType;
        this.text = text;
        this.level = level;
    }

    /**
     * Determines whether the specified FieldSpec is equal to the current FieldSpec.
     */
    protected final boolean equalsFields(FieldSpec other) {
        // This must cover the same four fields as hashCode, so that equal specs give equal hash
        // codes.
        return kind == other.kind && subType == other.subType && StringFormatter.areEqual(text, other.text) && level == other.level;
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified object.
     */
    @Override
    public final boolean equals(Object obj) {
        if (MapUtil.referenceEquals(null, obj))
            return false;
        if (MapUtil.referenceEquals(this, obj))
            return true;
        // Requires the exact same runtime class, not just an assignable one.
        if (obj.getClass() != getClass())
            return false;
        return equalsFields((FieldSpec) obj);
    }

    /**
     * Returns the hash code for this instance.
     */
    @Override
    public final int hashCode() {
        // Combines the four fields with multiplier 397. int overflow simply wraps, and null text
        // adds 0.
        int hashCode = kind;
        hashCode = (hashCode * 397) ^ subType;
        hashCode = (hashCode * 397) ^ (text != null ? text.hashCode() : 0);
        hashCode = (hashCode * 397) ^ level;
        return hashCode;
    }

    /**
     * Gets the field type.
     */
    final int getType() {
        return kind;
    }

    /**
     * Gets the field sub-type.
     */
    final int getSubType() {
        return subType;
    }

    /**
     * Gets the text.
     */
    final String getText() {
        return text;
    }

    /**
     * Gets the string heading level.
     */
    final int getLevel() {
        return level;
    }
}
