package com.belvovio.editor.internal.css.internal.values;

/**
 * Resolves an image placement without an element or URL argument.
 */
public interface Resolvable {
    ImagePlacement2 resolve();
}
