package com.belvovio.editor.internal.c.a.i.xmp.types.derived;

import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpText;

/**
 * A GUID (document or instance id) written as its text form.
 */
public final class XmpGuid extends XmpText {
    public XmpGuid(String value) {
        super(value);
    }
}
