package com.belvovio.editor.internal.c.a.i.xmp.types.derived;

import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpText;

/**
 * The name of an XMP processor (application, module): a text value.
 */
public final class XmpAgentName extends XmpText {
    public XmpAgentName(String value) {
        super(value);
    }
}
