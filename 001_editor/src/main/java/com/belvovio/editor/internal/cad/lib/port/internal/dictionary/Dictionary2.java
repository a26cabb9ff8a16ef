package com.belvovio.editor.internal.cad.lib.port.internal.dictionary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.cad.lib.port.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.lib.port.internal.intlists.IntList;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a dictionary of string keys and their entries.
 * 
 */
public abstract class Dictionary2 extends DwgVertexEntity {
	/**
	 * Hard owner flag (code 280).
	 * 
	 */
	private final ShortTag hardOwnerFlag;
	/**
	 * Cloning flag (code 281).
	 * 
	 */
	private final ShortTag cloningFlag;

	public final short getHardOwnerFlag() {
		return this.hardOwnerFlag.getValue();
	}

	public final void setHardOwnerFlag(short value) {
		this.hardOwnerFlag.setValue(value);
	}

	public final short getCloningFlag() {
		return this.cloningFlag.getValue();
	}

	public final void setCloningFlag(short value) {
		this.cloningFlag.setValue(value);
	}

	/**
	 * List of string keys.
	 * 
	 */
	private List<String> keyList;

	/**
	 * Keys and entries are parallel lists: the entry for key i is entry i. Lookup and removal
	 * index both lists with the same position, so a list set here must have the same length as the
	 * other.
	 */
	public final List<String> getKeys() {
		return keyList;
	}

	public final void setKeys(List<String> value) {
		keyList = value;
	}

	/**
	 * List of object string values.
	 * 
	 */
	private List<StringTag> entryList;

	public final List<StringTag> getEntries() {
		return entryList;
	}

	public final void setEntries(List<StringTag> value) {
		entryList = value;
	}

	/**
	 * Gets the entry stored under the specified key.
	 * 
	 * @param key The specified key.
	 * @return The specified object.
	 */
	public final StringTag getEntry(String key) {
		// A one-element array serves as the out parameter of tryGetEntry.
		StringTag[] result = { null };

		if (this.tryGetEntry(key, result)) {
			return result[0];
		} else {
			throw new KeyNotFoundException();
		}
	}

	/**
	 * Tries to get the object.
	 * 
	 * @param key The object key.
	 * @param result The result, written to its first element.
	 * @return <strong>true</strong> if a specified key exists in the list of keys;
	 *         otherwise, <strong>false</strong>.
	 */
	public final boolean tryGetEntry(String key, StringTag[] result) {
		// A null key throws before result is touched. Any other key that is not found leaves
		// result[0] as null.
		if (key == null) {
			throw new ArgumentNullException("Key cannot be null.");
		}

		result[0] = null;

		// Linear scan in list order, so with duplicate keys the first match wins.
		for (int i = 0; i < keyList.size(); i++) {
			if (StringHelper.isEqual(keyList.get_Item(i), key)) {
				result[0] = entryList.get_Item(i);
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes every key and entry whose entry value equals the specified value.
	 * 
	 * @param key The value to compare with the entry values.
	 */
	public final void removeByKey(String key) {
		// Matching is on entry values, not on keys, so one call can drop several key and entry
		// pairs.
		IntList indicesToRemove = new IntList();

		// Find all items to remove, highest index first so removals do not shift later ones
		for (int i = entryList.size() - 1; i >= 0; i--) {
			if (StringHelper.isEqual(entryList.get_Item(i).getValue(), key)) {
				indicesToRemove.add(i);
			}
		}

		// Remove items in remove list
		IntList.IntListIterator intListIterator = indicesToRemove.iterator();

		try {
			while (intListIterator.hasNext()) {
				int index = intListIterator.next();
				// Both lists lose the same index, which keeps them parallel.
				keyList.removeAt(index);
				entryList.removeAt(index);
			}
		} finally {
			// Runs even if a removal throws, so the iterator is disposed either way.
			if (TypeHelper.isInstanceOf(intListIterator, IDisposable.class))
				((IDisposable) intListIterator).dispose();
		}
	}

	/**
	 * Initializes a new instance of the dictionary.
	 */
	public Dictionary2() {
		this.keyList = new List<String>();
		this.entryList = new List<StringTag>();

		this.hardOwnerFlag = (ShortTag) TagFactory.create(280, this, "AcDbDictionary");
		this.cloningFlag = (ShortTag) TagFactory.create(281, this, "AcDbDictionary");
	}
}
