package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.compressors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.CompressorException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

@TypeMarker
public class LzwCompressorException extends CompressorException {

    public LzwCompressorException(String message) {
        super(message);
    }

    /**
     * Passes the cause to CompressorException together with the message, so the underlying failure
     * stays attached.
     */
    public LzwCompressorException(String message, Throwable cause) {
        super(message, cause);
    }

}
