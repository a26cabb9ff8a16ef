/*
 * Carries the EncodedRecord an imaging failure concerns, plus a message and an optional cause.
 */
package com.belvovio.editor.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;

public class ImageSourceException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    /**
     * Transient, so Java serialization drops it and getSource returns null on a deserialized copy.
     */
    private final transient EncodedRecord source;

    public ImageSourceException(String message, EncodedRecord source) {
        this(message, source, null);
    }

    public ImageSourceException(String message, EncodedRecord source, Throwable innerException) {
        super(message, innerException);
        this.source = source;
    }

    public EncodedRecord getSource() {
        return source;
    }
}
