/*
 * Transforms a byte array from a source ColorType3 to a destination ColorType3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;

public interface Transformer2 {
    void transform(byte[] bytes, ColorType3 source, ColorType3 destination);
}
