/*
 * Point that can be copied and moved in place by an x and a y offset.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.globalization.DeepCloneable;

public interface MutablePoint extends DeepCloneable {
    MutablePoint copy();

    void translate(double deltaX, double deltaY);
}
