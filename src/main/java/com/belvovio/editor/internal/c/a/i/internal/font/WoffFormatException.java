package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;

/**
 * A format error of a WOFF or WOFF2 font file: a bad header field, table range or compressed size.
 */
public class WoffFormatException extends FontFormatException2 {
    public WoffFormatException(String message) {
        super(message);
    }
}
