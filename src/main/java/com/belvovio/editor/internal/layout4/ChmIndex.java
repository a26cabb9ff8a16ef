/*
 * Builds a name-to-entry table from a chain of listing chunks read from a binary stream, and
 * counts entries whose names end in .html or .htm as pages. read is the only way to construct an
 * index: it seeks to each chunk by index, reads entries up to the chunk's trailing free area, then
 * follows the chunk's next index until that index is negative. Lookups by path go through find,
 * which contains wraps.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.HashMap;
import java.util.HashSet;

final class ChmIndex {
	
	/**
	 * Entries keyed by name; entries with empty names are never added.
	 */
	private HashMap<String, DirectoryEntry> entries;
	
	/**
	 * Count of named entries ending in .html or .htm, compared case-sensitively.
	 */
	private int pageCount;

	private ChmIndex(HashMap<String, DirectoryEntry> entries, int pageCount) {
		this.entries = entries;
		this.pageCount = pageCount;
	}

	static ChmIndex read(BinaryReader2 reader, DirectoryHeader header) throws Exception {
		HashMap<String, DirectoryEntry> entries = new HashMap<String, DirectoryEntry>();
		// The header's section count serves as the index of the first chunk to read.
		int chunk = header.getSectionCount();
		long chunkStart = reader.getStream().getPosition();
		int pageCount = 0;
		// Records chunk indexes already read, so a chain that loops back throws instead of running
		// forever.
		HashSet<Integer> visitedChunks = new HashSet<Integer>();
		while (chunk >= 0) {
			if (!visitedChunks.add(chunk)) {
				throw new IllegalStateException("Chunk is referenced more than once.");
			}
			// The header's entry count is used as the chunk size and read unsigned, so a set high
			// bit does not make it negative; with size 4096, chunk 2 and start 100, the chunk
			// begins at 8292.
			long chunkOffset = chunkStart + (header.getEntryCount() & 0xffffffffL) * chunk;
			reader.getStream().seek(chunkOffset);
			String signature = new String(reader.readBytes(4));
			if ("PMGI".equals(signature)) {
				// Skip the rest of the chunk.
				reader.getStream().seek(reader.getStream().getPosition() + ((header.getEntryCount() & 0xffffffffL) - 4L));
				continue;
			}
			if (!"PMGL".equals(signature)) {
				throw new IllegalStateException("Unknown chunk type.");
			}
			CpRange cpRange = CpRange.read(reader);
			// Entries stop where the chunk's trailing free area begins: the chunk end minus the
			// length given by getCpStart.
			long freeSpace = chunkOffset + (header.getEntryCount() & 0xffffffffL) - cpRange.getCpStart();
			while (reader.getStream().getPosition() < freeSpace) {
				DirectoryEntry entry = DirectoryEntry.read(reader);
				if (StringUtils.isNotEmpty(entry.getName())) {
					MapUtil.add(entries, entry.getName(), entry);
					if (StringFormatter.endsWith(entry.getName(), ".html", StringComparison2.ORDINAL) || StringFormatter.endsWith(entry.getName(), ".htm", StringComparison2.ORDINAL)) {
						pageCount++;
					}
				}
			}
			// getCpEnd names the next chunk; a negative value ends the walk.
			chunk = cpRange.getCpEnd();
		}
		return new ChmIndex(entries, pageCount);
	}

	final boolean contains(String entryPath) {
		if (find(entryPath) != null) {
			return true;
		} else {
			return false;
		}
	}

	final DirectoryEntry find(String entryPath) {
		Ref<DirectoryEntry> entry = new Ref<DirectoryEntry>(null);
		// An empty path returns null without touching the map.
		boolean found = StringUtils.isNotEmpty(entryPath) && MapUtil.tryGet(entries, entryPath, entry);
		return found ? entry.get() : null;
	}

	final int getPageCount() {
		return pageCount;
	}
}
