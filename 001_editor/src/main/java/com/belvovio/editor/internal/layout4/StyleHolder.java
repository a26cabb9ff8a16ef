/*
 * Pairs a Style with three untyped cache slots that start as null.
 */
package com.belvovio.editor.internal.layout4;

final class StyleHolder {
    Style style;
    Object cachedValue;
    Object cachedResult;
    Object cachedExtra;

    StyleHolder(Style style) {
        this.style = style;
    }
}
