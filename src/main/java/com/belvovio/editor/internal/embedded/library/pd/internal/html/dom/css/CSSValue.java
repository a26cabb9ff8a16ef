package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * A CSS value: inherit, a primitive value, a list of values or a custom value. The kind is fixed
 * at construction; the text form is what each kind gives in getCSSText.
 */
public abstract class CSSValue {
    /** The value is inherited; getCSSText gives "inherit". */
    public static final int CSS_INHERIT = 0;

    /** The value is a CSSPrimitiveValue. */
    public static final int CSS_PRIMITIVE_VALUE = 1;

    /** The value is a CSSValueList. */
    public static final int CSS_VALUE_LIST = 2;

    /** The value is a custom value. */
    public static final int CSS_CUSTOM = 3;

    private final int cssValueType;

    protected CSSValue(int cssValueType) {
        this.cssValueType = cssValueType;
    }

    /** One of the CSS_ kind codes above, as given to the constructor. */
    public int getCSSValueType() {
        return cssValueType;
    }

    public abstract String getCSSText();

    public abstract void setCSSText(String value);

    /**
     * Values of the same kind with the same text are equal; subclasses compare their own data.
     */
    protected boolean equals(CSSValue other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (cssValueType != other.cssValueType) {
            return false;
        }
        String text = getCSSText();
        return text == null ? other.getCSSText() == null : text.equals(other.getCSSText());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof CSSValue && equals((CSSValue) obj);
    }

    @Override
    public int hashCode() {
        // Only the kind: subclasses may count values equal whatever their text.
        return cssValueType;
    }

    @Override
    public String toString() {
        return getCSSText();
    }

    public static boolean op_Equality(CSSValue left, CSSValue right) {
        if (left == right) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        return left.equals(right);
    }

    public static boolean op_Inequality(CSSValue left, CSSValue right) {
        return !op_Equality(left, right);
    }
}
