/*
 * Hands this holder's buffered stream to the writer's copyTo.
 */
package com.belvovio.editor.internal.layout4;

final class ElementContent extends BufferedStreamHolder {
    final void writeContent(final ItemWriter dcWriter) throws Exception {
        dcWriter.copyTo(this.getStream());
    }
}
