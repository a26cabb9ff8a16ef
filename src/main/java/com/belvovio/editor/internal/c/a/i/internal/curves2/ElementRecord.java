package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

/**
 * Base of the layer resource blocks that hold a fill element (color, gradient, pattern); the
 * layer reader tells them apart from the other resource blocks by this type.
 */
public abstract class ElementRecord extends ResourceBlock {
    protected ElementRecord() {
    }
}
