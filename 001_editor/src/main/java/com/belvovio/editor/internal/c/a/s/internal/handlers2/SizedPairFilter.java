/*
 * Rewraps the record in slot 0 as an ImageScale and reads two floats, the X scale and then the Y
 * scale, so the read order fixes which axis gets each value. The replaced record goes back into
 * the array, and true is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.ImageScale;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class SizedPairFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		ImageScale imageScale = new ImageScale(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		imageScale.setScaleX(reader.readFloat());
		imageScale.setScaleY(reader.readFloat());

		record[0] = imageScale;
		return true;
	}
}
