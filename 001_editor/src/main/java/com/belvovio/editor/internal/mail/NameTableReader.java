/*
 * Reads a name table record. The constructor reads the 66-byte header and the length of a
 * compressed block, saves where the block starts and moves the reader past it. loadNames later
 * seeks back to that start and decompresses the block, plus any length-prefixed chunks after it,
 * into one buffer. It then splits the buffer into 8-byte index entries, 10-byte name entries, a
 * byte table of names and a run of 16-bit values. The constructor must run first, because
 * loadNames depends on the saved start position and length.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class NameTableReader {
	private final RecordHeader header;

	final List<IndexEntry> entries = new List<IndexEntry>();

	private final List<NameEntry> names = new List<NameEntry>();

	private final List<Short> indices = new List<Short>();

	/**
	 * Holds the current compressed chunk length; loadNames overwrites it with each further chunk's
	 * length.
	 */
	private int tableLength;

	/**
	 * Saves the stream position just after the length prefix, so loadNames can return to the block
	 * wherever the reader has moved since.
	 */
	private final long dataStart;

	NameTableReader(BinaryReader2 reader) {
		byte[] data = reader.readBytes(66);

		this.header = new RecordHeader(data);

		this.tableLength = reader.readInt32();
		this.dataStart = reader.getBaseStream().getPosition();
		// seek origin 1: relative to the current position
		reader.getBaseStream().seek(this.tableLength, 1);
		// Steps over 12 more bytes after the block, leaving the reader just past this record.
		reader.readUInt64();
		reader.readUInt32();
	}

	final void loadNames(BinaryReader2 reader, Dictionary<Integer, PropertyKey> outTable) {
		// seek origin 0: from the beginning of the stream
		reader.getBaseStream().seek(this.dataStart, 0);

		byte[] data = reader.readBytes(this.tableLength);

		// This header field gives the full decompressed size; the cap keeps the int cast and the
		// allocation in range.
		long bufferSize = this.header.tableOffset & 0xffffffffL;
		if (bufferSize > Integer.MAX_VALUE - 8) {
			throw new IllegalStateException("Invalid name table size.");
		}

		byte[] buffer = new byte[(int) bufferSize];

		// The returned offset is compared with the buffer length and passed as the start offset
		// for the next chunk.
		long offset = Decompressor.decompress(data, data.length & 0xffffffffL, buffer, this.header.tableOffset & 0xffffffffL, 0L);

		// the data may continue in further length-prefixed chunks
		while ((offset & 0xffffffffL) != buffer.length) {
			this.tableLength = reader.readInt32();
			byte[] data2 = reader.readBytes(this.tableLength);
			offset = Decompressor.decompress(data2, data2.length & 0xffffffffL, buffer, this.header.tableOffset & 0xffffffffL, offset);
		}

		BinaryReader2 br2 = new BinaryReader2(new MemoryStream(buffer));

		try {
			// Checks the size before reading entries. For example, 3 index entries and 2 names
			// need 24 + 20 + 4 = 48 bytes. Long arithmetic keeps large counts from overflowing.
			long entryBytes = 8L * (this.header.firstSector & 0xffffffffL) + 10L * (this.header.reserved & 0xffffffffL) + 4L;
			if (entryBytes > buffer.length) {
				throw new IllegalStateException("Invalid name table entry count.");
			}

			for (int i = 0; i < (this.header.firstSector & 0xffffffffL); ++i) {
				byte[] entry = br2.readBytes(8);
				IndexEntry ei = new IndexEntry(entry);
				this.entries.addItem(ei);
			}

			for (int i = 0; i < (this.header.reserved & 0xffffffffL); ++i) {
				final byte[] entry = br2.readBytes(10);
				final NameEntry nei = new NameEntry(entry);
				this.names.addItem(nei);
			}

			// Skip 4 bytes
			br2.readBytes(4);

			byte[] nameTable = br2.readBytes((int) this.header.miniSectorSize);
			for (int i = 0; i < this.names.size(); ++i) {
				NameEntry ne = this.names.get_Item(i);
				int nameLength = ne.length & 0xffff;
				long nameOffset = ne.offset & 0xffffffffL;
				if (nameOffset + nameLength > nameTable.length) {
					throw new IllegalStateException("Invalid name table entry.");
				}
				byte[] name = new byte[nameLength];
				ArrayCopier.copy(Array.wrap(nameTable), (int) nameOffset, Array.wrap(name), 0, nameLength);
				String entryName = TextEncoding.getInstance().getString(name);

				// Keys are the name entry's position; an existing key keeps its earlier value.
				if (!outTable.containsKey(i)) {
					outTable.addItem(i, new PropertyKey(entryName, ne.id, ne.type));
				}
			}

			for (int i = 0; i < (this.header.miniStreamSector & 0xffffffffL); ++i) {
				short next = br2.readInt16();
				this.indices.addItem(next);
			}
		} finally {
			if (br2 != null) {
				br2.dispose();
			}
		}
	}
}
