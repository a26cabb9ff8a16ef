/*
 * A CompressorException subtype with no fields of its own; callers catching it can separate this
 * compressor's failures from the rest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.compressors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.CompressorException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

@TypeMarker
public class RleCompressorException extends CompressorException {

    public RleCompressorException(String message) {
        super(message);
    }

    /**
     * Forwards both message and cause unchanged to CompressorException.
     */
    public RleCompressorException(String message, Throwable cause) {
        super(message, cause);
    }

}
