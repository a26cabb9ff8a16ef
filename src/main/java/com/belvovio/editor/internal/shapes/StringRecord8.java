/*
 * Builds a text record with id 632, the type CommentsReader reads as comment text, sized 4 bytes
 * plus two per character; for example, "abc" gives 10 bytes.
 */
package com.belvovio.editor.internal.shapes;

class StringRecord8 extends BaseRecord {
	StringRecord8(String content) throws Exception {
		this.recordId = 632;
		this.data = new byte[4 + content.length() * 2];
		BinaryRecordIO.writeString(this.data, 0, content);
	}
}
