/*
 * Builds record 427, whose data holds the format code's header in the first 16 bytes, followed by
 * a copy of its payload.
 */
package com.belvovio.editor.internal.shapes;

class PrefixedRecord extends BaseRecord {
    PrefixedRecord(FormatCode formatCode) {
        recordId = 427;
        int payloadSize = formatCode.getPayload().length;
        data = new byte[16 + payloadSize];
        BinaryRecordIO.writeHeader(formatCode.getHeader(), data, 0);
        System.arraycopy(formatCode.getPayload(), 0, data, 16, payloadSize);
    }
}
