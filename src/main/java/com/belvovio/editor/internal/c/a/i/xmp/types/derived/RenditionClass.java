/*
 * Holds a rendition class as a token and a value, writes them as token:value; text, and exposes a
 * fixed list of defined token names.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.derived;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.XmpTypeBase;

public final class RenditionClass extends XmpTypeBase {
    private static final String[] definedValues = new String[] {"default", "draft", "low-res", "proof", "screen", "thumbnail"};
    private String token;
    private String value;

    public RenditionClass() {
    }

    /**
     * Stores both strings as given; they are not checked against the defined values.
     */
    public RenditionClass(java.lang.String token, java.lang.String value) {
        this.token = token;
        this.value = value;
    }

    public java.lang.String getToken() {
        return token;
    }

    public void setToken(java.lang.String value) {
        token = value;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    /**
     * Returns the static array itself, not a copy.
     */
    public static java.lang.String[] getDefinedValues() {
        return definedValues;
    }

    @Override
    public java.lang.String getXmpRepresentation() {
        // For token "draft" and value "v1" this yields "draft:v1;".
        return StringHelper.format("{0}:{1};", new Object[] {token, value});
    }

}
