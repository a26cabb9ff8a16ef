/*
 * Exposes a pair of integer values named as a first and a second color.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ValuePairProvider {
    IntegerValue getFirstColor();

    IntegerValue getSecondColor();
}
