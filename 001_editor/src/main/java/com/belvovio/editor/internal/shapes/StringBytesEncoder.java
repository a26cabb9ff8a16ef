/*
 * Null or empty run text yields EncodedBytes holding null. Any other text yields a zero-length
 * array, because emptyBytes ignores its argument.
 */
package com.belvovio.editor.internal.shapes;

class StringBytesEncoder implements IResourceFactory {
	private static byte[] emptyBytes(String str) {
		return new byte[0];
	}

	@Override
	public com.belvovio.editor.internal.shapes.EncodedBytes encode(Object environment, com.belvovio.editor.internal.shapes.TextToken2 run) {
		if (run.getText() == null || run.getText().length() == 0)
			return new com.belvovio.editor.internal.shapes.EncodedBytes(null);

		return new com.belvovio.editor.internal.shapes.EncodedBytes(emptyBytes(run.getText()));
	}
}
