package com.belvovio.editor.internal.c.a.pd.internal.core;

/**
 * Base of the XMP value types: each one writes itself as the text of an XMP packet.
 */
public abstract class XmpObjectBase {

    protected XmpObjectBase() {
    }

    /**
     * The value as XMP markup or text.
     */
    public abstract String toXmpString();
}
