/*
 * XMP metadata resource, ID 0x0424, minimal version 4.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.cd.K;
import com.belvovio.editor.internal.c.a.cd.f.g;
import com.belvovio.editor.internal.c.a.cd.fileformats.psd.a;
import com.belvovio.editor.internal.c.a.cd.internal.G.n;

/**
 * Represents XMP(Extensible metadata Platform) data.
 **/
public final class XmpResource extends a
{
	private g xmpData;

	/**
	 * Gets a value which indicates the XMP meta information object.
	 */
	public g getXmpData()
	{
		return xmpData;
	}

	public void setXmpData(g value)
	{
		xmpData = value;
		// dataSize is computed only here: zero for null, otherwise the length of the bytes
		// n.bbu().c produces from xmpData.b().
		dataSize = 0;
		if (xmpData != null)
		{
			String xml = xmpData.b();
			dataSize = n.bbu().c(xml).length;
		}
	}

	private int dataSize;

	public XmpResource()
	{
		this.setID((short) 0x0424);
	}

	@Override
	public int getDataSize()
	{
		return dataSize;
	}

	@Override
	public int getMinimalVersion()
	{
		return 4;
	}

	@Override
	protected void saveData(K stream)
	{
		// Null metadata writes nothing, which matches the zero dataSize set in setXmpData.
		if (xmpData != null)
		{
			String xml = xmpData.b();
			stream.write(n.bbu().c(xml));
		}
	}
}
