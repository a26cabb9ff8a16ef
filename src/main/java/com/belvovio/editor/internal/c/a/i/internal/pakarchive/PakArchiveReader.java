/*
 * Reads archives in the layout PakArchiveWriter produces: the ASCII magic, an 8-byte timestamp, a
 * 4-byte entry count, and then per entry a 4-byte name length, the UTF-8 name, a 4-byte compressed
 * length and zlib data. readArchive inflates every entry into memory. findEntry inflates only the
 * named one and seeks past the rest. extractAll writes entries to disk after a path check.
 * copyStream and copyBytes are shared with the writer.
 */
package com.belvovio.editor.internal.c.a.i.internal.pakarchive;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.ms.core.resources.PakEntry;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PakArchiveReader {

	/**
	 * Each entry's stream is copied in full from its current position. resolveEntryPath throws
	 * before any file is created for a name that escapes outputPath.
	 */
	public static void extractAll(List<PakEntry> files, String outputPath) {
		for (PakEntry file : files) {
			FileStream outStream = FileHelper.create(resolveEntryPath(outputPath, file.getName()));
			copyStream(file.getStream(), outStream);
			outStream.flush();
		}
	}

	/**
	 * Both paths are made absolute and normalized before comparing. With outputPath /out, the name
	 * ../x normalizes to /x and throws; an empty name or "." equals /out and also throws. A null
	 * outputPath uses the working directory as the base.
	 */
	private static String resolveEntryPath(String outputPath, String entryName) {
		String combined = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(outputPath, entryName);
		Path base = Paths.get(outputPath == null ? "" : outputPath).toAbsolutePath().normalize();
		Path target = Paths.get(combined).toAbsolutePath().normalize();
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("entry name is outside of the output folder: " + entryName);
		}
		return combined;
	}

	public static List<PakEntry> readArchive(Stream stream) {
		byte[] magicBytes = new byte[PakArchiveWriter.MAGIC.length()];
		stream.read(magicBytes, 0, PakArchiveWriter.MAGIC.length());
		String magic = TextEncodings.getASCII().getString(magicBytes);
		if (!StringHelper.equals(PakArchiveWriter.MAGIC, magic)) {
			throw new IllegalArgumentException("unknown format");
		}
		byte[] fileTimeBuffer = new byte[8];
		stream.read(fileTimeBuffer, 0, 8);
		// the archive timestamp is read but not used
		ByteConverter2.readInt64(fileTimeBuffer, 0);
		List<PakEntry> result = new ArrayList<>();
		byte[] countBuffer = new byte[4];
		stream.read(countBuffer, 0, 4);
		// A count of zero or less skips the loop and returns an empty list.
		int fileCount = ByteConverter2.readInt32Raw(countBuffer, 0);
		for (int i = 0; i < fileCount; i++) {
			byte[] namelenBuffer = new byte[4];
			stream.read(namelenBuffer, 0, 4);
			int filenameLength = ByteConverter2.readInt32Raw(namelenBuffer, 0);
			byte[] filenameBuffer = new byte[filenameLength];
			stream.read(filenameBuffer, 0, filenameLength);
			String filename = TextEncodings.getUTF8().getString(filenameBuffer);
			byte[] compressedLengthBuffer = new byte[4];
			stream.read(compressedLengthBuffer, 0, 4);
			int compressedLength = ByteConverter2.readInt32Raw(compressedLengthBuffer, 0);
			MemoryStream output = readEntryData(stream, compressedLength);
			result.add(new PakEntry(filename, output));
		}
		return result;
	}

	/**
	 * Returns the first entry whose name equals sourceName exactly, or null after all entries are
	 * checked. Skipped entries are passed with a relative seek, so the stream must support
	 * seeking.
	 */
	public static PakEntry findEntry(Stream stream, String sourceName) {
		byte[] magicBytes = new byte[PakArchiveWriter.MAGIC.length()];
		stream.read(magicBytes, 0, PakArchiveWriter.MAGIC.length());
		String magic = TextEncodings.getASCII().getString(magicBytes);
		if (!StringHelper.equals(PakArchiveWriter.MAGIC, magic)) {
			throw new IllegalArgumentException("unknown format");
		}
		byte[] fileTimeBuffer = new byte[8];
		stream.read(fileTimeBuffer, 0, 8);
		// the archive timestamp is read but not used
		ByteConverter2.readInt64(fileTimeBuffer, 0);
		byte[] countBuffer = new byte[4];
		stream.read(countBuffer, 0, 4);
		int fileCount = ByteConverter2.readInt32Raw(countBuffer, 0);
		for (int i = 0; i < fileCount; i++) {
			byte[] namelenBuffer = new byte[4];
			stream.read(namelenBuffer, 0, 4);
			int filenameLength = ByteConverter2.readInt32Raw(namelenBuffer, 0);
			byte[] filenameBuffer = new byte[filenameLength];
			stream.read(filenameBuffer, 0, filenameLength);
			String filename = TextEncodings.getUTF8().getString(filenameBuffer);
			byte[] compressedLengthBuffer = new byte[4];
			stream.read(compressedLengthBuffer, 0, 4);
			int compressedLength = ByteConverter2.readInt32Raw(compressedLengthBuffer, 0);
			if (StringHelper.equals(sourceName, filename)) {
				MemoryStream output = readEntryData(stream, compressedLength);
				return new PakEntry(filename, output);
			} else {
				skipBytes(stream, compressedLength);
			}
		}
		return null;
	}

	/**
	 * Copies exactly compressedLength bytes so the next entry's header is left unread. The
	 * compressed copy is rewound so inflation starts at its first byte, and the result is rewound
	 * so callers read from its start.
	 */
	private static MemoryStream readEntryData(Stream stream, int compressedLength) {
		MemoryStream output = new MemoryStream(compressedLength);
		copyBytes(stream, output, compressedLength);
		output.setPosition(0L);
		MemoryStream decompressedStream = new MemoryStream(compressedLength);
		try {
			inflateInto(output, decompressedStream);
		} finally {
			output.close();
		}
		decompressedStream.setPosition(0L);
		return decompressedStream;
	}

	private static void skipBytes(Stream stream, int length) {
		// seek relative to the current position
		stream.seek(length, 1);
	}

	private static void inflateInto(Stream compressedSource, Stream decompressedStream) {
		Stream decompressStream = new ZlibStream(compressedSource, 1, true);
		try {
			int bufferSize = 65536;
			byte[] buffer = new byte[bufferSize];
			int readBytes = 0;
			// Reads up to 64 KiB per pass and stops on the first read returning 0 or less.
			while ((readBytes = decompressStream.read(buffer, 0, buffer.length)) > 0) {
				decompressedStream.write(buffer, 0, readBytes);
			}
		} finally {
			decompressStream.close();
		}

	}

	/**
	 * Copies getLength() bytes starting at the current position, so the source must be at its
	 * start. Otherwise fewer bytes remain and the exception fires. An empty source copies nothing
	 * without error.
	 */
	static void copyStream(Stream inStream, Stream outStream) {
		int count = (int) inStream.getLength();
		byte[] buffer = new byte[count];
		int readBytes;
		while (true) {
			if ((readBytes = inStream.read(buffer, 0, count)) > 0) {
				outStream.write(buffer, 0, readBytes);
				count -= readBytes;
				if (count <= 0) {
					break;
				}
			} else {
				break;
			}
		}
		if (count > 0) {
			throw new IllegalArgumentException("input stream length less then Count");
		}
	}

	static void copyBytes(Stream inStream, Stream outStream, int count) {
		byte[] buffer = new byte[count];
		int readBytes;
		while (true) {
			// Each read asks for at most the bytes still owed. For count=10, a first read of 6
			// leaves 4, and the next read requests only 4, never reading past the requested span.
			if ((readBytes = inStream.read(buffer, 0, count)) > 0) {
				outStream.write(buffer, 0, readBytes);
				count -= readBytes;
				if (count <= 0) {
					break;
				}
			} else {
				break;
			}
		}
		// A source that ends early leaves count positive and throws.
		if (count > 0) {
			throw new IllegalArgumentException("input stream length less then Count");
		}
	}
}
