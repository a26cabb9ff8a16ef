/*
 * Wraps the incoming record as a Rotation and reads its angle as one 16-bit integer from the
 * stream. It then stores the wrapped record back into slot 0 of the array, so the caller sees the
 * new type, and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Rotation;

public class ByteFlagFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		Rotation rotation = new Rotation(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		rotation.setAngle(reader.readInt16());

		record[0] = rotation;
		return true;
	}
}
