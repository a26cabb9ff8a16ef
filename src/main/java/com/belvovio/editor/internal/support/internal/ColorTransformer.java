package com.belvovio.editor.internal.support.internal;

/**
 * Maps one color to another (a color effect applied to every color of a brush).
 */
public interface ColorTransformer {

    ColorValue2 transform(ColorValue2 color) throws Exception;
}
