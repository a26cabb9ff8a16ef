package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.cssom.MediaTypeList;
import com.belvovio.editor.internal.c.a.i.internal.media.MediaContext;
import com.belvovio.editor.internal.c.a.i.internal.mediaquery.MediaCondition;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Media type names with their query entries in parallel lists. addName grows names alone, so names
 * can be longer than entries.
 */
public class EntryCollection implements MediaTypeList, IGenericEnumerable<MediaCondition> {
	/**
	 Initializes a new empty collection
	 */
	public EntryCollection() {
		names = new List<String>();
		entries = new List<MediaCondition>();
	}

	private List<String> names;
	private List<MediaCondition> entries;

	/**
	 Makes string representation of the list
	 @return description
	 */
	@Override
	public String describe() {
		// An empty collection gives an empty string. Otherwise entry names are joined with ", ".
		if (size() == 0) {
			return StringHelper.EMPTY;
		}

		TextBuilder2 tb = new TextBuilder2();

		tb.append(entries.get_Item(0).describe());

		for (int i = 1; i < size(); i++) {
			tb.append(", ");
			tb.append(entries.get_Item(i).describe());
		}

		return tb.toString();
	}

	/**
	 Returns number of media type names
	 @return number of names
	 */
	@Override
	public long size() {
		// Counts names, not entries.
		return names.size();
	}

	/**
	 Returns media type name at specified index
	 @param index - media type index
	 @return media type name
	 */
	@Override
	public String nameAt(int index) {
		// Out-of-range indexes give null instead of throwing.
		if (index < 0 || index > names.size() - 1) {
			return null;
		}
		return names.get_Item(index);
	}

	/**
	 Returns media query entry at specified index
	 @param index - entry index
	 @return media query entry
	 */
	public MediaCondition entryAt(int index) {
		// The range is checked against names, not entries.
		if (index < 0 || index > names.size() - 1) {
			return null;
		}
		return entries.get_Item(index);
	}

	/**
	 Removes media type by name
	 @param name - media type name
	 */
	@Override
	public void removeName(String name) {
		int index = names.indexOf(name);

		if (index != -1) {
			// Both lists are cut at the same index so entries stay aligned with their names.
			names.removeAt(index);
			entries.removeAt(index);
		}
	}

	/**
	 Adds media type name to the list
	 @param name - new media type name
	 */
	@Override
	public void addName(String name) {
		// A duplicate name is ignored.
		if (names.indexOf(name) == -1) {
			names.addItem(name);
		}
	}

	/**
	 Adds media type entry to the list
	 @param entry - media query entry
	 */
	public void addEntry(MediaCondition entry) {
		// No duplicate check here, unlike addName.
		entries.addItem(entry);
		names.addItem(entry.describe());
	}

	/**
	 Checks whether at least one of the media types match the description
	 @param desc - media type description
	 @return true if match, false otherwise
	 */
	public boolean matchesAny(MediaContext desc) {
		// Returns false when there are no entries.
		Iterator iterator = entries.iterator();
		try {
			while (iterator.hasNext()) {
				if (((MediaCondition) iterator.next()).matches(desc)) {
					return true;
				}
			}

			return false;
		} finally {
			// The iterator is disposed even when a match returns early.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	@Override
	public IGenericEnumerator<MediaCondition> iterator() {
		return entries.iterator();
	}
}
