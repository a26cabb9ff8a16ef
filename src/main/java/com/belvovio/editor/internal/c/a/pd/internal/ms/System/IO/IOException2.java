package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

/**
 * The I/O error of System.IO under the name this engine's code throws; it is the runtime's IOException.
 */
public class IOException2 extends IOException {

    public IOException2(String message) {
        super(message);
    }

    public IOException2(String message, Throwable cause) {
        super(message, cause);
    }
}
