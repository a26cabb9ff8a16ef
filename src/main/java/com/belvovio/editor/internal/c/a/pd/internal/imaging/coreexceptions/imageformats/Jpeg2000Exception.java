/*
 * An ImageException subtype without its own state; constructors hand the message and optional
 * cause to ImageException as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;

public class Jpeg2000Exception extends ImageException {

    public Jpeg2000Exception(String message) {
        super(message);
    }

    public Jpeg2000Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
