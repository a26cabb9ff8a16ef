package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown when a laid-out element cannot be rendered (for example a pen feature the target format
 * does not support). Renderers catch it to skip the current element and go on with the next one.
 */
public class LayoutException extends Exception {
    public LayoutException(String message) {
        super(message);
    }
}
