/*
 * commit writes one fixed 32-bit integer to the inherited stream.
 */
package com.belvovio.editor.internal.layout4;

final class PartCommitter extends BufferedStreamHolder {
    final void commit() throws Exception {
        this.getStream().writeInt32(-376566518);
    }
}
