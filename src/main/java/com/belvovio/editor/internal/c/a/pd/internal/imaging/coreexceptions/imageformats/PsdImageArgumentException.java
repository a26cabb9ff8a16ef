/*
 * Subtype of PsdImageException with no state of its own, so any handler catching PsdImageException
 * also receives this one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;

@TypeMarker
public class PsdImageArgumentException extends PsdImageException {

    public PsdImageArgumentException(String message) {
        super(message);
    }

    public PsdImageArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

}
