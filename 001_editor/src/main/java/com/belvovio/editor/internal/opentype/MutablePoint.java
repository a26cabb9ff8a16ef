package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.core.api.shared.ms.System.DeepCloneable;

/**
 * Point that can be duplicated with copy and moved in place with translate.
 */
public interface MutablePoint extends DeepCloneable {
    MutablePoint copy();

    void translate(double deltaX, double deltaY);
}
