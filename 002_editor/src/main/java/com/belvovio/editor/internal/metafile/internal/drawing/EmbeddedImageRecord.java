/*
 * Scans records through RecordReaderBase's reader and keeps the payload of the latest type-3907
 * record, skipping its first 22 bytes.
 */
package com.belvovio.editor.internal.metafile.internal.drawing;

import com.belvovio.editor.internal.bundled.metafile.imaging.internal.io.BinaryReaderUtils;

class EmbeddedImageRecord extends RecordReaderBase {
    private byte[] data;

    @Override
    protected boolean handleRecord(int recordType, int recordSize) {
        switch (recordType) {
            case 523:
            case 524:
                return true;
            // After storing data, this case falls through to default and returns false; records
            // under 22 bytes leave data unchanged.
            case 3907:
                if (recordSize < 22) {
                    return false;
                }
                // Skip 22 bytes before reading the remaining payload.
                this.getReader().getStream().setPosition(this.getReader().getStream().getPosition() + 22L);
                this.data = BinaryReaderUtils.readBytes(this.getReader(), recordSize - 22);
            default:
                return false;
        }
    }

    byte[] getData() {
        return this.data;
    }
}
