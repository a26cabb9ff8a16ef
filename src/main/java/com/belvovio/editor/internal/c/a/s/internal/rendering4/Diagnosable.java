/*
 * Exposes a position, typed as RuntimeType, and an integer length.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Offers position and length.
 */
public interface Diagnosable {
    RuntimeType getPosition();

    int getLength();
}
