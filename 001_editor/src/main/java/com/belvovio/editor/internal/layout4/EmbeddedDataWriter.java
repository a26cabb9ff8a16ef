/*
 * Writes a list level record's encoded text to the inherited stream as a length prefix from
 * BinaryRecordReader.toForwardEncodedBytes, followed by the bytes themselves.
 */
package com.belvovio.editor.internal.layout4;

final class EmbeddedDataWriter extends BufferedStreamHolder {
    final void writeData(ListLevelRecord listLevelRecord) throws Exception {
        byte[] encodedText = listLevelRecord.getEncodedText();
        getStream().write(BinaryRecordReader.toForwardEncodedBytes(encodedText.length));
        getStream().write(encodedText);
    }
}
