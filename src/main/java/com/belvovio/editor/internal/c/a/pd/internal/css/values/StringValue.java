/*
 * Stores one string with a primitive type code held by the base class, and getCSSText uses that
 * code to choose the written form. The text never changes after construction. equals and hashCode
 * both combine the code with the text, so the same text as an identifier and as a string counts as
 * two different values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;

/**
 * A textual primitive value: an identifier (CSS_IDENT), a string (CSS_STRING), a URI (CSS_URI) or
 * an attr() reference (CSS_ATTR).
 */
public class StringValue extends AbstractCSSPrimitiveValue {
    private final String value;

    /**
     * A quoted string value.
     */
    public StringValue(String value) {
        this(value, CSSPrimitiveValue.CSS_STRING);
    }

    /**
     * primitiveType is not checked; a code outside the three handled cases falls to the default
     * branch and prints the text unchanged.
     */
    public StringValue(String value, int primitiveType) {
        super(primitiveType);
        this.value = value;
    }

    public static StringValue createIdent(String value) {
        return new StringValue(value, CSSPrimitiveValue.CSS_IDENT);
    }

    public static StringValue createString(String value) {
        return new StringValue(value, CSSPrimitiveValue.CSS_STRING);
    }

    @Override
    public String getStringValue() {
        return value;
    }

    @Override
    public String getCSSText() {
        // Trace with text a"b: CSS_STRING gives "a\"b", CSS_URI gives url("a\"b"), and CSS_ATTR
        // gives attr(a"b) with no escaping.
        switch (getPrimitiveType()) {
            case CSSPrimitiveValue.CSS_STRING:
                // quote reads the text directly, so a null value fails here and under CSS_URI,
                // while CSS_ATTR prints attr(null).
                return quote(value);
            case CSSPrimitiveValue.CSS_URI:
                return "url(" + quote(value) + ")";
            case CSSPrimitiveValue.CSS_ATTR:
                return "attr(" + value + ")";
            default:
                return value;
        }
    }

    @Override
    public void setCSSText(String value) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    protected boolean equals(CSSValue other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof StringValue)) {
            return false;
        }
        StringValue that = (StringValue) other;
        // Two null values count as equal when the types match.
        return getPrimitiveType() == that.getPrimitiveType()
                && (value == null ? that.value == null : value.equals(that.value));
    }

    @Override
    public int hashCode() {
        return 31 * getPrimitiveType() + (value == null ? 0 : value.hashCode());
    }

    // Double quotes, with '"' and '\' escaped and line breaks written as escaped code points.
    private static String quote(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                // The space after the escape ends it, so x, line break, 1 becomes x\a 1 and the 1
                // is not read as part of the code point.
                sb.append("\\a ");
            } else if (c == '\r') {
                sb.append("\\d ");
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
