/*
 * Distinct ImageException subtype with no extra state; both constructors simply forward message
 * and optional cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;

public class JpegException extends ImageException {

    public JpegException(String message) {
        super(message);
    }

    public JpegException(String message, Throwable cause) {
        super(message, cause);
    }
}
