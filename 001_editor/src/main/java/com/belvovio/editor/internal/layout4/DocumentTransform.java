/*
 * Converts a document's byte array from one set of convert options to another.
 */
package com.belvovio.editor.internal.layout4;

interface DocumentTransform {
	byte[] transform(byte[] array, Document document, ConvertOptions src, ConvertOptions dst,
			int inputPageNumber) throws Exception;
}
