package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * A length, or auto (no length: the layout decides). Immutable; an auto value has a null length.
 */
public final class LengthOrAuto {
    private final Length length;

    /**
     * An auto value.
     */
    public LengthOrAuto() {
        this(null);
    }

    /**
     * The given length; null gives auto.
     */
    public LengthOrAuto(Length length) {
        this.length = length;
    }

    /**
     * Whether the value is auto (it has no length).
     */
    public boolean isAuto() {
        return this.length == null;
    }

    /**
     * The length, or null when the value is auto.
     */
    public Length getLength() {
        return this.length;
    }

    /**
     * The implicit conversion of a length into a LengthOrAuto holding it.
     */
    public static LengthOrAuto to_LengthOrAuto(Length length) {
        return new LengthOrAuto(length);
    }
}
