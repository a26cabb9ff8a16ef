package com.belvovio.editor.internal.zip;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

import java.nio.charset.Charset;
import java.util.Collection;

/**
 * Writes the central directory of a zip stream after its entries: one record per entry, then the
 * end record with the archive comment.
 */
final class BinaryReader2
{
	private BinaryReader2()
	{
	}

	/**
	 * Returns whether ZIP64 records were written (never: an archive that needs them is refused).
	 */
	static boolean create(InputStreamSource s, Collection entries, long segments, int zip64Mode, String comment,
			ZipContainer container) throws Exception
	{
		long start = s.getPosition();
		int count = 0;
		for (Object entry : entries)
		{
			((ArchiveEntry) entry).writeCentralHeader(s);
			count++;
		}
		long size = s.getPosition() - start;
		if (count > 0xFFFF || start > 0xFFFFFFFFL || size > 0xFFFFFFFFL)
		{
			throw new ZipException2(zip64Mode == 0
					? "The archive needs ZIP64 records. Consider setting ZipOutputStream.EnableZip64."
					: "The archive needs ZIP64 records, which are not written.");
		}

		Charset charset = (container == null || container.getEncoding() == null) ? ArchiveEntry.DEFAULT_CHARSET
				: Encoding.toJava(container.getEncoding());
		byte[] text = comment == null ? new byte[0] : comment.getBytes(charset);
		int textLength = Math.min(text.length, 0xFFFF);
		int disk = (int) Math.max(segments - 1, 0);

		byte[] record = new byte[22 + textLength];
		ArchiveEntry.putInt(record, 0, 0x06054b50L);
		ArchiveEntry.putShort(record, 4, disk);
		ArchiveEntry.putShort(record, 6, disk);
		ArchiveEntry.putShort(record, 8, count);
		ArchiveEntry.putShort(record, 10, count);
		ArchiveEntry.putInt(record, 12, size);
		ArchiveEntry.putInt(record, 16, start);
		ArchiveEntry.putShort(record, 20, textLength);
		System.arraycopy(text, 0, record, 22, textLength);
		s.write(record, 0, record.length);
		return false;
	}
}
