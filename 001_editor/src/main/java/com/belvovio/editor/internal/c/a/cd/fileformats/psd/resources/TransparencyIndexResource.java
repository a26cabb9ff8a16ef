/*
 * Holds one short transparency index and writes it as the whole payload under ID 0x0417. It
 * requires minimal version 6.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.cd.K;
import com.belvovio.editor.internal.c.a.cd.fileformats.psd.a;
import com.belvovio.editor.internal.c.a.cd.internal.bb.B;

/**
 * Represents transparent index of PSD document (Adobe Photoshop 6.0).
 */
public final class TransparencyIndexResource extends a
{
	public static final int MINIMAL_VERSION = 6;

	private short transparencyIndex;

	public TransparencyIndexResource()
	{
		this.setID((short) 0x0417);
	}

	@Override
	public int getDataSize()
	{
		// Fixed at 2, the size of the single short that saveData writes.
		return 2;
	}

	@Override
	public int getMinimalVersion()
	{
		return MINIMAL_VERSION;
	}

	public short getTransparencyIndex()
	{
		return transparencyIndex;
	}

	public void setTransparencyIndex(short value)
	{
		transparencyIndex = value;
	}

	@Override
	protected void saveData(K stream)
	{
		stream.write(B.a(transparencyIndex));
	}
}
