/*
 * Maps each distinct part-path extension to a stable array index, appending on first sight;
 * getEntry resolves the indexes later.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PartNameTable {
	private RelationshipEntry[] entries = new RelationshipEntry[0];

	public final RelationshipEntry getEntry(int index) {
		return entries[index];
	}

	/**
	 * A repeated extension returns the first matching index; a new one grows the array by one
	 * slot, so after xml and png entries, a jpg path gets index 2.
	 */
	final int getOrAdd(PartEntry partEntry) {
		String name = NameDecoder.getExtension(partEntry.getPath());

		for (int i = 0; i < entries.length; i++) {
			if (StringHelper.areEqual(entries[i].getExtension(), name)) {
				return i;
			}
		}

		RelationshipEntry[] newEntries = new RelationshipEntry[entries.length + 1];
		for (int i = 0; i < entries.length; i++) {
			newEntries[i] = entries[i];
		}
		newEntries[newEntries.length - 1] = new RelationshipEntry(name, partEntry.getPath());

		entries = newEntries;

		return entries.length - 1;
	}
}
