/*
 * ImageException subtype that can carry an int code of the TiffOptionsError kind, readable through
 * getOptionsError; the message can be given or built from that code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptionsError;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * Points to TIFF-Format specific errors
 */
public class TiffImageException extends ImageException {
    /**
     * Stays 0 when the instance is built by either constructor that takes no code.
     */
    private int optionsError;

    public TiffImageException(String message) {
        super(message);
    }

    public TiffImageException(String message, Throwable cause) {
        super(message, cause);
    }

    public TiffImageException(String message, int optionsError) {
        super(message);
        this.optionsError = optionsError;
    }

    /**
     * Derives the message from the code through EnumExtensions.toString on TiffOptionsError, so no
     * separate text is needed.
     */
    public TiffImageException(int optionsError) {
        super(EnumExtensions.toString(TiffOptionsError.class, optionsError));
        this.optionsError = optionsError;
    }

    public int getOptionsError() {
        return optionsError;
    }
}
