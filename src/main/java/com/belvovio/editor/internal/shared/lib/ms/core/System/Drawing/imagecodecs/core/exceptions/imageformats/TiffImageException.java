package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptionsError;

/**
 * Tiff part of image manipulation exception
 */
public class TiffImageException extends ImageException {
    /**
     * This field stays 0 when the message-only or message-and-cause constructor is used. Only the
     * two int constructors set it.
     */
    private int optionError;

    /**
     * Initializes a new instance of the {@link TiffImageException} class.
     *
     * @param message The message that describes the error.
     */
    public TiffImageException(String message) {

        super(message);
    }

    /**
     * Initializes a new instance of the {@link TiffImageException}
     *
     * @param message The message that describes the error.
     * @param inner   The inner.
     */
    public TiffImageException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception inner) {

        super(message, inner);
    }

    /**
     * The caller's message is kept as given, so the text does not have to match the option error
     * stored alongside it.
     */
    public TiffImageException(String message, int optionsError) {
        super(message);
        optionError = optionsError;
    }

    // The message is the name of the TiffOptionsError value.
    public TiffImageException(int optionsError) {
        super(EnumExtensions.toString(TiffOptionsError.class, optionsError));
        optionError = optionsError;
    }

    /**
     * This returns 0 unless an int constructor was used. That default cannot be told apart from an
     * option error of 0 that was passed explicitly.
     */
    public int getOptionsError() {
        return optionError;
    }


}
