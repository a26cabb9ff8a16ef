/*
 * Read-only character sequence given by a length and indexed access.
 */
package com.belvovio.editor.internal.rendering;

public interface CharSource {
    int length();

    char charAt(int index);
}
