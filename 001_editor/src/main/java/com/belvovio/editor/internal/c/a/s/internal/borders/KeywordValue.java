/*
 * A style value made of a numeric kind code and a keyword string, with equality and hashing over
 * both. getKind reports the code and getContent returns the string, so the inherited toString
 * prints the keyword. The nested filter returns KeywordValue inputs unchanged and sends every
 * other input to the inherited conversion.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.text.util.Equality;

public class KeywordValue extends CssValue {

    private int code;
    private String keyword;

    private KeywordValue(int code, String keyword) {
        this.code = code;
        this.keyword = keyword;
    }

    public static KeywordValue of(int code, String name) {
        KeywordValue result = new KeywordValue(code, name);
        return result;
    }

    @Override
    public int getKind() {
        return code;
    }

    @Override
    public Object getContent() {
        return keyword;
    }

    @Override
    public boolean equals(Object obj) {
        var other = TypeHelper.<KeywordValue>asType(obj, KeywordValue.class);
        if (other != null)
            return this.code == other.code && Equality.safeEquals(keyword, other.keyword);
        return false;
    }

    @Override
    public int hashCode() {
        // keyword is dereferenced here, so hashing needs a non-null keyword even though equals
        // accepts null for it.
        return code + keyword.hashCode();
    }

    /**
     * A filter supports keyword values.
     */
    public static class KeywordValueFilter extends Property implements Cloneable {

        public KeywordValueFilter(int propertyId) {
            super(propertyId);
        }

        @Override
        public CssValue findNamedValue(String key) {
            return super.findNamedValue(key);
        }


        @Override
        public CssValue applyConversion(CssValue src, StyledNode markup, FoElement doc) {
            if (TypeHelper.isInstanceOf(src, KeywordValue.class))
                return src;
            return super.applyConversion(src, markup, doc);
        }


    }

}
