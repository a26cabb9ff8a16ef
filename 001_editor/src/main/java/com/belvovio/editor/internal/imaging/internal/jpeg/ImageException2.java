package com.belvovio.editor.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.errors.BaseException;

public class ImageException2 extends BaseException {
    public ImageException2(String message) {
        super(message);
    }

    /**
     * innerException is passed on to BaseException together with the message.
     */
    public ImageException2(String message, Throwable innerException) {
        super(message, innerException);
    }
}
