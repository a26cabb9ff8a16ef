/*
 * Represents a CSS url() value holding a fixed string, passing type code 22 to the base class.
 * format wraps the string as url(...) and getLabel returns it bare. parse always throws
 * DomException(15), so the value cannot be changed after construction. Equality compares the type
 * id and the url string.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;

public class CssUrlValue extends BaseValue {
    private final String url;

    public CssUrlValue(String url) {
        super((short) 22);
        this.url = url;
    }

    @Override
    public String format() {
        return StringHelper.concat(new Object[]{"url(", this.url, ')'});
    }

    @Override
    public void parse(String str) {
        throw new DomException(15);
    }

    @Override
    public String getLabel() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return Boolean.TRUE.booleanValue();
        }
        if (obj instanceof CssUrlValue) {
            return valueEquals((CssValue) obj);
        }
        return Boolean.FALSE.booleanValue();
    }

    @Override
    protected boolean valueEquals(CssValue cssValue) {
        CssUrlValue cssUrlValue = (CssUrlValue) cssValue;
        return GroupCodes.equals(getTypeId(), cssUrlValue.getTypeId()) && StringHelper.equal(this.url, cssUrlValue.url);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the url's hash by bitwise OR. url must be non-null here,
        // because its hashCode is called directly.
        return super.hashCode() | this.url.hashCode();
    }
}
