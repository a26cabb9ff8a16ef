/*
 * Contract for objects that expose a NumericBuffer of a Number subtype.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.contracts;

import com.belvovio.editor.internal.components.graphics.imaging.internal.buffers.NumericBuffer;

public interface TypedBufferHolder<T extends Number> {
    NumericBuffer<T> getBuffer();
}
