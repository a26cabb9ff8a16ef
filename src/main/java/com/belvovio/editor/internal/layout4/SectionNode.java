/*
 * A cloneable node whose type code is always 15.
 */
package com.belvovio.editor.internal.layout4;

final class SectionNode extends CloneableNode2 {
    @Override
    final int getType() {
        return 15;
    }
}
