package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown when an OpenType layout table (GSUB, GPOS, GDEF, ...) holds data its reader cannot take:
 * a zero table offset, an unknown format or an unexpected lookup. OpenTypeLayoutTable.parse stops
 * on it and leaves the table unparsed.
 */
class LayoutException extends Exception {
    LayoutException(String message) {
        super(message);
    }
}
