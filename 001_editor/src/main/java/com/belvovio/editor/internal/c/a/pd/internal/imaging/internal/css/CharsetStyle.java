/*
 * Represents an @charset rule as a CssRule that is also a CharsetHolder. The charset string starts
 * empty, can be read or replaced through its accessors, and toCssText writes it back as CSS text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CharsetHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class CharsetStyle extends CssRule implements CharsetHolder {
    private String charset = StringUtils.EMPTY;

    public CharsetStyle(CssStyleElement element, CssNode parent) {
        super(element, parent, (short) 2);
    }

    public String toCssText() {
        // The charset is quoted inside the rule, so a charset of "x" gives @charset "x";.
        return StringUtils.format("@charset \"{0}\";", new Object[]{charset});
    }

    public void setCssText(String value) {
        throw new NotImplementedException();
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String value) {
        charset = value;
    }

}
