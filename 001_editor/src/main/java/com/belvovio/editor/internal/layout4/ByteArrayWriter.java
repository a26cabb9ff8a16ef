package com.belvovio.editor.internal.layout4;

/**
 * Handles serialization of record containing sequence of Bytes.
 */
final class ByteArrayWriter extends BufferedStreamHolder {

	/**
	 * Writes Byte Array Extension into the stream.
	 */
	final void writeByteArray(ExtensionRecord target) throws Exception
	{
		byte[] data = target.getBytes();
		// The length is written first, so a reader must decode it before reading the bytes.
		getStream().write(BinaryRecordReader.toForwardEncodedBytes(data.length));
		getStream().write(data);
	}
}
