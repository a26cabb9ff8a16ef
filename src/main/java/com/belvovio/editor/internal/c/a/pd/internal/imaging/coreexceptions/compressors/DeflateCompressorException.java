/*
 * Adds no state to CompressorException and exists as its own type so catch blocks can single it
 * out; both constructors forward their arguments unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.compressors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.CompressorException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

@TypeMarker
public class DeflateCompressorException extends CompressorException {

    public DeflateCompressorException(String message) {
        super(message);
    }

    public DeflateCompressorException(String message, Throwable cause) {
        super(message, cause);
    }

}
