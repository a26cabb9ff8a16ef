package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;

/**
 * Lets an object produce its ImagePlacement2 without being given an element or a URL.
 */
public interface Resolvable {
    ImagePlacement2 resolve();
}
