/*
 * Gives package subclasses four ints, read as 16 consecutive bytes from offset in the order x1,
 * y1, x2, y2.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import java.io.IOException;

/**
 Defines a base record holding rectangle coordinates
*/
abstract class RectParamsBase extends BaseRecord
{
	int x1;
	int y1;
	int x2;
	int y2;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		// Each read advances offset by four, so x2 starts eight bytes in and y2 twelve bytes in;
		// the length argument is not checked.
		this.x1 = BinaryReader2.readInt(source, offset);
		offset += 4;
		this.y1 = BinaryReader2.readInt(source, offset);
		offset += 4;
		this.x2 = BinaryReader2.readInt(source, offset);
		offset += 4;
		this.y2 = BinaryReader2.readInt(source, offset);
		offset += 4;
	}
}
