/*
 * Writes the PAK archive layout: the ASCII magic, the current time in milliseconds, the entry
 * count, then for each entry its name length, UTF-8 name, compressed length and zlib-compressed
 * data. Each entry is compressed fully into memory first, because its length must be written
 * before its bytes. writeFiles builds entries from file paths and delegates to writeArchive.
 */
package com.belvovio.editor.internal.c.a.i.internal.pakarchive;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.ms.core.resources.PakEntry;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.ArrayList;
import java.util.List;

public class PakArchiveWriter {

	/***
	 * PAK file format signature.
	 */
	public static final String MAGIC = "PAK";

	/**
	 * Only the file name part of each path is stored, so two paths with the same file name produce
	 * duplicate entry names.
	 */
	public static void writeFiles(String[] fileNames, Stream stream) {
		List<PakEntry> files = new ArrayList<PakEntry>();
		for (String filePath : fileNames) {
			FileStream2 fileStream = FileHelper.openRead(filePath);
			files.add(new PakEntry(com.belvovio.editor.internal.c.a.ms.System.IO.Path.getFileName(filePath), fileStream));
		}
		writeArchive(files, stream);
		stream.flush();
	}

	public static void writeArchive(List<PakEntry> files, Stream stream) {
		stream.write(TextEncodings.getASCII().getBytes(MAGIC), 0, MAGIC.length());
		// PakArchiveReader reads this timestamp and discards it.
		stream.write(ByteConverter2.getBytesFromInt64(System.currentTimeMillis()), 0, 8);
		stream.write(ByteConverter2.getBytesFromInt32(files.size()), 0, 4);
		for (PakEntry file : files) {
			stream.write(ByteConverter2.getBytesFromInt32(file.getName().length()), 0, 4);
			stream.write(TextEncodings.getUTF8().getBytes(file.getName()), 0, file.getName().length());
			writeEntry(file.getStream(), stream);
		}
		stream.flush();
	}

	/**
	 * Compressing into memory first makes the compressed length known for its 4-byte prefix. The
	 * rewind is needed because copyStream copies from the current position.
	 */
	private static void writeEntry(Stream stream, Stream outStream) {
		MemoryStream compressedStream = new MemoryStream();
		try {
			deflateInto(stream, compressedStream);
			compressedStream.setPosition(0L);
			outStream.write(ByteConverter2.getBytesFromInt32((int) compressedStream.getLength()), 0, 4);
			PakArchiveReader.copyStream(compressedStream, outStream);
		} finally {
			compressedStream.close();
		}
	}

	/**
	 * The zlib stream is closed before writeEntry measures compressedStream, so all compressed
	 * output has been written by then.
	 */
	private static void deflateInto(Stream sourceStream, Stream compressedStream) {
		// mode 0 compresses, level 9
		Stream compressStream = new ZlibStream(compressedStream, 0, 9, true);
		try {
			// Copies getLength() bytes from the source's current position, so each entry stream
			// must be at its start.
			PakArchiveReader.copyStream(sourceStream, compressStream);
		} finally {
			compressStream.close();
		}
	}

}
