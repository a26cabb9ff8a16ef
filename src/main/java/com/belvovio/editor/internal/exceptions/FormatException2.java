/*
 * Message-only exception deriving from FontException, so handlers for that type also catch it.
 */
package com.belvovio.editor.internal.exceptions;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;

public class FormatException2 extends FontException {
    public FormatException2(String message) {
        super(message);
    }
}
