package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Thrown when an operand of a PostScript font program is not of the type the operator needs.
 */
class PsOperandException extends InvalidOperationException {

    PsOperandException(String message) {
        super(message);
    }
}
