package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;

/**
 * A malformed font table: its header or records cannot be read.
 */
class TableParseException extends FontFormatException2 {
    TableParseException(String message) {
        super(message);
    }
}
