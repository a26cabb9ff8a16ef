/*
 * Loading replaces descriptor with a fresh ObjectHeader and lets its readHeader parse the bytes at
 * offset. Type 0x17 defines no renderRecord, so the parsed header is only stored in the
 * package-visible field.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.core.imaging.emf.internal.header.ObjectHeader;
import java.io.IOException;

public final class ObjectRecord23 extends BaseRecord
{
	ObjectHeader descriptor;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		this.descriptor = new ObjectHeader();
		int bitmapOffset = offset + this.descriptor.readHeader(source, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x17;
	}
}
