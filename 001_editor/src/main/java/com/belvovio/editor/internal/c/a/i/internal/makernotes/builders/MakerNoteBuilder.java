/*
 * Base class for vendor maker-note builders. The constructor indexes the raw TIFF entries by id
 * once, and subclasses read them through entries or findEntry when getMakerNotes runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.makernotes.builders;

import com.belvovio.editor.internal.c.a.i.exif.MakerNote;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.support.internal.IntKeyMap;

public abstract class MakerNoteBuilder {
	protected final IntKeyMap<TiffDataType> entries;

	protected MakerNoteBuilder(TiffDataType[] items) {
		this.entries = indexEntries(items);
	}

	public abstract MakerNote[] getMakerNotes();

	// Looks up the entry with the given id; the found entry (or null) is written to result[0].
	protected final <T extends TiffDataType> boolean findEntry(int id, T[] result) {
		final TiffDataType[] defResult = new TiffDataType[] { null };
		final boolean success = entries.tryGetValue(id, defResult);
		// The generic cast is unchecked, but the store into result checks the array's runtime
		// element type, so a stored entry that does not match the caller's array type throws
		// ArrayStoreException.
		result[0] = success ? (T) defResult[0] : null;
		return success;
	}

	private static IntKeyMap<TiffDataType> indexEntries(TiffDataType[] items) {
		final IntKeyMap<TiffDataType> temp = new IntKeyMap<TiffDataType>();
		// A null items array, or a null element in it, fails here with a NullPointerException.
		for (int i = 0; i < items.length; i++) {
			final TiffDataType item = items[i];
			temp.add(item.getId(), item);
		}
		return temp;
	}
}
