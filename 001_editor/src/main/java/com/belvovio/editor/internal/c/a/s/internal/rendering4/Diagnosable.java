package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.s.ms.System.RuntimeType;

/**
 * Offers position and length.
 */
public interface Diagnosable {
    /**
     * Position of the reported span; getLength gives its extent.
     */
    RuntimeType getPosition();

    int getLength();
}
