package com.belvovio.editor.internal.zip;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

/**
 * The writer that entries belong to; the entries and the central directory read its settings
 * through it.
 */
class ZipContainer
{
	private final ZipOutputStream stream;

	ZipContainer(ZipOutputStream stream)
	{
		this.stream = stream;
	}

	int getZip64Mode()
	{
		return this.stream.zip64Mode;
	}

	Encoding getEncoding()
	{
		return this.stream.getEncoding();
	}
}
