/*
 * Collects named entries in an archive writer set to compression level 5 and writes the archive to
 * the given output only when finish is called, so every entry must be added first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.compression.ArchiveWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StreamWriter2
{
	private final ArchiveWriter writer = new ArchiveWriter();
	private final Stream output;
	
	public StreamWriter2(Stream output)
	{
		writer.setCompressionLevel(5);
		this.output = output;
	}
	
	public void addStream(String name, Stream data)
	{
		writer.addStreamEntry(name, null, data);
	}
	
	public void addBytes(String name, byte[] data)
	{
		// Byte entries get compression method 0 on their own entry, while stream entries keep the
		// writer's default.
		writer.addBytesEntry(name, null, data).setCompressionMethod((short) 0);
	}
	
	public void finish()
	{
		writer.save(output);
	}
}
