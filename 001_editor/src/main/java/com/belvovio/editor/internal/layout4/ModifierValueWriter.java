/*
 * Copies this holder's stream into the given writer through copyTo.
 */
package com.belvovio.editor.internal.layout4;

final class ModifierValueWriter extends BufferedStreamHolder {
    final void writeTo(EmbeddedDataWriter writer) throws Exception {
        writer.copyTo(this.getStream());
    }
}
