/*
 * A TypedList of ByteArrayRecord entries, built through super(0).
 */
package com.belvovio.editor.internal.layout4;

final class ElementListHolder extends TypedList<ByteArrayRecord> {
    ElementListHolder() {
        super(0);
    }
}
