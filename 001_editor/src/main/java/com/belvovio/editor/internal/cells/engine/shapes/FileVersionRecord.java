/*
 * Builds record 128 with a fixed 48-byte payload whose first 16 bytes stay zero, followed by four
 * strings written back to back; each writeString call returns the offset where the next string
 * starts.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

class FileVersionRecord extends com.belvovio.editor.internal.cells.engine.shapes.BaseRecord {
    FileVersionRecord() throws Exception {
        recordId = 128;
        data = new byte[48];

        int offset = 16;
        offset = com.belvovio.editor.internal.cells.engine.shapes.StringCodec.writeString(data, offset, "xl");
        offset = com.belvovio.editor.internal.cells.engine.shapes.StringCodec.writeString(data, offset, "4");
        offset = com.belvovio.editor.internal.cells.engine.shapes.StringCodec.writeString(data, offset, "4");
        com.belvovio.editor.internal.cells.engine.shapes.StringCodec.writeString(data, offset, "4505");
    }
}
