/*
 * Holds read and attribute state for a reader; close advances the reader when cleanup is pending,
 * then resets that state.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

class XmlReaderSession {

    private XmlReader2 reader;
    private int readState;
    private int attributeState;
    private boolean needsCleanup;
    private boolean closed;

    public void close() {
        // closed is true only while the body runs, so a call arriving during those reads returns
        // at once; it is cleared at the end.
        if (!this.closed) {
            this.closed = true;
            if (this.needsCleanup) {
                switch (this.reader.getNodeType()) {
                    case 3:
                    case 4:
                    case 13:
                    case 14:
                        this.reader.read();
                        break;
                }
                switch (this.attributeState) {
                    case 1:
                    case 3:
                        this.reader.read();
                        break;
                }
            }
            this.readState = -1;
            this.attributeState = 0;
            this.needsCleanup = false;
            this.closed = false;
        }
    }

    public interface ResetHandle {
    }
}
