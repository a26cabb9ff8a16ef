package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;

/**
 * A url() value (CSS_URI): getStringValue is the address as written.
 */
public class URIValue extends StringValue {
    public URIValue(String uri) {
        super(uri, CSSPrimitiveValue.CSS_URI);
    }
}
