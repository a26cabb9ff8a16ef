package com.belvovio.editor.internal.components.graphics.imaging.internal.common;

import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Carries another throwable as its cause with an empty message.
 */
public class InternalWrapperException extends com.belvovio.editor.internal.components.graphics.imaging.internal.Exceptions.Exception {
    public InternalWrapperException(Throwable cause) {
        super(StringFormatter.EMPTY, cause);
    }
}
