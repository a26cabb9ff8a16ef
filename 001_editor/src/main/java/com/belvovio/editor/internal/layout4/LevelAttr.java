/*
 * A copyable element whose getKind always reports 2.
 */
package com.belvovio.editor.internal.layout4;

final class LevelAttr extends CopyableElement {
    @Override
    final int getKind() {
        return 2;
    }
}
