/*
 * Abstract base for records whose body is one signed 16-bit value, read from the buffer start into
 * a package-visible field that subclasses pass to the renderer.
 */
package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import java.io.IOException;

abstract class ShortRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	// The value.
	short value;

	// / <inheritdoc/>
	@Override
	public void read(byte[] aBuf, int aIndex, int aLength) throws EmfException2, IOException
	{
		this.value = BinaryReader2.readShort(aBuf, aIndex);
	}
}
