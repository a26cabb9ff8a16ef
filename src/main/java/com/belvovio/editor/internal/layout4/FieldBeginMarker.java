/*
 * A node class that adds no state and reports type 16.
 */
package com.belvovio.editor.internal.layout4;

final class FieldBeginMarker extends CloneableNode2 {
    @Override
    final int getType() {
        return 16;
    }
}
