package com.belvovio.editor.internal.css;

/**
 * A CSS value list (DOM CSSValueList): its length and its items by index.
 */
public interface Rasterizer {
    int size();

    CssValue get(int index);
}
