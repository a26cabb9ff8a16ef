/*
 * Exception that wraps another throwable as its cause with an empty message, so the details come
 * from the cause.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.common;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class InternalWrapperException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public InternalWrapperException(Throwable cause) {
        super(StringHelper.Empty, cause);
    }
}
