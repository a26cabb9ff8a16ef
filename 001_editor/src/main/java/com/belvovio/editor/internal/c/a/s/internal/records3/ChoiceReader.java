/*
 * Reads a versioned header and a type code, then parses the custom line cap body by that code.
 * Type 0 goes to BitmapInfoParser and type 1 goes to LinearGradientBrushDataReader. Any other code
 * raises no error and stores a null body.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCap2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCapData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCapDataBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class ChoiceReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		CustomLineCap2 record = new CustomLineCap2();
		record.setVersion(ArrayReaders.readHeaderRecord(reader));
		record.setType(reader.readInt32());
		CustomLineCapDataBase data = null;
		// There is no default branch, so an unknown type consumes nothing past the type word and
		// leaves data null.
		switch (record.getType()) {
			case 0: {
				data = (CustomLineCapData) new BitmapInfoParser().read(reader);
				break;
			}
			case 1: {
				data = (LinearGradientBrushData) new LinearGradientBrushDataReader().read(reader);
				break;
			}
		}

		record.setCustomLineCapData(data);
		return record;
	}
}
